package com.velveza.dianbo.chat.model;

/**
 * One row of the chat list.
 */
public class ChatList {
}
