package com.velveza.dianbo.jpush;

/**
 * Room the H5 special page asks to join, with the JS callback to run and the item index to pass it.
 */
public class SinglePlay {
    private String tentId;
    private boolean multi;
    private String callback;
    private int index;

    public String getTentId() {
        return tentId;
    }

    public boolean isMulti() {
        return multi;
    }

    public String getCallback() {
        return callback;
    }

    public int getIndex() {
        return index;
    }
}
