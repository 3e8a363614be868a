/*
 * Event object with one boolean flag and the same members as DeleteBlack, but it is a distinct
 * type, so a handler typed for one does not accept the other.
 */
package com.netease.nim.uikit.tools.eventbus;

public class DeleteBlackList {

    private boolean isDeleteBlack = false;

    public boolean isDeleteBlack() {
        return isDeleteBlack;
    }

    public void setDeleteBlack(boolean deleteBlack) {
        isDeleteBlack = deleteBlack;
    }

    public DeleteBlackList(boolean isDeleteBlack) {
        this.isDeleteBlack = isDeleteBlack;
    }
}
