/*
 * Backs the play page with data: each method starts one ApiHelper request using the shared context
 * object, then turns the reply into an IFixedCb result, passes it through to a caller's
 * BaseHttpCallback, or only logs it. loadPlayRoomDetail is the one path that parses raw JSON
 * itself. It stamps the result with the server's Date header and stores it through the DAO
 * session, and dbLoadPrDetail reads those stored rows back. Video lists use a lastId cursor for
 * private rooms and a page number otherwise. Failures arrive as two integers whose order and
 * meaning differ from method to method, often filled with -1.
 */
package com.velveza.dianbo.playroom.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velveza.dianbo.base.mvp.model.IFixedCb;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.model.Report;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.gen.PlayRomDetailEntityDao;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.DialogUi;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.NetFailCode;
import com.velveza.dianbo.playroom.entity.PlayRomDetailEntity;
import com.velveza.dianbo.playroom.entity.PrUserInfoEntity;
import com.velveza.dianbo.playroom.entity.VideoListEntity;
import com.velveza.dianbo.playroom.entity.VideoListPagingEntity;
import com.velveza.dianbo.playroom.entity.wrap.WrapPlayRoomDetail;
import com.velveza.dianbo.playroom.entity.wrap.WrapPrUserInfo;
import com.velveza.dianbo.playroom.entity.wrap.WrapRelation;
import com.velveza.dianbo.playroom.entity.wrap.WrapTentDetail;
import com.velveza.dianbo.playroom.entity.wrap.WrapTentList;
import com.velveza.dianbo.playroom.entity.wrap.WrapVideo;
import com.velveza.dianbo.playroom.entity.wrap.WrapVideoListPaging;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 播放页Model层
 */
public class PlayRoomModel implements IPlayRoom.IModel {

    // 日志tag
    private static final String tag = "PlayRoomMatchModel";
    // 全局内容信息
    private Object context;

    /**
     * 获取数据源model
     *
     * @param context
     */
    public PlayRoomModel(Object context) {
        // Kept as a plain Object so that any tag can be supplied. loadPlayingVideo shows its error
        // dialog only when this object is an Android Context.
        this.context = context;
    }


    /**
     * 获取播放地详情，并保存到数据库
     *
     * @param prId    播放地ID
     * @param hashKey 请求标识
     * @param cb
     */
    @Override
    public void loadPlayRoomDetail(long prId, String hashKey,
                                   IFixedCb<WrapPlayRoomDetail> cb) {

        ApiHelper.getInstance().getPlayDetail(context, prId, hashKey, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // An empty body or missing headers counts as no data. The HTTP status is sent
                // together with NetFailCode.empty, and nothing is parsed or stored.
                if (TextUtils.isEmpty(response.body()) || response.headers() == null) {
                    cb.onFail(response.code(), NetFailCode.empty);
                    return;
                }
                String headerDate = response.headers().get("Date");
                LogUtil.i(tag, "loadPlayRoomDetail data header:" + response.headers().toString());
                LogUtil.i(tag, "loadPlayRoomDetail data:" + response.body());

                // The StringCallback exposes both the body and the headers, so the body is parsed
                // by hand here with a new Gson instance.
                WrapPlayRoomDetail roomDetail = new Gson().fromJson(response.body(), WrapPlayRoomDetail.class);
                // A reply whose data field is null is reported as empty, and nothing is written to
                // the database.
                if (null == roomDetail.getData()) {
                    cb.onFail(response.code(), NetFailCode.empty);
                    return;
                }

                // The header text is parsed into a Date and saved as its epoch milliseconds in
                // string form; for example, a time 1500 ms after the epoch would be stored as
                // "1500".
                roomDetail.getData().setHeaderDate(String.valueOf(new Date(headerDate).getTime()));
                PlayRomDetailEntityDao playRomDetailEntityDao = DbManager.getInstance().
                        getDaoSession().getPlayRomDetailEntityDao();
                // insertOrReplace overwrites any row with the same key, so reloading the same room
                // replaces its earlier detail instead of adding a second copy.
                playRomDetailEntityDao.insertOrReplace(roomDetail.getData());
                // 数据返回
                cb.onSuc(roomDetail);
            }

            @Override
            public void onError(Response<String> response) {
                // The library's default error handling runs first, then the HTTP status is
                // reported with -1.
                super.onError(response);
                cb.onFail(response.code(), -1);
            }
        });
    }

    /**
     * 获取聊天室内容
     *
     * @param tentId 圈子ID
     * @param mode   请求标识
     * @param cb
     */
    @Override
    public void loadTentDetail(String tentId, String mode,
                               IFixedCb<WrapTentDetail> cb) {
        // The whole wrapper, not only its data, reaches the callback. Server failures send the
        // HTTP status with -1, while transport errors send the error number with -11, so the
        // second value separates the two cases.
        ApiHelper.getInstance().getTentDetail(context, tentId, mode, new BaseHttpCallback<WrapTentDetail>(WrapTentDetail.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapTentDetail response) {
                // 数据返回
                cb.onSuc(response);
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                cb.onFail(httpCode, -1);
            }

            @Override
            public void onError(int error) {
                cb.onFail(error, -11);
            }
        });
    }


    /**
     * 从数据库读取播放页信息
     */
    @Override
    public List<PlayRomDetailEntity> dbLoadPrDetail() {
        PlayRomDetailEntityDao playRomDetailEntityDao = DbManager.getInstance().
                getDaoSession().getPlayRomDetailEntityDao();
        // Returns every stored row with no filter or ordering, which means the details of all
        // rooms ever saved by loadPlayRoomDetail.
        List<PlayRomDetailEntity> playRomDetailEntities = playRomDetailEntityDao.queryBuilder().list();
        return playRomDetailEntities;
    }


    /**
     * @param prId
     * @param tentId
     * @param page           非私人房间时使用的页码
     * @param lastId         私人房间时使用的最后一条ID
     * @param isPrivateRoom
     * @param cb
     */
    @Override
    public void loadVideoListV7(long prId,
                                String tentId,
                                int page,
                                long lastId,
                                boolean isPrivateRoom,
                                IFixedCb<List<VideoListEntity>> cb) {
        // 入参
        Map<String, String> getPms = new HashMap<>();
        // A private room sends only lastId and expects a WrapTentList whose data is passed
        // straight through. Any other room sends only page and expects a paging wrapper whose
        // content list is unwrapped.
        if (isPrivateRoom) {
            getPms.put("lastId", lastId + "");
            ApiHelper.getInstance().getVideoListForPage(context, prId, tentId, getPms, isPrivateRoom, new BaseHttpCallback<WrapTentList>(WrapTentList.class) {
                @Override
                public void onSuc(int httpCode, int code, WrapTentList response) {
                    cb.onSuc(response.getData());
                }

                @Override
                public void onFai(int httpCode, int code, String msg) {
                    // Here the first argument is always -1 and the server code comes second, which
                    // is the reverse of the order used by postFavorite.
                    cb.onFail(-1, code);
                }

                @Override
                public void onError(int error) {
                    cb.onFail(-1, -1);
                }
            });
        } else {
            getPms.put("page", page + "");
            ApiHelper.getInstance().getVideoListForPage(context, prId, tentId, getPms, isPrivateRoom, new BaseHttpCallback<WrapVideoListPaging>(WrapVideoListPaging.class) {
                @Override
                public void onSuc(int httpCode, int code, WrapVideoListPaging response) {
                    // A paging reply with no data is reported as failure (-1, -1) rather than as
                    // an empty list.
                    if (response.getData() == null) {
                        cb.onFail(-1, -1);
                    } else {
                        VideoListPagingEntity videoListPagingEntity = response.getData();
                        cb.onSuc(videoListPagingEntity.getContent());

                    }
                }

                @Override
                public void onFai(int httpCode, int code, String msg) {
                    cb.onFail(-1, code);
                }

                @Override
                public void onError(int error) {
                    cb.onFail(-1, -1);
                }
            });
        }
    }


    /**
     * @param tentId
     * @param cb
     */
    @Override
    public void loadPlayingVideo(long prId, String tentId, boolean isPrivateRoom, final IFixedCb<VideoListEntity> cb) {
        ApiHelper.getInstance().getPlayingVideo(context, prId, tentId, isPrivateRoom, new BaseHttpCallback<WrapVideo>(WrapVideo.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapVideo response) {
                // A successful reply with null data is still reported as failure (-1, -1).
                if (response.getData() == null) {
                    cb.onFail(-1, -1);
                } else {
                    cb.onSuc(response.getData());
                }
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                // The dialog needs an Android Context and a message, so it appears only when both
                // are present. The callback runs in either case.
                if (context instanceof Context && !TextUtils.isEmpty(msg)) {
                    DialogUi.netWorkError((Context) context, msg);
                }
                cb.onFail(httpCode, code);
            }

            @Override
            public void onError(int error) {
                // The same error number fills both arguments.
                cb.onFail(error, error);
            }
        });
    }

    /**
     * 播放页追剧
     *
     * @param prid
     * @param cb
     */
    @Override
    public void postFavorite(long prid, final IFixedCb<String> cb) {
        ApiHelper.getInstance().postCollection(context, prid, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse response) {
                // A fixed confirmation string is returned, and the response body is not read.
                cb.onSuc("订阅成功");
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                // On failure the server code goes first, whereas deleteFravorite sends the HTTP
                // status first.
                cb.onFail(code, -1);
            }

            @Override
            public void onError(int error) {
                cb.onFail(-1, -1);
            }
        });
    }


    /**
     * 取消追剧
     *
     * @param prid
     * @param cb
     */
    @Override
    public void deleteFravorite(long prid, final IFixedCb<String> cb) {
        ApiHelper.getInstance().deleteCollection(context, prid, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse response) {
                cb.onSuc("取消订阅成功");
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                cb.onFail(httpCode, -1);
            }

            @Override
            public void onError(int error) {
                cb.onFail(error, -1);
            }
        });
    }


    /**
     * 举报
     *
     * @param isblack      为0时不拉黑
     * @param relationId   关联ID
     * @param reportTypeId 举报类型ID
     * @param cb
     */
    @Override
    public void postTips(final int isblack, int relationId, long reportTypeId,
                         int type, final IFixedCb<String> cb) {
        Map<String, String> postPmsChild = new HashMap<>();
        // isBlack is sent only as "false", and only when isblack is 0. For any other value the key
        // is left out of the map entirely.
        if (isblack == 0) {
            postPmsChild.put("isBlack", "false");
        }
        // The IDs and the type are sent as decimal strings; for example, relationId 42 becomes
        // "42".
        postPmsChild.put("targetId", String.valueOf(relationId));
        postPmsChild.put("reasonId", String.valueOf(reportTypeId));
        postPmsChild.put("targetType", String.valueOf(type));
        LogUtil.i("PlayRoomMatchModel", new Gson().toJson(postPmsChild));
        ApiHelper.getInstance().postReport(context, postPmsChild, new BaseHttpCallback<Report>(Report.class) {
            @Override
            public void onSuc(int httpCode, int code, Report response) {
                LogUtil.i("PlayRoomMatchModel", "postTips suc>>");
                cb.onSuc("操作成功");
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                LogUtil.i("PlayRoomMatchModel", "操作失败" + httpCode + "code>>" + code);
                // Report failures keep the HTTP status and the server code, unlike getUserInfo and
                // getRelation, which reduce every failure to (-1, -1).
                cb.onFail(httpCode, code);
            }

            @Override
            public void onError(int error) {
                LogUtil.i("PlayRoomMatchModel", "postTips error");
                cb.onFail(-1, -1);
            }
        });
    }


    /**
     * 播放页-获取用户信息
     *
     * @param memberId 被操作用户ID
     * @param cb
     */
    @Override
    public void getUserInfo(long memberId, final IFixedCb<PrUserInfoEntity> cb) {
        // null goes as the second ApiHelper argument and the member ID is sent as a string. Any
        // failure reaches the callback as (-1, -1), so callers cannot tell the causes apart.
        ApiHelper.getInstance().getUserInfoByApp(context, null, String.valueOf(memberId), new BaseHttpCallback<WrapPrUserInfo>(WrapPrUserInfo.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapPrUserInfo response) {
                cb.onSuc(response.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                cb.onFail(-1, -1);
            }

            @Override
            public void onError(int error) {
                cb.onFail(-1, -1);
            }
        });

    }


    /**
     * 播放页获取关系信息
     *
     * @param memberId 被操作用户ID
     * @param cb
     */
    @Override
    public void getRelation(long memberId, final IFixedCb<GetRelation> cb) {
        ApiHelper.getInstance().getRelationInfo(context, memberId, new BaseHttpCallback<WrapRelation>(WrapRelation.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapRelation response) {
                cb.onSuc(response.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                cb.onFail(-1, -1);
            }

            @Override
            public void onError(int error) {
                cb.onFail(-1, -1);
            }
        });

    }

    /**
     * 播放页关注用户
     *
     * @param memberId 被操作用户ID
     * @param title    作为uri参数上传，为空时不传
     * @param cb
     */
    @Override
    public void postRelation(long memberId, String title, final BaseHttpCallback<BaseResponse> cb) {
        Map<String, String> postPms = new HashMap<>();
        // source is always the normal heart-source constant, and uri is added only when title is
        // non-empty.
        postPms.put("source", "" + UserRelationModel.HeartSource_Normal);
        if (!TextUtils.isEmpty(title)) {
            postPms.put("uri", title);
        }
        ApiHelper.getInstance().onLoveOther(context, memberId, postPms, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse response) {
                // All three outcomes pass to the caller's callback unchanged, and each one writes
                // a log line afterwards.
                cb.onSuc(httpCode, code, response);
                LogUtil.i(tag, "add relation suc");
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                cb.onFai(httpCode, code, msg);
                LogUtil.i(tag, "add relation fai");
            }

            @Override
            public void onError(int error) {
                cb.onError(error);
                LogUtil.i(tag, "add relation error");
            }
        });

    }

    /**
     * 播放页取消关注
     *
     * @param memberId 被操作用户ID
     * @param cb
     */
    @Override
    public void deleteRelation(long memberId, final BaseHttpCallback<BaseResponse> cb) {
        // Uses the same pass-through pattern as postRelation, with the outcome forwarded first and
        // then logged.
        ApiHelper.getInstance().delLove(context, memberId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse response) {
                cb.onSuc(httpCode, code, response);
                LogUtil.i(tag, "del relation suc");
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                cb.onFai(httpCode, code, msg);
                LogUtil.i(tag, "del relation fai");
            }

            @Override
            public void onError(int error) {
                cb.onError(error);
                LogUtil.i(tag, "del relation error");
            }
        });
    }

    /**
     * 视频播放失败错误信息上报
     *
     * @param reason
     * @param sourceType
     * @param url
     * @param videoId
     * @param videoSourceId
     */
    @Override
    public void postVideoError(String reason, String sourceType, String url, long videoId, long videoSourceId) {
        Map<String, String> postPms = new HashMap<>();
        // The optional text fields are sent only when non-empty. Both IDs are always included as
        // decimal strings.
        if (!TextUtils.isEmpty(reason)) {
            postPms.put("reason", reason);
        }
        if (!TextUtils.isEmpty(sourceType)) {
            postPms.put("sourceType", sourceType);
        }
        if (!TextUtils.isEmpty(url)) {
            postPms.put("url", url);
        }
        postPms.put("videoId", String.valueOf(videoId));
        postPms.put("videoSourceId", String.valueOf(videoSourceId));
        // The caller gets no callback here; success and failure are only logged.
        ApiHelper.getInstance().postVideoPlayFail(context, postPms, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse response) {
                LogUtil.i("视频错误日志", "视频错误日志上传成功");
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                LogUtil.i("视频错误日志", "视频错误日志上传失败");
            }

            @Override
            public void onError(int error) {
                LogUtil.i("视频错误日志", "视频错误日志上传失败");
            }
        });
    }

    /**
     * 取消请求
     */
    @Override
    public void cancleRequest() {
        // Cancels using the same context object that every request above was started with.
        ApiHelper.getInstance().cancel(context);
    }
}
