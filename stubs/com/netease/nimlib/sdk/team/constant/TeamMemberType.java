// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType { Normal, Owner }
