/*
 * Drives another user's profile page: it loads their profile through the model, fills the view,
 * keeps the shared relationship state (forMe, blacklist, loveNum, hostInfo, paths), and toggles
 * the heart relationship. initBaseInfo or refreshBaseInfo fetch a HostInfo, push its fields to the
 * view, store the other user's NetEase id and nickname in preferences, then call relation, which
 * fetches the relationship and lays out the heart area. editAndRelation checks blacklist before
 * handing off to upRelation, which adds or removes the heart from forMe, adjusts the local count,
 * re-queries the relationship and, after a successful add, runs getFetchRelation to update the
 * friend marker and online-state subscription. toScanPhoto and toTalk do nothing until a profile
 * has loaded into hostInfo.
 */
package com.velveza.dianbo.visit.view.newvisit.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.ob.UserInfoOb;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.chat.view.P2PMessageActivity;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.im.NeteastCommonUtils;
import com.velveza.dianbo.im.event.OnlineStateEventManager;
import com.velveza.dianbo.im.event.OnlineStateEventSubscribe;
import com.velveza.dianbo.mine.model.entity.Favorite;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.relation.UserRelationCb;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.model.entity.HostInfo;
import com.velveza.dianbo.userinfo.view.ScanPhotoActivity;
import com.velveza.dianbo.visit.DataCallBack;
import com.velveza.dianbo.visit.model.entity.RelationShip;
import com.velveza.dianbo.visit.view.newvisit.IVNewVisitHall;
import com.velveza.dianbo.visit.view.newvisit.model.impl.NewVisitHallImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewVisitHallPresenter implements IVNewVisitHall.Presenter {
    public static final String TAG = "NewVisitHallPresenter";

    /**
     * The activity is used for preferences, toasts, string resources and starting activities; the
     * view receives every result.
     */
    private Activity activity;
    private IVNewVisitHall.Model model;
    private IVNewVisitHall.View view;
    /**
     * Relationship from this side as last read or locally changed; upRelation treats 0 as not
     * hearted and 1 or 2 as hearted, and ignores any other value.
     */
    private int forMe;
    private int forYou;

    /**
     * Heart count shown on the page, seeded from getHarvestHeart on each profile load and then
     * moved by one locally on each add or remove, without refetching.
     */
    private int loveNum;

    private int page;
    private String size = "10";

    /**
     * Mirrors hostInfo.isAnchor() and is rewritten on every successful profile load.
     */
    public boolean isHallOwner;

    private List<Favorite> collect = new ArrayList<Favorite>();
    /**
     * Album URLs after Check.imgUrl normalisation, rebuilt by transformAlbum; setImageNum uses its
     * size as the total.
     */
    private List<String> paths = new ArrayList<String>();

    private String neteastId;

    //是否被拉黑 0否 1是
    private int blacklist;
    /**
     * Last relationship response; forMe, forYou and blacklist are copied out of it.
     */
    private RelationShip relationShip;
    private HostInfo hostInfo;
    private boolean isAnchor;
    private int userId;
    private String alias;
    private boolean isAttention;

    /**
     * The model gets the activity, and the callbacks below use both the stored activity and the
     * stored view.
     */
    public NewVisitHallPresenter(Activity activity, IVNewVisitHall.View view) {
        this.activity = activity;
        this.view = view;
        model = new NewVisitHallImpl(activity);

    }


    /**
     * 判断被拉黑关系
     * @param userId
     */
    @Override
    public void relation(int userId) {
        // Kept so the latest queried user id stays available to the presenter.
        this.userId = userId;
        // Every callback path below hides this dialog again, including the success path with null
        // data.
        view.showDialog();
        model.getRelationInfo(userId, new DataCallBack() {
            @Override
            public void success(Object data) {
                view.hideDialog();
                // Null data leaves forMe, forYou and blacklist at their previous values and skips
                // the layout update.
                if (data != null) {
                    relationShip = (RelationShip) data;
                    forMe = relationShip.getForMe();
                    forYou = relationShip.getForYou();
                    blacklist = relationShip.getBlacklist();
                    LogUtil.i(TAG, "relation>>>blackList>>"+blacklist+"form>>"+forMe+"foryou>>"+forYou);
                    // The layout uses forMe and the current loveNum, so loveNum must already be
                    // set; the profile callbacks assign it before calling relation.
                    view.setLayoutByType(forMe, loveNum + "");
                }
            }

            @Override
            public void outTime() {
                view.hideDialog();
                view.outTime();
            }

            @Override
            public void fail(String msg) {
                view.hideDialog();
                ToastUtils.showErrorInfo(activity, msg);
            }

            @Override
            public void error() {
                view.hideDialog();
                view.noNetwork();
            }
        });
    }

    /**
     * 初始化基本信息
     * @param userId
     */
    @Override
    public void initBaseInfo(int userId) {
        // No dialog is shown for this request; null data on success leaves every field and the
        // view untouched.
        model.getBaseInfo(userId, new DataCallBack() {
            @Override
            public void success(Object data) {
                hostInfo = (HostInfo) data;
                if (hostInfo != null) {
                    neteastId = hostInfo.getNeteaseId();
                    // isAnchor and isHallOwner come from the same flag, and isAnchor later decides
                    // how the view pager is built.
                    isAnchor = hostInfo.isAnchor();
                    isHallOwner=hostInfo.isAnchor();
                    int identity = hostInfo.getIdentity();
                    // Identity 0 hides the rope-owner badge; any other value, negative included,
                    // is passed on to showRopeOwner.
                    switch (identity) {
                        case 0:
                            view.hidenRopeOwner();
                            break;
                        default:
                            view.showRopeOwner(identity);
                            break;
                    }
                    // Runs after hostInfo is assigned, because transformAlbum reads hostInfo's rgb
                    // when there are no usable album images.
                    transformAlbum(hostInfo.getAlbums());
                    view.setInfo(hostInfo.getIntro());
                    view.setbirthday(hostInfo.getBirthday());
                    view.setTags(hostInfo.getAttributes());
                    view.setNeastId(hostInfo.getNeteaseId());
                    view.setUserId(hostInfo.getId());
                    // The alias is looked up in the NIM user cache by the NetEase id, and the same
                    // value goes to setBaseInfo and setAlias.
                    alias = NimUserInfoCache.getInstance().getAlias(neteastId);
                    // Constellation and age are both derived from the one birthday value through
                    // DateUtils.
                    view.setBaseInfo(identity, hostInfo.getAvatar(), hostInfo.getNickname(),
                            DateUtils.getConstellation(hostInfo.getBirthday()), DateUtils.getAge(hostInfo.getBirthday()),
                            hostInfo.getGender(), hostInfo.getVlightId(), alias);
                    view.setIsPublishDynamic(hostInfo.isPublishDynamic());

                    // The icon URL is the configured image prefix, then the avatar path, then the
                    // configured suffix, joined with no separator.
                    view.setIcon(AppConfig.CURRENT_IMG_URL + hostInfo.getAvatar() + AppConfig.IMG_URL_END);
                    view.setAlias(alias);
                    // Assigned before relation is called so the layout there shows this count
                    // rather than the previous one.
                    loveNum = hostInfo.getHarvestHeart();
                    view.setLoveNum(hostInfo.getHarvestHeart() + "");
                    // The relationship is fetched for the id the view reports, not for this
                    // method's userId argument.
                    relation(view.getUserId());
                    // The pager is built only on the first load; refreshBaseInfo leaves it alone.
                    view.initViewPager(isAnchor);

                    //保存对方网易云id
                    NeteastPrefUtils.putString(activity, NeteastPreUtilComment.OTHER_NETEAST_ID, hostInfo.getNeteaseId());
                    // Preferences are written under a fixed key, so each profile load overwrites
                    // the other user's stored id and nickname.
                    NeteastPrefUtils.putString(activity, "other_nickName", hostInfo.getNickname());
                }
            }

            @Override
            public void outTime() {
                view.outTime();
            }

            @Override
            public void fail(final String msg) {
                // The failure toast is posted through runOnUiThread; outTime and error call the
                // view directly.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showErrorInfo(activity, msg);
                    }
                });
            }

            @Override
            public void error() {
                view.noNetwork();
            }
        });
    }
    /**
     * 刷新基本信息
     * @param userId
     */
    @Override
    public void refreshBaseInfo(int userId) {
        // Same steps as initBaseInfo, except it calls setRefreshBaseInfo and skips
        // setIsPublishDynamic and initViewPager, so the existing pager and publish state stay.
        model.getBaseInfo(userId, new DataCallBack() {
            @Override
            public void success(Object data) {
                hostInfo = (HostInfo) data;
                if (hostInfo != null) {
                    neteastId = hostInfo.getNeteaseId();
                    isAnchor = hostInfo.isAnchor();
                    isHallOwner=hostInfo.isAnchor();
                    int identity = hostInfo.getIdentity();
                    switch (identity) {
                        case 0:
                            view.hidenRopeOwner();
                            break;
                        default:
                            view.showRopeOwner(identity);
                            break;
                    }
                    transformAlbum(hostInfo.getAlbums());
                    view.setInfo(hostInfo.getIntro());
                    view.setbirthday(hostInfo.getBirthday());
                    view.setTags(hostInfo.getAttributes());
                    view.setNeastId(hostInfo.getNeteaseId());
                    view.setUserId(hostInfo.getId());
                    alias = NimUserInfoCache.getInstance().getAlias(neteastId);
                    view.setRefreshBaseInfo(identity, hostInfo.getAvatar(), hostInfo.getNickname(),
                            DateUtils.getConstellation(hostInfo.getBirthday()), DateUtils.getAge(hostInfo.getBirthday()),
                            hostInfo.getGender(), hostInfo.getVlightId(), alias);

                    view.setIcon(AppConfig.CURRENT_IMG_URL + hostInfo.getAvatar() + AppConfig.IMG_URL_END);
                    view.setAlias(alias);
                    loveNum = hostInfo.getHarvestHeart();
                    view.setLoveNum(hostInfo.getHarvestHeart() + "");
                    // Refreshing the relationship here also redraws the heart layout with the new
                    // loveNum.
                    relation(view.getUserId());
                    //保存对方网易云id
                    NeteastPrefUtils.putString(activity, NeteastPreUtilComment.OTHER_NETEAST_ID, hostInfo.getNeteaseId());
                    NeteastPrefUtils.putString(activity, "other_nickName", hostInfo.getNickname());
                }
            }

            @Override
            public void outTime() {
                view.outTime();
            }

            @Override
            public void fail(final String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showErrorInfo(activity, msg);
                    }
                });
            }

            @Override
            public void error() {
                view.noNetwork();
            }
        });
    }


    /**
     * 对外接口，点击亲密度
     */
    @Override
    public void editAndRelation(int userId, int heartSource, String heartUri) {
        // Blacklist codes are handled as follows: 0 (no block) and 2 (the other user blocked you)
        // go on to upRelation; 1 (you blocked them) and 3 (both) call showInter; any other code
        // does nothing. Until relation succeeds, blacklist holds its default of 0, so the toggle
        // proceeds.
        LogUtil.i(TAG, "查询资料页面的关系>>" + blacklist);
        switch (blacklist) {
            case 0://没有拉黑
            case 2://对方拉黑你
                upRelation(userId, heartSource, heartUri);
                break;
            case 1://你拉黑对方
            case 3://你拉黑对方,对方拉黑你
                view.showInter();
                break;
            default:
                break;
        }
    }

    @Override
    public void transformAlbum(List<String> albums) {
        // Cleared first so repeated profile loads do not pile up duplicate images.
        paths.clear();
        for (String path : albums) {
            // Each path is normalised, and entries whose normalised URL is empty are dropped; for
            // example, two empties out of five albums leave three banner images.
            if (!TextUtils.isEmpty(Check.imgUrl(path))) {
                paths.add(Check.imgUrl(path));
            }
        }

        if (paths.size() > 0) {
            view.setBanner(paths);
        } else {
            // With no usable images, the page background gets the profile's rgb instead of a
            // banner; hostInfo must already be set.
            Log.d("LANG", "rgb:" + hostInfo.getRgb());
            view.setBg(0, hostInfo.getRgb());
        }
    }

    @Override
    public void toScanPhoto() {
        // Needs a loaded profile with at least one album; the raw album list is passed, not the
        // normalised paths.
        if (hostInfo != null && hostInfo.getAlbums().size() > 0) {
            Intent intent = new Intent(activity, ScanPhotoActivity.class);
            intent.putExtra("type", 1);
            // The cast requires the album list object to be Serializable at runtime.
            intent.putExtra("visit", (Serializable) hostInfo.getAlbums());
            activity.startActivity(intent);
        }
    }

    @Override
    public void setImageNum(int position) {
        // Wraps positions at both ends; with 3 paths, position 0 shows 3/3, position 4 shows 1/3,
        // and position 2 shows 2/3. With no paths, 0 shows 0/0.
        if (position == 0) {
            position = paths.size();
        }
        if (position > paths.size()) {
            position = 1;
        }

        view.setImageNum(position + "/" + paths.size());
    }

    /**
     * desc：更新关系
     *
     * @param userId
     * @param heartSource
     * @param heartUri
     */
    @Override
    public void upRelation(final int userId, final int heartSource, final String heartUri) {
        // Branches on forMe: 0 adds a heart, 1 or 2 removes it, and anything else is ignored.
        switch (forMe) {
            case 0://不是好友
                // When hasSelfAuthDown is true, no request is made; forMe and the count change
                // only locally, with no relation refresh, event or notification.
                if (AuthDownManager.hasSelfAuthDown()) {
                    forMe = 1;
                    loveNum = loveNum + 1;
                    view.setLoveByRelation(forMe, loveNum + "", true);
                } else {
                    // Only a success with non-null data changes state; timeout, failure and
                    // network error leave forMe and the count as they were.
                    model.addLove(userId, heartSource, heartUri, new DataCallBack() {
                        @Override
                        public void success(Object data) {
                            if (data != null) {
                                forMe = 1;
                                loveNum = loveNum + 1;
                                view.setLoveByRelation(forMe, loveNum + "", true);
                                // Re-querying after the local update lets the server's forMe and
                                // blacklist overwrite the guess and redraw the layout.
                                relation(view.getUserId());

                                MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_HEART_BUTTON_GAJ, "Location", "Profile");
                                //添加亲密度成功
                                getFetchRelation(userId);
                                // Observers of "Relation_Love" receive true on a heart add and
                                // false on a removal.
                                EventCenter.postEvent("Relation_Love", true);
                                // Exceptions from the observer notification are caught and
                                // printed, so the success handling above is not undone.
                                try {
                                    UserInfoOb.ntyRelationOb();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void outTime() {
                        }

                        @Override
                        public void fail(String msg) {
                        }

                        @Override
                        public void error() {
                        }
                    });
                }
                break;
            case 1:
            case 2://是好友
                // Removal needs a non-null success response before forMe drops to 0 and the count
                // goes down by one.
                model.delLove(userId, new DataCallBack() {
                    @Override
                    public void success(Object data) {
                        if (data != null) {
                            forMe = 0;
                            loveNum = loveNum - 1;
                            view.setLoveByRelation(forMe, loveNum + "", false);
                            relation(view.getUserId());

                            if (hostInfo != null) {
                                // Stores the not-friend marker in preferences under the other
                                // user's NetEase id, then stops their online-state subscription.
                                NeteastPrefUtils.putString(activity, hostInfo.getNeteaseId(), activity.getString(R.string.not_friend));
                                //取消订阅
                                List<String> accountList = new ArrayList<>();
                                accountList.add(hostInfo.getNeteaseId());
                                OnlineStateEventSubscribe.unSubscribeOnlineStateEvent(accountList);
                            }

                            EventCenter.postEvent("Relation_Love", false);

                            // Notifies relation and recent-session observers, including the
                            // not-friend list; any exception is only printed.
                            try {
                                UserInfoOb.ntyRelationOb();
                                SessionOb.ntyRecentSessionOb();
                                SessionOb.ntyRecentSessionAddNotFriends();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void outTime() {
                    }

                    @Override
                    public void fail(String msg) {
                        //fail的时候前端伪造
                        if (AuthDownManager.hasSelfAuthDown()) {
                            // Applies the same local change as success but skips the preference
                            // marker, unsubscription, event and observer notifications.
                            forMe = 0;
                            loveNum = loveNum - 1;
                            view.setLoveByRelation(forMe, loveNum + "", false);
                            relation(view.getUserId());
                        }
                    }

                    @Override
                    public void error() {
                    }
                });
                break;
            default:
                break;
        }
    }



    /**
     * 聊天：打开与对方的单聊页面
     */
    @Override
    public void toTalk() {
        // When the view reports source 1, the page just finishes instead of starting a new chat
        // screen.
        if (1 == view.getSource()) {
            activity.finish();
        } else {
            Bundle bundle = new Bundle();
            ConnectMessage imMessage = new ConnectMessage();
            // Without a loaded profile, nothing is started.
            if (hostInfo != null) {
                imMessage.setSessionId(hostInfo.getNeteaseId());
                imMessage.setSessionType(SessionTypeEnum.P2P);
                imMessage.setNickname(hostInfo.getNickname());
                imMessage.setGender(hostInfo.getGender());
                imMessage.setAvatar(hostInfo.getAvatar());
                imMessage.setUserId(hostInfo.getId());
                // The chat message's play title is filled from the profile's source field.
                imMessage.setPlayTitle(hostInfo.getSource());
                // P2PMessageActivity receives the NetEase id under "account" and the
                // ConnectMessage under "immessage".
                bundle.putString("account", hostInfo.getNeteaseId());
                bundle.putSerializable("immessage", imMessage);
                Intent intent = new Intent(activity, P2PMessageActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Called only after a successful heart add. It fetches the relationship again and updates the
     * friend marker, online subscription and IM message to match.
     */
    private void getFetchRelation(int userId){
        UserRelationModel.fetchRelation(activity, userId, new UserRelationCb() {
            @Override
            public void onGetRelationSuc(long hisId, GetRelation relation) {
                // Mutual heart: marks the user as a friend, subscribes to their online state and
                // sends the make-friend message. No relation: marks them as not a friend,
                // unsubscribes and calls addThanHeart. Any other relation changes neither.
                if (UserRelationModel.isHeartMe(relation)) {
                    //是好友
                    if (hostInfo!=null){
                        NeteastPrefUtils.putString(activity, hostInfo.getNeteaseId(), activity.getString(R.string.friend));
                        //订阅
                        OnlineStateEventManager.checkSubscribe(hostInfo.getNeteaseId());
                        NeteastCommonUtils.sendMakeFriendMsg(activity, hostInfo.getNeteaseId(), AuthDownManager.hasSelfAuthDown());
                    }
                } else if (UserRelationModel.isNoRelation(relation)) {
                    //不是好友
                    if (hostInfo!=null){
                        NeteastPrefUtils.putString(activity, hostInfo.getNeteaseId(), activity.getString(R.string.not_friend));
                        //取消订阅
                        List<String> accountList = new ArrayList<>();
                        accountList.add(hostInfo.getNeteaseId());
                        OnlineStateEventSubscribe.unSubscribeOnlineStateEvent(accountList);
                        NeteastCommonUtils.addThanHeart(activity, hostInfo.getNeteaseId(), AuthDownManager.hasSelfAuthDown());
                    }
                }
                // Runs for every successful fetch, whichever branch was taken, and even when
                // hostInfo is null.
                SessionOb.ntyRecentSessionOb();
            }

            @Override
            public void onGetRelationFai(long hisId, int httpCode) {
                // A failed fetch falls back to the base callback's handling, with no change to
                // preferences or subscriptions.
                super.onGetRelationFai(hisId, httpCode);
            }
        });
    }





    /**
     * Has an empty body, so nothing is released here.
     */
    public void destroy() {

    }
}
