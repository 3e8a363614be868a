package com.netease.nim.uikit.contact;

/**
 * Supplies the user's contacts.
 */
public interface ContactProvider {
}
