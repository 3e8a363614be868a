// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.msg.attachment;

/** Turns the JSON of a custom attachment back into its object. */
public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
