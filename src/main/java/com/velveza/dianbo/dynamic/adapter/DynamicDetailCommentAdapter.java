/*
 * Feeds a RecyclerView that shows one post. Row 0 is the post, row 1 is a comment and light count
 * bar, and every later row is one comment, so the comment index is row - 2 throughout. setDynamic
 * stores the post without notifying. setComments stores the comments and counts, marks the counts
 * as set, and calls notifyDataSetChanged once a post exists; the usual order is setDynamic, then
 * setComments. Voice playback is tracked in mCurrPlayAudioPosition as (row, start millis): each
 * player's start callback writes it, binding reads it to resume or stop the play animation, and
 * the completion listener on the shared AudioPlayManager ends it through a "voice" partial rebind.
 * Most taps are passed to an OnDetailClickListener.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.audio.AudioPlayManager;
import com.velveza.dianbo.audio.AudioPlayView;
import com.velveza.dianbo.custom.widget.AutoLinkTextView.AutoLinkMode;
import com.velveza.dianbo.custom.widget.AutoLinkTextView.AutoLinkOnClickListener;
import com.velveza.dianbo.custom.widget.AutoLinkTextView.AutoLinkTextView;
import com.velveza.dianbo.custom.widget.AutoLinkTextView.TouchableSpan;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.dynamic.entity.CustomTopic;
import com.velveza.dianbo.dynamic.entity.Dynamic;
import com.velveza.dianbo.dynamic.entity.DynamicComment;
import com.velveza.dianbo.dynamic.entity.DynamicImage;
import com.velveza.dianbo.dynamic.entity.DynamicVoice;
import com.velveza.dianbo.dynamic.utils.CenterAlignImageSpan;
import com.velveza.dianbo.dynamic.utils.DynamicContentCopyUtil;
import com.velveza.dianbo.dynamic.utils.DynamicImageViewPool;
import com.velveza.dianbo.dynamic.view.DynamicNineGridLayout;
import com.velveza.dianbo.jpush.JpushH5;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.rope.entity.RopeDetailEntity;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.EmojiFilter;
import com.velveza.imagepicker.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>描述：动态详情主界面adapter</p>
 */
public class DynamicDetailCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types returned by getItemViewType: the post at row 0, the count bar at row 1, comments
     * from row 2 on, and TYPE_NONE for a blank placeholder while no post is set.
     */
    private static final int TYPE_DYNAMIC = 1;
    private static final int TYPE_COUNTS = 2;
    private static final int TYPE_COMMENT = 3;
    private static final int TYPE_NONE = 4;

    private Context mContext;
    private OnDetailClickListener mListener;
    
    private Dynamic mDynamic;
    /**
     * Loaded comments in display order; row r shows mComments.get(r - 2). setComments may swap in
     * a new list object, while addComments and deleteComment change the list in place.
     */
    private List<DynamicComment> mComments = new ArrayList<>();
    
    /**
     * Comment total passed to setComments. The count bar shows it and deleteComment lowers it,
     * separately from how many comments are loaded. Example: a total of 25 with 10 loaded shows
     * "25条评论" while rows 2 to 11 hold the comments.
     */
    private int mCommentCount;
    private int mLightCount;
    /**
     * Set by setComments. It adds the count-bar row in getItemCount and, together with mDynamic,
     * makes canShowDetail true.
     */
    private boolean mHasSetCounts;

    /**
     * Maps a comment picture URL to the ImageView last bound with it, and is handed to
     * DynamicImageViewPool.sCurrImageViews when a comment picture is tapped. A URL bound in two
     * rows keeps only the later view.
     */
    private HashMap<String, View> imageViews = new HashMap<>();

    // 此处使用pair 纪录 当前播放语音的item 的 position 和 时间
    Pair<Integer, Long> mCurrPlayAudioPosition = null;
    /**
     * Completion listener added to the shared AudioPlayManager in the constructor and removed in
     * destroy().
     */
    private AudioPlayManager.AudioPlayListen mAudioPlayListen;
    // 是否显示 置顶 小图标
    private boolean mShowStickImg;

    /**
     * The completion listener below is an anonymous inner class, so the shared AudioPlayManager
     * instance holds a reference to this adapter until destroy() removes it.
     */
    public DynamicDetailCommentAdapter(Context context, OnDetailClickListener listener) {
        mContext = context;
        mListener = listener;

        // On completion, this sets the playing row's start time to 0 and asks for a "voice"
        // partial rebind of that row. The rebind may see the pair with 0 or the null set just
        // after; both lead to stopAnim, because a start of 0 makes the elapsed time larger than
        // any duration and null fails the first check. A row of -1 (RecyclerView.NO_POSITION from
        // getAdapterPosition) is skipped.
        mAudioPlayListen = new AudioPlayManager.AudioPlayListen() {
            @Override
            public void onPlayComplet() {
                if (mCurrPlayAudioPosition != null && mCurrPlayAudioPosition.first >= 0) {
                    // 立即 更新该 item
                    mCurrPlayAudioPosition = Pair.create(mCurrPlayAudioPosition.first, 0L);
                    notifyItemChanged(mCurrPlayAudioPosition.first, "voice");
                    mCurrPlayAudioPosition = null;
                }
            }
        };
        AudioPlayManager.getInstance().addAudioPlayListener(mAudioPlayListen);
    }

    /**
     * Partial rebind. With no payloads it falls through to the full bind. Otherwise only the first
     * payload is read, and only the string "voice" has an effect: it refreshes the row's audio
     * player alone and leaves text and images as bound. Any other payload leaves the row
     * untouched.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        if (payloads == null || payloads.size() <= 0) {
            super.onBindViewHolder(holder, position, payloads);
        } else {

            Object object = payloads.get(0);
            if (object instanceof String) {
                String type = (String) object;
                switch (type) {
                    case "voice":
                        if (mDynamic != null && holder instanceof DynamicDetailHolder) {
                            final DynamicDetailHolder detailHolder = (DynamicDetailHolder) holder;

                            // Hidden first, so a post with no voice, a zero duration or an empty
                            // URL shows no player.
                            detailHolder.mAudioPlayView.setVisibility(View.GONE);

                            if (mDynamic.getVoices() != null) {
                                // 初始化 动态语音播放界面
                                DynamicVoice voices = mDynamic.getVoices();
                                String voiceUrl = voices.getVoice();
                                int voiceDuration = voices.getVoiceDuration();
                                if (voiceDuration > 0 && !TextUtils.isEmpty(voiceUrl)) {
                                    detailHolder.mAudioPlayView.setVisibility(View.VISIBLE);
                                    detailHolder.mAudioPlayView.init(voiceDuration, Check.imgUrl(voiceUrl));
                                    // Resumes the animation when this row is the recorded one and
                                    // its voice has not run out. Example: with a 10 s duration
                                    // started 3500 ms ago, 3500 < 10000, so startAnim gets 10 -
                                    // 3500/1000 = 7 (integer division). Otherwise the animation
                                    // stops and the record is cleared.
                                    if (mCurrPlayAudioPosition != null
                                            && mCurrPlayAudioPosition.first == position
                                            && (System.currentTimeMillis() - mCurrPlayAudioPosition.second) < voiceDuration * 1000) {
                                        detailHolder.mAudioPlayView.startAnim(voiceDuration - (System.currentTimeMillis() - mCurrPlayAudioPosition.second) / 1000);
                                    } else {
                                        detailHolder.mAudioPlayView.stopAnim();
                                        mCurrPlayAudioPosition = null;
                                    }

                                    // 播放时回调该监听 ，通知adapter 纪录改item position
                                    detailHolder.mAudioPlayView.setOnAudioStartListener(new AudioPlayView.OnAudioStartListener() {
                                        @Override
                                        public void onAudioStart() {
                                            // The row is read through getAdapterPosition when
                                            // playback starts, not when the listener is set.
                                            mCurrPlayAudioPosition = new Pair<>(detailHolder.getAdapterPosition(), System.currentTimeMillis());
                                        }
                                    });
                                }
                            }
                        } else if (holder instanceof CommentHolder && mComments != null && position > 1) {
                            final CommentHolder commentHolder = (CommentHolder) holder;
                            int commentPosition = position - 2;

                            commentHolder.mAudioPlayView.setVisibility(View.GONE);
                            if (mComments.size() > commentPosition) {
                                DynamicComment dynamicComment = mComments.get(commentPosition);
                                if (dynamicComment != null) {
                                    String voiceUrl = dynamicComment.getVoiceAddress();
                                    int voiceDuration = dynamicComment.getVoiceDuration();
                                    if (voiceDuration > 0 && !TextUtils.isEmpty(voiceUrl)) {
                                        commentHolder.mAudioPlayView.setVisibility(View.VISIBLE);
                                        commentHolder.mAudioPlayView.init(voiceDuration, Check.imgUrl(voiceUrl));
                                        // Same resume-or-stop rule as the post row above, matched
                                        // on this comment's row.
                                        if (mCurrPlayAudioPosition != null
                                                && mCurrPlayAudioPosition.first == position
                                                && (System.currentTimeMillis() - mCurrPlayAudioPosition.second) < voiceDuration * 1000) {
                                            commentHolder.mAudioPlayView.startAnim(voiceDuration - (System.currentTimeMillis() - mCurrPlayAudioPosition.second) / 1000);
                                        } else {
                                            commentHolder.mAudioPlayView.stopAnim();
                                            mCurrPlayAudioPosition = null;
                                        }

                                        commentHolder.mAudioPlayView.setOnAudioStartListener(new AudioPlayView.OnAudioStartListener() {
                                            @Override
                                            public void onAudioStart() {
                                                mCurrPlayAudioPosition = new Pair<>(commentHolder.getAdapterPosition(), System.currentTimeMillis());
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }

    }

    /**
     * TYPE_NONE and any unknown type get an EmptyHolder wrapping a bare View, so nothing is
     * inflated while there is no post.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_DYNAMIC:
                holder = new DynamicDetailHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_dynamic_comment_detail, parent, false));
                break;

            case TYPE_COUNTS:
                holder = new CountsHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_dynamic_detail_count, parent, false));
                break;

            case TYPE_COMMENT:
                holder = new CommentHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_dynamic_comment, parent, false));
                break;

            default:
                holder = new EmptyHolder(new View(mContext));
                break;
        }
        return holder;
    }

    /**
     * 设置是否显示 置顶图标
     *
     */
    public void setShowStickImg(boolean showStickImg) {
        // Refreshes every row because the pin icon is built into the post text inside
        // bindDynamicDetail.
        this.mShowStickImg = showStickImg;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof DynamicDetailHolder && mDynamic != null) {
            bindDynamicDetail((DynamicDetailHolder) holder);
        } else if (holder instanceof CommentHolder && mComments != null && mComments.size() > 0) {
            bindComment((CommentHolder) holder, pos);
        } else if (holder instanceof CountsHolder && mDynamic != null) {
            bindCounts((CountsHolder) holder);
        }
    }

    /**
     * 绑定朋友圈详情
     *
     */
    private void bindDynamicDetail(final DynamicDetailHolder holder) {
        // 0 hides the gender icon, and 1 or 2 picks an icon. Any other value leaves the icon as
        // the recycled view last had it.
        switch (mDynamic.getGender()) {
            case 0:
                holder.mIvGender.setVisibility(View.GONE);
                break;
            case 1:
                holder.mIvGender.setVisibility(View.VISIBLE);
                holder.mIvGender.setImageResource(R.mipmap.icon_home_card_boy);
                break;
            case 2:
                holder.mIvGender.setVisibility(View.VISIBLE);
                holder.mIvGender.setImageResource(R.mipmap.icon_home_card_girl);
                break;
        }

        // The 8 bit of identity picks the red badge, and any nonzero identity shows a badge.
        // Example: 9 shows the red badge, 1 shows the plain badge, 0 hides it.
        int identity = mDynamic.getIdentity();
        if ((identity & 8) > 0) {
            holder.mIvOwner.setImageResource(R.mipmap.icon_red_v_small);
        }else{
            holder.mIvOwner.setImageResource(R.mipmap.v_small);
        }
        holder.mIvOwner.setVisibility(mDynamic.getIdentity() > 0 ? View.VISIBLE : View.GONE);
        // Uses the cached display name for the author and falls back to the post's nickname when
        // that is empty.
        String userDisplayName = NimUserInfoCache.getInstance().getUserDisplayName(mDynamic.getUserId());
        if (TextUtils.isEmpty(userDisplayName)) {
            userDisplayName = mDynamic.getNickname();
        }
        holder.mTvUserName.setText(EmojiFilter.getEmoji(mContext, 0.4f, userDisplayName));
        GlideTools.loadCropCircleImg(mContext, Check.imgUrl(mDynamic.getAvatar()), holder.mImgUserAvatar);
        holder.mDynamicPublishTime.setText(DateUtils.getTimeDes(mDynamic.getCreatedAt(), false));
        holder.mDynamicContentText.addAutoLinkMode(AutoLinkMode.MODE_URL);
        // A tapped URL in the text is passed to JpushH5.openJpushH5 together with the context.
        holder.mDynamicContentText.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                JpushH5.openJpushH5(mContext, matchedText, 0);
            }
        });
        // With no text, the view is shown only to carry a pin icon or a topic tag. Because &&
        // binds tighter than ||, the test reads as (mShowStickImg and pinned) or (topic id > 0 and
        // a title).
        if (TextUtils.isEmpty(mDynamic.getContent())) {
            holder.mDynamicContentText.setVisibility(View.GONE);
            if (mShowStickImg && (mDynamic.isSquarestick() || mDynamic.isRopestick())
                    || mDynamic.getTopicId() > 0 && !TextUtils.isEmpty(mDynamic.getTopicTitle())) {
                holder.mDynamicContentText.setVisibility(View.VISIBLE);
                SpannableString spannableString = MoonUtil.replaceEmoticons(mContext,
                        "",
                        0.4f,
                        1);
                // Starts from empty text, so the pin icon goes at index 0 and the topic tag
                // follows it: icon, space, then "#title".
                SpannableStringBuilder ssbContent = new SpannableStringBuilder(spannableString);

                if (mShowStickImg && (mDynamic.isSquarestick() || mDynamic.isRopestick())) {
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_top_dynamic);
                    drawable.setBounds(0, 0, Utils.dp2px(mContext, 35), Utils.dp2px(mContext, 16));
                    CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
                    // Two spaces with the image over the first one. The icon replaces one
                    // character, and the second space stays as a gap before the tag.
                    SpannableString sStick = new SpannableString("  ");
                    sStick.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssbContent.insert(0, sStick);
                }
                if (mDynamic.getTopicId() > 0 && !TextUtils.isEmpty(mDynamic.getTopicTitle())) {
                    TouchableSpan clickableSpan = new TouchableSpan(Color.parseColor("#7C77E2"),
                            Color.parseColor("#7C77E2"), false) {
                        @Override
                        public void onClick(View widget) {
                            if (mListener != null) {
                                // Only this tag path calls MANAndroid.eventByProperty before
                                // onTopicClick; the other two topic spans call onTopicClick alone.
                                MANAndroid.eventByProperty(MANAndroid.KEY_ENTER_TOPICDETAIL, "Location", "MomentsDetail", "TagName", mDynamic.getTopicTitle());
                                mListener.onTopicClick(mDynamic.getTopicId());
                            }
                        }
                    };
                    SpannableString ss = new SpannableString("#" + mDynamic.getTopicTitle());
                    ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbContent.append(ss);
                }
                holder.mDynamicContentText.setText(ssbContent);
            }
        } else {
            holder.mDynamicContentText.setVisibility(View.VISIBLE);
            String content = mDynamic.getContent();
            SpannableString spannableString = MoonUtil.replaceEmoticons(mContext,
                    content,
                    0.4f,
                    1);
            // Builds the post text in three steps: emoticon replacement first, then topic spans,
            // then the pin icon at the front.
            SpannableStringBuilder ssbContent = new SpannableStringBuilder(spannableString);

            // 自定义话题处理

            List<CustomTopic> topicLists = mDynamic.getTopicLists();
            // Inline topics: every "#title#" found in the raw content gets a clickable span that
            // reports that topic's id. Indices come from content but are applied to ssbContent, so
            // this depends on ssbContent keeping content's character positions. The pin icon is
            // inserted only after this loop, so it does not shift them.
            if (topicLists != null && topicLists.size() > 0) {

                for (final CustomTopic customTopic : topicLists) {
                    if (customTopic != null && !TextUtils.isEmpty(customTopic.getTopicTitle())) {

                        String topicTitle = "#" + customTopic.getTopicTitle() + "#";

                        // A topic whose tag is not in the text is skipped before any scan.
                        if (!content.contains(topicTitle)) continue;

                        // Scans left to right from startIndex, moves past the replaced range after
                        // each match, and stops when indexOf finds no more. Example: in "#a# hi
                        // #a#" the tag "#a#" is found at 0 and then at 7.
                        int startIndex = 0;
                        while (startIndex < content.length()) {
                            if (content.indexOf(topicTitle, startIndex) >= 0) {
                                int indexTopic = content.indexOf(topicTitle, startIndex);
                                TouchableSpan clickableSpan = new TouchableSpan(Color.parseColor("#7C77E2"),
                                        Color.parseColor("#7C77E2"), false) {
                                    @Override
                                    public void onClick(View widget) {
                                        if (mListener != null) {
                                            mListener.onTopicClick(customTopic.getTopicId());
                                        }
                                    }
                                };
                                spannableString = MoonUtil.replaceEmoticons(mContext,
                                        topicTitle,
                                        0.4f,
                                        0);
                                // The span covers a new copy of the tag text. That copy's length
                                // sets both the replaced range and the next startIndex.
                                SpannableString spannableStringTemp = new SpannableString(spannableString);
                                spannableStringTemp.setSpan(clickableSpan, 0, spannableStringTemp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ssbContent.replace(indexTopic, indexTopic + spannableStringTemp.length(), spannableStringTemp);

                                startIndex = indexTopic + spannableStringTemp.length();
                            } else {
                                break;
                            }
                        }
                    }
                }
            } else {
                // Without a topic list, the post's single topic is placed before the text as
                // "#title ", with a trailing space that separates it from the content.
                if (mDynamic.getTopicId() > 0 && !TextUtils.isEmpty(mDynamic.getTopicTitle())) {
                    TouchableSpan clickableSpan = new TouchableSpan(Color.parseColor("#7C77E2"),
                            Color.parseColor("#7C77E2"), false) {
                        @Override
                        public void onClick(View widget) {
                            if (mListener != null) {
                                mListener.onTopicClick(mDynamic.getTopicId());
                            }
                        }
                    };
                    SpannableString ss = new SpannableString("#" + mDynamic.getTopicTitle() + " ");
                    ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbContent.insert(0, ss);
                }
            }
            // Inserted last at index 0, so the pin icon comes before any topic tag added above.
            if (mShowStickImg && (mDynamic.isSquarestick() || mDynamic.isRopestick())) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_top_dynamic);
                drawable.setBounds(0, 0, Utils.dp2px(mContext, 35), Utils.dp2px(mContext, 16));
                CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
                SpannableString sStick = new SpannableString("  ");
                sStick.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssbContent.insert(0, sStick);
            }
            holder.mDynamicContentText.setText(ssbContent);
        }

        final List<DynamicImage> images = mDynamic.getImages();
        // A null or empty image list hides the grid. Otherwise the grid gets its tap listener, 7.5
        // dp spacing and the URL list.
        if (images == null || images.size() == 0) {
            holder.mDynamicImgList.setVisibility(View.GONE);
        } else {
            holder.mDynamicImgList.setVisibility(View.VISIBLE);
            // The grid reports which image was tapped; the listener receives the whole post
            // together with that index.
            holder.mDynamicImgList.setOnClickListener(new DynamicNineGridLayout.OnDynamicImageClickListener() {
                @Override
                public void onImageClick(View view, int imagePosition) {
                    if (mListener != null) {
                        mListener.onDynamicImageClick(mDynamic, imagePosition, view);
                    }
                }
            });
            holder.mDynamicImgList.setSpacing(Utils.dp2px(mContext, 7.5f));
            holder.mDynamicImgList.setIsShowAll(false);
            holder.mDynamicImgList.setUrlList(images);

            // Starts the grid's GIF animation one second later. On API 17 and above it is skipped
            // if the context is an Activity that has been destroyed by then. Activity.isDestroyed
            // exists only from API 17, so older devices and non-Activity contexts run the
            // animation without that check.
            holder.mDynamicImgList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mContext != null){
                        if(Build.VERSION.SDK_INT >= 17){
                            if(mContext instanceof Activity){
                                if(!((Activity) mContext).isDestroyed()){
                                    holder.mDynamicImgList.doGifAnim();
                                }
                            }else{
                                holder.mDynamicImgList.doGifAnim();
                            }
                        }else{
                            holder.mDynamicImgList.doGifAnim();
                        }
                    }
                }
            }, 1000);
        }

        if (mDynamic.getRopeListResult() != null) {
            final RopeDetailEntity ropeListResult = mDynamic.getRopeListResult();
            holder.mContentRopeContainer.setVisibility(View.VISIBLE);

            // mutate() gives this drawable its own state, so setting the rope colour does not
            // recolour other uses of shape_8round_rect.
            GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_8round_rect).mutate();
            def.setColor(Check.colorInt(ropeListResult.getRgb()));
            GlideTools.loadRoundCorner8dpImg(mContext, Check.imgUrl(ropeListResult.getIcon()), holder.mRopeCover, def);
            // The label wording depends on whether the post's user id equals
            // UserInfoHelper.getUserId().
            if (mDynamic.getUserId() == UserInfoHelper.getUserId()) {
                holder.mRopeName.setText("发布于 【" + ropeListResult.getName() + "】 圈");
            } else {
                holder.mRopeName.setText("来自 【" + ropeListResult.getName() + "】 圈");
            }
            holder.mRopeMember.setText(ropeListResult.getMemberAlias());

            holder.mContentRopeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRopeContentClick(ropeListResult.getId());
                    }
                }
            });
        } else {
            // The listener is cleared as well, so a recycled row that once showed a rope does not
            // keep the old click target.
            holder.mContentRopeContainer.setVisibility(View.GONE);
            holder.mContentRopeContainer.setOnClickListener(null);
        }

        // 初始化 动态语音播放界面
        holder.mAudioPlayView.setVisibility(View.GONE);
        if (mDynamic.getVoices() != null) {
            DynamicVoice voices = mDynamic.getVoices();
            String voiceUrl = voices.getVoice();
            int voiceDuration = voices.getVoiceDuration();
            if (voiceDuration > 0 && !TextUtils.isEmpty(voiceUrl)) {
                holder.mAudioPlayView.setVisibility(View.VISIBLE);
                holder.mAudioPlayView.init(voiceDuration, Check.imgUrl(voiceUrl));

                // The post is always row 0, so only a record for row 0 resumes here, using the
                // same remaining-seconds arithmetic as the partial rebind. A record for another
                // row is left alone, while an expired record for row 0 is cleared.
                if (mCurrPlayAudioPosition != null && mCurrPlayAudioPosition.first == 0) {
                    if ((System.currentTimeMillis() - mCurrPlayAudioPosition.second) < voiceDuration * 1000) {
                        holder.mAudioPlayView.startAnim(voiceDuration - (System.currentTimeMillis() - mCurrPlayAudioPosition.second) / 1000);
                    } else {
                        holder.mAudioPlayView.stopAnim();
                        mCurrPlayAudioPosition = null;
                    }
                } else {
                    holder.mAudioPlayView.stopAnim();
                }

                // 播放时回调该监听 ，通知adapter 纪录改item position
                holder.mAudioPlayView.setOnAudioStartListener(new AudioPlayView.OnAudioStartListener() {
                    @Override
                    public void onAudioStart() {
                        mCurrPlayAudioPosition = new Pair<>(holder.getAdapterPosition(), System.currentTimeMillis());
                    }
                });
            }
        }

        // Tapping the avatar reports the author's id.
        holder.mImgUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onUserClick(mDynamic.getUserId());
                }
            }
        });
        // Long press offers to copy the raw content, without topic spans or the pin icon.
        holder.mDynamicContentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DynamicContentCopyUtil.showCopyPopup(mContext,v,mDynamic.getContent());
                return true;
            }
        });
    }

    /**
     * 绑定评论统计
     *
     */
    private void bindCounts(CountsHolder holder) {
        // Example: 25 comments and 3 lights give "25条评论 · 3人点亮".
        holder.mCountText.setText(mCommentCount + "条评论 · " + mLightCount + "人点亮");

        // 是否 显示空评论view
        if (mCommentCount > 0 || (mComments != null && mComments.size() != 0)) {
            // The empty view is hidden when either the count or the loaded list is nonzero, so a
            // count of 0 with loaded comments still hides it.
            holder.mCommentEmptyView.setVisibility(View.GONE);
        } else {
            holder.mCommentEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定评论
     *
     */
    private void bindComment(CommentHolder holder, int pos) {
        // Rows 0 and 1 are not comments; row 5 maps to comment index 3. An out-of-range index or a
        // null entry returns early and leaves the row as the recycled view last showed it.
        if (pos <= 1) return;
        int commentPosition = pos - 2;

        if (mComments.size() <= commentPosition) return;
        if(mComments.get(commentPosition)==null)return;
        
        DynamicComment comment = mComments.get(commentPosition);
        
        GradientDrawable def;
        // The avatar placeholder is tinted with the comment's colour, or with #7C77E2 when none is
        // given.
        if (!TextUtils.isEmpty(comment.getAvatarRgb())) {
            def = (GradientDrawable) Check.drawable(mContext, R.drawable.bg_icon_item, comment.getAvatarRgb());
        } else {
            def = (GradientDrawable) Check.drawable(mContext, R.drawable.bg_icon_item, "#7C77E2");
        }
        GlideTools.loadCropCircleImg(mContext, Check.imgUrl(comment.getAvatar()), holder.mCommentAvatar, def);
        holder.mCommentPublishTime.setText(DateUtils.getTimeDes(comment.getCreatedAt(), false));
        
        // The user id is cast to int for the name cache, and again for onUserClick below.
        String userDisplayName = NimUserInfoCache.getInstance().getUserDisplayName((int) comment.getUserId());
        if (TextUtils.isEmpty(userDisplayName)) {
            userDisplayName = comment.getNickname();
        }
        
        holder.mCommentUserName.setText(EmojiFilter.getEmoji(mContext, 0.4f, userDisplayName));

        holder.mCommentContent.addAutoLinkMode(AutoLinkMode.MODE_URL);
        holder.mCommentContent.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                JpushH5.openJpushH5(mContext, matchedText, 0);
            }
        });
        // Empty text hides the content view. Otherwise MoonUtil.identifyFaceExpression sets the
        // text on the view with ALIGN_BOTTOM image alignment.
        if (TextUtils.isEmpty(comment.getContent())) {
            holder.mCommentContent.setVisibility(View.GONE);

        } else {
            holder.mCommentContent.setVisibility(View.VISIBLE);
            MoonUtil.identifyFaceExpression(mContext, holder.mCommentContent, comment.getContent(),
                    ImageSpan.ALIGN_BOTTOM, 0.4f);
        }
        switch (comment.getGender()) {
            case 0:
                holder.mIvGender.setVisibility(View.GONE);
                break;
            case 1:
                holder.mIvGender.setVisibility(View.VISIBLE);
                holder.mIvGender.setImageResource(R.mipmap.icon_home_card_boy);
                break;
            case 2:
                holder.mIvGender.setVisibility(View.VISIBLE);
                holder.mIvGender.setImageResource(R.mipmap.icon_home_card_girl);
                break;
        }
        // Type 1 hides the reply label and makes the target name INVISIBLE, so it keeps its space.
        // Type 2 shows both, with the target's display name or, when that is empty, its nickname.
        // Other types keep what the recycled view showed.
        switch (comment.getType()) {
            case 1:
                holder.mReplyTxt.setVisibility(View.GONE);
                holder.mReplyUserName.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.mReplyTxt.setVisibility(View.VISIBLE);
                holder.mReplyUserName.setVisibility(View.VISIBLE);
                String targetDisplayName = NimUserInfoCache.getInstance().getUserDisplayName(comment.getTargetId());
                if (TextUtils.isEmpty(targetDisplayName)) {
                    targetDisplayName = comment.getTargetNickname();
                }
                holder.mReplyUserName.setText(EmojiFilter.getEmoji(mContext, 0.4f, targetDisplayName));
                break;
        }
        // The picture view is shown only when the URL is non-empty. Its placeholder takes the
        // comment's picture colour, and mutate() keeps that colour off other uses of
        // shape_round_rect.
        if (TextUtils.isEmpty(comment.getPicture())) {
            holder.mCommentImg.setVisibility(View.GONE);
        } else {
            holder.mCommentImg.setVisibility(View.VISIBLE);
            final String picture = comment.getPicture();

            GradientDrawable imageDef = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_round_rect).mutate();
            imageDef.setColor(Check.colorInt(comment.getPictureRgb()));
            GlideTools.loadRoundCornerImg(mContext,Check.imgUrl(picture),holder.mCommentImg,imageDef);

            // Registers the view under its URL for the picture viewer; the whole map is published
            // to DynamicImageViewPool when a picture is tapped.
            imageViews.put(Check.imgUrl(picture), holder.mCommentImg);
            holder.mCommentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        DynamicImageViewPool.sCurrImageViews = imageViews;
                        mListener.onCommentImageClick(picture, v);
                    }
                }
            });
        }
        // Same badge rule as the post: the 8 bit picks the red badge, and any nonzero identity
        // shows it.
        int identity = comment.getIdentity();
        if ((identity & 8) > 0) {
            holder.mOwnerImg.setImageResource(R.mipmap.icon_red_v_small);
        }else{
            holder.mOwnerImg.setImageResource(R.mipmap.v_small);
        }
        if(comment.getIdentity()>0){
            holder.mOwnerImg.setVisibility(View.VISIBLE);
        }else{
            holder.mOwnerImg.setVisibility(View.GONE);
        }
        // 初始化 评论语音播放界面
        holder.mAudioPlayView.setVisibility(View.GONE);
        String voiceUrl = comment.getVoiceAddress();
        int voiceDuration = comment.getVoiceDuration();
        if (voiceDuration > 0 && !TextUtils.isEmpty(voiceUrl)) {
            holder.mAudioPlayView.setVisibility(View.VISIBLE);
            holder.mAudioPlayView.init(voiceDuration, Check.imgUrl(voiceUrl));
            // Resumes only if this comment's row is the recorded one, using the same
            // remaining-seconds arithmetic as the post row.
            if (mCurrPlayAudioPosition != null && mCurrPlayAudioPosition.first == pos) {
                if ((System.currentTimeMillis() - mCurrPlayAudioPosition.second) < voiceDuration * 1000) {
                    holder.mAudioPlayView.startAnim(voiceDuration - (System.currentTimeMillis() - mCurrPlayAudioPosition.second) / 1000);
                } else {
                    holder.mAudioPlayView.stopAnim();
                    mCurrPlayAudioPosition = null;
                }
            } else {
                holder.mAudioPlayView.stopAnim();
            }
            holder.mAudioPlayView.setOnAudioStartListener(new AudioPlayView.OnAudioStartListener() {
                @Override
                public void onAudioStart() {
                    mCurrPlayAudioPosition = new Pair<>(holder.getAdapterPosition(), System.currentTimeMillis());
                }
            });
        }

        // pos is the row position, so listeners get comment index + 2. It is the value captured at
        // bind time and is not read again on click.
        holder.mReplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onReplyClick(comment, pos);
                }
            }
        });
        // mRoot is the whole row, so a tap anywhere outside the views with their own listeners
        // counts as a comment tap.
        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCommentClick(mDynamic, comment, pos);
                }
            }
        });
        holder.mCommentAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onUserClick((int) comment.getUserId());
                }
            }
        });
        holder.mCommentContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DynamicContentCopyUtil.showCopyPopup(mContext,v,comment.getContent());
                // Returning true consumes the long press, so the text's click listener below does
                // not run after the popup.
                return true;
            }
        });

        // Tapping the text opens the commenter, the same as tapping the avatar.
        holder.mCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onUserClick((((int) comment.getUserId())));
                }
            }
        });
    }

    /**
     * 停止播放音频
     */
    public void stopAudioPlay() {
        // Stops the shared player only when this adapter has recorded a playing row with a
        // position of 0 or more. With no record, or a row of -1, nothing is stopped.
        if (mCurrPlayAudioPosition != null && mCurrPlayAudioPosition.first >= 0) {
            AudioPlayManager.getInstance().stop();
        }
    }

    /**
     * Removes this adapter's play listener from the shared AudioPlayManager; called when its
     * screen is destroyed.
     */
    public void destroy() {
        AudioPlayManager.getInstance().removeAudioPlayListener(mAudioPlayListen);
    }

    @Override
    public int getItemViewType(int position) {
        // With no post every row is a blank placeholder, although getItemCount is 0 in that case
        // anyway.
        if (mDynamic == null) {
            return TYPE_NONE;
        }
        switch (position) {
            case 0:
                return TYPE_DYNAMIC;
            case 1:
                return TYPE_COUNTS;
            default:
                return TYPE_COMMENT;
        }
    }

    @Override
    public int getItemCount() {
        // Example: post set, counts set and 10 comments give 1 + 1 + 10 = 12 rows. With no post
        // the count is 0, whatever comments are held.
        int count = 0;
        if (mDynamic != null) {
            count++;
            if (mHasSetCounts) {
                count++;
            }
            if (mComments != null && mComments.size() > 0) {
                count += mComments.size();
            }
        }
        return count;
    }

    /**
     * 设置动态
     *
     */
    public void setDynamic(Dynamic dynamic) {
        // Null is ignored and nothing is notified; the rows appear on the next notify, usually the
        // one from setComments.
        if (dynamic != null) {
            this.mDynamic = dynamic;
        }
    }

    /**
     * 设置评论
     *
     */
    public void setComments(List<DynamicComment> datas, int commentCount, int lightCount) {
        // A null list keeps the current comments, but the counts are still updated and marked as
        // set.
        if (datas != null) {
            this.mComments = datas;
        }
        this.mCommentCount = commentCount;
        this.mLightCount = lightCount;
        this.mHasSetCounts = true;
        // Notifies only once a post exists; before that the counts are stored until the post
        // arrives.
        if (canShowDetail()) {
            notifyDataSetChanged();
        }
    }

    /**
     * 获取最后一条评论的crid
     */
    public long getLastCrId() {
        // Returns the id of the last loaded comment, or 0 when the list is empty or its last entry
        // is null.
        if (mComments != null && mComments.size() > 0) {
            DynamicComment dynamicComment = mComments.get(mComments.size() - 1);
            if (dynamicComment != null) {
                return dynamicComment.getCommentId();
            }
        }
        return 0;
    }

    /**
     * 添加评论
     *
     */
    public void addComments(List<DynamicComment> datas) {
        // Appends only comments not already in mComments; List.contains means
        // DynamicComment.equals decides. Each entry in datas is checked against the old list only,
        // so a comment repeated inside datas is added every time it appears.
        if (datas != null && datas.size() > 0) {
            List<DynamicComment> typeList = new ArrayList<>();
            for (DynamicComment dynamicComment : datas) {
                if (!mComments.contains(dynamicComment)) {
                    typeList.add(dynamicComment);
                }
            }
            if (typeList.size() > 0) {
                int rangeSize = typeList.size();
                // Taken before adding, so it is the row of the first new comment. With 12 rows the
                // new rows start at row 12 and span rangeSize rows.
                int position = getItemCount();

                mComments.addAll(typeList);
                notifyItemRangeInserted(position, rangeSize);
            }
        }
    }

    /**
     * 删除评论
     *
     */
    public void deleteComment(DynamicComment comment) {
        // indexOf runs before removal, so the comment's row is index + 2, and if that row is
        // playing the shared player is stopped. The count does not go below 0. A full refresh
        // follows because every later row moves up by one and the count bar changes.
        if (comment != null && mComments != null && mComments.contains(comment)) {
            int position = mComments.indexOf(comment);
            mComments.remove(comment);
            mCommentCount = mCommentCount > 0 ? mCommentCount - 1 : 0;
            if (mCurrPlayAudioPosition != null && mCurrPlayAudioPosition.first == position + 2) {
                AudioPlayManager.getInstance().stop();
            }
            notifyDataSetChanged();
        }
    }

    public int getLightCount() {
        return mLightCount;
    }

    public void setLightCount(int lightCount) {
        // Refreshes every row so the count bar shows the new number.
        this.mLightCount = lightCount;
        notifyDataSetChanged();
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public Dynamic getDynamic() {
        return mDynamic;
    }

    /**
     * 判断是否可以显示 动态详情
     *
     */
    public boolean canShowDetail() {
        // True once setDynamic with a non-null post and setComments have both run, in either
        // order.
        return mDynamic != null && mHasSetCounts;
    }

    /**
     * Views of row 0, filled by ButterKnife.bind in the constructor through the matching
     * _ViewBinding class.
     */
    public static class DynamicDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user_avatar)
        ImageView mImgUserAvatar;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.iv_owner)
        ImageView mIvOwner;
        @BindView(R.id.dynamic_publish_time)
        TextView mDynamicPublishTime;
        @BindView(R.id.dynamic_content_text)
        AutoLinkTextView mDynamicContentText;
        @BindView(R.id.dynamic_img_list)
        DynamicNineGridLayout mDynamicImgList;
        @BindView(R.id.content_rope_container)
        ViewGroup mContentRopeContainer;
        @BindView(R.id.img_rope_cover)
        ImageView mRopeCover;
        @BindView(R.id.tv_rope_name)
        TextView mRopeName;
        @BindView(R.id.tv_rope_member)
        TextView mRopeMember;
        @BindView(R.id.audio_play_view)
        AudioPlayView mAudioPlayView;

        /**
         * Root view of the row, kept for listeners that apply to the whole row.
         */
        View mRoot;

        public DynamicDetailHolder(View itemView) {
            super(itemView);
            mRoot = itemView;
            ButterKnife.bind(this, mRoot);
        }
    }

    /**
     * Views of one comment row; mRoot takes the whole-row tap set in bindComment.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_avatar)
        ImageView mCommentAvatar;
        @BindView(R.id.comment_user_name)
        TextView mCommentUserName;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.reply_txt)
        TextView mReplyTxt;
        @BindView(R.id.reply_user_name)
        TextView mReplyUserName;
        @BindView(R.id.reply_btn)
        TextView mReplyBtn;
        @BindView(R.id.comment_publish_time)
        TextView mCommentPublishTime;
        @BindView(R.id.comment_content)
        AutoLinkTextView mCommentContent;
        @BindView(R.id.comment_img)
        ImageView mCommentImg;
        @BindView(R.id.iv_owner)
        ImageView mOwnerImg;
        @BindView(R.id.audio_play_view)
        AudioPlayView mAudioPlayView;

        View mRoot;

        public CommentHolder(View itemView) {
            super(itemView);
            mRoot = itemView;
            ButterKnife.bind(this, mRoot);
        }
    }

    /**
     * Views of row 1: the count text and the container shown when there are no comments.
     */
    public static class CountsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dynamic_count_txt)
        TextView mCountText;
        @BindView(R.id.comment_empty_view)
        ViewGroup mCommentEmptyView;

        public CountsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds a bare View for TYPE_NONE rows; neither bind method puts data into it.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for taps in the list. onCommentClick and onReplyClick receive row positions
     * (comment index + 2), and onDynamicImageClick receives the index inside the image grid.
     */
    public interface OnDetailClickListener {
        void onDynamicImageClick(Dynamic dynamic, int position, View view);

        void onCommentClick(Dynamic dynamic, DynamicComment comment, int position);

        void onReplyClick(DynamicComment comment, int position);

        void onCommentImageClick(String imageUrl, View view);

        void onRopeContentClick(int ropeId);

        void onUserClick(int userId);

        void onTopicClick(long topicId);
    }
}
