package com.velveza.dianbo.config;

import static org.junit.Assert.assertEquals;

import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;

import org.junit.Test;

public class ApiHelperTest extends FeedsTestBase {

    @Test
    public void callTheServerDoesNotServeFails() throws Exception {
        final StringBuilder result = new StringBuilder();
        ApiHelper.getInstance().postHallSubscribe(this, 301, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                result.append("suc");
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                result.append("fai:").append(code);
            }

            @Override
            public void onError(int httpCode) {
                result.append("err:").append(httpCode);
            }
        });
        await(() -> result.length() > 0);
        assertEquals("fai:404", result.toString());
    }
}
