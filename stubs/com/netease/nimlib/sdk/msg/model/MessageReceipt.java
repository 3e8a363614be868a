// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.msg.model;

/** A read receipt of a P2P session; only the peer side could send one. */
public class MessageReceipt {
}
