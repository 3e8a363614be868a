// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk;

/** Options of the service; the stand-in needs none, so null is fine. */
public class SDKOptions {
}
