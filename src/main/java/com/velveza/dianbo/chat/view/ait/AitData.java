/*
 * Carries the member list into AitChatDialogFragment through its arguments Bundle as a
 * Serializable. The list reference is stored and returned as given, with no copy.
 */
package com.velveza.dianbo.chat.view.ait;

import com.velveza.dianbo.chat.view.chatroom.ChatBoxesMember;

import java.io.Serializable;
import java.util.List;

public class AitData implements Serializable {
    private List<ChatBoxesMember> chatBoxesMembers;

    public AitData(List<ChatBoxesMember> chatBoxesMembers) {
        this.chatBoxesMembers = chatBoxesMembers;
    }

    public List<ChatBoxesMember> getChatBoxesMembers() {
        return chatBoxesMembers;
    }

    public void setChatBoxesMembers(List<ChatBoxesMember> chatBoxesMembers) {
        this.chatBoxesMembers = chatBoxesMembers;
    }
}
