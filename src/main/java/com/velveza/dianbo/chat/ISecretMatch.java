/*
 * Secret-match contracts grouped in a class; only the view declares a method.
 */
package com.velveza.dianbo.chat;

public class ISecretMatch {
    public interface View{
        void showInviteDialog();
    }
    public interface Persenter{

    }
    public  interface Mode{

    }
}
