/*
 * Empty class with no fields or methods, so it holds no state or behavior.
 */
package com.netease.nim.uikit.session.persenter;

public class MessageListPersenter {
}
