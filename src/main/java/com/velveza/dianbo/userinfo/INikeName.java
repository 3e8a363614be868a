/*
 * Declares an empty Model, plus a Presenter and a View whose input comes back as one String from
 * sendParams.
 */
package com.velveza.dianbo.userinfo;

public interface INikeName{
    interface Model{}
    interface Presenter{
        void sendTags();
        void upData();
        void clear();

    }
    interface View{
        void setLayout(int type);
        String sendParams();
        void clear();
    }
}
