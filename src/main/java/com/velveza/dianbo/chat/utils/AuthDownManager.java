/*
 * Posts filtered words to the server through ApiHelper.postAuthDown, with one method per level,
 * and holds a static flag. Each post is fire-and-forget: success and error are only logged, so
 * callers get no result.
 */
package com.velveza.dianbo.chat.utils;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.List;

public class AuthDownManager {

    /**
     * Public and static, so it can be written directly or through setSelfAuthDown; neither posting
     * method reads it.
     */
    public static boolean hasSelfAuthDown = false;

    public static void setSelfAuthDown(boolean hasDown) {
        AuthDownManager.hasSelfAuthDown = hasDown;
    }

    public static boolean hasSelfAuthDown() {
        return hasSelfAuthDown;
    }

    public static void addAuthDownCountL2(String text, List<String> forbiddenWord, int mode) {
        LogUtil.w("xxxxx-authDown", "L2 post: text: " + text + " words: " + forbiddenWord);
        // The literal 2 is the level sent to postAuthDown; mode passes through unchanged, and in
        // the shown callers it is one of the ForbiddenWordUtil MODE constants.
        ApiHelper.getInstance().postAuthDown(new Object(), text, forbiddenWord, 2, mode, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.w("xxxxx-authDown", "L2 res: " + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.w("xxxxx-authDown", "L2 res err: " + response.code());
            }
        });
    }

    public static void addAuthDownCountL4(String text, List<String> forbiddenWord, int mode) {
        LogUtil.w("xxxxx-authDown", "L4 post: text: " + text + " words: " + forbiddenWord);
        // Same request as the L2 method but with level 4.
        ApiHelper.getInstance().postAuthDown(new Object(), text, forbiddenWord, 4, mode, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.w("xxxxx-authDown", "L4 res: " + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.w("xxxxx-authDown", "L4 res err: " + response.code());
            }
        });
    }
}
