/*
 * Event object wrapping a single boolean flag. The field defaults to false, but the only
 * constructor always sets it explicitly.
 */
package com.netease.nim.uikit.tools.eventbus;

public class DeleteBlack {

    public boolean isDeleteBlack() {
        return isDeleteBlack;
    }

    public void setDeleteBlack(boolean deleteBlack) {
        isDeleteBlack = deleteBlack;
    }

    private boolean isDeleteBlack = false;

    public DeleteBlack(boolean isDeleteBlack) {
        this.isDeleteBlack = isDeleteBlack;
    }
}
