/*
 * Shows a bottom-anchored profile card for a user in a room and passes the user's taps back to the
 * host through a callback. The constructors store the user, the flags and an entry-point type.
 * createView fills the card through initView, then wires each button to dismiss the dialog and
 * report to RoomCardBack. The direct-message button is the exception: it opens the one-to-one chat
 * screen itself, with the user's details in a ConnectMessage. Which buttons appear depends on
 * isMyself, isOwner and type, and tags are limited to the first four.
 */
package com.velveza.dianbo.chat.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.chat.presenter.adapter.TagAdapter;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.RoundImageView;
import com.velveza.dianbo.userinfo.model.entity.HostInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomInfoDialog extends BaseDialog {

    /**
     * The context is kept because the message button and the tag list use it after construction.
     */
    Context context;
    HostInfo info;
    private boolean isMyself;//是否是我自己
    private boolean isLove;//是否对他比了心
    private boolean isOwner;//是否是房主

    /**
     * Entry-point type read in initView: 0 hides the @ and message buttons, 1 shows them for other
     * users, and other values leave them as the layout set them.
     */
    private int type;//点击的时候是哪里
    private LinearLayout tagLl;
    private RecyclerView tagRv;
    private LinearLayout love;
    private TextView lookUserInfoTv;
    private TextView kick;
    private TextView ait;
    private TextView p2p;
    private ImageView more;
    private TextView vlightNumTv;

    public RoomInfoDialog(Context context, Builder builder, int defStyleRes) {
        super(context, builder, defStyleRes);
    }

    public RoomInfoDialog(Context context, Builder builder) {
        super(context, builder);
    }

    /**
     * This constructor never sets isOwner, so it stays false and the kick button is always hidden
     * for dialogs built this way.
     */
    public RoomInfoDialog(@NonNull Context context, HostInfo info, boolean isMyself, boolean isLove, int type) {
        super(context);
        this.context = context;
        this.info = info;
        this.isMyself = isMyself;
        this.isLove = isLove;
        this.type = type;
    }


    public RoomInfoDialog(@NonNull Context context, HostInfo info, boolean isMyself, boolean isLove, boolean isOwner, int type) {
        super(context);
        this.context = context;
        this.info = info;
        this.isMyself = isMyself;
        this.isLove = isLove;
        this.isOwner = isOwner;
        this.type = type;
    }

    public RoomInfoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public Builder createBuilder() {
        return new Builder().layoutId(R.layout.dialog_room_info).gravity(Gravity.BOTTOM).outTouchCancle(true).widthFill(true);
    }

    /**
     * The click handlers call roomCardBack directly, so setRoomCardListener has to be called
     * before the user can tap any button.
     */
    @Override
    public void createView() {
        initView(context, info, isMyself, isLove);
        love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Every tap dismisses the dialog, but onLove is reported only when no heart has
                // been sent yet, so a second heart is never requested from here.
                if (!isLove) {
                    Log.d("LANG", "!isLove");
                    roomCardBack.onLove(info.getId(), info.getNeteaseId(), love);
                }

            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                roomCardBack.onMore(info.getId(), info.getNeteaseId());
            }
        });
        lookUserInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                roomCardBack.onVisit(info.getId(), isMyself);
            }
        });

        kick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                roomCardBack.onKick(info.getId(), info.getNeteaseId());
            }
        });
        ait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                roomCardBack.onAit(info.getNeteaseId());
            }
        });
        p2p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Builds a P2P session message from the user's details and passes it with the
                // account id to P2PMessageActivity, which needs both extras under these keys.
                Bundle bundle = new Bundle();
                ConnectMessage imMessage = new ConnectMessage();
                imMessage.setSessionId(info.getNeteaseId());
                imMessage.setSessionType(SessionTypeEnum.P2P);
                imMessage.setNickname(info.getNickname());
                imMessage.setGender(info.getGender());
                imMessage.setAvatar(info.getAvatar());
                imMessage.setUserId(info.getId());
                imMessage.setPlayTitle(info.getSource());

                bundle.putString("account", info.getNeteaseId());
                bundle.putSerializable("immessage", imMessage);
                Intent intent = new Intent(context, P2PMessageActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Binds the card's views and fills them from info, then sets the visibility of each button and
     * badge from the flags, type and identity; isOwner and type are read from the fields rather
     * than from parameters.
     */
    private void initView(Context mContext, HostInfo info, boolean isMyself, boolean isLove) {
        RoundImageView iconIv = (RoundImageView) findViewById(R.id.iv_dialog_user_icon);
        ImageView ownerIv = (ImageView) findViewById(R.id.iv_owner);
        more = (ImageView) findViewById(R.id.img_room_more);
        TextView nickNameTv = (TextView) findViewById(R.id.tv_dialog_user_nickname);
        ImageView sexTv = (ImageView) findViewById(R.id.tv_dialog_room_sex);
        TextView constellationTv = (TextView) findViewById(R.id.tv_dialog_room_constellation);
        TextView ageTv = (TextView)findViewById(R.id.tv_dialog_room_age);
        tagLl = (LinearLayout) findViewById(R.id.dialog_room_tag_ll);
        tagRv = (RecyclerView) findViewById(R.id.recycler_tag);
        TextView introductTv = (TextView) findViewById(R.id.tv_dialog_user_introduct);
        love = (LinearLayout) findViewById(R.id.ll_dialog_room_love);
        lookUserInfoTv = (TextView) findViewById(R.id.tv_dialog_room_info);
        ImageView isLoveIv = (ImageView) findViewById(R.id.img_dialog_room_love);
        TextView loveTv = (TextView) findViewById(R.id.tv_dialog_room_love);
        vlightNumTv = (TextView)findViewById(R.id.vlight_num_tv);
        kick = (TextView) findViewById(R.id.tv_dialog_room_kick);
        ait = (TextView) findViewById(R.id.tv_dialog_room_ait);
        ait.setText("@TA");
        p2p = (TextView) findViewById(R.id.tv_dialog_room_p2p);


        String avatar = info.getAvatar();
        int gender = info.getGender();
        long birthday = info.getBirthday();
        String introduct = info.getIntro();
        info.getNickname();
        final List<String> tags = info.getAttributes();

        String vlightId = info.getVlightId();
        // The ID line keeps its layout text when the ID is null or empty.
        if (!TextUtils.isEmpty(vlightId)) {
            vlightNumTv.setText("微光号："+vlightId);
        }

        // The stored avatar is a path, so the image URL is built from the configured prefix and
        // suffix around it.
        avatar = AppConfig.CURRENT_IMG_URL + avatar + AppConfig.IMG_URL_END;
        GlideTools.loadUrlImg(mContext, avatar, iconIv);
        iconIv.setBorderColor(Color.WHITE);
        iconIv.setBorderWidth(2);

        // The name shown comes from the chat user cache by account, not from the nickname in info.
        nickNameTv.setText(NimUserInfoCache.getInstance().getUserDisplayName(info.getNeteaseId()));

        // Unknown codes are treated like 0 and hide the gender icon.
        switch (gender) {
            //0 未知,1 男性,2 女性
            case 0:
                sexTv.setVisibility(View.GONE);
                break;
            case 1:
                sexTv.setVisibility(View.VISIBLE);
                sexTv.setImageResource(R.mipmap.ic_chatlist_man);
                break;
            case 2:
                sexTv.setVisibility(View.VISIBLE);
                sexTv.setImageResource(R.mipmap.ic_chatlist_woman);
                break;
            default:
                sexTv.setVisibility(View.GONE);
                break;
        }

        // Star sign and age are both computed from the same birthday value.
        String cons = DateUtils.getConstellation(birthday);
        constellationTv.setText(cons);

        String age = DateUtils.getAge(birthday);
        ageTv.setText(age);


        introductTv.setText(introduct);

        // The heart button's icon and label show whether a heart has already been sent to this
        // user.
        if (isLove) {
            isLoveIv.setImageResource(R.mipmap.visit_full_love);
            loveTv.setText("已比");
        } else {
            isLoveIv.setImageResource(R.mipmap.visit_empty_love);
            loveTv.setText("比");
        }
        switch (type) {
            case 0:
                ait.setVisibility(View.GONE);
                p2p.setVisibility(View.GONE);
                break;
            case 1:
                if (isMyself) {
                    ait.setVisibility(View.GONE);
                    p2p.setVisibility(View.GONE);
                } else {
                    ait.setVisibility(View.VISIBLE);
                    p2p.setVisibility(View.VISIBLE);
                }
                break;
        }
        // For the user's own card the more button is made INVISIBLE, keeping its space in the row,
        // while the heart button is removed entirely.
        if (isMyself) {
            more.setVisibility(View.INVISIBLE);
            more.setOnClickListener(null);
            love.setVisibility(View.GONE);
        } else {
            more.setVisibility(View.VISIBLE);
            love.setVisibility(View.VISIBLE);
        }

        // Kick appears only when the viewer owns the room and the card is not their own.
        if (isOwner && !isMyself) {
            kick.setVisibility(View.VISIBLE);
        } else {
            kick.setVisibility(View.GONE);
        }

        // The tag row is shown only when there is at least one tag.
        if (tags != null && tags.size() > 0) {
            tagLl.setVisibility(View.VISIBLE);
            initLinerFlowLayout(tags);
        } else {
            tagLl.setVisibility(View.GONE);
        }

        int identity = info.getIdentity();
        LogUtil.i("RoomInfoDialog", "identity>>>" + identity);
        // Codes 2, 4 and 6 get the plain badge and 0 hides it. Any other code with bit 8 set gets
        // the red badge, for example 10 (10 & 8 = 8) or 12. A code like 1 or 3 leaves the badge as
        // the layout set it.
        switch (identity) {
            case 0:
                ownerIv.setVisibility(View.GONE);
                break;
            case 2:
            case 4:
            case 6:
                ownerIv.setImageResource(R.mipmap.v_big);
                ownerIv.setVisibility(View.VISIBLE);
                break;
            default:
                if ((identity & 8) > 0) {
                    ownerIv.setImageResource(R.mipmap.icon_red_v_big);
                    ownerIv.setVisibility(View.VISIBLE);
                }
                break;
        }


    }


    /**
     * Fills the horizontal tag list with at most the first four tags; a null list is treated as
     * empty.
     */
    private void initLinerFlowLayout(List<String> tags) {
        List<String> shownTags = new ArrayList<>();

        if (tags == null) {
            tags = new ArrayList<>();
        }

        // For example, six tags show tags 0 to 3, and three tags show all three.
        if (tags.size() <= 4) {
            shownTags.addAll(tags);
        } else {
            for (int i = 0; i < 4; i++) {
                String tag = tags.get(i);
                shownTags.add(tag);
            }
        }
        TagAdapter tagAdapter = new TagAdapter(context, shownTags);
        // A horizontal, non-reversed layout manager makes the tags read as one row left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false);
        tagRv.setLayoutManager(layoutManager);
        tagRv.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();

    }

    /**
     * Receives every button action except the direct message, which the dialog handles itself.
     */
    private RoomCardBack roomCardBack;

    public void setRoomCardListener(RoomCardBack callBack) {
        roomCardBack = callBack;
    }


    /**
     * Each method receives the user's id and/or account id. onLove also gets the heart button
     * view, and onVisit gets the isMyself flag so the host can tell the user's own card apart.
     */
    public interface RoomCardBack {
        void onLove(int userId, String wyyId, LinearLayout view);

        void onVisit(int userId, boolean isMySelf);

        void onKick(int userId, String neteaseId);

        void onAit(String neteaseId);

        void onMore(int userId, String neteaseId);

    }
}
