/*
 * Declares the two calls a view offers to show and hide a loading dialog.
 */
package com.velveza.dianbo.network;

public interface IBaseUpperView {

    void showLoadingDialog();

    void dismissLoadingDialog();
}
