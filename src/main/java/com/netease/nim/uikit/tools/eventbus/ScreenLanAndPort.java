/*
 * Event object carrying a screen-state string plus an optional payload. The one-argument
 * constructor leaves data null.
 */
package com.netease.nim.uikit.tools.eventbus;

public class ScreenLanAndPort {

    /**
     * The field is public and also has a getter and setter, so code can change it either way.
     */
    public String screenState;

    private Object data;//屏幕翻转后的数据

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public ScreenLanAndPort(String screenState) {
        this.screenState = screenState;
    }

    public ScreenLanAndPort(String screenState, Object data) {
        this.screenState = screenState;
        this.data = data;
    }

    public String getScreenState() {
        return screenState;
    }

    public void setScreenState(String screenState) {
        this.screenState = screenState;
    }
}
