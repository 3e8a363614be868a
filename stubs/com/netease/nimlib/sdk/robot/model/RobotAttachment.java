// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class RobotAttachment implements MsgAttachment {
    private final String fromRobotAccount;

    public RobotAttachment(String fromRobotAccount) { this.fromRobotAccount = fromRobotAccount; }

    public String getFromRobotAccount() { return fromRobotAccount; }
}
