/*
 * Shows a room's third-party links as tappable coloured cards, followed by one tip row, and opens
 * the chosen link's video page. Binding a card also tests the clipboard text read at construction
 * against that card's pattern. For "wg" cards, a match can open a dialog prefilled with that text.
 * Clicks and this clipboard prompt share the actionType, matchLink and linkDialogShow fields.
 * Patterns gathered while binding feed the fallback match in the dialog's OK handler. A link
 * stored in preferences under one key stops the same clipboard text from prompting again.
 */
package com.velveza.dianbo.playroom.presenter;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.entity.OuterLinksInfo;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.playroom.view.WebVideoActivity;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.StringUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/***
 * 直播房间三方链接
 */
public class OuterLinksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<OuterLinksInfo> linksInfoList;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_TIPS = 1;

    private String saveLinkUrl;//保存的复制链接，避免每次加载url都弹窗
    private boolean matchLink = false;
    private boolean linkDialogShow = false;
    /**
     * Grows by one entry on every bind of a normal row, so a rebound row adds its pattern again;
     * the OK handler tries the entries in insertion order.
     */
    private List<String> patternList = new ArrayList<>();

    /**
     * Shared by every card's click listener and by binding; when the open type matches neither
     * branch, the value from the previous assignment is kept.
     */
    int actionType = 0;
    ClipboardManager mClipboardManager;
    private String copyContent;//复制链接内容

    public OuterLinksAdapter(Context context, List<OuterLinksInfo> linksInfoList) {
        this.context = context;
        this.linksInfoList = linksInfoList;
        patternList.clear();
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each step of the clip chain is checked first, so an empty clipboard or a clip without
        // text leaves copyContent null, and binding then shows no prompt.
        if (mClipboardManager.hasPrimaryClip() && mClipboardManager.getPrimaryClip() != null &&
                mClipboardManager.getPrimaryClip().getItemAt(0) != null && mClipboardManager.getPrimaryClip().getItemAt(0).getText() != null) {
            String clipContent = mClipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
            copyContent = StringUtils.replaceEnterBlankStr(clipContent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Only the two types from getItemViewType reach here, so the null branch is not hit by
        // this adapter.
        return type == TYPE_NORMAL ? new OuterLinksViewHolder(LayoutInflater.from(context).inflate
                (R.layout.adapter_item_outerlinks, viewGroup, false)) : type == TYPE_TIPS ?
                new OuterLinksTipViewHolder(LayoutInflater.from(context)
                        .inflate
                                (R.layout.adapter_item_outerlinks_tip,
                                        viewGroup,
                                        false)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_NORMAL)
            normalViewHolder((OuterLinksViewHolder) viewHolder, position);
        else if (type == TYPE_TIPS) {
            tipViewHolder((OuterLinksTipViewHolder) viewHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so the tip row appears only when there is at least one
        // link; for example, 3 links give 4 rows with the tip at position 3.
        int linkSize = linksInfoList.size();
        if (linkSize > 0) {
            ++linkSize;
        }
        return linkSize;
    }

    @Override
    public int getItemViewType(int position) {
        return position == (getItemCount() - 1) ? TYPE_TIPS : TYPE_NORMAL;
    }

    public void normalViewHolder(final OuterLinksViewHolder viewHolder, int position) {
        // Reset on each bind, so at most one prompt per bind comes from the check below, but a
        // later bind can prompt again unless linkDialogShow is still true.
        matchLink = false;
        OuterLinksInfo info = linksInfoList.get(position);
        String bgColor = info.getRgb();
        String cover = info.getCover();
        final String name = info.getName();
        String fontColor = info.getFontColor();
        final String url = info.getUrl();
        final String pattern = info.getPattern();
        final String source = info.getSource();
        patternList.add(pattern);
        viewHolder.titleTv.setText(name);
        viewHolder.titleTv.setTextColor(Check.colorInt(fontColor));
        // The comparison is exact, so "#ffffff" or mixed-case values fall through to the gray
        // arrow.
        if ("ffffff".equals(fontColor) || "FFFFFF".equals(fontColor)) {
            viewHolder.enterIv.setImageResource(R.mipmap.outlink__white_enter);//#ffffff
        } else {
            viewHolder.enterIv.setImageResource(R.mipmap.outlink__gray_enter);
        }

        // mutate() gives this row its own drawable state, so setting its colour does not recolour
        // other rows built from the same shape resource.
        GradientDrawable coverDef = (GradientDrawable) context.getResources().getDrawable(R
                .drawable.shape_8round_rect).mutate();
        coverDef.setColor(Check.colorInt(bgColor));
        viewHolder.rootRl.setBackground(coverDef);

        GlideTools.loadImg(context, cover, viewHolder.iconIv);

        viewHolder.rootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open type is read at click time, not bind time, because it may change after
                // the row was bound. For example, 115 is a creator type, so actionType becomes 1
                // and the page later receives currOpenType.
                if (PlayRoomActivity.currOpenType == 116) {
                    actionType = 0;
                } else if (isRoomCreator() || PlayRoomActivity.currOpenType == 121) {
                    actionType = 1;
                }
                enterWebView(source, url, name, actionType, pattern);
            }
        });

        if (PlayRoomActivity.currOpenType == 116) {
            actionType = 0;
        } else if (isRoomCreator()) {
            actionType = 1;
        }

        saveLinkUrl = PrefUtils.getString(context, "svae_outerlink_url", "");
        // All five conditions must hold: a "wg" source, clipboard text present, the
        // whitespace-stripped text fully matching this card's pattern, no prompt yet in this bind,
        // and the text differing from the last saved link.
        if ("wg".equals(source) && (!TextUtils.isEmpty(copyContent)) && Pattern.matches(pattern, Check.replaceBlank(copyContent))
                && !matchLink && !saveLinkUrl.equals(Check.replaceBlank(copyContent))) {
            LogUtil.i("outerLink", "copyContent11>>" + copyContent);
            if (!linkDialogShow) {
                LogUtil.i("outerLink", "需要显示>>");
                // linkType "1" marks the clipboard prompt; the OK and cancel handlers use it to
                // save the link so the same clipboard text is not offered again.
                addVideoLinkDialog(source, name, "1", "根据你复制的视频链接创建", "", copyContent, actionType, pattern);
                matchLink = true;
            }
        }

    }

    public void tipViewHolder(final OuterLinksTipViewHolder holder, final int position) {
    }


    /**
     * 当前打开类型是否为房间创建者类型
     *
     * @return
     */
    public boolean isRoomCreator() {
        // Any of these four open types counts as a creator; an open type of 121 also yields
        // actionType 1, but only through the click listener.
        return PlayRoomActivity.currOpenType == 115 ||
                PlayRoomActivity.currOpenType == 113 ||
                PlayRoomActivity.currOpenType == 118 ||
                PlayRoomActivity.currOpenType == 117;
    }

    private void enterWebView(String source, String url, String name, int actionType, String pattern) {
        // An empty source does nothing. A "wg" source opens an empty manual-entry dialog (linkType
        // "2"), and any other source opens its fixed URL directly.
        if (!TextUtils.isEmpty(source)) {
            if ("wg".equals(source)) {
                //单个链接点击进入新增事件统计
                MANAndroid.eventById(MANAndroid.KEY_3RDLINK_MYLINK);
                addVideoLinkDialog(source, name, "2", "添加视频链接", "输入支持网站的视频分享链接地址", "", actionType, pattern);
            } else {//固定链接直接跳转
                // actionType 0 passes the target create open type; any other value passes the
                // current open type.
                WebVideoActivity.openWebVideoSelect(context, source, name, url, actionType, (actionType == 0) ? PlayRoomActivity.targetCreateOpenType : PlayRoomActivity.currOpenType, pattern);
            }
        }

    }

    /*添加视频链接弹窗*/
    private void addVideoLinkDialog(final String source, final String name, final String linkType, final String dialogTitle, final String defaultUrl, String content, final int actionType, final String pattern) {
        DialogAlert dialogAlert = new DialogAlert();
        dialogAlert.setmOnOuterLinkDialogListen(new DialogAlert.OnOuterLinkDialogListen() {
            @Override
            public void onOk(Dialog dialog, String content) {
                // Empty input leaves the dialog open with no feedback. A URL that matches no
                // pattern also leaves it open and shows a toast, so only a successful match
                // dismisses it.
                if (!TextUtils.isEmpty(content)) {
                    String url = StringUtils.replaceEnterBlankStr(content);
                    if ("1".equals(linkType)) {
                        // Saving from the clipboard prompt stores the URL that binding compares
                        // against, so re-binding with the same clipboard text does not prompt
                        // again.
                        PrefUtils.putString(context, "svae_outerlink_url", url);
                    }
                    matchLink = false;
                    LogUtil.i("outerLink", "Url>>" + url);
                    LogUtil.i("outerLink", "pattern>>" + pattern);

                    // With no pattern of its own, the URL is tried against every pattern collected
                    // during binding. The first match wins, and its pattern is passed on instead
                    // of the empty one.
                    if (TextUtils.isEmpty(pattern)) {
                        for (int i = 0; i < patternList.size(); i++) {
                            String patt = patternList.get(i);
                            if (!TextUtils.isEmpty(url) && Pattern.matches(patt, Check.replaceBlank(url))) {
                                matchLink = true;
                                dialog.dismiss();
                                WebVideoActivity.openWebVideoSelect(context, source, name, url, actionType, (actionType == 0) ? PlayRoomActivity.targetCreateOpenType : PlayRoomActivity.currOpenType, patt);
                                break;
                            }
                        }
                        if (!matchLink) {
                            ToastUtils.showToast(context, context.getString(R.string.upload_fail_tip));
                        }
                        return;
                    }
                    if (!TextUtils.isEmpty(url) && Pattern.matches(pattern, Check.replaceBlank(url))) {
                        dialog.dismiss();
                        WebVideoActivity.openWebVideoSelect(context, source, name, url, actionType, (actionType == 0) ? PlayRoomActivity.targetCreateOpenType : PlayRoomActivity.currOpenType, pattern);
                    } else {
                        ToastUtils.showToast(context, context.getString(R.string.upload_fail_tip));
                    }
                }
            }

            @Override
            public void onCancle(String content) {
                // Clearing this flag lets a later bind show the clipboard prompt again. Only
                // cancel clears it; the OK path leaves it set.
                linkDialogShow = false;
                if ("1".equals(linkType) && !TextUtils.isEmpty(content)) {
                    PrefUtils.putString(context, "svae_outerlink_url", content);
                }
            }

        });

        Dialog dialog = dialogAlert.outerLinkDialog(context, dialogTitle, defaultUrl, content);
        // The flag is set only when the dialog is actually shown, so a null dialog does not block
        // later prompts.
        if (dialog != null && !dialog.isShowing()) {
            linkDialogShow = true;
            dialog.show();
        }
    }


    public class OuterLinksViewHolder extends RecyclerView.ViewHolder {
        //标题
        private TextView titleTv;
        //图标
        private ImageView iconIv;
        //进入箭头
        private ImageView enterIv;
        //父容器
        private RelativeLayout rootRl;

        public OuterLinksViewHolder(View itemView) {
            super(itemView);
            rootRl = itemView.findViewById(R.id.root_rl);
            iconIv = itemView.findViewById(R.id.icon_iv);
            titleTv = itemView.findViewById(R.id.name_tv);
            enterIv = itemView.findViewById(R.id.enter_iv);
        }
    }

    public class OuterLinksTipViewHolder extends RecyclerView.ViewHolder {
        private TextView tipTv;

        public OuterLinksTipViewHolder(View itemView) {
            super(itemView);
            tipTv = itemView.findViewById(R.id.outlinks_tv);
        }
    }
}
