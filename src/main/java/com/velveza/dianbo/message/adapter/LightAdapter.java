/*
 * Renders each ClickLight as a row showing the sender's avatar, badge, gender icon, name and
 * relative time, plus a preview of the post it refers to. bindViewHolder fills the row from the
 * ClickLight and its LightCircleModel. It uses getName to prefer the cached display name and
 * getColorText to colour the "@name" prefix. Each LightViewHolder is its own click listener for
 * the avatar and the post area, and it remembers the position it was last bound at. onClick reads
 * lights at that position to open either a visit hall or the post detail screen.
 */
package com.velveza.dianbo.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.velveza.dianbo.R;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.dynamic.view.DynamicDetailActivity;
import com.velveza.dianbo.message.model.ClickLight;
import com.velveza.dianbo.message.model.LightCircleModel;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.GenderUtils;
import com.velveza.dianbo.visit.view.newvisit.MyVisitHallActivity;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.List;

public class LightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ClickLight> lights;
    private Context mContext;

    public LightAdapter(Context context, List<ClickLight> lights) {
        this.mContext = context;
        this.lights = lights;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LightViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_light, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is passed on so the holder can find its ClickLight again when clicked.
        if (holder instanceof LightViewHolder && lights.get(position) != null)
            bindViewHolder((LightViewHolder) holder, lights.get(position), position);
    }

    @Override
    public int getItemCount() {
        return lights != null ? lights.size() : 0;
    }

    private void bindViewHolder(LightViewHolder holder, ClickLight light, int position) {
        LightCircleModel circleModel = light.getCircleModel();
        // Rows without a circle model still bind the sender; their post preview is cleared.
        holder.update(position);
        // The holder itself handles both clicks and tells them apart by view id in onClick.
        holder.userIcon.setOnClickListener(holder);
        holder.recordAll.setOnClickListener(holder);
        GlideTools.loadCropCircleImg(mContext, Check.imgUrl(light.getAvatar()), holder.userIcon);
        // Identity 0 hides the badge, while 2, 4 and 6 show the small v icon. Any other positive
        // value shows the red variant; for example, identity 3 reaches default and shows the red
        // badge.
        switch (light.getIdentity()) {
            case 0:
                holder.hallIcon.setVisibility(View.GONE);
                break;
            case 2:
            case 4:
            case 6:
                holder.hallIcon.setImageResource(R.mipmap.v_small);
                holder.hallIcon.setVisibility(View.VISIBLE);
                break;
            default:
                if (light.getIdentity() > 0) {
                    holder.hallIcon.setImageResource(R.mipmap.icon_red_v_small);
                    holder.hallIcon.setVisibility(View.VISIBLE);
                }
                break;
        }
        holder.sex.setImageResource(GenderUtils.getGender(light.getGender()));
        holder.name.setText(getName(light.getUserId(), light.getNickname()));
        holder.time.setText(DateUtils.getTimeDes(light.getCreatedAt(), true));
        if (circleModel == null) {
            holder.recordIcon.setVisibility(View.GONE);
            holder.recordContent.setText("");
            return;
        }
        // A thumbnail appears only when the post has at least one image and its status is not 2.
        // The first image's rgb value goes to Check.drawable, and the result is handed to
        // GlideTools with that image's URL.
        if (circleModel.getImages() != null && !circleModel.getImages().isEmpty() && circleModel.getStatus() != 2) {
            holder.recordIcon.setVisibility(View.VISIBLE);
            Drawable def = Check.drawable(mContext,R.drawable.bg_load_ellipse_item,
                    circleModel.getImages().get(0).getRgb());
            GlideTools.loadRoundCornerImg(mContext,
                    Check.imgUrl(circleModel.getImages().get(0).getUri()),
                    holder.recordIcon,def);
        } else {
            holder.recordIcon.setVisibility(View.GONE);
        }
        // Only status 1 shows the post text; every other status shows the send_Dt_del_notice
        // string.
        if (circleModel.getStatus() != 1) {
            holder.recordContent.setText(mContext.getString(R.string.send_Dt_del_notice));
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(circleModel.getContent() == null ? "" : circleModel.getContent());
            String colorString;
            // Example: with nickname Ann and content hi, the prefix is "@Ann: " and the row reads
            // "@Ann: hi". With empty content, the prefix ends in 的动态 instead of a colon, so the
            // prefix alone forms the line.
            if (TextUtils.isEmpty(circleModel.getContent())) {
                colorString = "@" + getName(circleModel.getUserId(),
                        circleModel.getNickname()) + "的动态";
            } else
                colorString = "@" + getName(circleModel.getUserId(), circleModel.getNickname()) + ": ";
            // A non-empty voice address appends the [语音] marker after the text, for example
            // "hi[语音]".
            if (!TextUtils.isEmpty(circleModel.getVoiceAddress())) stringBuilder.append("[语音]");
            holder.recordContent.setText(getColorText(colorString, stringBuilder.toString()));
        }
    }

    /**
     * Returns the display name from NimUserInfoCache when it is non-empty, and otherwise the
     * supplied name.
     */
    private String getName(int userId, String name) {
        String userName;
        if (TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(userId)))
            userName = name;
        else
            userName = NimUserInfoCache.getInstance().getUserDisplayName(userId);
        return userName;
    }

    /**
     * Colours the whole prefix with #7C77E2 and appends the content after MoonUtil has replaced
     * its emoticon text. An empty prefix gets no span. Only the content is converted, so emoticon
     * text inside a nickname stays as typed.
     */
    private SpannableStringBuilder getColorText(String prefix, String content) {
        SpannableString ss = new SpannableString(prefix);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#7C77E2"));
        if (prefix.length() > 0)
            ss.setSpan(foregroundColorSpan, 0, prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //根据前缀的字符长度设置颜色
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(ss).append(MoonUtil.replaceEmoticons(mContext, content, 0.4f, 0));
        return ssb;
    }

    class LightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * update sets this on every bind and onClick reads it, so a click uses the bind-time
         * position rather than the holder's current adapter position.
         */
        int position;
        private ImageView userIcon, recordIcon, hallIcon, sex;
        private TextView name, time, recordContent;
        private LinearLayout recordAll;

        private void update(int position) {
            this.position = position;
        }

        LightViewHolder(View itemView) {
            super(itemView);
            userIcon = (ImageView) itemView.findViewById(R.id.img_user_icon);
            hallIcon = (ImageView) itemView.findViewById(R.id.img_hall_icon);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            sex = (ImageView) itemView.findViewById(R.id.img_sex);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            recordContent = (TextView) itemView.findViewById(R.id.tv_record_content);
            recordIcon = (ImageView) itemView.findViewById(R.id.img_record_icon);
            recordAll = (LinearLayout) itemView.findViewById(R.id.ll_record_all);
        }

        @Override
        public void onClick(View view) {
            // Both branches index lights with the stored position. The post branch also checks the
            // range, a non-null entry and a circle model with status 1 before opening anything.
            switch (view.getId()) {
                case R.id.img_user_icon: //头像
                    // Tapping your own avatar opens your hall. Anyone else's avatar opens their
                    // hall, passing the user id both as a number and as a string, with
                    // HeartSource_Dynamic as the source.
                    if (UserInfoHelper.getUserId() == lights.get(position).getUserId())
                        MyVisitHallActivity.open(mContext);
                    else
                        OtherVisitHallActivity.open(mContext, lights.get(position).getUserId(),
                                0, UserRelationModel.HeartSource_Dynamic,
                                lights.get(position).getUserId() + "");
                    break;
                case R.id.ll_record_all: //动态
                    if (position < lights.size() && lights.get(position) != null &&
                            lights.get(position).getCircleModel() != null &&
                            lights.get(position).getCircleModel().getStatus() == 1) {
                        // The title name follows the same rule as getName: the cached display name
                        // first, then the post author's nickname as fallback.
                        String remarkName = NimUserInfoCache.getInstance()
                                .getUserDisplayName(lights.get(position).getCircleModel().getUserId());
                        if (TextUtils.isEmpty(remarkName))
                            remarkName = lights.get(position).getCircleModel().getNickname();
                        DynamicDetailActivity.open(mContext, lights.get(position).getCid(), remarkName, false);
                    }
                    break;
            }
        }
    }
}
