// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.friend.constant;

public enum FriendFieldEnum { EXTENSION }
