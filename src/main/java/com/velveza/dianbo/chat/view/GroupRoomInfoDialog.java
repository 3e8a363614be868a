/*
 * Bottom sheet that shows one room member's card and routes each button tap to a RoomCardBack set
 * by the caller. createView fills the avatar, name, intro, gender and heart state from the
 * HostInfo. It then decides which actions show by comparing the two owner flags, where a lower
 * flag means a higher rank. Every tap first dismisses the dialog and then calls at most one
 * callback. With no callback set, a tap only closes the dialog.
 */
package com.velveza.dianbo.chat.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.RoundImageView;
import com.velveza.dianbo.userinfo.model.entity.HostInfo;

/**
 * Member card in a chat-room hall. Owner flags: 0 creator, 1 admin, 2 guest. A creator or admin
 * can kick members below them; a guest can vote another guest out.
 */
public class GroupRoomInfoDialog extends BaseDialog {
    private final Context context;
    private final HostInfo info;
    private final boolean isMyself;
    private final int selfOwnerFlag;
    private final int otherOwnerFlag;
    private final boolean isLove;
    /**
     * Null until setRoomCardBack is called; it is read when a button is tapped, not when the view
     * is built.
     */
    private RoomCardBack roomCardBack;

    public GroupRoomInfoDialog(Context context, HostInfo info, boolean isMyself, int selfOwnerFlag, int otherOwnerFlag, boolean isLove, long playlistId) {
        super(context);
        this.context = context;
        this.info = info;
        this.isMyself = isMyself;
        this.selfOwnerFlag = selfOwnerFlag;
        this.otherOwnerFlag = otherOwnerFlag;
        this.isLove = isLove;
    }

    public interface RoomCardBack {
        void onLove(int userId, String neteaseId, LinearLayout view);

        void onVisit(int userId, boolean isMyself);

        void onKick(int userId, String neteaseId);

        void onVote(int userId, String neteaseId);

        void onAit(String neteaseId);

        void onMore(int userId, String neteaseId);
    }

    public void setRoomCardBack(RoomCardBack roomCardBack) {
        this.roomCardBack = roomCardBack;
    }

    @Override
    public Builder createBuilder() {
        // Full-width, bottom-anchored layout that closes on a touch outside it.
        return new Builder().layoutId(R.layout.dialog_room_info).gravity(Gravity.BOTTOM).outTouchCancle(true).widthFill(true);
    }

    @Override
    public void createView() {
        RoundImageView iconIv = (RoundImageView) findViewById(R.id.iv_dialog_user_icon);
        // The avatar field is a path; the configured prefix and suffix are joined around it to
        // form the image URL.
        GlideTools.loadUrlImg(context, AppConfig.CURRENT_IMG_URL + info.getAvatar() + AppConfig.IMG_URL_END, iconIv);
        ((TextView) findViewById(R.id.tv_dialog_user_nickname)).setText(NimUserInfoCache.getInstance().getUserDisplayName(info.getNeteaseId()));
        ((TextView) findViewById(R.id.tv_dialog_user_introduct)).setText(info.getIntro());
        ImageView sexIv = (ImageView) findViewById(R.id.tv_dialog_room_sex);
        // Gender 1 or 2 shows the icon; any other value hides it.
        sexIv.setVisibility(info.getGender() == 1 || info.getGender() == 2 ? View.VISIBLE : View.GONE);
        // The image is set even when hidden; 1 picks the man icon and every other value picks the
        // woman icon.
        sexIv.setImageResource(info.getGender() == 1 ? R.mipmap.ic_chatlist_man : R.mipmap.ic_chatlist_woman);
        ((ImageView) findViewById(R.id.img_dialog_room_love)).setImageResource(isLove ? R.mipmap.visit_full_love : R.mipmap.visit_empty_love);
        ((TextView) findViewById(R.id.tv_dialog_room_love)).setText(isLove ? "已比" : "比");
        // The tag row and the private-chat entry are always hidden on this card.
        findViewById(R.id.dialog_room_tag_ll).setVisibility(View.GONE);
        findViewById(R.id.tv_dialog_room_p2p).setVisibility(View.GONE);

        final LinearLayout love = (LinearLayout) findViewById(R.id.ll_dialog_room_love);
        View more = findViewById(R.id.img_room_more);
        View ait = findViewById(R.id.tv_dialog_room_ait);
        TextView kick = (TextView) findViewById(R.id.tv_dialog_room_kick);
        // Only a strictly lower flag outranks. Creator 0 can kick admin 1 and guest 2, an admin
        // can kick only guests, and equal flags never allow a kick.
        boolean canKick = !isMyself && selfOwnerFlag < otherOwnerFlag;
        // Guests may only vote other guests out. For flags 2 and 2, canKick is false because 2 < 2
        // fails, so the button becomes a vote.
        final boolean canVote = !isMyself && selfOwnerFlag == 2 && otherOwnerFlag == 2;
        // The label follows canKick; when neither flag holds, the next line hides the button
        // anyway.
        kick.setText(canKick ? "踢出" : "投票踢出");
        kick.setVisibility(canKick || canVote ? View.VISIBLE : View.GONE);
        int others = isMyself ? View.GONE : View.VISIBLE;
        love.setVisibility(others);
        // INVISIBLE rather than GONE keeps the more button's space on one's own card.
        more.setVisibility(isMyself ? View.INVISIBLE : View.VISIBLE);
        ait.setVisibility(others);

        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before dispatch closes the dialog on every tap, even when no callback
                // is set.
                dismiss();
                if (roomCardBack == null) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.ll_dialog_room_love) {
                    // A heart is sent only if not yet given; tapping a full heart just closes the
                    // dialog.
                    if (!isLove) {
                        roomCardBack.onLove(info.getId(), info.getNeteaseId(), love);
                    }
                } else if (id == R.id.img_room_more) {
                    roomCardBack.onMore(info.getId(), info.getNeteaseId());
                } else if (id == R.id.tv_dialog_room_info) {
                    roomCardBack.onVisit(info.getId(), isMyself);
                } else if (id == R.id.tv_dialog_room_ait) {
                    roomCardBack.onAit(info.getNeteaseId());
                } else if (canVote) {
                    roomCardBack.onVote(info.getId(), info.getNeteaseId());
                } else {
                    roomCardBack.onKick(info.getId(), info.getNeteaseId());
                }
            }
        };
        love.setOnClickListener(click);
        more.setOnClickListener(click);
        ait.setOnClickListener(click);
        kick.setOnClickListener(click);
        findViewById(R.id.tv_dialog_room_info).setOnClickListener(click);
    }
}
