/*
 * Shows a bottom dialog listing chat room members that can be mentioned, built from an AitData
 * passed in the arguments. onCreate reads the data, and onViewCreated sizes the window and builds
 * the list. initRecycle takes the creator out of the rows to show it as a header, unless the
 * current account is the creator, and also drops the current account from the rows. Picking the
 * header or a row posts a ScreenLanAndPort event tagged "ait" carrying the member on the default
 * EventBus, then dismisses the dialog. The cancel text and a switch to landscape dismiss it as
 * well.
 */
package com.velveza.dianbo.chat.view.ait;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.ImgConfig;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.tools.eventbus.ScreenLanAndPort;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.view.chatroom.ChatBoxesMember;
import com.velveza.dianbo.custom.widget.addressview.IndexBar.widget.IndexBar;
import com.velveza.dianbo.custom.widget.addressview.suspension.SuspensionDecoration;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.SystemUI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AitChatDialogFragment extends DialogFragment implements View.OnClickListener {
    private LinearLayoutManager mManager;
    private AitAdapter aitAdapter;
    /**
     * Rows shown by aitAdapter. The same list is also handed to the SuspensionDecoration and the
     * IndexBar, so all three read one list.
     */
    private List<AitModel> aitModels = new ArrayList<>();
    private IndexBar indexBar;
    private SuspensionDecoration mDecoration;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private TextView cancel;
    private RecyclerView recyclerView;
    /**
     * Member of type CREATOR found in initRecycle; it stays null when the list has none.
     */
    private ChatBoxesMember owner;
    /**
     * True when the creator's account equals NimUIKit.getAccount(). In that case no header is
     * added, since the current account is never listed.
     */
    private boolean isOwner;
    private AitData aitData;
    /**
     * Working copy of the members from aitData. Removals in initRecycle touch only this list, not
     * the one held by aitData.
     */
    private List<ChatBoxesMember> chatBoxesMembers = new ArrayList<>();

    /**
     * The AitData travels as a Serializable in the arguments Bundle under "aitData", the key
     * onCreate reads back. commitAllowingStateLoss lets the dialog be added even after the
     * activity has saved its state.
     */
    public static void showAitChatDialog(@NonNull FragmentManager fragmentManager, @NonNull AitData aitData) {
        AitChatDialogFragment dialogFragment = new AitChatDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("aitData", aitData);
        dialogFragment.setArguments(bundle);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(dialogFragment, null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The window size is computed once in showInFullScreen from the screen width. A switch to
        // landscape therefore closes the dialog instead of recomputing the size.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.fixedDialogStyle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by showAitChatDialog; without them getArguments returns null
        // and this line throws.
        aitData = (AitData) getArguments().getSerializable("aitData");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ait, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //沉浸式代码适配
        SystemUI.intoHalfImmersive(getDialog());
        super.onViewCreated(view, savedInstanceState);
        // Window attributes are set here, once the dialog exists; see showInFullScreen for how the
        // size is derived.
        showInFullScreen();
        cancel = view.findViewById(R.id.tv_ait_cancel);
        cancel.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.rv_ait_member);
        // The fragment's listener field is passed in, so row clicks from the adapter reach the
        // EventBus post in that listener.
        aitAdapter = new AitAdapter(getActivity(), listener);
        recyclerView.setLayoutManager(mManager = new LinearLayoutManager(getActivity()));

        //HeaderAdapter
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(aitAdapter) {//创建房主Header
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                if (o != null && o instanceof ChatBoxesMember) {
                    ChatBoxesMember teamMember = (ChatBoxesMember) o;
                    ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
                    ImageView iv_owner = (ImageView) holder.getView(R.id.iv_ait_owner);
                    ImageView gender = (ImageView) holder.getView(R.id.iv_gender);
                    TextView name = (TextView) holder.getView(R.id.tv_name);

                    iv_owner.setVisibility(View.VISIBLE);

                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(teamMember.getAccount());
                    if (userInfo != null) {
                        name.setText(NimUserInfoCache.getInstance().getUserDisplayName(teamMember.getAccount()));

                        String headUrl = userInfo.getAvatar();
                        if (!TextUtils.isEmpty(headUrl) && !headUrl.contains("http://") && !headUrl.contains("https://")) {
                            //非完整地址时拼接图片服务器前后缀
                            headUrl = ImgConfig.CURRENT_IMG + userInfo.getAvatar() + ImgConfig.IMG_URL_END;
                        }
                        GlideTools.loadCropCircleImg(getActivity(), headUrl, avatar);

                        if (GenderEnum.MALE == userInfo.getGenderEnum()) {
                            gender.setImageResource(R.mipmap.ic_chatlist_man);
                            gender.setVisibility(View.VISIBLE);
                        } else if (GenderEnum.FEMALE == userInfo.getGenderEnum()) {
                            gender.setImageResource(R.mipmap.ic_chatlist_woman);
                            gender.setVisibility(View.VISIBLE);
                        } else {
                            gender.setVisibility(View.GONE);
                        }
                    }
                    holder.getView(R.id.ll_ait_all).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same event and dismissal as a row click handled by listener, so
                            // receivers get the creator in the same form as any other member.
                            EventBus.getDefault().post(new ScreenLanAndPort("ait", teamMember));
                            dismissAllowingStateLoss();
                        }

                    });
                }
            }
        };

        //indexBar
        indexBar = view.findViewById(R.id.indexBar);
        // IndexBar scrolls through mManager; its data and header count are supplied later in
        // initRecycle.
        indexBar
                .setmPressedShowTextView(null)//设置HintTextView
                .setNeedRealIndex(false)//设置是否需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager


        // Runs last because it needs recyclerView, mHeaderAdapter and indexBar, all created above.
        initRecycle();
    }

    private AitAdapter.onItemClickListener listener = new AitAdapter.onItemClickListener() {
        @Override
        public void onClick(Object teamMember) {
            // Only ChatBoxesMember clicks act. A TeamMember from the adapter is ignored here and
            // leaves the dialog open.
            if (teamMember instanceof ChatBoxesMember) {
                EventBus.getDefault().post(new ScreenLanAndPort("ait", teamMember));
                dismissAllowingStateLoss();
            }
        }
    };

    private void initRecycle() {
        // A null list from AitData would throw here, so callers must pass a list, even an empty
        // one.
        chatBoxesMembers.addAll(aitData.getChatBoxesMembers());
        //数据源
        if (!chatBoxesMembers.isEmpty()) {
            // Iterator.remove is used because removing through the list while looping over it
            // would throw ConcurrentModificationException.
            for (Iterator<ChatBoxesMember> iterator = chatBoxesMembers.iterator(); iterator.hasNext(); ) {
                ChatBoxesMember teamMember = iterator.next();
                // This check comes before the removal below, since both tests read the same
                // member.
                if (teamMember.getType() == MemberType.CREATOR && teamMember.getAccount().equals(NimUIKit.getAccount())) {
                    isOwner = true;
                }

                // Every CREATOR is removed from the rows; if there are several, owner keeps the
                // last one found. The current account is removed too, so it never appears as a
                // row.
                if (teamMember.getType() == MemberType.CREATOR) {
                    owner = teamMember;
                    iterator.remove();
                } else if (teamMember.getAccount().equals(NimUIKit.getAccount())) {
                    iterator.remove();
                }
            }

            for (ChatBoxesMember member : chatBoxesMembers) {
                aitModels.add(new AitModel(member));
            }

            // Example: members [creator A, B, me], where me is not A, give rows [B] and a header
            // for A, so the header count is 1. If A is me, the rows are [B] and there is no
            // header.
            if (owner != null && !isOwner) {
                mHeaderAdapter.setHeaderView(R.layout.adapter_ait_header, owner);
            }
            // setHeaderView runs before this and before the header count is read below, so the
            // decoration and the index bar both get the final count.
            recyclerView.setAdapter(mHeaderAdapter);

            //悬浮ItemDecoration,根据返回的position tag不同而不同
            recyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(getActivity(), aitModels)
                    .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                    .setColorTitleBg(Color.parseColor("#FF232031")));

            //设置数据
            indexBar.setmSourceDatas(aitModels)
                    .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                    .invalidate();

            // The adapter gets the same list object as the decoration and the index bar. The
            // wrapper is then refreshed so the header and the rows redraw together.
            aitAdapter.setData(aitModels);
            mHeaderAdapter.notifyDataSetChanged();
            mDecoration.setmDatas(aitModels);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ait_cancel:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the width and anchors to the bottom, leaving a strip at the top whose height is width
     * / 1.777. Example: on a 1080 by 1920 display the strip is 607 pixels (1080 / 1.777 = 607.76,
     * truncated), so the dialog is 1920 - 607 = 1313 pixels tall.
     */
    private void showInFullScreen() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = (int) (width / 1.777f);

        android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        params.height = wm.getDefaultDisplay().getHeight() - height;
        getDialog().getWindow().setAttributes(params);
    }
}
