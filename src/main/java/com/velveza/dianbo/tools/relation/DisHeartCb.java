/*
 * Outcome callbacks for removing a heart: success, network failure or conflict.
 */
package com.velveza.dianbo.tools.relation;

public interface DisHeartCb {

    void onSuc();

    void onNetFai();

    void onConflict();

}
