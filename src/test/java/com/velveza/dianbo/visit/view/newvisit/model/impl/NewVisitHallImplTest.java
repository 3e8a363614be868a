/*
 * Calls NewVisitHallImpl's heart and unheart for user 4 in turn and waits for each to report
 * success through DataCallBack; only success writes the one-slot result, the other three callbacks
 * do nothing.
 */
package com.velveza.dianbo.visit.view.newvisit.model.impl;

import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.visit.DataCallBack;

import org.junit.Test;

public class NewVisitHallImplTest extends FeedsTestBase {

    @Test
    public void heartAndUnheartReportSuccess() throws Exception {
        NewVisitHallImpl impl = new NewVisitHallImpl(app);
        final Object[] result = new Object[1];
        DataCallBack callBack = new DataCallBack() {
            @Override
            public void success(Object data) {
                result[0] = data;
            }

            @Override
            public void fail(String msg) {
            }

            @Override
            public void outTime() {
            }

            @Override
            public void error() {
            }
        };
        impl.addLove(4, 0, "", callBack);
        await(() -> result[0] != null);
        // Cleared between calls so the second wait needs delLove's own success.
        result[0] = null;
        impl.delLove(4, callBack);
        await(() -> result[0] != null);
    }
}
