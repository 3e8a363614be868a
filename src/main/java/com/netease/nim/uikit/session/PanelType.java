/*
 * Singleton flag for whether sending needs verification; it starts at 1, and TakePhotoAction
 * reacts to 0 by turning off history and roaming.
 */
package com.netease.nim.uikit.session;

public class PanelType {
    private static PanelType panelType = null;
    private int type = 1;//1需要验证; 0代表不需要验证

    private PanelType() {

    }

    public static PanelType getInstance() {
        if (panelType == null) {
            panelType = new PanelType();
        }
        return panelType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
