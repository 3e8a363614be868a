/*
 * Implements IChatList.IChatListModel and adds no fields or methods of its own.
 */
package com.velveza.dianbo.chat.model;

import com.velveza.dianbo.chat.IChatList;

public class ChatListModel implements IChatList.IChatListModel {
}
