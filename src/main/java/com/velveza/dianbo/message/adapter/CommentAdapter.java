/*
 * Shows a list of comment-and-reply notices in a RecyclerView, with the same row layout for every
 * item. bindHolder fills each row from a ReceiveCommentReplies: the commenter's avatar, badge,
 * name, gender icon, time and comment body (text, picture or voice). It then adds a preview of the
 * post when there is no parent comment, or previews of both the post and the parent comment when
 * there is one. Each holder stores the position it was bound to, so that its one click handler can
 * look the item up again and send taps to the listener, a profile screen or the post detail
 * screen. Names prefer the cached display name over the nickname, and each preview starts with a
 * colored "@name" prefix.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.velveza.dianbo.R;
import com.velveza.dianbo.audio.AudioPlayView;
import com.velveza.dianbo.custom.widget.AutoLinkTextView.AutoLinkMode;
import com.velveza.dianbo.custom.widget.AutoLinkTextView.AutoLinkOnClickListener;
import com.velveza.dianbo.custom.widget.AutoLinkTextView.AutoLinkTextView;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.dynamic.utils.DynamicImageViewPool;
import com.velveza.dianbo.dynamic.view.DynamicDetailActivity;
import com.velveza.dianbo.dynamic.view.ImageShowActivity;
import com.velveza.dianbo.jpush.JpushH5;
import com.velveza.dianbo.message.model.CircleModel;
import com.velveza.dianbo.message.model.ParentComment;
import com.velveza.dianbo.message.model.ReceiveCommentReplies;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.GenderUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.visit.view.newvisit.MyVisitHallActivity;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论界面的适配器
 */

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference as given; getItemCount and every click read it live, so a caller that
     * changes it must notify the adapter.
     */
    private List<ReceiveCommentReplies> comments;
    /**
     * Called from onClick without a null check, so it must be non-null before any row is tapped.
     */
    private OnItemClickListen listen;
    /**
     * Maps each bound comment picture URL to the ImageView that showed it. Entries build up across
     * binds, and a later bind of the same URL replaces the view.
     */
    private HashMap<String, View> imageViews = new HashMap<>();

    public CommentAdapter(Context context, List<ReceiveCommentReplies> comments, OnItemClickListen listen) {
        mContext = context;
        this.comments = comments;
        this.listen = listen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is a CommentViewHolder built from the same layout.
        return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This test always passes, because onCreateViewHolder only creates CommentViewHolder
        // instances.
        if (holder instanceof CommentViewHolder) {
            bindHolder((CommentViewHolder) holder, comments.get(position), position);
        }
    }

    /**
     * 填充数据
     */
    private void bindHolder(final CommentViewHolder holder, final ReceiveCommentReplies dynamicComment, final int position) {
        LogUtil.d("+++++++++++dynamicComment:" + dynamicComment.toString());
        final CircleModel circleModel = dynamicComment.getCircleModel();
        final ParentComment parentComment = dynamicComment.getParentCommentReply();
        //(status        是否显示 1正常 2 删除)
        if (circleModel != null) {
            // Stores the position so that onClick can fetch the item again; it has to happen on
            // each bind because holders are recycled.
            holder.update(position);
            // The holder itself handles clicks for these five views, and onClick tells them apart
            // by view id.
            holder.userIcon.setOnClickListener(holder);
            holder.item.setOnClickListener(holder);
            holder.reply.setOnClickListener(holder);
            holder.recordAll.setOnClickListener(holder);
            holder.recordAllOne.setOnClickListener(holder);
            /**链接跳转*/
            initAutoText(holder.recordContentTwo);
            initAutoText(holder.tvReply);
            initAutoText(holder.recordContent);
            initAutoText(holder.myselfReply);
            // 用户头像
            GlideTools.loadCropCircleImg(mContext, Check.imgUrl(dynamicComment.getAvatar()), holder.userIcon);

            // Identity 0 hides the badge, and 2, 4 or 6 show the small badge. Any other value
            // shows the red badge only if bit 8 is set, e.g. 10 & 8 = 8. Otherwise the badge is
            // hidden.
            switch (dynamicComment.getIdentity()) {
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
                    if ((dynamicComment.getIdentity() & 8) > 0) {
                        holder.hallIcon.setImageResource(R.mipmap.icon_red_v_small);
                        holder.hallIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.hallIcon.setVisibility(View.GONE);
                    }

            }
            // 昵称
            holder.name.setText(getName(dynamicComment.getUserId(), dynamicComment.getNickname()));
            // getGender gives a drawable resource id, with 0 meaning no icon. The else branch
            // clears the icon so that a recycled row does not keep the last one. setBounds is
            // needed because setCompoundDrawables draws with the drawable's current bounds.
            if (GenderUtils.getGender(dynamicComment.getGender()) != 0) {
                Drawable genderIcon = mContext.getResources().getDrawable(GenderUtils.getGender(dynamicComment.getGender()));
                genderIcon.setBounds(0, 0, genderIcon.getMinimumWidth(), genderIcon.getMinimumHeight()); //设置边界
                holder.name.setCompoundDrawables(null, null, genderIcon, null);//画在右边
            } else {
                holder.name.setCompoundDrawables(null, null, null, null);
            }
            // 评论时间
            holder.time.setText(DateUtils.getTimeDes(dynamicComment.getCreatedAt(), true));
            // Only status 1 shows the real body. Any other status shows the deleted-comment notice
            // and hides the picture and the voice player.
            if (dynamicComment.getStatus() == 1) {
                // 评论内容
                if (TextUtils.isEmpty(dynamicComment.getContent())) {
                    holder.tvReply.setVisibility(View.GONE);
                } else {
                    holder.tvReply.setVisibility(View.VISIBLE);
                    holder.tvReply.setText(MoonUtil.replaceEmoticons(mContext, dynamicComment.getContent(), 0.4f, 0));
                }
                if (!TextUtils.isEmpty(dynamicComment.getPicture())) {
                    holder.commentImage.setVisibility(View.VISIBLE);

                    // The placeholder is tinted by the picture's stored color value while Glide
                    // loads the rounded image.
                    Drawable def = Check.drawable(mContext, R.drawable.bg_load_ellipse_item, dynamicComment.getPictureRgb());
                    GlideTools.loadRoundCornerImg(mContext, Check.imgUrl(dynamicComment.getPicture()), 4, holder.commentImage, def);

                    // Records which view shows this URL, for the image viewer opened below.
                    imageViews.put(Check.imgUrl(dynamicComment.getPicture()), holder.commentImage);
                    holder.commentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Publishes the whole URL-to-view map before opening the viewer. The
                            // viewer gets a one-item URL list and the tapped view.
                            DynamicImageViewPool.sCurrImageViews = imageViews;

                            ArrayList<String> urls = new ArrayList<>();
                            urls.add(Check.imgUrl(dynamicComment.getPicture()));

                            ImageShowActivity.open(mContext, urls, -1, 0, v);
                        }
                    });
                } else {
                    holder.commentImage.setVisibility(View.GONE);
                }

                // The player is given the duration and resolved URL before it becomes visible.
                if (TextUtils.isEmpty(dynamicComment.getVoiceAddress())) {
                    holder.audioPlayView.setVisibility(View.GONE);
                } else {
                    holder.audioPlayView.init(dynamicComment.getVoiceDuration(), Check.imgUrl(dynamicComment.getVoiceAddress()));
                    holder.audioPlayView.setVisibility(View.VISIBLE);
                }

            } else {
                holder.tvReply.setVisibility(View.VISIBLE);
                holder.commentImage.setVisibility(View.GONE);
                holder.audioPlayView.setVisibility(View.GONE);
                holder.tvReply.setText(mContext.getString(R.string.send_Pl_del_notice));
            }
            // 没有父评论：直接评论动态
            if (parentComment == null) {
                holder.recordAll.setVisibility(View.GONE);
                holder.recordAllOne.setVisibility(View.VISIBLE);
                holder.hf.setVisibility(View.GONE);
                holder.myselfName.setVisibility(View.GONE);
                // Replying is offered only when neither the comment nor the post has status 2.
                if (comments.get(position).getStatus() == 2
                        || comments.get(position).getCircleModel().getStatus() == 2) {
                    holder.reply.setVisibility(View.GONE);
                } else {
                    holder.reply.setVisibility(View.VISIBLE);
                }
                // Any post status other than 1 shows the deleted-post notice. Otherwise the prefix
                // depends on whether the post has text. For a nickname "abc", empty text with
                // voice gives "@abc的动态" followed by "[语音]", and text "hi" gives "@abc: hi".
                if (comments.get(position).getCircleModel().getStatus() != 1) {
                    holder.recordContent.setText(mContext.getString(R.string.send_Dt_del_notice));
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(circleModel.getContent() == null ? "" : circleModel.getContent());

                    String colorString;
                    if (TextUtils.isEmpty(circleModel.getContent())) {
                        colorString = "@" + getName(circleModel.getUserId(), circleModel.getNickname()) + "的动态";
                    } else {
                        colorString = "@" + getName(circleModel.getUserId(), circleModel.getNickname()) + ": ";
                    }
                    if (!TextUtils.isEmpty(circleModel.getVoiceAddress())) {
                        stringBuilder.append("[语音]");
                    }
                    holder.recordContent.setText(getColorText(colorString, stringBuilder.toString()));
                }
                /*是否显示图片*/
                if (circleModel.getImages() != null && !circleModel.getImages().isEmpty() && comments.get(position).getCircleModel().getStatus() != 2) {
                    holder.recordIcon.setVisibility(View.VISIBLE);
                    Drawable def = Check.drawable(mContext, R.drawable.bg_load_ellipse_item, circleModel.getImages().get(0).getRgb());
                    GlideTools.loadRoundCornerImg(mContext, Check.imgUrl(circleModel.getImages().get(0).getUri()), holder.recordIcon, def);
                } else {
                    holder.recordIcon.setVisibility(View.GONE);
                }
            } else { // 回复父评论
                // A reply to a parent comment shows the two-part block (recordAll) and the name of
                // the person being replied to.
                holder.recordAll.setVisibility(View.VISIBLE);
                holder.recordAllOne.setVisibility(View.GONE);
                holder.hf.setVisibility(View.VISIBLE);
                holder.myselfName.setVisibility(View.VISIBLE);
                holder.myselfName.setText(getName(dynamicComment.getTargetId(), dynamicComment.getTargetNickname()));
                // Replying is hidden if the comment, the post or the parent comment has status 2.
                if (comments.get(position).getStatus() == 2 ||
                        comments.get(position).getCircleModel().getStatus() == 2 ||
                        comments.get(position).getParentCommentReply().getStatus() == 2) {
                    holder.reply.setVisibility(View.GONE);
                } else {
                    holder.reply.setVisibility(View.VISIBLE);
                }
                // Builds the same post preview as the direct-comment branch, but into
                // recordContentTwo.
                if (comments.get(position).getCircleModel().getStatus() != 1) {
                    holder.recordContentTwo.setText(mContext.getString(R.string.send_Dt_del_notice));
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(circleModel.getContent() == null ? "" : circleModel.getContent());

                    String colorString;
                    if (TextUtils.isEmpty(circleModel.getContent())) {
                        colorString = "@" + getName(circleModel.getUserId(), circleModel.getNickname()) + "的动态";
                    } else {
                        colorString = "@" + getName(circleModel.getUserId(), circleModel.getNickname()) + ": ";
                    }
                    if (!TextUtils.isEmpty(circleModel.getVoiceAddress())) {
                        stringBuilder.append("[语音]");
                    }
                    holder.recordContentTwo.setText(getColorText(colorString, stringBuilder.toString()));
                }
                // The parent comment preview is prefixed with the current user's name. The picture
                // and voice markers are appended after its text, so text "ok" with both gives
                // "ok[图片][语音]". Any status other than 1 shows the deleted-comment notice.
                if (comments.get(position).getParentCommentReply().getStatus() == 1) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(parentComment.getContent() == null ? "" : parentComment.getContent());
                    if (!TextUtils.isEmpty(comments.get(position).getParentCommentReply().getPicture())) {
                        stringBuilder.append("[图片]");
                    }
                    if (!TextUtils.isEmpty(parentComment.getVoiceAddress())) {
                        stringBuilder.append("[语音]");
                    }
                    holder.myselfReply.setText(getColorText("@" + UserInfoHelper.getUName() + ": ", stringBuilder.toString()));
                } else {
                    holder.myselfReply.setText(mContext.getString(R.string.send_Pl_del_notice));
                }
                // Same thumbnail rule as the direct-comment branch, but for recordIconTwo.
                if (circleModel.getImages() != null && !circleModel.getImages().isEmpty() && comments.get(position).getCircleModel().getStatus() != 2) {
                    holder.recordIconTwo.setVisibility(View.VISIBLE);
                    Drawable def = Check.drawable(mContext, R.drawable.bg_load_ellipse_item, circleModel.getImages().get(0).getRgb());
                    GlideTools.loadRoundCornerImg(mContext, Check.imgUrl(circleModel.getImages().get(0).getUri()), holder.recordIconTwo, def);
                } else {
                    holder.recordIconTwo.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * One holder per row. The constructor looks up the views once, and the holder serves as the
     * click listener that bindHolder attaches.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView userIcon; //用户头像
        private ImageView hallIcon; //大厅用户身份
        private TextView name; //用户昵称
        private TextView hf; //回复
        private TextView time; //评论时间
        private AutoLinkTextView tvReply; //评论内容
        private LinearLayout recordAllOne; //动态模块
        private AutoLinkTextView recordContent; //动态内容
        private ImageView recordIcon; //动态图片
        private RelativeLayout recordAll;
        private AutoLinkTextView myselfReply; //回复内容
        private AutoLinkTextView recordContentTwo; //动态内容
        private ImageView recordIconTwo; //动态图片
        private LinearLayout item; //评论的全部条目
        /**
         * Set by update during binding and read by onClick to find the item; it is not updated
         * between binds.
         */
        int position;
        private FrameLayout reply; //回复模块
        private TextView myselfName; //被回复者的名字
        private ImageView commentImage; // 评论图片
        private AudioPlayView audioPlayView; // 评论语音

        private void update(int position) {
            this.position = position;
        }

        CommentViewHolder(View itemView) {
            super(itemView);
            reply = (FrameLayout) itemView.findViewById(R.id.fl_comment_reply);
            userIcon = (ImageView) itemView.findViewById(R.id.img_user_icon);
            hallIcon = (ImageView) itemView.findViewById(R.id.img_hall_icon);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            hf = (TextView) itemView.findViewById(R.id.tv_hui_fu);
            myselfName = (TextView) itemView.findViewById(R.id.tv_myself_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            tvReply = (AutoLinkTextView) itemView.findViewById(R.id.tv_comment_content);
            recordAllOne = (LinearLayout) itemView.findViewById(R.id.ll_record_all_one);
            recordContent = (AutoLinkTextView) itemView.findViewById(R.id.tv_record_content);
            recordIcon = (ImageView) itemView.findViewById(R.id.img_record_icon);
            recordAll = (RelativeLayout) itemView.findViewById(R.id.rl_record_all);
            myselfReply = (AutoLinkTextView) itemView.findViewById(R.id.tv_comment_myself);
            recordContentTwo = (AutoLinkTextView) itemView.findViewById(R.id.tv_record_content_two);
            recordIconTwo = (ImageView) itemView.findViewById(R.id.img_record_icon_two);
            item = (LinearLayout) itemView.findViewById(R.id.ll_comment_item);
            commentImage = (ImageView) itemView.findViewById(R.id.img_comment_content);
            audioPlayView = (AudioPlayView) itemView.findViewById(R.id.audioPlayView);
        }

        @Override
        public void onClick(View v) {
            // Sends each tap according to the id of the view that was clicked.
            switch (v.getId()) {
                case R.id.ll_comment_item:
                    // A row tap passes the item, the reply view and a deleted flag to onDelItem.
                    // The flag covers the comment and the post, plus the parent comment when there
                    // is one; the early return avoids reading the status of a null parent.
                    ParentComment comment = comments.get(position).getParentCommentReply();
                    if (comment == null) {
                        listen.onDelItem(comments.get(position), reply, (comments.get(position).getStatus() == 2 ||
                                comments.get(position).getCircleModel().getStatus() == 2));
                        return;
                    }
                    listen.onDelItem(comments.get(position), reply, (comments.get(position).getStatus() == 2 ||
                            comments.get(position).getCircleModel().getStatus() == 2 ||
                            comments.get(position).getParentCommentReply().getStatus() == 2));
                    break;
                case R.id.img_user_icon:
                    // The user's own avatar opens their own hall. Anyone else's opens the
                    // other-user hall, with the id passed both as an int and as a string.
                    if (comments.get(position).getUserId() == UserInfoHelper.getUserId()) {
                        MyVisitHallActivity.open(mContext);
                    } else {
                        OtherVisitHallActivity.open(mContext, comments.get(position).getUserId(), 0,
                                UserRelationModel.HeartSource_Dynamic, String.valueOf(comments.get(position).getUserId()));
                    }
                    break;
                case R.id.fl_comment_reply:
                    // The reply button passes the item, the reply view and the stored position.
                    listen.onReplyClick(comments.get(position), reply, position);
                    break;
                case R.id.ll_record_all_one:
                    // Opens post detail only if the post status is not 2. The cached display name
                    // is tried first, with the post's nickname as a fallback.
                    if (comments.get(position).getCircleModel().getStatus() != 2) {
                        String remarkNameOne = NimUserInfoCache.getInstance().getUserDisplayName(comments.get(position).getCircleModel().getUserId());
                        if (TextUtils.isEmpty(remarkNameOne)) {
                            remarkNameOne = comments.get(position).getCircleModel().getNickname();
                        }
                        DynamicDetailActivity.open(mContext, comments.get(position).getCircleId(), remarkNameOne, false);
                    }
                    break;
                case R.id.rl_record_all:
                    // Same handling as the single post block, for taps on the two-part block.
                    if (comments.get(position).getCircleModel().getStatus() != 2) {
                        String remarkNameTwo = NimUserInfoCache.getInstance().getUserDisplayName(comments.get(position).getCircleModel().getUserId());
                        if (TextUtils.isEmpty(remarkNameTwo)) {
                            remarkNameTwo = comments.get(position).getCircleModel().getNickname();
                        }
                        DynamicDetailActivity.open(mContext, comments.get(position).getCircleId(), remarkNameTwo, false);
                    }
                    break;
            }
        }
    }

    /**
     * Lets the host screen handle reply taps and row taps. In onDelItem, deleted is true when the
     * comment, the post or the parent comment has status 2.
     */
    public interface OnItemClickListen {
        void onReplyClick(ReceiveCommentReplies replies, View view, int position);

        void onDelItem(ReceiveCommentReplies replies, View view, boolean deleted);
    }


    /**
     * Turns on URL detection only. Every matched link, whatever its mode, is passed to
     * JpushH5.openJpushH5 with 0 as the last argument.
     */
    private void initAutoText(AutoLinkTextView autoLinkTextView) {
        autoLinkTextView.addAutoLinkMode(AutoLinkMode.MODE_URL);
        autoLinkTextView.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {

            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                JpushH5.openJpushH5(mContext, matchedText, 0);
            }
        });
    }

    /**
     * Returns the NIM cached display name for the id if it is non-empty, and otherwise the given
     * nickname unchanged, which may itself be empty or null.
     */
    private String getName(int currentID, String nickName) {
        String name; // 昵称
        if (TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(currentID))) {
            name = nickName;
        } else {
            name = NimUserInfoCache.getInstance().getUserDisplayName(currentID);
        }
        return name;
    }

    private SpannableStringBuilder getColorText(String colorString, String content) {

        SpannableString ss = new SpannableString(colorString);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#7C77E2"));
        if (colorString.length() > 0) {
            ss.setSpan(span, 0, colorString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(ss).append(MoonUtil.replaceEmoticons(mContext, content, 0.4f, 0));
        return ssb;
    }

}
