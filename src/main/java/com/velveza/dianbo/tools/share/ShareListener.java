package com.velveza.dianbo.tools.share;

/**
 * Result of a share; called on the main thread.
 */
public interface ShareListener {
    void shareSuccess();

    void shareFailure(Exception e);

    void shareCancel();
}
