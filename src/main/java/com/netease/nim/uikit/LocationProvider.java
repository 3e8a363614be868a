package com.netease.nim.uikit;

/**
 * Location source for location messages.
 */
public interface LocationProvider {
}
