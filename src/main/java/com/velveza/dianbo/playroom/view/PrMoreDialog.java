/*
 * Top-anchored, full-screen play-room menu offering report or tips, subscribe, and share, plus a
 * line showing the current source link. It keeps no reference to its host: each action scans
 * BaseAppManager's activity list for a PlayRoomActivity and reads the presenter, entity and detail
 * from it, so an action does nothing when no such activity is found or its data is not loaded. The
 * activity's openType chooses the report label and target and the share-link format. The
 * showXxxLayout flags and bindDatas may be called before or after createView, while toFull and
 * toSmall need the views already bound.
 */
package com.velveza.dianbo.playroom.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.base.mvp.model.IFixedCb;
import com.velveza.dianbo.base.ob.UserInfoOb;
import com.velveza.dianbo.chat.view.report.ReportActivity;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.config.UrlConfig;
import com.velveza.dianbo.custom.widget.layout.AspectRatioFramLayout;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.playroom.DialogUi;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.entity.PlayRomDetailEntity;
import com.velveza.dianbo.playroom.entity.PrEntity;
import com.velveza.dianbo.playroom.model.PlayRoomModel;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.PrefUtils;

import java.util.List;

public class PrMoreDialog extends BaseDialog {
    View menuTips;
    View menuColl;
    View menuShare;

    ImageView viewCollImg;
    TextView viewCollTxt;

    TextView reportTxt;
    TextView sourceTxt;


    AspectRatioFramLayout viewContent;


    ViewGroup tipsLayout;
    ViewGroup collLayout;
    ViewGroup shareLayout;

    FrameLayout viewRoot;

    /**
     * Visibility flags for the three menu sections, kept so values set before createView are
     * applied there.
     */
    private boolean showTips=true;
    private boolean showColl=true;
    private boolean showShare=true;

    public PrMoreDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void createView() {
        super.createView();

        menuTips=findViewById(R.id.menu_tips);
        reportTxt = (TextView) findViewById(R.id.report_txt);
        sourceTxt = (TextView) findViewById(R.id.tv_source);
        menuColl=findViewById(R.id.menu_coll);
        menuShare=findViewById(R.id.menu_share);
        viewCollImg=findViewById(R.id.img_coll);
        viewCollTxt=findViewById(R.id.txt_coll);
        viewContent=findViewById(R.id.item_more);

        tipsLayout=findViewById(R.id.tips_layout);
        collLayout=findViewById(R.id.coll_layout);
        shareLayout=findViewById(R.id.share_layout);
        viewRoot=findViewById(R.id.item_more_root);

        // Tapping the root or the content area dismisses the menu.
        viewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs after the views are found, because bindDatas does nothing while viewCollImg is
        // null.
        bindDatas();
        viewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        tipsLayout.setVisibility(showTips?View.VISIBLE:View.GONE);
        collLayout.setVisibility(showColl?View.VISIBLE:View.GONE);
        shareLayout.setVisibility(showShare?View.VISIBLE:View.GONE);

        BaseAppManager baseAppManager = BaseAppManager.getBaseAppManager();
        List<Activity> activities = baseAppManager.getActivityList();
        PlayRoomActivity activity=null;
        // The loop does not break, so when several PlayRoomActivity instances are in the list the
        // last one is used; every handler below repeats this same search.
        for (Activity temp:activities) {
            if(temp instanceof  PlayRoomActivity){
                activity= (PlayRoomActivity) temp;
            }
        }
        // openType 114 or 119 labels the item "举报房主" (report host), 121 gives "举报对方" (report other
        // party), and any other value or no activity gives "举报放映厅" (report the hall); menuTips'
        // click handler branches on the same values.
        if (activity != null && (activity.openType() == 114 ||
                activity.openType() == 119)) {
            reportTxt.setText("举报房主");
        } else if (activity != null && activity.openType() == 121) {
            reportTxt.setText("举报对方");
        } else {
            reportTxt.setText("举报放映厅");
        }
        // Cleared first so that a missing entity or an empty URL leaves no stale text; bindDatas
        // repeats this same source-link logic.
        sourceTxt.setText("");
        if(activity!=null && activity.getPresenter() !=null){
            IPlayRoom.IPresenter presenter = activity.getPresenter();
            if (presenter != null && presenter.getPrEntity() != null) {
                String url = presenter.getPrEntity()
                        .getSourceUrl();
                if(!TextUtils.isEmpty(url)){
                    int queryIndex = url.indexOf("?");
                    if(queryIndex>0){
                        url = url.substring(0, queryIndex);
                    }
                    sourceTxt.setText("链接地址：" + url);
                }
            }
        }
        menuShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAppManager baseAppManager = BaseAppManager.getBaseAppManager();
                List<Activity> activities = baseAppManager.getActivityList();
                PlayRoomActivity activity=null;
                for (Activity temp:activities) {
                    if(temp instanceof  PlayRoomActivity){
                        activity= (PlayRoomActivity) temp;
                    }
                }
                if(activity!=null){
                    IPlayRoom.IPresenter presenter = activity.getPresenter();
                    // Share does nothing, and the menu stays open, unless both the entity and the
                    // detail are loaded.
                    if(presenter!=null && presenter.getPrEntity()!=null && presenter.getPlayRoomDetail()!=null){
                        // Private rooms log the analytics event, shrink the player and open the
                        // 1v1 invite sheet with tent id, movie name and cover; other rooms build a
                        // ShareDialog.
                        if (presenter.isPrivateRoom()) {
                            MANAndroid.eventByProperty(MANAndroid.KEY_1V1_ROOMPAGE_CLICKSHAREORINVITE_ZHJ,"Location","share");

                            if (activity.mPlayerView != null) {
                                activity.mPlayerView.goSmallScreen();
                            }
                            InviteDialogFragment.show1v1InviteDialog(activity.getSupportFragmentManager(),
                                    presenter.getPrEntity().getTentId(), presenter.getPrEntity().getMovieName(),
                                    presenter.getPlayRoomDetail().getCover(), 0);
                        }else{
                            PlayRomDetailEntity detail = presenter.getPlayRoomDetail();
                            PrEntity entity = presenter.getPrEntity();
                            ShareDialog dialog = new ShareDialog(getContext());
                            // openType 120 builds a chat-room link from the intent's
                            // key_chat_room_id, the room id and the stored NETEASE_ID. Without a
                            // group id the handler returns before dismissing. E.g. group "g1",
                            // room 5, NETEASE_ID "n" gives CURRENT_URL_SHARE +
                            // "/chatroom/g1/playlist/5/user/n?Inviter=<userId>&share=1".
                            if (activity.openType() == 120) {
                                String groupId = activity.getIntent().getStringExtra("key_chat_room_id");
                                if (TextUtils.isEmpty(groupId)) {
                                    return;
                                }
                                dialog.setParams(activity,
                                        activity.getString(
                                                R.string.share_group_hall_invite, UserInfoHelper.getUName()),
                                        activity.getString(R.string.share_group_hall, entity.getMovieName()),
                                        Check.imgUrl(detail.getCover()),
                                        AppConfig.CURRENT_URL_SHARE + "/chatroom/" + groupId + "/playlist/" + entity
                                                .getRoomId() + "/user/" + PrefUtils.getString(
                                                activity,
                                                "NETEASE_ID", "") + "?Inviter=" + UserInfoHelper.getUserId() + "&share=1",
                                        3);
                            } else {
                                // Other open types substitute the detail id for the {room_id}
                                // placeholder and append only the inviter id.
                                dialog.setParams(
                                        activity, entity.getMovieName(),
                                        activity.getString(R.string.share_1v1_hall),
                                        Check.imgUrl(detail.getCover()),
                                        UrlConfig.SHARE_PLAY_ROOM.replace("{room_id}", String.valueOf((detail).getId()))+"?Inviter="+UserInfoHelper.getUserId(),
                                        3);
                            }
                            // The player is shrunk before the share dialog appears, as in the
                            // private-room branch.
                            if (activity.mPlayerView != null) {
                                activity.mPlayerView.goSmallScreen();
                            }
                            dialog.show();
                        }
                        // Reached after either share branch, so the menu closes once the invite
                        // sheet or share dialog is opened.
                        dismiss();
                    }
                }
            }
        });
        menuTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAppManager baseAppManager = BaseAppManager.getBaseAppManager();
                List<Activity> activities = baseAppManager.getActivityList();
                PlayRoomActivity activity=null;
                for (Activity temp:activities) {
                    if(temp instanceof  PlayRoomActivity){
                        activity= (PlayRoomActivity) temp;
                    }
                }
                // Needs a loaded room detail; otherwise the tap is ignored and the menu stays
                // open.
                if(activity!=null && activity.getPresenter()!=null && activity.getPresenter().getPlayRoomDetail()!=null){
                    // Outside 114 and 119, type 121 reports the matched user held in
                    // currMatchingUserId and any other type opens TipsActivity for the detail id.
                    // Type 119 reports a room user with currGSID and the stored PRIVATE_ROOM_ID,
                    // and 114 reports the detail's userId as a user. The ids are narrowed to int
                    // by cast.
                    if (activity.openType() != 114 && activity.openType() != 119) {
                        if (activity.openType() == 121) {
                            ReportActivity.reportOtherUser(getContext(), ReportActivity.TARGET_TYPE_USER, (int) PlayRoomActivity.currMatchingUserId);
                        } else {
                            TipsActivity.open(getContext(),activity.getPresenter().getPlayRoomDetail()
                                    .getId());
                        }
                    } else if (activity.openType() == 119) {
                        ReportActivity.reportMultiRoomUser(getContext(),PlayRoomActivity.currGSID,PrefUtils.getString(getContext(),"PRIVATE_ROOM_ID",""),(int) activity.getPresenter().getPlayRoomDetail()
                                .getUserId());
                    } else {
                        ReportActivity.reportOtherUser(getContext(), ReportActivity.TARGET_TYPE_USER,(int) activity.getPresenter().getPlayRoomDetail()
                                .getUserId());
                    }
                    dismiss();
                }
            }
        });
        menuColl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAppManager baseAppManager = BaseAppManager.getBaseAppManager();
                List<Activity> activities = baseAppManager.getActivityList();
                PlayRoomActivity activity=null;
                for (Activity temp:activities) {
                    if(temp instanceof  PlayRoomActivity){
                        activity= (PlayRoomActivity) temp;
                    }
                }
                if(activity!=null){
                    // Reads the detail through getDetailDatas rather than through the presenter,
                    // unlike the other handlers.
                    PlayRomDetailEntity detail= activity.getDetailDatas();
                    if(detail!=null){
                        MANAndroid.eventById(MANAndroid.KEY_VIDEOLIST_CLICKBUTTON_SUBSCRIBE_ZHJ);
                        // bindDatas shows isFavorite 1 as subscribed, so a tap then unsubscribes
                        // and 2 subscribes; any other value only logs the analytics event.
                        if (detail.getIsFavorite() == 1) {
                            new PlayRoomModel(getContext()).deleteFravorite(detail.getId
                                    (), new IFixedCb<String>() {
                                @Override
                                public void onSuc(String datas) {
                                    // On success it calls UserInfoOb.ntyCollectOb and shows a
                                    // toast; the menu's own icon and text are refreshed only when
                                    // bindDatas runs again, and the menu is not dismissed.
                                    UserInfoOb.ntyCollectOb();
                                    DialogUi.notice(getContext(), R.mipmap
                                            .ic_dialog_ok, "已取消订阅");
                                }

                                @Override
                                public void onFail(int responseCode, int jsonCode) {
                                    DialogUi.netWorkError(getContext());
                                }
                            });
                        } else if (detail.getIsFavorite() == 2) {
                            new PlayRoomModel(getContext()).postFavorite(detail.getId
                                    (), new IFixedCb<String>() {
                                @Override
                                public void onSuc(String datas) {
                                    UserInfoOb.ntyCollectOb();
                                    DialogUi.notice(getContext(),
                                            R.mipmap.ic_dialog_ok,
                                            "订阅成功");
                                }

                                @Override
                                public void onFail(int responseCode, int jsonCode) {
                                    DialogUi.netWorkError(getContext());
                                }
                            });
                        }
                    }
                }
            }
        });
    }
    /**
     * Stores the flag for createView and, if the views are bound, applies it at once;
     * showCollLayout and showShareLayout follow the same pattern.
     */
    public void showTipsLayout(boolean show){
        this.showTips=show;
        if(tipsLayout!=null){
            tipsLayout.setVisibility(show?View.VISIBLE:View.GONE);
        }
    }
    public void showCollLayout(boolean show){
        this.showColl=show;
        if(collLayout!=null){
            collLayout.setVisibility(show?View.VISIBLE:View.GONE);
        }
    }
    public void showShareLayout(boolean show){
        this.showShare=show;
        if(shareLayout!=null){
            shareLayout.setVisibility(show?View.VISIBLE:View.GONE);
        }
    }
    /**
     * viewContent is used without a null check, so this requires createView to have run; it pairs
     * ratio -1 with MATCH_PARENT height, and toSmall restores ratio 1.77 with WRAP_CONTENT.
     */
    public void toFull(){
        viewContent.setAspectRatio(-1);
        viewContent.getLayoutParams().height= ViewGroup.LayoutParams.MATCH_PARENT;
        viewContent.requestLayout();

    }
    public void toSmall(){
        viewContent.setAspectRatio(1.77f);
        viewContent.getLayoutParams().height=ViewGroup.LayoutParams.WRAP_CONTENT;
        viewContent.requestLayout();
    }

    @Override
    public Builder createBuilder() {
        return new Builder()
                .outTouchCancle(true)
                .widthFill(true)
                .heightFill(true)
                .layoutId(R.layout.dialog_pr_more_menu)
                .animateId(R.style.WindowAnimTopTranslate)
                .gravity(Gravity.TOP)
                .immerse(true);
    }

    /**
     * Refreshes the source link and the subscribe state from the current PlayRoomActivity. It is a
     * no-op until createView has bound viewCollImg, and it can be called again after data changes.
     */
    public  void bindDatas(){
        if(viewCollImg!=null){
            BaseAppManager baseAppManager = BaseAppManager.getBaseAppManager();
            List<Activity> activities = baseAppManager.getActivityList();
            PlayRoomActivity activity=null;
            for (Activity temp:activities) {
                if(temp instanceof  PlayRoomActivity){
                    activity= (PlayRoomActivity) temp;
                }
            }
            if(activity!=null){
                sourceTxt.setText("");
                if(activity.getPresenter()!=null){
                    IPlayRoom.IPresenter presenter = activity.getPresenter();
                    if (presenter != null && presenter.getPrEntity() != null) {
                        String url = presenter.getPrEntity()
                                .getSourceUrl();
                        if(!TextUtils.isEmpty(url)){
                            int queryIndex = url.indexOf("?");
                            if(queryIndex>0){
                                url = url.substring(0, queryIndex);
                            }
                            sourceTxt.setText("链接地址：" + url);
                        }
                    }
                }

                IPlayRoom.IPresenter presenter = activity.getPresenter();
                if(presenter!=null && presenter.getPrEntity()!=null && presenter.getPlayRoomDetail()!=null){
                    PlayRomDetailEntity detail = presenter.getPlayRoomDetail();
                    // Subscribed state (isFavorite 1) shows the sub icon, "已订阅" and purple text;
                    // any other value shows the unsub icon, "订阅" and white. The count is appended
                    // directly, e.g. 12 while subscribed gives "已订阅12".
                    viewCollImg.setImageResource(detail.getIsFavorite() ==
                            1 ? R.mipmap.icon_dialog_sub :
                            R.mipmap
                                    .icon_dialog_unsub);
                    String txt = (detail.getIsFavorite() ==
                            1 ? "已订阅" :
                            "订阅")+detail.getFavoriteCount();
                    viewCollTxt.setText(txt);
                    viewCollTxt.setTextColor(detail.getIsFavorite() ==
                            1 ?
                            activity.getResources().getColor(R.color
                                    .color_purple_dark_7C77E2) :
                            activity.getResources().getColor(R.color.white));
                }
            }


        }

    }
    /**
     * Shows the menu and returns it, so it can follow the show* setters in a chain.
     */
    public PrMoreDialog open(){
        super.show();
        return this;
    }
}
