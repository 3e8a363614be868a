/*
 * Builds one banner page for a single RandomMatch entry: getView inflates the layout, and initView
 * fills in the cover, the title, the album cover and title, up to five member avatars and a
 * matching count, then wires the enter button. A click goes through
 * InterceptHandle.interceptDialog, and of its four callbacks only enterSpecialRoom does any work,
 * by calling isSpecialExist. On success that logs an analytics event and opens PlayRoomActivity
 * with the ids saved by initView. On HTTP 404 it posts a close event carrying the special id, so
 * cards showing it can be removed.
 */
package com.velveza.dianbo.playmatch.view.random;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.OnClickEvent;
import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.model.ChatEventEnum;
import com.velveza.dianbo.chat.utils.InterceptHandle;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.custom.widget.layout.AvatarsAlbumLayout;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playmatch.model.entity.RandomMatch;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class RandomMatchingBinner {
    private Context context;
    private RandomMatch roomList;
    private ImageView headIv;
    private TextView fmTitleTv;
    private ImageView fmIv;
    private AvatarsAlbumLayout avatarsAlbumLayout;
    private TextView matchNumTv;
    private TextView enterTv;
    private TextView specialTitleTv;
    /**
     * playListId, channelId and specialId are copied from roomList in initView and read later by
     * the click path, so the server call's callbacks use the values of the last initView.
     */
    private long playListId;
    private int channelId;
    private String specialId;
    private String rgb;
    float proportion;
    /**
     * 点击延迟时间1秒
     */
    long delay = 1000;

    /**
     * Only stores its arguments. No view work happens until getView is called.
     */
    public RandomMatchingBinner(Context context, RandomMatch roomList) {
        this.context = context;
        this.roomList = roomList;
    }

    /**
     * Each call inflates a new view and rebinds every view field to it, so the fields always point
     * at the most recently returned view.
     */
    public View getView() {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.fragment_randmatching_binner, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        headIv = (ImageView) view.findViewById(R.id.randmatching_vpItem_iv);
        specialTitleTv = (TextView) view.findViewById(R.id.randmatching_special_tv);
        fmIv = (ImageView) view.findViewById(R.id.randmatching_binner_fm_iv);
        fmTitleTv = (TextView) view.findViewById(R.id.randmatching_binner_fm_tv);
        avatarsAlbumLayout = (AvatarsAlbumLayout) view.findViewById(R.id.randmatching_album_cover);
        matchNumTv = (TextView) view.findViewById(R.id.randmatching_match_num_tv);
        enterTv = (TextView) view.findViewById(R.id.randmatching_binner_enter_btn);

        // With a null roomList the inflated layout is returned unchanged and the enter button gets
        // no listener.
        if (roomList != null) {
            String avatar = roomList.getCover();
            String title = roomList.getTitle();
            int dockingNumber = roomList.getDockingNumber();
            playListId = roomList.getPlaylistId();
            channelId = roomList.getChannelId();
            specialId = roomList.getId();
            rgb = roomList.getRgb();

            /**
             * 加载头像
             */
            String avatarUrl = AppConfig.CURRENT_IMG_URL + avatar;
            LogUtil.i("hhhhh", "头像>>" + avatarUrl);
            GlideTools.loadTopFitCenterImg(context, avatarUrl, headIv);

            specialTitleTv.setText(title);

            /**
             * 麦单头像
             */
            String fmcover = roomList.getAlbumCover();
            // The album cover URL gets both the CURRENT_IMG_URL prefix and the IMG_URL_END suffix,
            // while the head image above gets only the prefix.
            fmcover = AppConfig.CURRENT_IMG_URL + fmcover + AppConfig.IMG_URL_END;

            /**
             * 麦单名字
             */
            String fmTitle = roomList.getAlbumTitle();

            /**
             * 加载麦单头像
             */
            GlideTools.loadRoundCornerImg(context, fmcover, 4, fmIv);
            /**
             * 频道名称
             */
            String channelName = roomList.getChannelName();
            // For example, channel "Rock" and album "Night" give the text "#Rock#Night".
            fmTitleTv.setText("#" + channelName + "#" + fmTitle);
            /**
             * 人数超过5个显示5个头像
             */
            List<String> members = roomList.getIcons();
            List<String> headList = new ArrayList<>();
            // With a null icon list the avatar layout is not configured or made visible at all.
            if (members != null) {
                int memberSize = members.size();
                // At five or more icons only the first five are read and null entries among them
                // are dropped, so seven icons with the second one null give four avatars. Below
                // five, every entry is copied as is, nulls included.
                if (memberSize >= 5) {
                    headList = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        String headUrl = members.get(i);
                        if (headUrl != null) {
                            headList.add(headUrl);
                        }
                    }
                } else {
                    headList.addAll(members);
                }
                avatarsAlbumLayout.setAvatarSize(UIUtils.dip2px(24));
                avatarsAlbumLayout.setPadding(UIUtils.dip2px(1));
                avatarsAlbumLayout.setAvBg(Check.drawable(context, R.drawable.shape_oval, "#FFFFFF"));
                // The cap of five matches the limit applied to headList above.
                avatarsAlbumLayout.setMaxAvatarNum(5);
                avatarsAlbumLayout.setVisibility(View.VISIBLE);
                avatarsAlbumLayout.setDatas(headList);
            }
            matchNumTv.setText(dockingNumber + "人正在匹配");
            // The 1000 ms delay field is handed to OnClickEvent, and the work goes in singleClick
            // rather than onClick.
            enterTv.setOnClickListener(new OnClickEvent(delay) {
                @Override
                public void singleClick(View v) {
                    // The 3L argument is passed to the intercept dialog as is. The dialog then
                    // calls back one of the four methods below, and only enterSpecialRoom acts.
                    InterceptHandle.interceptDialog(context, 3L, new InterceptHandle.EnterRoomListener() {
                        @Override
                        public void enter1v1Room() {

                        }

                        @Override
                        public void enterAutoLink() {

                        }

                        @Override
                        public void enterSpecialRoom() {
                            /**
                             * 进入房间
                             */
                            isSpecialExist(specialId);
                        }

                        @Override
                        public void enterMultiRoom() {

                        }
                    });
                }
            });
        }
    }

    /**
     * 专场是否存在
     *
     * @param specialId 专场id
     */
    private void isSpecialExist(String specialId) {
        // The returned RandomMatch is not read. Success relies only on the playListId and
        // channelId fields set in initView.
        ApiHelper.getInstance().isAppSpecialExist(context, specialId, new BaseHttpCallback<RandomMatch>(RandomMatch.class) {
            @Override
            public void onSuc(int httpCode, int code, RandomMatch data) {
                //专场达人数
                MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_1V1_SPECIAL, "Id", String.valueOf(playListId));
                //进入房间
                PlayRoomActivity.openByAutoLink(context, playListId, channelId, "");
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // Business failures show the server's message as a short toast and leave the card
                // in place.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int httpCode) {
                // Only HTTP 404 is handled. Any other error code gives the user no feedback.
                if (httpCode == 404) {
                    ToastUtils.showToast(context, "专场已关闭，试试其他专场吧~");
                    // The posted value is the method's specialId parameter. When
                    // RandomMatchingFragment.onEvent receives the "specialclose" code, it removes
                    // every card whose id equals that value.
                    if (roomList != null) {
                        /**
                         * 发送通知干掉异常卡片
                         */
                        EventCenter.postEvent(ChatEventEnum.SPECIALCLOSE.getPing(), specialId);
                    }
                }
            }
        });
    }
}
