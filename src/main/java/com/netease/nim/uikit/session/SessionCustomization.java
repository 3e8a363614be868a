/*
 * Serializable holder of the extra input-panel actions for a session. The list is null until it is
 * set.
 */
package com.netease.nim.uikit.session;

import com.netease.nim.uikit.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Per-session customisation: extra input-panel actions.
 */
public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;
}
