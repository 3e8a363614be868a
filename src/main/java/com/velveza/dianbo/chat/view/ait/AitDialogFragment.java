/*
 * Shows a bottom-anchored dialog listing a team's members so the user can pick one to mention.
 * showAitDialog stores the team id in the "teamId" argument, onCreate reads it, and onViewCreated
 * builds the views and then calls initRecycle to fetch the members asynchronously. Only when that
 * fetch succeeds does the list get its adapter, data and index. The owner may appear as a separate
 * header row, and the current user is left out. Tapping the header or a list row posts a
 * ScreenLanAndPort event tagged "ait" with the chosen TeamMember on the default EventBus, then
 * dismisses the dialog.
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
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.tools.eventbus.ScreenLanAndPort;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.addressview.IndexBar.widget.IndexBar;
import com.velveza.dianbo.custom.widget.addressview.suspension.SuspensionDecoration;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.SystemUI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AitDialogFragment extends DialogFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView cancel;

    private IndexBar indexBar;

    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;

    private AitAdapter aitAdapter;

    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;

    /**
     * Filled once by the fetch callback; the same list instance is handed to the adapter, the
     * SuspensionDecoration and the IndexBar, so all three index the same rows.
     */
    private List<AitModel> aitModels = new ArrayList<>();

    /**
     * Set when the current account is the team's owner; it suppresses the owner header, since a
     * user does not pick themselves.
     */
    private boolean isOwner;
    /**
     * The owner-type member removed from the fetched list; it is shown only as the header row.
     */
    private TeamMember owner;

    /**
     * Adds the fragment with no container, so only its dialog window appears; the tid becomes the
     * "teamId" argument that onCreate depends on.
     */
    public static void showAitDialog(@NonNull FragmentManager fragmentManager, @NonNull String tid) {
        AitDialogFragment dialogFragment = new AitDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teamId",tid);
        dialogFragment.setArguments(bundle);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(dialogFragment,null);
        // 避免在 onSaveInstanceState 之后提交时抛出
        // java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Turning to landscape closes the dialog; other configuration changes keep it open.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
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
        // The id is only read here, and initRecycle uses it later; without the argument set by
        // showAitDialog the fetch has no team to query.
        teamId = getArguments().getString("teamId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ait, container, false);
    }

    String teamId;


    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        SystemUI.intoHalfImmersive(getDialog());
        super.onViewCreated(view, savedInstanceState);
        // Runs after the dialog exists, because it resizes the dialog's window.
        showInFullScreen();

        cancel = view.findViewById(R.id.tv_ait_cancel);
        cancel.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.rv_ait_member);
        // aitAdapter is never set on the RecyclerView directly; it is wrapped by mHeaderAdapter,
        // which is attached only after a successful fetch.
        aitAdapter = new AitAdapter(getActivity(), listener);
        recyclerView.setLayoutManager(mManager = new LinearLayoutManager(getActivity()));
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(aitAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                if(o!=null&&o instanceof TeamMember){
                    final TeamMember teamMember = (TeamMember) o;
                    ImageView avatar = holder.getView(R.id.iv_avatar);
                    ImageView iv_owner = holder.getView(R.id.iv_ait_owner);
                    ImageView gender = holder.getView(R.id.iv_gender);
                    TextView name = holder.getView(R.id.tv_name);
                    iv_owner.setVisibility(View.VISIBLE);
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(teamMember.getAccount());
                    if (userInfo != null) {
                        name.setText(NimUserInfoCache.getInstance().getUserDisplayName(teamMember.getAccount()));
                        String headUrl = userInfo.getAvatar();
                        if (!TextUtils.isEmpty(headUrl) && !headUrl.contains("http://") && !headUrl.contains("https://")) {
                            headUrl = ImgConfig.CURRENT_IMG + userInfo.getAvatar() + ImgConfig.IMG_URL_END;
                        }
                        GlideTools.loadCropCircleImg(getActivity(), headUrl, avatar);
                        if (GenderEnum.MALE == userInfo.getGenderEnum()) {  // 男
                            gender.setImageResource(R.mipmap.ic_chatlist_man);
                            gender.setVisibility(View.VISIBLE);
                        } else if (GenderEnum.FEMALE == userInfo.getGenderEnum()) {  // 女
                            gender.setImageResource(R.mipmap.ic_chatlist_woman);
                            gender.setVisibility(View.VISIBLE);
                        } else {
                            gender.setVisibility(View.GONE);
                        }
                    }
                    // The header posts the same event as a list row, so receivers cannot tell
                    // where the pick came from.
                    holder.getView(R.id.ll_ait_all).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new ScreenLanAndPort("ait",teamMember));
                            dismissAllowingStateLoss();
                        }
                    });

                }
            }
        };

        indexBar = view.findViewById(R.id.indexBar);
        // The IndexBar gets only the layout manager here; its data and header count are supplied
        // after the fetch.
        indexBar.setmPressedShowTextView(null)
                .setNeedRealIndex(false)
                .setmLayoutManager(mManager);

        initRecycle();

    }

    private void initRecycle() {

        TeamDataCache.getInstance().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> t) {
                // On failure, or on a null or empty list, nothing is attached and the list stays
                // blank.
                if (success && t != null && !t.isEmpty()) {
                    // Removing through the iterator avoids a ConcurrentModificationException.
                    // Owners always leave the list; other members leave only if they are the
                    // current user. Example: [A owner, B, me] becomes [B] with A as header; if
                    // "me" is the owner, [me, B] becomes [B] with no header.
                    Iterator<TeamMember> it = t.iterator();
                    while(it.hasNext()){
                        TeamMember teamMember = it.next();
                        if(teamMember.getType()== TeamMemberType.Owner&&teamMember.getAccount().equals(NimUIKit.getAccount())){
                            isOwner = true;
                        }
                        if(teamMember.getType()== TeamMemberType.Owner){
                            owner = teamMember;
                            it.remove();
                        }else{
                            if(teamMember.getAccount().equals(NimUIKit.getAccount())){
                                it.remove();
                            }
                        }
                    }
                    for(TeamMember teamMember:t){
                        aitModels.add(new AitModel(teamMember));
                    }
                    // The header appears only when an owner was found and it is not the current
                    // user, so the header count is 0 or 1.
                    if(owner!=null&&!isOwner){
                        mHeaderAdapter.setHeaderView(R.layout.adapter_ait_header, owner);
                    }
                    recyclerView.setAdapter(mHeaderAdapter);
                    // The decoration and IndexBar are given the header count so that their row
                    // positions skip the header and line up with aitModels.
                    recyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(getActivity(), aitModels).setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()).setColorTitleBg(Color.parseColor("#FF232031")));

                    indexBar.setmSourceDatas(aitModels)//设置数据
                            .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                            .invalidate();
                    // The data is set before notifyDataSetChanged so the wrapped adapter redraws
                    // with the new list.
                    aitAdapter.setData(aitModels);
                    mHeaderAdapter.notifyDataSetChanged();
                    mDecoration.setmDatas(aitModels);
                }

            }
        });


    }

    /**
     * Receives picks from AitAdapter; only TeamMember objects post the mention event and close the
     * dialog, and anything else is ignored.
     */
    private AitAdapter.onItemClickListener listener = new AitAdapter.onItemClickListener() {
        @Override
        public void onClick(Object obj) {
            if(obj instanceof TeamMember){
                EventBus.getDefault().post(new ScreenLanAndPort("ait", obj));
                dismissAllowingStateLoss();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the cancel text is registered with this listener, so every other id falls through.
        switch (v.getId()){
            case R.id.tv_ait_cancel:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * 底部显示，高度为屏幕高度减去16:9区域的高度
     */
    private void showInFullScreen() {
        // The window sits at the bottom with full width, and its height is the screen height minus
        // a 16:9 strip. Example: width 1080 gives 1080 / 1.777 ≈ 607 after truncation, so on a
        // 1920-high screen the dialog is 1313 pixels tall.
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = (int) (width / 1.777f);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes(); //获取对话框当前的参值
        lp.gravity = Gravity.BOTTOM;      //位于屏幕底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度持平
        lp.height = wm.getDefaultDisplay().getHeight() - height;
        getDialog().getWindow().setAttributes(lp);
    }
}
