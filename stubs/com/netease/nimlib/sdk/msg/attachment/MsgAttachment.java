// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.msg.attachment;

/** Whatever a message carries besides its text; kept as the object itself in-process. */
public interface MsgAttachment extends java.io.Serializable {
}
