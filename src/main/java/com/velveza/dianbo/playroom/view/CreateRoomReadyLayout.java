/*
 * A pre-creation form for a room: it fetches details of the chosen album or video, shows the
 * cover, title, subtitle and either a duration or a video count, and lets the user pick private or
 * public and 1v1 or group. init restores the last saved picks from SharedPreferences, inflates and
 * binds the views, and paints the buttons. setPreCreateVideoDetail shows a loading view and
 * requests the details; success swaps in the content, while failure shows a toast and calls
 * onCreateRoomFail. mRoomState and mRoomMember are the shared selection, and every change to them
 * is repainted by resetBtnState. The start button checks both picks, saves them and hands them,
 * with the album and video ids, to the listener. Set the listener before the response arrives, or
 * the cover and failure callbacks are skipped.
 */
package com.velveza.dianbo.playroom.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.entity.SingleVideoDetail;
import com.velveza.dianbo.playroom.entity.wrap.WrapSingleVideoDetail;
import com.velveza.dianbo.playroom.utils.ListUtils;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.StringUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.List;

/**
 * 选择创建房间属性界面
 */
public class CreateRoomReadyLayout extends FrameLayout {

    /**
     * These keys live in the "createRoomState" preferences file and store the -1/0/1 codes kept in
     * mRoomState and mRoomMember.
     */
    private static final String SP_KEY_ROOM_STATE = "roomStateType";
    private static final String SP_KEY_ROOM_MEMBER = "roomStateMember";
    /**
     * These fields are filled by ButterKnife.bind in init, and each id must exist in
     * widget_create_room_layout. They are null until binding, so no method that touches them may
     * run earlier.
     */
    @BindView(R.id.create_video_cover)
    ImageView mCreateVideoCover;
    @BindView(R.id.create_video_duration)
    TextView mCreateVideoDuration;
    @BindView(R.id.create_video_count_text)
    TextView mVideoCountText;
    @BindView(R.id.create_video_count_layout)
    ViewGroup mVideoCountLayout;
    @BindView(R.id.create_video_title)
    TextView mCreateVideoTitle;
    @BindView(R.id.create_video_subtitle)
    TextView mCreateVideoSubtitle;
    @BindView(R.id.room_type_public_btn)
    FrameLayout mRoomTypePublicBtn;
    @BindView(R.id.room_type_public_text)
    TextView mRoomTypePublicText;
    @BindView(R.id.room_type_private_btn)
    FrameLayout mRoomTypePrivateBtn;
    @BindView(R.id.room_type_private_text)
    TextView mRoomTypePrivateText;
    @BindView(R.id.room_type_1v1_btn)
    FrameLayout mRoomType1v1Btn;
    @BindView(R.id.room_type_1v1_text)
    TextView mRoomType1v1Text;
    @BindView(R.id.room_type_group_btn)
    FrameLayout mRoomTypeGroupBtn;
    @BindView(R.id.room_type_group_text)
    TextView mRoomTypeGroupText;
    @BindView(R.id.start_create_room_btn)
    TextView mStartCreateRoomBtn;
    @BindView(R.id.create_loading_view)
    ViewGroup mLoadingView;
    @BindView(R.id.create_content_layout)
    ViewGroup mContentView;

    // 专辑ID
    private long mAlbumId;
    // 选择的视频ID
    private List<Integer> mVideoIds;
    // 房间当前的状态。 -1 默认  0 私密   1 公开
    private int mRoomState = -1;
    // 房间上麦成员的状态 -1 默认 0 1V1   1 群聊
    private int mRoomMember = -1;

    /**
     * With no listener, the start button still validates but neither saves nor reports the picks.
     */
    private OnCreateRoomListener mListener;

    /**
     * All three constructors route through init, so the view gets the same setup whether it is
     * built in code or from XML.
     */
    public CreateRoomReadyLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CreateRoomReadyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CreateRoomReadyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The file name and keys must match the write in onViewClicked (and the member choice
        // written by SecondaryActivity), or the restored choice will not be the saved one.
        SharedPreferences preferences = context.getSharedPreferences("createRoomState", Context.MODE_PRIVATE);
        // Without a saved value this reads -1, so a first-time user sees nothing selected and must
        // pick both options before starting.
        mRoomState = preferences.getInt(SP_KEY_ROOM_STATE, -1);
        mRoomMember = preferences.getInt(SP_KEY_ROOM_MEMBER, -1);
        // With attachToRoot set to true, the layout becomes a child of this FrameLayout and the
        // call returns this view, so binding against it finds the children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_create_room_layout, this, true);
        ButterKnife.bind(this, rootView);
        // This paints the restored picks and must come after bind, since it touches the bound
        // views.
        resetBtnState();
    }

    public void setOnCreateRoomListener(OnCreateRoomListener listener) {
        mListener = listener;
    }

    /**
     * @param videoIds 为空时按专辑显示视频数量或时长，多于一个时显示数量
     */
    public void setPreCreateVideoDetail(long albumId, List<Integer> videoIds, boolean isFriendRoom) {
        // The ids are kept only to be passed back unchanged in onClickCreateRoom.
        mAlbumId = albumId;
        mVideoIds = videoIds;
        // The content stays hidden until a successful response with data; on any failure the
        // loading view remains.
        showLoadingView();
        // Only the first id is sent, and 0 when the list is empty. For example, [7, 9] requests id
        // 7 while the count shown later is 2.
        long videoId = 0;
        if (!ListUtils.isListEmpty(videoIds)) {
            videoId = videoIds.get(0);
        }
        // A friend room forces private (0) over the restored pick and repaints. The user can still
        // switch to public afterwards.
        if (isFriendRoom) {
            mRoomState = 0;
            resetBtnState();
        }
        ApiHelper.getInstance().getSingleVideoDetail(this, albumId, videoId, new BaseHttpCallback<WrapSingleVideoDetail>(WrapSingleVideoDetail.class){
            @Override
            public void onSuc(int httpCode, int code, WrapSingleVideoDetail data) {
                // A successful call with no body or no inner data is handled like a failure.
                if (data != null && data.getData() != null) {
                    SingleVideoDetail bean = data.getData();
                    if (!TextUtils.isEmpty(bean.getCover())) {
                        // The placeholder shape is tinted with the video's colour from getRgb and
                        // passed to the image load together with the cover URL.
                        GradientDrawable defDrawable = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.shape_create_room_cover_def);
                        defDrawable.setColor(Check.colorInt(bean.getRgb()));
                        GlideTools.loadRoundCornerRadiusImg(getContext(), Check.imgUrl(bean.getCover()), 2, mCreateVideoCover, defDrawable);
                        // The listener receives the raw cover string rather than the Check.imgUrl
                        // result, and only when the cover is non-empty.
                        if (mListener != null) {
                            mListener.onVideoCoverGet(bean.getCover());
                        }
                    }
                    // There are three cases. With no ids, the server's videoCount decides: exactly
                    // 1 shows the duration, and any other count shows the count. With several ids,
                    // the count is the list size. With one id, the duration is shown. Duration is
                    // multiplied by 1000 before formatting, so 90.5 becomes 90500.
                    if (ListUtils.isListEmpty(videoIds)) {
                        if (bean.getVideoCount() == 1) {
                            mCreateVideoDuration.setVisibility(VISIBLE);
                            mVideoCountLayout.setVisibility(GONE);
                            mCreateVideoDuration.setText(StringUtils.getDurationString((long) (bean.getDuration() * 1000)));
                        } else {
                            mCreateVideoDuration.setVisibility(GONE);
                            mVideoCountLayout.setVisibility(VISIBLE);
                            mVideoCountText.setText(String.valueOf(bean.getVideoCount()));
                        }
                    } else if (videoIds.size() > 1) {
                        mCreateVideoDuration.setVisibility(GONE);
                        mVideoCountLayout.setVisibility(VISIBLE);
                        mVideoCountText.setText(String.valueOf(videoIds.size()));
                    } else {
                        mCreateVideoDuration.setVisibility(VISIBLE);
                        mVideoCountLayout.setVisibility(GONE);
                        mCreateVideoDuration.setText(StringUtils.getDurationString((long) (bean.getDuration() * 1000)));
                    }
                    mCreateVideoTitle.setText(bean.getTitle());
                    mCreateVideoSubtitle.setText(bean.getTenderer());
                    // This is the only place the content replaces the loading view.
                    showContentView();
                } else {
                    // If the context is gone or its Activity is destroyed, the toast and the fail
                    // callback are skipped. The API-level check is needed because isDestroyed
                    // exists only from JELLY_BEAN_MR1 on.
                    if (getContext() == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getContext() instanceof Activity && ((Activity) getContext()).isDestroyed())) {
                        return;
                    }
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.error_holder_txt));
                    if (mListener != null) {
                        mListener.onCreateRoomFail();
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int bizCode, String msg) {
                // This is the same destroyed-Activity guard; here the toast shows the server's
                // message.
                if (getContext() == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getContext() instanceof Activity && ((Activity) getContext()).isDestroyed())) {
                    return;
                }
                ToastUtils.showToast(getContext(), msg);
                if (mListener != null) {
                    mListener.onCreateRoomFail();
                }
            }

            @Override
            public void onError(int httpCode) {
                // For a transport error, the same guard applies and a generic error text is shown.
                if (getContext() == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getContext() instanceof Activity && ((Activity) getContext()).isDestroyed())) {
                    return;
                }
                ToastUtils.showToast(getContext(), getContext().getString(R.string.error_holder_txt));
                if (mListener != null) {
                    mListener.onCreateRoomFail();
                }
            }
        });
    }

    /**
     * All eight icons are reloaded on each call. setCompoundDrawables draws using each drawable's
     * bounds, so the bounds are set to the minimum size first, otherwise the icons would have no
     * size.
     */
    private void resetBtnState() {
        Drawable privateDefault = getContext().getResources().getDrawable(R.mipmap.icon_create_room_private_gray);
        if (privateDefault != null) {
            privateDefault.setBounds(0, 0, privateDefault.getMinimumWidth(), privateDefault.getMinimumHeight());
        }
        Drawable privateSelected = getContext().getResources().getDrawable(R.mipmap.icon_create_room_private_white);
        if (privateSelected != null) {
            privateSelected.setBounds(0, 0, privateSelected.getMinimumWidth(), privateSelected.getMinimumHeight());
        }
        Drawable publicDefault = getContext().getResources().getDrawable(R.mipmap.icon_create_room_public_gray);
        if (publicDefault != null) {
            publicDefault.setBounds(0, 0, publicDefault.getMinimumWidth(), publicDefault.getMinimumHeight());
        }
        Drawable publicSelected = getContext().getResources().getDrawable(R.mipmap.icon_create_room_public_white);
        if (publicSelected != null) {
            publicSelected.setBounds(0, 0, publicSelected.getMinimumWidth(), publicSelected.getMinimumHeight());
        }

        Drawable member1v1Default = getContext().getResources().getDrawable(R.mipmap.icon_create_room_1v1_gray);
        if (member1v1Default != null) {
            member1v1Default.setBounds(0, 0, member1v1Default.getMinimumWidth(), member1v1Default.getMinimumHeight());
        }
        Drawable member1v1Selected = getContext().getResources().getDrawable(R.mipmap.icon_create_room_1v1_white);
        if (member1v1Selected != null) {
            member1v1Selected.setBounds(0, 0, member1v1Selected.getMinimumWidth(), member1v1Selected.getMinimumHeight());
        }
        Drawable memberGroupDefault = getContext().getResources().getDrawable(R.mipmap.icon_create_room_group_gray);
        if (memberGroupDefault != null) {
            memberGroupDefault.setBounds(0, 0, memberGroupDefault.getMinimumWidth(), memberGroupDefault.getMinimumHeight());
        }
        Drawable memberGroupSelected = getContext().getResources().getDrawable(R.mipmap.icon_create_room_group_white);
        if (memberGroupSelected != null) {
            memberGroupSelected.setBounds(0, 0, memberGroupSelected.getMinimumWidth(), memberGroupSelected.getMinimumHeight());
        }

        // -1 greys both type buttons, 0 highlights private, and 1 highlights public. Any other
        // value matches no case and leaves the type buttons as they were.
        switch (mRoomState) {
            case -1:
                mRoomTypePrivateBtn.setBackgroundResource(R.drawable.bg_create_room_type_default_btn);
                mRoomTypePublicBtn.setBackgroundResource(R.drawable.bg_create_room_type_default_btn);
                mRoomTypePrivateText.setTextColor(Color.parseColor("#5D5E66"));
                mRoomTypePrivateText.setCompoundDrawables(privateDefault, null, null, null);
                mRoomTypePublicText.setTextColor(Color.parseColor("#5D5E66"));
                mRoomTypePublicText.setCompoundDrawables(publicDefault, null, null, null);
                break;
            case 0:
                mRoomTypePrivateBtn.setBackgroundResource(R.drawable.bg_create_room_state_type_btn);
                mRoomTypePublicBtn.setBackgroundResource(R.drawable.bg_create_room_type_default_btn);
                mRoomTypePrivateText.setTextColor(Color.parseColor("#FFFFFF"));
                mRoomTypePrivateText.setCompoundDrawables(privateSelected, null, null, null);
                mRoomTypePublicText.setTextColor(Color.parseColor("#5D5E66"));
                mRoomTypePublicText.setCompoundDrawables(publicDefault, null, null, null);
                break;
            case 1:
                mRoomTypePublicBtn.setBackgroundResource(R.drawable.bg_create_room_state_type_btn);
                mRoomTypePrivateBtn.setBackgroundResource(R.drawable.bg_create_room_type_default_btn);
                mRoomTypePublicText.setTextColor(Color.parseColor("#FFFFFF"));
                mRoomTypePublicText.setCompoundDrawables(publicSelected, null, null, null);
                mRoomTypePrivateText.setTextColor(Color.parseColor("#5D5E66"));
                mRoomTypePrivateText.setCompoundDrawables(privateDefault, null, null, null);
                break;
        }

        // The member buttons use the same scheme with their own highlight background: 0 highlights
        // 1v1 and 1 highlights group.
        switch (mRoomMember) {
            case -1:
                mRoomType1v1Btn.setBackgroundResource(R.drawable.bg_create_room_type_default_btn);
                mRoomTypeGroupBtn.setBackgroundResource(R.drawable.bg_create_room_type_default_btn);
                mRoomType1v1Text.setTextColor(Color.parseColor("#5D5E66"));
                mRoomType1v1Text.setCompoundDrawables(member1v1Default, null, null, null);
                mRoomTypeGroupText.setTextColor(Color.parseColor("#5D5E66"));
                mRoomTypeGroupText.setCompoundDrawables(memberGroupDefault, null, null, null);
                break;
            case 0:
                mRoomType1v1Btn.setBackgroundResource(R.drawable.bg_create_room_member_type_btn);
                mRoomTypeGroupBtn.setBackgroundResource(R.drawable.bg_create_room_type_default_btn);
                mRoomType1v1Text.setTextColor(Color.parseColor("#FFFFFF"));
                mRoomType1v1Text.setCompoundDrawables(member1v1Selected, null, null, null);
                mRoomTypeGroupText.setTextColor(Color.parseColor("#5D5E66"));
                mRoomTypeGroupText.setCompoundDrawables(memberGroupDefault, null, null, null);
                break;
            case 1:
                mRoomType1v1Btn.setBackgroundResource(R.drawable.bg_create_room_type_default_btn);
                mRoomTypeGroupBtn.setBackgroundResource(R.drawable.bg_create_room_member_type_btn);
                mRoomType1v1Text.setTextColor(Color.parseColor("#5D5E66"));
                mRoomType1v1Text.setCompoundDrawables(member1v1Default, null, null, null);
                mRoomTypeGroupText.setTextColor(Color.parseColor("#FFFFFF"));
                mRoomTypeGroupText.setCompoundDrawables(memberGroupSelected, null, null, null);
                break;
        }
    }

    @OnClick({R.id.room_type_public_btn, R.id.room_type_private_btn, R.id.room_type_1v1_btn, R.id.room_type_group_btn, R.id.start_create_room_btn})
    public void onViewClicked(View view) {
        // Option clicks repaint only when the value actually changes; repeated taps on the current
        // choice do nothing.
        switch (view.getId()) {
            case R.id.room_type_public_btn:
                if (mRoomState != 1) {
                    mRoomState = 1;
                    resetBtnState();
                }
                break;
            case R.id.room_type_private_btn:
                if (mRoomState != 0) {
                    mRoomState = 0;
                    resetBtnState();
                }
                break;
            case R.id.room_type_1v1_btn:
                if (mRoomMember != 0) {
                    mRoomMember = 0;
                    resetBtnState();
                }
                break;
            case R.id.room_type_group_btn:
                if (mRoomMember != 1) {
                    mRoomMember = 1;
                    resetBtnState();
                }
                break;
            case R.id.start_create_room_btn:
                // Either pick still at -1 blocks the start. For example, state 1 with member -1
                // shows the toast and nothing is saved.
                if (mRoomState < 0 || mRoomMember < 0) {
                    ToastUtils.showToast(getContext(), "请选择房间属性/人数限制");
                    return;
                }
                // The picks are saved only when a listener exists, so without one the next init
                // restores the older values.
                if (mListener != null) {
                    // 存储本次选择的选项
                    SharedPreferences preferences = getContext().getSharedPreferences("createRoomState", Context.MODE_PRIVATE);
                    // apply() writes in the background under the same file and keys that init
                    // reads, so the next form starts with these picks.
                    preferences.edit().putInt(SP_KEY_ROOM_STATE, mRoomState).putInt(SP_KEY_ROOM_MEMBER, mRoomMember).apply();

                    mListener.onClickCreateRoom(mRoomState, mRoomMember, mAlbumId, mVideoIds);
                }
                break;
        }
    }

    /**
     * The loading view and the content are always toggled together, so only one of them is
     * visible.
     */
    private void showLoadingView() {
        mLoadingView.setVisibility(VISIBLE);
        mContentView.setVisibility(GONE);
    }

    private void showContentView() {
        mLoadingView.setVisibility(GONE);
        mContentView.setVisibility(VISIBLE);
    }

    /**
     * These callbacks are called from the start button and from the detail request in
     * setPreCreateVideoDetail.
     */
    public interface OnCreateRoomListener {
        /**
         * 创建房间，回调 房间状态、人数限制、albumID、videoIDs
         */
        void onClickCreateRoom(int state, int member, long albumId, List<Integer> videoIds);
        /**
         * 请求视频封面成功，告诉创建直播间界面
         */
        void onVideoCoverGet(String videoCover);
        /**
         * 获取视频详情失败
         */
        void onCreateRoomFail();
    }
}
