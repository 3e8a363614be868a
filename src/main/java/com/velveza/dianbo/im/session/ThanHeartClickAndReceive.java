/*
 * Holds four process-wide boolean flags in a single lazily created instance, with a getter and
 * setter for each. All flags start false and change only through their setters, so the callers
 * that set and read them must share the state through getInstance.
 */
package com.velveza.dianbo.im.session;

public class ThanHeartClickAndReceive {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static ThanHeartClickAndReceive clickAndReceive;
    /**
     * Each flag is a plain field with no link to the others; setting one never changes another.
     */
    private boolean ThanHeartClicke = false;
    private boolean ThanClickReceive = false;
    private boolean isSendThanHeart = false;
    private boolean isReceMakeFriend = false;


    private ThanHeartClickAndReceive() {

    }

    public static ThanHeartClickAndReceive getInstance() {

        if (clickAndReceive == null) {
            clickAndReceive = new ThanHeartClickAndReceive();
        }
        return clickAndReceive;
    }

    public boolean isThanHeartClicke() {
        return ThanHeartClicke;
    }

    public void setThanHeartClicke(boolean thanHeartClicke) {
        ThanHeartClicke = thanHeartClicke;
    }

    public boolean isThanClickReceive() {
        return ThanClickReceive;
    }

    public void setThanClickReceive(boolean thanClickReceive) {
        ThanClickReceive = thanClickReceive;
    }

    public boolean isSendThanHeart() {
        return isSendThanHeart;
    }

    public void setSendThanHeart(boolean sendThanHeart) {
        isSendThanHeart = sendThanHeart;
    }

    public boolean isReceMakeFriend() {
        return isReceMakeFriend;
    }

    public void setReceMakeFriend(boolean receMakeFriend) {
        isReceMakeFriend = receMakeFriend;
    }


}
