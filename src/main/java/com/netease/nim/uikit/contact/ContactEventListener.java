package com.netease.nim.uikit.contact;

/**
 * Reacts to taps on contacts.
 */
public interface ContactEventListener {
}
