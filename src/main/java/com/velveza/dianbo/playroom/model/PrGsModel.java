/*
 * Looks up the group the current user has joined and removes an existing entry, reporting through
 * SampleICb or SampleCb. All three lookups call the same getGroupInfoOfMine endpoint but treat
 * different replies as empty. The IPrGs overload checks isHasLand, while the SampleCb versions
 * require isHasTent and a non-null tent. The error-entry variant also sends postExitPrivateSession
 * for a type-2 tent before reporting empty. Transport errors become code -1, and the SampleCb
 * versions add a fixed message.
 */
package com.velveza.dianbo.playroom.model;

import com.velveza.dianbo.base.mvp.model.SampleICb;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.callback.SampleCb;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.IPrGs;
import com.velveza.dianbo.playroom.entity.LandInfoOfMine;
import com.velveza.dianbo.playroom.entity.wrap.WrapLandInfoOfMine;
import com.velveza.dianbo.playroom.entity.wrap.WrapStringData;
import com.velveza.dianbo.tools.utils.LogUtil;

/**
 * @desc 播放页群联信息Model层
 */
public class PrGsModel implements IPrGs.IModel {

    // 内容信息
    private Object context;

    /**
     * Passed as the first argument to the ApiHelper calls in this class, except the exit request,
     * which uses a new Object.
     */
    public PrGsModel(Object context) {
        this.context = context;
    }

    /**
     * 获取群组基本信息（查询我加入的群聊列表）
     *
     * @param cb
     */
    @Override
    public void getLandListOfMine(final SampleICb<LandInfoOfMine> cb) {
        ApiHelper.getInstance().getGroupInfoOfMine(context, new BaseHttpCallback<WrapLandInfoOfMine>(WrapLandInfoOfMine.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapLandInfoOfMine response) {
                // Both null data and a false isHasLand go to onEmpty, so onSuc only ever receives
                // data whose flag is set.
                if (response.getData() == null || response.getData().isHasLand() == false) {
                    cb.onEmpty(); // 内容为空
                } else {
                    cb.onSuc(response.getData());
                }
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                // Only the server code reaches the callback; the message is dropped.
                cb.onFai(code);
            }

            @Override
            public void onError(int error) {
                cb.onFai(-1);
            }
        });
    }


    /**
     * 获取群组基本信息（查询我加入的群聊列表）
     *
     * @param cb
     */
    public void getLandListOfMine(final SampleCb<LandInfoOfMine> cb) {
        // The overload is chosen by the callback type. A SampleCb receives the server message with
        // each failure, while the SampleICb version above receives only the code.
        ApiHelper.getInstance().getGroupInfoOfMine(context, new BaseHttpCallback<WrapLandInfoOfMine>(WrapLandInfoOfMine.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapLandInfoOfMine response) {
                // Success needs data to be present, isHasTent to be true and the tent to be
                // non-null; any missing condition leads to onEmpty.
                if (response.getData() == null || response.getData().isHasTent() == false || response.getData().getTent() == null) {
                    cb.onEmpty();
                } else {
                    cb.onSuc(response.getData());
                }
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                cb.onFai(code, msg);
            }

            @Override
            public void onError(int error) {
                // The server text is replaced by a fixed message. In Java source, "\\n" is a
                // backslash followed by the letter n, not a line break.
                cb.onFai(-1, "大家太热情，微光有点扛不住了QAQ\\n正在修复，不要挤.....");
            }
        });
    }

    /**
     * 获取群组基本信息（查询我加入的群聊列表），入口异常处理使用；
     * 类型为2时先退出私人会话再返回空
     *
     * @param cb
     */
    public void getLandListOfMineForErrorEnter(final SampleCb<LandInfoOfMine> cb) {
        ApiHelper.getInstance().getGroupInfoOfMine(context, new BaseHttpCallback<WrapLandInfoOfMine>(WrapLandInfoOfMine.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapLandInfoOfMine response) {
                if (response.getData() == null || response.getData().isHasTent() == false || response.getData().getTent() == null) {
                    cb.onEmpty();
                } else {
                    // For a tent of type 2 the caller never receives the data. The exit request
                    // runs first, and onEmpty follows it.
                    if (response.getData().getTent().getType() == 2) {
                        // This request gets a new Object as its first argument instead of the
                        // model's context.
                        ApiHelper.getInstance().postExitPrivateSession(new Object(), response.getData().getTent().getTentId(), new BaseHttpCallback(BaseResponse.class) {
                            @Override
                            public void onSuc(int httpCode, int code, BaseResponse response) {
                            }

                            @Override
                            public void onFai(int httpCode, int code, String msg) {
                            }

                            @Override
                            public void onError(int error) {
                            }

                            // The three outcome handlers are empty, so the caller hears back only
                            // through onFinish, as onEmpty.
                            @Override
                            public void onFinish() {
                                cb.onEmpty();
                            }
                        });
                    } else {
                        cb.onSuc(response.getData());
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                cb.onFai(code, msg);
            }

            @Override
            public void onError(int error) {
                cb.onFai(-1, "大家太热情，微光有点扛不住了QAQ\\n正在修复，不要挤.....");
            }
        });
    }

    /**
     * 删除已有群聊入口
     *
     * @param tentId
     * @param cb
     */
    @Override
    public void deleteGsEnter(String tentId, final SampleICb<String> cb) {
        // The string data from quitRoom goes to onSuc. Failures pass on the server code, or -1 for
        // a transport error.
        ApiHelper.getInstance().quitRoom(context, tentId, new BaseHttpCallback<WrapStringData>(WrapStringData.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapStringData response) {
                LogUtil.i("退出群聊接口", "退出群聊成功");
                cb.onSuc(response.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                LogUtil.i("退出群聊接口", "退出群聊失败：" + code);
                cb.onFai(code);
            }

            @Override
            public void onError(int error) {
                cb.onFai(-1);
            }
        });
    }
}
