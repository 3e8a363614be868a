// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import java.io.File;
import java.util.Map;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return new NimMessage(sessionId, type, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        return new NimMessage(sessionId, type, MsgTypeEnum.image, displayName, new ImageAttachment(file));
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return new NimMessage(sessionId, type, MsgTypeEnum.tip, null, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        return createCustomMessage(sessionId, type, null, attachment, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment, CustomMessageConfig config) {
        IMMessage m = new NimMessage(sessionId, type, MsgTypeEnum.custom, content, attachment);
        m.setConfig(config);
        return m;
    }

    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        return new NimMessage(sessionId, type, time);
    }

    /** A question to a robot: the text is the content, the robot account rides in the attachment. */
    public static IMMessage createRobotMessage(String sessionId, SessionTypeEnum type, String robotAccount, String text,
                                               String function, String content, String target, Map<String, Object> params) {
        // This stub ignores function, content, target and params, while the real SDK keeps them in
        // the robot attachment.
        return new NimMessage(sessionId, type, MsgTypeEnum.robot, text, new RobotAttachment(robotAccount));
    }
}
