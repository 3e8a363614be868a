/*
 * Decodes the {"type", "data"} JSON of custom messages: parse reads the type, creates the
 * CustomAttachment subclass chosen for it and hands that the data object, while packData builds
 * the same envelope when an attachment serialises itself through CustomAttachment.toJson. Unknown
 * types and any exception during decoding give null instead of an attachment.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Turns the JSON of a custom message back into the attachment class of its type.
 */
public class CustomAttachParser implements MsgAttachmentParser {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment;
        try {
            JSONObject object = JSON.parseObject(json);
            // getIntValue yields 0 when the key is missing, so JSON without a type is handled like
            // type 0, which ends in the default branch unless a listed constant equals 0.
            int type = object.getIntValue(KEY_TYPE);
            switch (type) {
                case CustomAttachmentType.MakeFriend:
                    attachment = new MakeFriendAttachment(type);
                    break;
                case CustomAttachmentType.ThanHeart:
                    attachment = new ThanHeartAttachment(type);
                    break;
                case CustomAttachmentType.roomInvite:
                    attachment = new CustomRoomAttachment(type);
                    break;
                case CustomAttachmentType.oneInvite:
                    attachment = new RoomInvite1v1Attachment(type);
                    break;
                case CustomAttachmentType.syncTips:
                    attachment = new SyncTipsAttachment(type);
                    break;
                case CustomAttachmentType.chatRoomInvite:
                    attachment = new InviteChatRoomAttachment(type);
                    break;
                case CustomAttachmentType.image:
                    attachment = new ImageUrlAttachment(type);
                    break;
                case CustomAttachmentType.chatRoomKick:
                    attachment = new ChatRoomKickAttachment(type);
                    break;
                case CustomAttachmentType.chatBoxesInvite:
                    attachment = new InviteChatBoxesAttachment(type);
                    break;
                case CustomAttachmentType.chatJoinTips:
                    attachment = new ChatJoinTipsAttachment(type);
                    break;
                default:
                    return null;
            }
            // A missing data key gives null here, and fromJson then skips parseData, so an
            // attachment packed with null data parses back with only its type set.
            attachment.fromJson(object.getJSONObject(KEY_DATA));
        } catch (Exception e) {
            return null;
        }
        return attachment;
    }

    /**
     * Example: packData(t, null) returns {"type":t} with no data key.
     */
    static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
