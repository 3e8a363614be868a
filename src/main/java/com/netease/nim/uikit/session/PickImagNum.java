/*
 * Shares one count of picked images across the app through a lazily created singleton; the count
 * starts at 0 and changes only through the setter.
 */
package com.netease.nim.uikit.session;

public class PickImagNum {
    private static volatile PickImagNum pickImagNum = null;
    private int pickImagCount = 0;

    private PickImagNum() {

    }

    public static PickImagNum getInstance() {
        if (pickImagNum == null)
            synchronized (PickImagNum.class) {
                if (pickImagNum == null)
                    pickImagNum = new PickImagNum();
            }
        return pickImagNum;
    }


    public int getPickImagCount() {
        return pickImagCount;
    }

    public void setPickImagCount(int pickImagCount) {
        this.pickImagCount = pickImagCount;
    }
}
