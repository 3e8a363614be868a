package com.velveza.dianbo.im.event;

/**
 * What a friend is doing, as shown in the friend lists.
 */
public enum OnlineStateCode {
    Online, Offline, WatchingVideo
}
