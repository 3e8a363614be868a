/*
 * Feeds a RecyclerView with posts (Dynamic items) mixed with operation banners, plus optional
 * extra rows: an attention-rope strip, a ground-rope pager, a topic list and a new-member row.
 * mDynamicList holds only posts and operations and drives paging and lookups by id.
 * mTotalDyanmicItems also holds the extra rows, and it is the list that adapter positions index.
 * getItemViewType maps each item to one of six holders. setDatas and addDatas build rows through
 * addOperationToDynamic; the setters for extra rows either insert at once or set a flag that the
 * next setDatas acts on. Per-row refreshes use string payloads, two position-keyed maps (cleared
 * whenever rows shift) decide which row first shows a rope card or topic container, and the play
 * listener added in the constructor must be removed with destroy.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.audio.AudioPlayManager;
import com.velveza.dianbo.audio.AudioPlayView;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.chat.utils.InterceptHandle;
import com.velveza.dianbo.chat.view.P2PMessageActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.custom.widget.AutoLinkTextView.AutoLinkMode;
import com.velveza.dianbo.custom.widget.AutoLinkTextView.AutoLinkOnClickListener;
import com.velveza.dianbo.custom.widget.AutoLinkTextView.AutoLinkTextView;
import com.velveza.dianbo.custom.widget.AutoLinkTextView.TouchableSpan;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.dynamic.entity.AttentionRopeList;
import com.velveza.dianbo.dynamic.entity.CommendRopeList;
import com.velveza.dianbo.dynamic.entity.CustomTopic;
import com.velveza.dianbo.dynamic.entity.Dynamic;
import com.velveza.dianbo.dynamic.entity.DynamicBride;
import com.velveza.dianbo.dynamic.entity.DynamicImage;
import com.velveza.dianbo.dynamic.entity.DynamicItem;
import com.velveza.dianbo.dynamic.entity.DynamicOperation;
import com.velveza.dianbo.dynamic.entity.DynamicTopic;
import com.velveza.dianbo.dynamic.entity.DynamicTopicList;
import com.velveza.dianbo.dynamic.entity.DynamicVoice;
import com.velveza.dianbo.dynamic.entity.OperationExtension;
import com.velveza.dianbo.dynamic.utils.CenterAlignImageSpan;
import com.velveza.dianbo.dynamic.utils.DynamicContentCopyUtil;
import com.velveza.dianbo.dynamic.utils.OperationFetchUtil;
import com.velveza.dianbo.dynamic.view.DynamicDetailActivity;
import com.velveza.dianbo.dynamic.view.DynamicDetailFragment;
import com.velveza.dianbo.dynamic.view.DynamicNineGridLayout;
import com.velveza.dianbo.home.view.HomeCardDivider;
import com.velveza.dianbo.jpush.JpushH5;
import com.velveza.dianbo.matchingzone.view.MatchingZoneActivity;
import com.velveza.dianbo.message.view.SendRecordActivity;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.player.ScreenResolution;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.rope.FindRopeActivity;
import com.velveza.dianbo.rope.RopeActivity;
import com.velveza.dianbo.rope.entity.RopeDetailEntity;
import com.velveza.dianbo.secondary.SecondaryActivity;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.AnimatUtils;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.DotsView;
import com.velveza.dianbo.tools.utils.EmojiFilter;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.StringUtils;
import com.velveza.dianbo.topic.TopicDetailActivity;
import com.velveza.dianbo.visit.view.newvisit.MyVisitHallActivity;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;
import com.velveza.imagepicker.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 动态详情列表Adapter
 */
public class DynamicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The six view-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     * They are separate from DynamicItem's own type constants, which getItemViewType translates
     * into these. TYPE_DYNAMIC is also the fallback for null or unknown items.
     */
    private static final int TYPE_DYNAMIC = 1001;
    private static final int TYPE_ATTENTION_ROPE = 1002;
    private static final int TYPE_GROUND_ROPE = 1003;
    private static final int TYPE_DYNAMIC_TOPIC_LIST = 1004;
    private static final int TYPE_DYNAMIC_NEW_MEMBER = 1005;
    private static final int TYPE_DYNAMIC_OPERATION = 1006;
    /**
     * Deferred-insert flags. setAttentionRopeDetails and setGroundRopeDetails set them when the
     * feed is still empty, and setDatas adds the pending row once posts arrive. setDatas clears
     * the attention flag after use, but only clearGroundRopes clears the ground-rope flag, so each
     * later setDatas inserts the ground-rope row again.
     */
    private boolean mNeedAddAttentionRopeList;
    private boolean mNeedAddCommentRopeList;
    /**
     * When false, the pinned icon is never drawn. When true, a post gets it if its rope-pinned
     * flag is set in TYPE_ROPE lists, or its square-pinned flag is set in any other list type.
     * setShowStickImg changes it and rebinds every row.
     */
    boolean mShowStickImg;
    /**
     * Maps a rope name to the lowest adapter position where that rope's full card was shown.
     * bindDynamic shows the card only at or before that row and the short label after it, and
     * refreshDynamicRopeState uses it to find the card's row. The values are positions, so every
     * method that shifts rows clears this map.
     */
    private HashMap<String, Integer> sRopeFirstShowPosition = new HashMap<>();
    /**
     * Maps a topic id to the lowest position where a post showed the topic container; later posts
     * with the same topic skip the container. It is cleared at the same points as the rope map.
     */
    private HashMap<Long, Integer> sTopicFirstShowPosition = new HashMap<>();
    /**
     * List type passed by the caller. It is compared against DynamicDetailFragment's TYPE_
     * constants to decide which badges, containers, operations and pinned icons appear.
     */
    private int mDynamicType;
    private AttentionRopeList mAttentionRopeList;
    /**
     * One-shot request from setBride. The next setDatas with a non-empty result puts a new-member
     * row at the top and resets this to false.
     */
    private boolean mBride;
    /**
     * The new-member row currently in mTotalDyanmicItems, or null. The exact instance is kept so
     * the close button and insertNewDynamic can find and remove it.
     */
    private DynamicBride mBrideEntity;
    private CommendRopeList mCommentRopeList;
    /**
     * Topic-list header built by setTopicList. Only setDatas inserts it, and only while
     * mNeedAddTopicList is true. A non-null value also moves the default ground-rope slot down by
     * one in setGroundRopeDetails.
     */
    DynamicTopicList mTopicList;
    private boolean mNeedAddTopicList;
    /**
     * Passed to the attention-rope adapter both at construction and in setRopes;
     * setAttentionRopeDetails updates it.
     */
    boolean mShowAddBtn;

    /**
     * 用于存放所有动态Item，含动态、adbanner、地圈等
     */
    List<DynamicItem> mTotalDyanmicItems = new ArrayList<>();

    /***
     * 用于存放动态数据和运营穿插数据
     */
    List<DynamicItem> mDynamicList = new ArrayList<>();
    /**
     * Used for inflating layouts, reading resources and starting activities. The chat click also
     * checks whether it is a destroyed Activity before starting one.
     */
    Context mContext;
    /**
     * Receives clicks that need the host screen, such as lighting, comments, joining a rope and
     * sending a heart; every call site checks it for null first.
     */
    OnDynamicClickListener mListener;
    /**
     * 当前播放语音的Position
     */
    Pair<Integer, Long> mCurrPlayAudioPosition = null;
    /**
     * Registered with the shared AudioPlayManager in the constructor and removed by destroy. When
     * playback completes, it rebinds the playing row with the voice payload and forgets the
     * tracked row.
     */
    private AudioPlayManager.AudioPlayListen mAudioPlayListen;
    /**
     * Adapter position whose light animation should play on its next bind, or -1 for none. The
     * light click sets it only when the post is not yet lit, and the bind that plays the animation
     * resets it, so the animation plays once.
     */
    private int mNeedAnimPosition = -1;

    /**
     * Registers the completion listener right away, so each adapter instance must be paired with a
     * destroy call that unregisters it.
     */
    public DynamicDetailAdapter(Context context, OnDynamicClickListener listener, int type) {
        mContext = context;
        mListener = listener;
        mDynamicType = type;

        mAudioPlayListen = new AudioPlayManager.AudioPlayListen() {
            @Override
            public void onPlayComplet() {
                // The tracked pair holds the adapter position in first and the play start time in
                // milliseconds in second. It is set to null right after notifyItemChanged, so the
                // queued voice rebind finds no tracked row and takes the stopAnim branch.
                if (mCurrPlayAudioPosition != null && mCurrPlayAudioPosition.first >= 0) {
                    mCurrPlayAudioPosition = Pair.create(mCurrPlayAudioPosition.first, 0L);
                    notifyItemChanged(mCurrPlayAudioPosition.first, "voice");
                    mCurrPlayAudioPosition = null;
                }
            }
        };
        AudioPlayManager.getInstance().addAudioPlayListener(mAudioPlayListen);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_ATTENTION_ROPE:
                holder = new DynamicAttentionRopeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_attention_rope, parent, false));
                break;
            case TYPE_GROUND_ROPE:
                holder = new DynamicGroundRopeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ground_rope, parent, false));
                break;
            case TYPE_DYNAMIC_TOPIC_LIST:
                holder = new DynamicTopicListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_topic_list, parent, false));
                break;
            case TYPE_DYNAMIC_NEW_MEMBER:
                holder = new DynamicNewMemberHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_new_member, parent, false));
                break;
            case TYPE_DYNAMIC_OPERATION:
                holder = new DynamicOperationHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_operation, parent, false));
                break;
            default:
                holder = new DynamicDetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_detail, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        if (payloads == null || payloads.size() <= 0) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Object o = payloads.get(0);
            // Bounds and types are checked again because a payload can arrive after the lists
            // changed; a mismatch skips the update without error.
            if (o instanceof String && mTotalDyanmicItems != null && position < mTotalDyanmicItems.size() && mTotalDyanmicItems.get(position) instanceof Dynamic && holder instanceof DynamicDetailHolder) {
                final Dynamic dynamic = (Dynamic) mTotalDyanmicItems.get(position);
                final DynamicDetailHolder detailHolder = (DynamicDetailHolder) holder;
                String payload = (String) o;
                switch (payload) {
                    case "lightChange":
                        // Same light rendering as the full bind. A count of zero shows the
                        // placeholder label with the unlit icon; otherwise the count is shown,
                        // with the lit icon only if the current user has lit the post. Example: a
                        // count of 3 with isLight false shows 3 with the unlit icon.
                        final long lightCount = dynamic.getLightCount();
                        if (lightCount == 0) {
                            detailHolder.mDynamicLightText.setText("点亮");
                            detailHolder.mLightImg.setImageResource(R.mipmap.icon_dynamic_light_none);
                        } else {
                            detailHolder.mDynamicLightText.setText(String.valueOf(lightCount));
                            detailHolder.mLightImg.setImageResource(dynamic.isLight() ? R.mipmap.icon_dynamic_light_count : R.mipmap.icon_dynamic_light_none);
                        }
                        // Plays the burst animation only on the row the light click marked, then
                        // clears the mark so a later rebind does not replay it.
                        if (position == mNeedAnimPosition) {
                            AnimatUtils.lightAnim(detailHolder.dotsView, detailHolder.mLightCountentLayout);
                            mNeedAnimPosition = -1;
                        }

                        // This listener captures the bound position, while the one in bindDynamic
                        // reads getAdapterPosition at click time.
                        final int finalPosition1 = position;
                        detailHolder.mLightLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    if (!dynamic.isLight()) {
                                        mNeedAnimPosition = finalPosition1;
                                    } else {
                                        mNeedAnimPosition = -1;
                                    }
                                    // The listener is told even when unlighting; only the
                                    // animation mark depends on the current state.
                                    mListener.onLightClick(dynamic, finalPosition1);
                                }
                            }
                        });
                        break;
                    case "heart":
                        // Hides the send-heart button once a heart was sent or the users are
                        // friends. Otherwise it is hidden in TYPE_MY_DETAIL lists and on the
                        // user's own post, and shown in all other cases.
                        if (dynamic.isHeart() || dynamic.isFriend()) {
                            detailHolder.mSendHeartLayout.setVisibility(View.GONE);
                        } else {
                            if (mDynamicType == DynamicDetailFragment.TYPE_MY_DETAIL || dynamic.getUserId() == UserInfoHelper.getUserId())
                                //类型9的列表和本人的动态不显示
                                detailHolder.mSendHeartLayout.setVisibility(View.GONE);
                            else
                                detailHolder.mSendHeartLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "joinRope":
                        // Setting dontHide on join makes the next full bind keep this row's rope
                        // card instead of collapsing it into the short label, because that
                        // collapse requires isJoin with dontHide false. The styling below matches
                        // bindDynamic.
                        if (dynamic.getRopeListResult() != null) {
                            RopeDetailEntity ropeListResult = dynamic.getRopeListResult();
                            if (ropeListResult.isJoin()) {
                                ropeListResult.setDontHide(true);
                                detailHolder.mRopeJoinText.setText("已加入");
                                detailHolder.mRopeJoinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_joined_btn));
                                detailHolder.mRopeJoinText.setCompoundDrawables(null, null, null, null);
                                detailHolder.mRopeJoinText.setTextColor(Color.parseColor("#7C77E2"));
                            } else {
                                detailHolder.mRopeJoinText.setText("加入");
                                detailHolder.mRopeJoinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_join_btn));
                                Drawable imageIcon = mContext.getResources().getDrawable(R.mipmap.icon_join_rope_add);
                                if (imageIcon != null) {
                                    // Drawables passed to setCompoundDrawables need explicit
                                    // bounds, so the icon is sized to its minimum width and height
                                    // first.
                                    imageIcon.setBounds(0, 0, imageIcon.getMinimumWidth(), imageIcon.getMinimumHeight());
                                }
                                detailHolder.mRopeJoinText.setCompoundDrawables(imageIcon, null, null, null);
                                detailHolder.mRopeJoinText.setTextColor(Color.WHITE);
                            }
                        }
                        break;
                    case "voice":
                        // Refreshes only the voice player, using the same timing logic as the full
                        // bind.
                        if (dynamic.getVoices() != null) {
                            DynamicVoice voices = dynamic.getVoices();
                            String voice = voices.getVoice();
                            int voiceDuration = voices.getVoiceDuration();
                            // A zero duration or an empty URL leaves the player exactly as it was
                            // in this path.
                            if (voiceDuration > 0 && !TextUtils.isEmpty(voice)) {
                                detailHolder.mAudioPlayView.setVisibility(View.VISIBLE);
                                detailHolder.mAudioPlayView.init(voiceDuration, Check.imgUrl(voice));
                                if (mCurrPlayAudioPosition != null && mCurrPlayAudioPosition.first == position) {
                                    // Compares the time since playback started with the clip
                                    // length in milliseconds; while the clip is still playing, the
                                    // animation resumes for the remaining whole seconds. Example:
                                    // a 15 s clip started 6.4 s ago gives an offset of 6 and
                                    // startAnim(9). At 15 s or more the animation stops and
                                    // tracking is dropped.
                                    if (System.currentTimeMillis() - mCurrPlayAudioPosition.second < voiceDuration * 1000) {
                                        long offset = (System.currentTimeMillis() - mCurrPlayAudioPosition.second) / 1000;
                                        detailHolder.mAudioPlayView.startAnim(voiceDuration - offset);
                                    } else {
                                        detailHolder.mAudioPlayView.stopAnim();
                                        mCurrPlayAudioPosition = null;
                                    }
                                } else {
                                    detailHolder.mAudioPlayView.stopAnim();
                                }
                                detailHolder.mAudioPlayView.setOnAudioStartListener(new AudioPlayView.OnAudioStartListener() {
                                    @Override
                                    public void onAudioStart() {
                                        // Records the live adapter position and start time when
                                        // playback starts, so later rebinds of that position can
                                        // resume the animation.
                                        mCurrPlayAudioPosition = new Pair<>(detailHolder.getAdapterPosition(), System.currentTimeMillis());
                                    }
                                });
                            }
                        }
                        break;
                    default:
                        break;

                }

            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DynamicDetailHolder) {
            bindDynamic((DynamicDetailHolder) holder, position);
        } else if (holder instanceof DynamicGroundRopeHolder) {
            bindGroundRope((DynamicGroundRopeHolder) holder);
        } else if (holder instanceof DynamicAttentionRopeHolder) {
            bindAttentionRope((DynamicAttentionRopeHolder) holder);
        } else if (holder instanceof DynamicTopicListHolder) {
            bindTopicList((DynamicTopicListHolder) holder, position);
        } else if (holder instanceof DynamicNewMemberHolder) {
            bindNewMember((DynamicNewMemberHolder) holder);
        } else if (holder instanceof DynamicOperationHolder) {
            bindOperation((DynamicOperationHolder) holder, position);
        }
    }

    /**
     * Nothing is bound while mCommentRopeList is null. Otherwise a new pager adapter is created
     * and set on every bind, replacing the previous one.
     */
    private void bindGroundRope(DynamicGroundRopeHolder holder) {
        if (mCommentRopeList != null) {
            holder.mMoreRopeEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs an analytics event with a location property before opening the rope
                    // finder.
                    MANAndroid.eventByProperty(MANAndroid.KEY_FIND_CIRCLE_BTN_GAJ, "Location", "TrendsSquare");
                    FindRopeActivity.open(mContext);
                }
            });
            GroundRopePagerAdapter pagerAdapter = new GroundRopePagerAdapter(mContext, false);
            holder.mGroundRopePager.setAdapter(pagerAdapter);
            pagerAdapter.setRopes(mCommentRopeList.getCommentRopeList());
        }
    }

    /**
     * Rebuilds the horizontal layout manager and the adapter from mAttentionRopeList and
     * mShowAddBtn on each bind. A null list leaves the recycled row as it was.
     */
    private void bindAttentionRope(DynamicAttentionRopeHolder holder) {
        if (mAttentionRopeList != null) {
            holder.mAttentionRopeList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            AttentionRopeListAdapter adapter = new AttentionRopeListAdapter(mContext, mShowAddBtn);
            holder.mAttentionRopeList.setAdapter(adapter);
            adapter.setRopes(mAttentionRopeList.getAttentionRopeList(), mShowAddBtn);
        }
    }

    /**
     * Reads the topics from the row's own DynamicTopicList item rather than from mTopicList, so
     * the row shows whatever was inserted at that position.
     */
    private void bindTopicList(DynamicTopicListHolder holder, int position) {
        if (mTotalDyanmicItems != null && mTotalDyanmicItems.size() > position && mTotalDyanmicItems.get(position) instanceof DynamicTopicList) {
            DynamicTopicList topicList = (DynamicTopicList) mTotalDyanmicItems.get(position);
            LinearLayoutManager layout = new LinearLayoutManager(mContext);
            // Auto-measure with nested scrolling turned off lets the inner vertical list size
            // itself to its content inside the outer feed instead of scrolling on its own.
            layout.setAutoMeasureEnabled(true);
            holder.mTopicList.setLayoutManager(layout);
            holder.mTopicList.setHasFixedSize(true);
            holder.mTopicList.setNestedScrollingEnabled(false);
            RecyclerView.ItemDecoration itemDecorationAt = null;
            // getItemDecorationAt throws when the recycled list has no decoration yet. The catch
            // turns that into null, so the divider is added once per holder and not again on each
            // rebind.
            try {
                itemDecorationAt = holder.mTopicList.getItemDecorationAt(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (itemDecorationAt == null) {
                HomeCardDivider divider = new HomeCardDivider(mContext, LinearLayoutManager.VERTICAL);
                divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_dynamic_topic));
                holder.mTopicList.addItemDecoration(divider);
            }
            // A topic tap logs its title under the ListTop location and opens that topic's detail
            // page.
            DynamicTopicListAdapter adapter = new DynamicTopicListAdapter(mContext, topicList.getTopics(), new DynamicTopicListAdapter.OnTopicClickListener() {
                @Override
                public void onTopicClick(DynamicTopic topic) {
                    MANAndroid.eventByProperty(MANAndroid.KEY_ENTER_TOPICDETAIL, "Location", "ListTop", "TagName", topic.getTitle());
                    TopicDetailActivity.open(mContext, topic.getId());
                }
            });
            holder.mTopicList.setAdapter(adapter);
        }
    }

    /**
     * The close button reports to the server through putNewMemberShield and removes this adapter's
     * new-member row. A tap anywhere else on the row opens the post composer with fixed arguments.
     */
    private void bindNewMember(DynamicNewMemberHolder holder) {
        holder.mNewMemberCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiHelper.getInstance().putNewMemberShield();
                if (mTotalDyanmicItems != null && mBrideEntity != null && mTotalDyanmicItems.contains(mBrideEntity)) {
                    // The index is read before removal so notifyItemRemoved reports the row's old
                    // position.
                    int position = mTotalDyanmicItems.indexOf(mBrideEntity);
                    mTotalDyanmicItems.remove(mBrideEntity);
                    mBrideEntity = null;
                    notifyItemRemoved(position);
                }
            }
        });
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendRecordActivity.openByGambit(mContext, 1, "新人来发动态报个到吧！", 4);
            }
        });
    }

    /**
     * Sizes the operation banner to the screen width minus 30 dp and scales its height by the same
     * ratio. Example: a screen 1080 px wide at density 3 gives 990 px; an operation 330 by 110
     * gives a ratio of 3.0 and a row 330 px high. A width of zero or less counts as the full
     * width, so the raw height is used.
     */
    private void bindOperation(DynamicOperationHolder holder, int position) {
        if (mTotalDyanmicItems != null && mTotalDyanmicItems.size() > position && mTotalDyanmicItems.get(position) instanceof DynamicOperation) {
            final DynamicOperation operation = (DynamicOperation) mTotalDyanmicItems.get(position);
            int height = operation.getHeight();
            int width = operation.getWidth();
            // The first value of the resolution pair is used as the screen width.
            Pair<Integer, Integer> resolution = ScreenResolution.getResolution(mContext);
            int screenWidth = resolution.first - Utils.dp2px(mContext, 30);
            if (width <= 0) {
                width = screenWidth;
            }
            float ratio = (float) screenWidth / width;
            ViewGroup.LayoutParams layoutParams = holder.root.getLayoutParams();
            // When the root has no layout params yet, its size is left to the layout file.
            if (layoutParams != null) {
                layoutParams.width = screenWidth;
                layoutParams.height = (int) (height * ratio);
                holder.root.setLayoutParams(layoutParams);
            }
            // mutate gives this row its own copy of the rounded placeholder, so tinting it with
            // the operation's color does not change the shared drawable used by other rows.
            GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_8round_rect).mutate();
            def.setColor(Check.colorInt(operation.getRgb()));
            GlideTools.loadRoundCorner8dpImg(mContext, Check.imgUrl(operation.getPicture()), holder.mOperationImg, def);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int jumpType = operation.getJumpType();
                    final String jumpLink = operation.getJumpLink();
                    final int jumpId = operation.getJumpId();
                    final OperationExtension exMap = operation.getExMap();
                    // jumpType picks the destination. 1 opens jumpLink as a web page, 2 and 3 go
                    // through InterceptHandle with jumpId, 4 to 8 open screens keyed by jumpId, 9
                    // opens the composer for the topic in exMap, and 10 opens the matching zone.
                    // Any other value does nothing.
                    switch (jumpType) {
                        case 1:
                            JpushH5.openJpushH5(mContext, jumpLink, 0);
                            break;
                        case 2:
                            InterceptHandle.interceptToBoxes(mContext, jumpId);
                            break;
                        case 3:
                            // Only enterSpecialRoom acts: it logs the id and opens the play room.
                            // The other three callbacks are empty.
                            InterceptHandle.interceptDialog(mContext, jumpId, new InterceptHandle.EnterRoomListener() {
                                @Override
                                public void enterSpecialRoom() {
                                    MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_1V1_SPECIAL, "Id", String.valueOf(jumpId));
                                    PlayRoomActivity.openByAutoLink(mContext, jumpId, -1, "");
                                }

                                @Override
                                public void enterAutoLink() {

                                }

                                @Override
                                public void enterMultiRoom() {

                                }

                                @Override
                                public void enter1v1Room() {

                                }
                            });
                            break;
                        case 4:
                            if (exMap != null) {
                                // The name comes from the user-info cache and falls back to the
                                // nickname carried in exMap. Without an exMap the tap does
                                // nothing.
                                String displayName = NimUserInfoCache.getInstance().getUserDisplayName((int) exMap.getUserId());
                                if (TextUtils.isEmpty(displayName)) {
                                    displayName = exMap.getNickname();
                                }
                                DynamicDetailActivity.open(mContext, jumpId, displayName, false);
                            }
                            break;
                        case 5:
                            SecondaryActivity.openSecondary(mContext, jumpId);
                            break;
                        case 6:
                            RopeActivity.openRope(mContext, jumpId);
                            break;
                        case 7:
                            // Opens the user's own hall when jumpId equals the current user id;
                            // otherwise it opens the other user's hall with the dynamic heart
                            // source.
                            if (jumpId == UserInfoHelper.getUserId()) {
                                MyVisitHallActivity.open(mContext);
                            } else {
                                OtherVisitHallActivity.open(mContext, jumpId, 0, UserRelationModel.HeartSource_Dynamic, String.valueOf(jumpId));
                            }
                            break;
                        case 8:
                            TopicDetailActivity.open(mContext, jumpId);
                            break;
                        case 9:
                            if (exMap != null) {
                                long topicId = exMap.getTopicId();
                                String topicTitle = exMap.getTopicTitle();
                                // Needs both a positive topic id and a non-empty title; the id is
                                // narrowed to int for the composer.
                                if (topicId > 0 && !TextUtils.isEmpty(topicTitle)) {
                                    SendRecordActivity.openByGambit(mContext, (int) topicId, topicTitle, 4);
                                }
                            }
                            break;
                        case 10:
                            MatchingZoneActivity.open(mContext);
                            break;
                        default:
                            break;
                    }
                }
            });
            holder.mOperationCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the operation object itself, not a position, to
                    // OperationFetchUtil.deleteOperation.
                    OperationFetchUtil.deleteOperation(operation);
                }
            });
        }
    }

    /**
     * Removes the operation from both lists and reports the removal at its old index in
     * mTotalDyanmicItems. An operation not in that list is ignored.
     */
    public void deleteOperation(DynamicOperation operation) {
        if (mTotalDyanmicItems != null && mTotalDyanmicItems.contains(operation)) {
            int position = mTotalDyanmicItems.indexOf(operation);
            mTotalDyanmicItems.remove(operation);
            mDynamicList.remove(operation);
            notifyItemRemoved(position);
        }
    }

    /***
     * 绑定动态
     */
    private void bindDynamic(DynamicDetailHolder detailHolder, int position) {
        // Binds every part of a post row: header, text, topic and rope containers, images,
        // counters, voice and click listeners. Nothing happens unless the position holds a
        // Dynamic.
        if (mTotalDyanmicItems != null && position < mTotalDyanmicItems.size() && mTotalDyanmicItems.get(position) instanceof Dynamic) {
            Dynamic dynamic = (Dynamic) mTotalDyanmicItems.get(position);
            final int gender = dynamic.getGender();
            // Gender 0 hides the icon, and 1 and 2 pick the two icons; any other value leaves the
            // view untouched.
            switch (gender) {
                case 0:
                    detailHolder.mIvGender.setVisibility(View.GONE);
                    break;
                case 1:
                    detailHolder.mIvGender.setVisibility(View.VISIBLE);
                    detailHolder.mIvGender.setImageResource(R.mipmap.icon_home_card_boy);
                    break;
                case 2:
                    detailHolder.mIvGender.setVisibility(View.VISIBLE);
                    detailHolder.mIvGender.setImageResource(R.mipmap.icon_home_card_girl);
                    break;
            }
            int identity = dynamic.getIdentity();
            // The value-8 bit of identity picks the red badge, and any positive identity shows a
            // badge. Example: identity 9 shows the red one, 1 shows the plain one, and 0 shows
            // none.
            if ((identity & 8) > 0) {
                detailHolder.mIvOwner.setImageResource(R.mipmap.icon_red_v_small);
            } else {
                detailHolder.mIvOwner.setImageResource(R.mipmap.v_small);
            }
            detailHolder.mIvOwner.setVisibility(dynamic.getIdentity() > 0 ? View.VISIBLE : View.GONE);

            // Prefers the name from the user-info cache and falls back to the post's nickname. The
            // final name is also captured below for the topic-tag clicks.
            String userName = NimUserInfoCache.getInstance().getUserDisplayName(dynamic.getUserId());
            if (TextUtils.isEmpty(userName)) {
                userName = dynamic.getNickname();
            }
            detailHolder.mTvUserName.setText(EmojiFilter.getEmoji(mContext, 0.4f, userName));
            GlideTools.loadCropCircleImg(mContext, Check.imgUrl(dynamic.getAvatar()), detailHolder.mImgUserAvatar);
            // Friends get a prefix before the relative time.
            String timeDes = DateUtils.getTimeDes(dynamic.getCreatedAt(), true);
            if (dynamic.isFriend()) {
                timeDes = "好友 · " + timeDes;
            }
            // Hidden when a heart was already sent, the users are friends, the list is
            // TYPE_MY_DETAIL or TYPE_OTHER_DETAIL, or the post is the user's own.
            if (dynamic.isHeart() || dynamic.isFriend() || mDynamicType == DynamicDetailFragment.TYPE_MY_DETAIL || mDynamicType == DynamicDetailFragment.TYPE_OTHER_DETAIL || dynamic.getUserId() == UserInfoHelper.getUserId()) {
                //类型9、10的列表和本人的动态不显示送心动TA
                detailHolder.mSendHeartLayout.setVisibility(View.GONE);
            } else {
                detailHolder.mSendHeartLayout.setVisibility(View.VISIBLE);
            }

            detailHolder.mDynamicPublishTime.setText(timeDes);
            // URLs in the text become clickable and open in the in-app web page.
            detailHolder.mDynamicContentText.addAutoLinkMode(AutoLinkMode.MODE_URL);
            detailHolder.mDynamicContentText.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                @Override
                public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                    JpushH5.openJpushH5(mContext, matchedText, 0);
                }
            });

            final String finalUserName = userName;
            // With no text, the view is shown only when it has something to hold, either a pinned
            // icon or a single topic tag; otherwise it is hidden.
            if (TextUtils.isEmpty(dynamic.getContent())) {
                if ((mShowStickImg && ((mDynamicType == DynamicDetailFragment.TYPE_ROPE && dynamic.isRopestick()) || (mDynamicType != DynamicDetailFragment.TYPE_ROPE && dynamic.isSquarestick())))
                        || (dynamic.getTopicId() > 0 && !TextUtils.isEmpty(dynamic.getTopicTitle()))) {
                    detailHolder.mDynamicContentText.setVisibility(View.VISIBLE);
                    final SpannableString spannableString = MoonUtil.replaceEmoticons(mContext, "", 0.4f, 0);
                    SpannableStringBuilder builder = new SpannableStringBuilder(spannableString);
                    if (mShowStickImg && ((mDynamicType == DynamicDetailFragment.TYPE_ROPE && dynamic.isRopestick()) || (mDynamicType != DynamicDetailFragment.TYPE_ROPE && dynamic.isSquarestick()))) {
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_top_dynamic);
                        drawable.setBounds(0, 0, Utils.dp2px(mContext, 35), Utils.dp2px(mContext, 16));
                        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
                        // The icon span covers only the first of two spaces, so the second space
                        // leaves a gap after the icon. Bounds of 35 by 16 dp fix the icon's size.
                        SpannableString imgSS = new SpannableString("  ");
                        imgSS.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.insert(0, imgSS);
                    }
                    if (dynamic.getTopicId() > 0 && !TextUtils.isEmpty(dynamic.getTopicTitle())) {
                        // In TYPE_TOPIC_LIGHT or TYPE_TOPIC_NEW lists, tapping the tag opens this
                        // post's detail with its topic id; elsewhere it opens the topic page.
                        TouchableSpan clickableSpan = new TouchableSpan(Color.parseColor("#7C77E2"), Color.parseColor("#7C77E2"), false) {
                            @Override
                            public void onClick(View widget) {
                                if (mDynamicType == DynamicDetailFragment.TYPE_TOPIC_LIGHT || mDynamicType == DynamicDetailFragment.TYPE_TOPIC_NEW) {
                                    DynamicDetailActivity.open(mContext, dynamic.getId(), finalUserName, false, dynamic.getTopicId(), true);
                                } else {
                                    TopicDetailActivity.open(mContext, dynamic.getTopicId());
                                }
                            }

                        };
                        // Without text the tag has no trailing space and is appended after the
                        // pinned icon. In the text branch the tag is placed in front of the
                        // content instead.
                        SpannableString ssTopic = new SpannableString("#" + dynamic.getTopicTitle());
                        ssTopic.setSpan(clickableSpan, 0, ssTopic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(ssTopic);
                    }
                    // Check.buildDynamicContent receives the builder, the value 5 and the text
                    // view; both branches end with this same call.
                    Check.buildDynamicContent(builder, 5, detailHolder.mDynamicContentText);
                } else {
                    detailHolder.mDynamicContentText.setVisibility(View.GONE);
                }
            } else {
                detailHolder.mDynamicContentText.setVisibility(View.VISIBLE);
                final String content = dynamic.getContent();
                // Text branch: emoticons are replaced first, then topics become clickable spans
                // inside a builder copy.
                SpannableString spannableString = MoonUtil.replaceEmoticons(mContext, content, 0.4f, 0);
                SpannableStringBuilder builder = new SpannableStringBuilder(spannableString);
                List<CustomTopic> topicLists = dynamic.getTopicLists();
                // When the post lists inline topics, each #title# occurrence in the text becomes a
                // clickable span. The single-topic prefix is used only when there is no such list.
                if (topicLists != null && topicLists.size() > 0) {
                    for (final CustomTopic customTopic : topicLists) {
                        if (customTopic == null || TextUtils.isEmpty(customTopic.getTopicTitle())) {
                            continue;
                        }
                        // Titles are wrapped in # on both sides to match the inline form. Example:
                        // the content a #Run# b #Run# with the title Run gives matches at 2 and
                        // 10. Each is replaced by a span over 5 characters, and the search resumes
                        // after each one.
                        String topicTitle = "#" + customTopic.getTopicTitle() + "#";
                        if (content.contains(topicTitle)) {
                            int start = 0;
                            while (start < content.length()) {
                                // Offsets come from the raw content but are applied to the
                                // builder. The pinned-icon prefix is inserted only after this
                                // loop, so it cannot shift them.
                                int index = content.indexOf(topicTitle, start);
                                if (index < 0) {
                                    break;
                                }
                                TouchableSpan clickableSpan = new TouchableSpan(Color.parseColor("#7C77E2"), Color.parseColor("#7C77E2"), false) {
                                    @Override
                                    public void onClick(View widget) {
                                        // Logs the tapped title under the MomentsTop location
                                        // before opening its topic page.
                                        MANAndroid.eventByProperty(MANAndroid.KEY_ENTER_TOPICDETAIL, "Location", "MomentsTop", "TagName", customTopic.getTopicTitle());
                                        TopicDetailActivity.open(mContext, customTopic.getTopicId());
                                    }

                                };
                                SpannableString ssTopicTitle = MoonUtil.replaceEmoticons(mContext, topicTitle, 0.4f, 0);
                                SpannableString ssTopic = new SpannableString(ssTopicTitle);
                                ssTopic.setSpan(clickableSpan, 0, ssTopic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.replace(index, index + ssTopic.length(), ssTopic);
                                start = index + ssTopic.length();
                            }
                        }
                    }
                } else if (dynamic.getTopicId() > 0 && !TextUtils.isEmpty(dynamic.getTopicTitle())) {
                    TouchableSpan clickableSpan = new TouchableSpan(Color.parseColor("#7C77E2"), Color.parseColor("#7C77E2"), false) {
                        @Override
                        public void onClick(View widget) {
                            if (mDynamicType == DynamicDetailFragment.TYPE_TOPIC_LIGHT || mDynamicType == DynamicDetailFragment.TYPE_TOPIC_NEW) {
                                DynamicDetailActivity.open(mContext, dynamic.getId(), finalUserName, false, dynamic.getTopicId(), true);
                            } else {
                                TopicDetailActivity.open(mContext, dynamic.getTopicId());
                            }
                        }

                    };
                    // Single-topic fallback: a tag of # plus the title plus a trailing space is
                    // put in front of the text.
                    SpannableString ssTopic = new SpannableString("#" + dynamic.getTopicTitle() + " ");
                    ssTopic.setSpan(clickableSpan, 0, ssTopic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.insert(0, ssTopic);
                }

                // The pinned icon is inserted last at index 0, so it ends up before any topic
                // prefix.
                if (mShowStickImg && ((mDynamicType == DynamicDetailFragment.TYPE_ROPE && dynamic.isRopestick()) || (mDynamicType != DynamicDetailFragment.TYPE_ROPE && dynamic.isSquarestick()))) {
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_top_dynamic);
                    drawable.setBounds(0, 0, Utils.dp2px(mContext, 35), Utils.dp2px(mContext, 16));
                    CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
                    SpannableString imgSS = new SpannableString("  ");
                    imgSS.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.insert(0, imgSS);
                }
                Check.buildDynamicContent(builder, 5, detailHolder.mDynamicContentText);
            }

            //内容内的话题信息需要判断是否显示话题容器，如显示则用内容内的话题信息，否则为话题
            String topicTitle = "";
            long topicId = 0;
            // Chooses the topic for the topic container. From the inline topics it takes the one
            // whose title occurs earliest in the text; without inline topics it uses the post's
            // single topic. Example: the text see #B# then #A# with topics A and B picks B, found
            // at index 5.
            detailHolder.mContentTopicContainer.setVisibility(View.GONE);
            boolean hasShowTopicContainer = false;
            List<CustomTopic> topicLists = dynamic.getTopicLists();
            if (topicLists != null && topicLists.size() > 0) {
                // Starting from Integer.MAX_VALUE means the first non-null topic with a smaller
                // index wins. With empty text no topic is chosen and topicId stays 0.
                int topicPosition = Integer.MAX_VALUE;
                if (!TextUtils.isEmpty(dynamic.getContent())) {
                    for (CustomTopic topic : topicLists) {
                        if (topic == null) {
                            continue;
                        }
                        int pos = dynamic.getContent().indexOf(topic.getTopicTitle());
                        if (pos < topicPosition) {
                            topicPosition = pos;
                            topicId = topic.getTopicId();
                            topicTitle = topic.getTopicTitle();
                        }
                    }
                }
            } else if (dynamic.getTopicId() > 0 && !TextUtils.isEmpty(dynamic.getTopicTitle())) {
                topicId = dynamic.getTopicId();
                topicTitle = dynamic.getTopicTitle();
            }

            // The container is shown only for other users' posts that have a chosen topic, only in
            // TYPE_ALL_USER, TYPE_HOT or TYPE_FRIEND lists, and only if no earlier row already
            // showed this topic. A recorded position equal to or after this row still allows it,
            // so rebinding the first row keeps its container.
            if ((dynamic.getUserId() != UserInfoHelper.getUserId() && topicId > 0 && !TextUtils.isEmpty(topicTitle)
                    && (mDynamicType == DynamicDetailFragment.TYPE_ALL_USER || mDynamicType == DynamicDetailFragment.TYPE_HOT || mDynamicType == DynamicDetailFragment.TYPE_FRIEND))
                    && (sTopicFirstShowPosition.get(topicId) == null || sTopicFirstShowPosition.get(topicId) >= position)) {

                detailHolder.mContentTopicContainer.setVisibility(View.VISIBLE);
                hasShowTopicContainer = true;
                detailHolder.mTopicName.setText(MoonUtil.replaceEmoticons(mContext, topicTitle, 0.4f, 0));
                final long finalTopicId = topicId;
                final String finalTopicTitle = topicTitle;
                detailHolder.mContentTopicContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopicDetailActivity.open(mContext, finalTopicId);
                    }
                });
                detailHolder.mTopicArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The arrow logs a join-tag event and opens the composer preset to this
                        // topic, with the id narrowed to int.
                        MANAndroid.eventById(MANAndroid.KEY_MOMENTS_JOINTAG);
                        SendRecordActivity.openByGambit(mContext, (int) finalTopicId, finalTopicTitle, 4);
                    }
                });
                // Keeps the smallest position seen. If an earlier row with the same topic binds
                // later, it takes over the container, and the later row loses it on its next bind.
                if (sTopicFirstShowPosition.get(topicId) == null || sTopicFirstShowPosition.get(topicId) > position) {
                    sTopicFirstShowPosition.put(topicId, position);
                }
            }

            // Both rope views start hidden. Nothing rope-related is shown when the post has no
            // rope name or the list is TYPE_ROPE.
            detailHolder.mContentRopeContainer.setVisibility(View.GONE);
            detailHolder.mDynamicRopeName.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(dynamic.getRopeName()) && mDynamicType != DynamicDetailFragment.TYPE_ROPE) {
                // The short label is used when an earlier row already showed this rope's card, or
                // when the list is neither TYPE_ALL_USER nor TYPE_HOT. TYPE_MY_DETAIL uses a
                // published-in wording and other lists use a from wording.
                if ((sRopeFirstShowPosition.get(dynamic.getRopeName()) != null && sRopeFirstShowPosition.get(dynamic.getRopeName()) < position) || (mDynamicType != DynamicDetailFragment.TYPE_ALL_USER && mDynamicType != DynamicDetailFragment.TYPE_HOT)) {
                    detailHolder.mDynamicRopeName.setVisibility(View.VISIBLE);
                    detailHolder.mContentRopeContainer.setVisibility(View.GONE);
                    if (mDynamicType == DynamicDetailFragment.TYPE_MY_DETAIL) {
                        detailHolder.mDynamicRopeName.setText("发布于: " + dynamic.getRopeName() + "圈");
                    } else {
                        detailHolder.mDynamicRopeName.setText("来自: " + dynamic.getRopeName() + "圈");
                    }
                } else if (hasShowTopicContainer || dynamic.getUserId() == UserInfoHelper.getUserId() || (dynamic.getRopeListResult() != null && dynamic.getRopeListResult().isJoin() && !dynamic.getRopeListResult().isDontHide())) {
                    if (sRopeFirstShowPosition.get(dynamic.getRopeName()) != null && sRopeFirstShowPosition.get(dynamic.getRopeName()) == position) {
                        sRopeFirstShowPosition.remove(dynamic.getRopeName());//之前压制了本条动态，现在需要显示，更新位置信息
                    }
                    detailHolder.mDynamicRopeName.setVisibility(View.VISIBLE);
                    detailHolder.mContentRopeContainer.setVisibility(View.GONE);
                    if (mDynamicType == DynamicDetailFragment.TYPE_MY_DETAIL) {
                        detailHolder.mDynamicRopeName.setText("发布于: " + dynamic.getRopeName() + "圈");
                    } else {
                        detailHolder.mDynamicRopeName.setText("来自: " + dynamic.getRopeName() + "圈");
                    }
                } else if (dynamic.getRopeListResult() != null) {
                    detailHolder.mDynamicRopeName.setVisibility(View.GONE);
                    detailHolder.mContentRopeContainer.setVisibility(View.VISIBLE);
                    final RopeDetailEntity ropeListResult = dynamic.getRopeListResult();
                    // A mutated placeholder tinted with the rope's color shows while the cover
                    // loads.
                    GradientDrawable ropeCoverPlaceHolder = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_8round_rect).mutate();
                    ropeCoverPlaceHolder.setColor(Check.colorInt(ropeListResult.getRgb()));
                    GlideTools.loadRoundCorner8dpImg(mContext, Check.imgUrl(ropeListResult.getIcon()), detailHolder.mRopeCover, ropeCoverPlaceHolder);
                    if (dynamic.getUserId() == UserInfoHelper.getUserId()) {
                        detailHolder.mRopeName.setText("发布于 【" + ropeListResult.getName() + "】 圈");
                    } else {
                        detailHolder.mRopeName.setText("来自 【" + ropeListResult.getName() + "】 圈");
                    }
                    detailHolder.mRopeMember.setText(ropeListResult.getMemberAlias());
                    detailHolder.mContentRopeContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RopeActivity.openRope(mContext, ropeListResult.getId());
                        }
                    });
                    if (ropeListResult.isJoin()) {
                        detailHolder.mRopeJoinText.setText("已加入");
                        detailHolder.mRopeJoinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_joined_btn));
                        detailHolder.mRopeJoinText.setCompoundDrawables(null, null, null, null);
                        detailHolder.mRopeJoinText.setTextColor(Color.parseColor("#7C77E2"));
                    } else {
                        detailHolder.mRopeJoinText.setText("加入");
                        detailHolder.mRopeJoinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_join_btn));
                        Drawable imageIcon = mContext.getResources().getDrawable(R.mipmap.icon_join_rope_add);
                        if (imageIcon != null) {
                            imageIcon.setBounds(0, 0, imageIcon.getMinimumWidth(), imageIcon.getMinimumHeight());
                        }
                        detailHolder.mRopeJoinText.setCompoundDrawables(imageIcon, null, null, null);
                        detailHolder.mRopeJoinText.setTextColor(Color.WHITE);
                    }
                    // When already joined, the button opens the rope. Otherwise it logs an event
                    // and asks the listener to join, passing the live adapter position for the
                    // later refresh.
                    detailHolder.mRopeJoinContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ropeListResult.isJoin()) {
                                RopeActivity.openRope(mContext, ropeListResult.getId());
                            } else {
                                MANAndroid.eventById(MANAndroid.KEY_MOMENTS_CELL_JOINCIRCLE);
                                if (mListener != null) {
                                    mListener.onJoinRopeClick(ropeListResult, detailHolder.getAdapterPosition());
                                }
                            }
                        }
                    });
                    // Records this row as the rope's card row if none is recorded yet or this row
                    // is earlier.
                    if (sRopeFirstShowPosition.get(dynamic.getRopeName()) == null || sRopeFirstShowPosition.get(dynamic.getRopeName()) > position)
                        sRopeFirstShowPosition.put(dynamic.getRopeName(), position);
                } else {
                    // A rope name without details gets only the short label.
                    detailHolder.mDynamicRopeName.setVisibility(View.VISIBLE);
                    detailHolder.mContentRopeContainer.setVisibility(View.GONE);
                    if (mDynamicType == DynamicDetailFragment.TYPE_MY_DETAIL) {
                        detailHolder.mDynamicRopeName.setText("发布于: " + dynamic.getRopeName() + "圈");
                    } else {
                        detailHolder.mDynamicRopeName.setText("来自: " + dynamic.getRopeName() + "圈");
                    }
                }
            }

            // The grid is hidden when the post has no images. Otherwise it gets 7.5 dp spacing and
            // setIsShowAll(false), and it reports taps with the live position.
            final List<DynamicImage> images = dynamic.getImages();
            if (images == null || images.size() == 0) {
                detailHolder.mDynamicImgList.setVisibility(View.GONE);
            } else {
                detailHolder.mDynamicImgList.setVisibility(View.VISIBLE);
                detailHolder.mDynamicImgList.setOnClickListener(new DynamicNineGridLayout.OnDynamicImageClickListener() {
                    @Override
                    public void onImageClick(View mainImg, int clickPosition) {
                        if (mListener != null) {
                            mListener.onDynamicImageClick(dynamic, detailHolder.getAdapterPosition(), clickPosition, mainImg);
                        }
                    }
                });
                detailHolder.mDynamicImgList.setSpacing(Utils.dp2px(mContext, 7.5f));
                detailHolder.mDynamicImgList.setIsShowAll(false);
                detailHolder.mDynamicImgList.setUrlList(images);
            }

            // A count of zero shows a placeholder label; other counts are formatted by
            // StringUtils.getMemberCount after narrowing to int.
            long commentsCount = dynamic.getCommentsCount();
            if (commentsCount == 0) {
                detailHolder.mCommentCountText.setText("评论");
            } else {
                detailHolder.mCommentCountText.setText(StringUtils.getMemberCount((int) commentsCount));
            }

            long lightCount = dynamic.getLightCount();
            if (lightCount == 0) {
                detailHolder.mDynamicLightText.setText("点亮");
                detailHolder.mLightImg.setImageResource(R.mipmap.icon_dynamic_light_none);
            } else {
                detailHolder.mDynamicLightText.setText(String.valueOf(lightCount));
                detailHolder.mLightImg.setImageResource(dynamic.isLight() ? R.mipmap.icon_dynamic_light_count : R.mipmap.icon_dynamic_light_none);
            }
            if (position == mNeedAnimPosition) {
                AnimatUtils.lightAnim(detailHolder.dotsView, detailHolder.mLightCountentLayout);
                mNeedAnimPosition = -1;
            }

            if (mDynamicType == DynamicDetailFragment.TYPE_MY_DETAIL || UserInfoHelper.getUserId() == dynamic.getUserId()) {
                detailHolder.mDynamicChatLayout.setVisibility(View.GONE);
            } else {
                detailHolder.mDynamicChatLayout.setVisibility(View.GONE);
            }
            // The player is hidden by default so a recycled row never shows another post's player.
            // It is shown only for a positive duration and a non-empty voice URL.
            detailHolder.mAudioPlayView.setVisibility(View.GONE);
            if (dynamic.getVoices() != null) {
                DynamicVoice voices = dynamic.getVoices();
                String voice = voices.getVoice();
                int voiceDuration = voices.getVoiceDuration();
                if (voiceDuration > 0 && !TextUtils.isEmpty(voice)) {
                    detailHolder.mAudioPlayView.setVisibility(View.VISIBLE);
                    detailHolder.mAudioPlayView.init(voiceDuration, Check.imgUrl(voice));
                    // Resumes the animation only on the row that started playback; other rows stop
                    // any leftover animation.
                    if (mCurrPlayAudioPosition != null && mCurrPlayAudioPosition.first == position) {
                        if (System.currentTimeMillis() - mCurrPlayAudioPosition.second < voiceDuration * 1000) {
                            long offset = (System.currentTimeMillis() - mCurrPlayAudioPosition.second) / 1000;
                            detailHolder.mAudioPlayView.startAnim(voiceDuration - offset);
                        } else {
                            detailHolder.mAudioPlayView.stopAnim();
                            mCurrPlayAudioPosition = null;
                        }
                    } else {
                        detailHolder.mAudioPlayView.stopAnim();
                    }
                    detailHolder.mAudioPlayView.setOnAudioStartListener(new AudioPlayView.OnAudioStartListener() {
                        @Override
                        public void onAudioStart() {
                            mCurrPlayAudioPosition = new Pair<>(detailHolder.getAdapterPosition(), System.currentTimeMillis());
                        }
                    });
                }
            }
            // Marks the live position for the burst animation before reporting the tap, but only
            // when lighting; unlighting clears the mark.
            detailHolder.mLightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        if (!dynamic.isLight()) {
                            mNeedAnimPosition = detailHolder.getAdapterPosition();
                        } else {
                            mNeedAnimPosition = -1;
                        }
                        mListener.onLightClick(dynamic, detailHolder.getAdapterPosition());
                    }
                }
            });
            detailHolder.mCommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCommentClick(dynamic);
                    }
                }
            });
            detailHolder.mImgUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onUserAvatarClick(dynamic.getUserId());
                    }
                }
            });
            detailHolder.mUserMoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMoreBtnClick(dynamic);
                    }
                }
            });
            detailHolder.mRoot.setOnClickListener(((new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDynamicClick(dynamic);
                    }
                }
            })));
            // Checks for a missing context and, on API 17 and later where isDestroyed exists, for
            // a destroyed activity before starting the chat.
            detailHolder.mDynamicChatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext == null) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= 17 && mContext instanceof Activity) {
                        if (((Activity) mContext).isDestroyed()) {
                            return;
                        }
                    }
                    String userName = NimUserInfoCache.getInstance().getUserDisplayName(dynamic.getUserId());
                    if (TextUtils.isEmpty(userName)) {
                        userName = dynamic.getNickname();
                    }

                    // The chat screen gets the session account twice: as the account string and
                    // inside the ConnectMessage, which also carries the name, gender, avatar, user
                    // id and a greeting title.
                    Bundle bundle = new Bundle();
                    ConnectMessage connectMessage = new ConnectMessage();
                    connectMessage.setSessionId(dynamic.getNeteaseId());
                    connectMessage.setSessionType(SessionTypeEnum.P2P);
                    connectMessage.setNickname(userName);
                    connectMessage.setGender(dynamic.getGender());
                    connectMessage.setAvatar(dynamic.getAvatar());
                    connectMessage.setUserId(dynamic.getUserId());
                    connectMessage.setPlayTitle("于ta的动态下相遇");
                    bundle.putString("account", dynamic.getNeteaseId());
                    bundle.putSerializable("immessage", connectMessage);
                    Intent intent = new Intent(mContext, P2PMessageActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            // A long press offers to copy the raw content, not the spanned text. Returning true
            // consumes the press, so no click follows it.
            detailHolder.mDynamicContentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DynamicContentCopyUtil.showCopyPopup(mContext, v, dynamic.getContent());
                    return true;
                }
            });
            // Passes the post, its author and the live position so the host can update the row.
            detailHolder.mSendHeartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSendHeartClick(dynamic, dynamic.getUserId(), detailHolder.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * A null or empty list is ignored. If rows exist, an existing ground-rope row is replaced in
     * place; otherwise the new row goes at index 5, moved down one for a topic list and one for a
     * new-member row. Example: with both present the index is 7, and the row is appended when the
     * list has 7 rows or fewer. With no rows yet, the insert waits for setDatas.
     */
    public void setGroundRopeDetails(List<RopeDetailEntity> entities) {
        if (entities != null && entities.size() > 0) {
            mCommentRopeList = new CommendRopeList();
            mCommentRopeList.setCommentRopeList(entities);
            if (mTotalDyanmicItems != null && mTotalDyanmicItems.size() > 0) {
                CommendRopeList removeItem = null;
                // The loop keeps the last ground-rope row it finds.
                for (DynamicItem item : mTotalDyanmicItems) {
                    if (item instanceof CommendRopeList) {
                        removeItem = (CommendRopeList) item;
                    }
                }
                int insertPosition = -1;
                if (removeItem != null) {
                    insertPosition = mTotalDyanmicItems.indexOf(removeItem);
                    mTotalDyanmicItems.remove(removeItem);
                }
                if (insertPosition >= 0) {
                    // If the removed row was the last one, its index now equals the size, so the
                    // new row is appended.
                    if (insertPosition < mTotalDyanmicItems.size()) {
                        mTotalDyanmicItems.add(insertPosition, mCommentRopeList);
                    } else {
                        mTotalDyanmicItems.add(mCommentRopeList);
                    }
                } else {
                    int insertPosition1 = 5;
                    if (mTopicList != null) {
                        insertPosition1++;
                    }
                    if (mBrideEntity != null) {
                        insertPosition1++;
                    }
                    if (mTotalDyanmicItems.size() > insertPosition1)
                        mTotalDyanmicItems.add(insertPosition1, mCommentRopeList);
                    else
                        mTotalDyanmicItems.add(mCommentRopeList);
                }
                // Positions have shifted, so the first-show maps are reset and every row rebinds.
                sRopeFirstShowPosition.clear();
                sTopicFirstShowPosition.clear();
                notifyDataSetChanged();
            } else {
                mNeedAddCommentRopeList = true;
            }
        }
    }

    /**
     * A null list is ignored, but an empty one still removes any existing attention rows. A
     * non-empty list goes to index 0; if there are no rows yet, it is held for setDatas.
     */
    public void setAttentionRopeDetails(List<RopeDetailEntity> ropeDetails, boolean showAddBtn) {
        if (ropeDetails != null) {
            mAttentionRopeList = new AttentionRopeList();
            mAttentionRopeList.setAttentionRopeList(ropeDetails);
            mShowAddBtn = showAddBtn;
            if (mTotalDyanmicItems != null && mTotalDyanmicItems.size() > 0) {
                List<DynamicItem> removeList = new ArrayList<>();
                for (DynamicItem item : mTotalDyanmicItems) {
                    if (item instanceof AttentionRopeList) {
                        removeList.add(item);
                    }
                }
                if (removeList.size() > 0) {
                    // removeAll drops every attention row found, in case more than one is present.
                    mTotalDyanmicItems.removeAll(removeList);
                }
                // The maps are cleared only when a row is inserted; an empty list only removes.
                if (ropeDetails.size() > 0) {
                    if (mTotalDyanmicItems.size() > 0) {
                        mTotalDyanmicItems.add(0, mAttentionRopeList);
                    } else {
                        mTotalDyanmicItems.add(mAttentionRopeList);
                    }
                    sRopeFirstShowPosition.clear();
                    sTopicFirstShowPosition.clear();
                }
                notifyDataSetChanged();
            } else {
                if (ropeDetails.size() > 0) {
                    mNeedAddAttentionRopeList = true;
                }
            }
        }
    }

    /***
     * 清除滚圈数据
     */
    public void clearGroundRopes() {
        // Removes the row, forgets the data and cancels any pending insert, then rebinds all rows.
        if (mTotalDyanmicItems != null && mTotalDyanmicItems.contains(mCommentRopeList)) {
            mTotalDyanmicItems.remove(mCommentRopeList);
        }
        mCommentRopeList = null;
        mNeedAddCommentRopeList = false;
        sRopeFirstShowPosition.clear();
        sTopicFirstShowPosition.clear();
        notifyDataSetChanged();
    }

    /***
     * 清除关注圈数据
     */
    public void clearAttentionRopes() {
        if (mTotalDyanmicItems != null && mTotalDyanmicItems.contains(mAttentionRopeList)) {
            mTotalDyanmicItems.remove(mAttentionRopeList);
        }
        mAttentionRopeList = null;
        mNeedAddAttentionRopeList = false;
        sRopeFirstShowPosition.clear();
        sTopicFirstShowPosition.clear();
        notifyDataSetChanged();
    }

    public void setShowStickImg(boolean showStickImg) {
        mShowStickImg = showStickImg;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mTotalDyanmicItems != null ? mTotalDyanmicItems.size() : 0;
    }

    /**
     * Returns the position unchanged; the delete methods pass their removal indexes through it.
     */
    public int getRealPosition(int position) {
        return position;
    }

    /**
     * Translates the item's own type into this adapter's view-type code. Out-of-range positions,
     * null items and unknown types fall back to TYPE_DYNAMIC.
     */
    @Override
    public int getItemViewType(int position) {
        if (mTotalDyanmicItems != null && mTotalDyanmicItems.size() > position && mTotalDyanmicItems.get(position) != null) {
            switch (mTotalDyanmicItems.get(position).getType()) {
                case DynamicItem.TYPE_DYNAMIC:
                    return TYPE_DYNAMIC;
                case DynamicItem.TYPE_TOPIC:
                    return TYPE_DYNAMIC_TOPIC_LIST;
                case DynamicItem.TYPE_OPERATION:
                    return TYPE_DYNAMIC_OPERATION;
                case DynamicItem.TYPE_COMMENT_ROPE:
                    return TYPE_GROUND_ROPE;
                case DynamicItem.TYPE_ATTENTION_ROPE:
                    return TYPE_ATTENTION_ROPE;
                case DynamicItem.TYPE_NEW_MEMBER:
                    return TYPE_DYNAMIC_NEW_MEMBER;
            }
        }
        return TYPE_DYNAMIC;
    }

    /**
     * Replaces the whole feed. A null list is ignored; otherwise both lists are cleared, the
     * operation state is reset, and posts are mixed with operations. If that gives rows, pending
     * extras are added: the ground rope at index 5, then the new-member row, the topic list and
     * the attention rope, each at index 0. Example: with all of them present, the ground-rope row
     * ends up at index 8.
     */
    public void setDatas(List<Dynamic> dynamicList) {
        if (dynamicList != null) {
            mTotalDyanmicItems.clear();
            mDynamicList.clear();
            // resetOperation runs before addOperationToDynamic reads OperationFetchUtil's
            // operation collections.
            OperationFetchUtil.resetOperation();
            List<DynamicItem> items = addOperationToDynamic(dynamicList, false);
            mDynamicList.addAll(items);
            // An empty result leaves the pending flags set, so the extras wait for a later
            // non-empty result.
            if (!mDynamicList.isEmpty()) {
                mTotalDyanmicItems.addAll(items);
                // Index 5 is counted before the front inserts below, so the row follows the first
                // five post or operation rows; with five or fewer it is appended.
                if (mNeedAddCommentRopeList && mCommentRopeList != null) {
                    if (mTotalDyanmicItems.size() > 5)
                        mTotalDyanmicItems.add(5, mCommentRopeList);
                    else
                        mTotalDyanmicItems.add(mCommentRopeList);
                }
                // The three front inserts each use index 0, so the last one added ends up first:
                // attention rope, then topic list, then new-member.
                if (mBride) {
                    mBrideEntity = new DynamicBride();
                    mTotalDyanmicItems.add(0, mBrideEntity);
                    mBride = false;
                }
                if (mNeedAddTopicList && mTopicList != null) {
                    mTotalDyanmicItems.add(0, mTopicList);
                    mNeedAddTopicList = false;
                }
                if (mNeedAddAttentionRopeList && mAttentionRopeList != null) {
                    mTotalDyanmicItems.add(0, mAttentionRopeList);
                    mNeedAddAttentionRopeList = false;
                }
            }

            sRopeFirstShowPosition.clear();
            sTopicFirstShowPosition.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the host screen. Position arguments are adapter positions, most of them read
     * live with getAdapterPosition.
     */
    public interface OnDynamicClickListener {
        void onDynamicClick(Dynamic dynamic);

        void onCommentClick(Dynamic dynamic);

        void onUserAvatarClick(long userId);

        /**
         * The position given here is the one whose light animation plays on its next bind.
         */
        void onLightClick(Dynamic dynamic, int position);

        void onJoinRopeClick(RopeDetailEntity ropeListResult, int position);

        void onDynamicImageClick(Dynamic dynamic, int position, int clickPosition, View mainImg);

        void onSendHeartClick(Dynamic dynamic, long userId, int position);

        void onMoreBtnClick(Dynamic dynamic);
    }


    /**
     * Mixes operations into a page of posts; TYPE_MY_DETAIL lists get the posts unchanged.
     * Otherwise operations are looked up by their 1-based slot in mDynamicList, counting the rows
     * already loaded. An eligible operation not already shown fills the slot, and the lookup
     * repeats for the next slot before the post is added. Example: with 10 rows loaded, the first
     * lookup is slot 11; if slots 11 and 12 both hold operations, the first post becomes slot 13.
     */
    private List<DynamicItem> addOperationToDynamic(List<Dynamic> list, boolean isLast) {
        List<DynamicItem> dataList = new ArrayList<>();

        if (mDynamicType == DynamicDetailFragment.TYPE_MY_DETAIL) {
            dataList.addAll(list);
            return dataList;
        }
        if (mDynamicList != null) {
            int offset = mDynamicList.size();
            // An empty last page appends every remaining eligible operation in the order
            // OperationFetchUtil.sOperations holds them.
            if (list.size() == 0 && isLast) {
                for (int i = 0; i < OperationFetchUtil.sOperations.size(); i++) {
                    DynamicOperation operation = OperationFetchUtil.sOperations.get(i);
                    if (operation != null) {
                        // contains keeps an operation from appearing twice when an earlier page
                        // already placed it.
                        if (judgeOperationType(operation) && !mTotalDyanmicItems.contains(operation)) {
                            dataList.add(operation);
                        }
                    }
                }

            } else {
                for (int i = 0; i < list.size(); i++) {
                    DynamicOperation operation = OperationFetchUtil.sOperationPosition.get(dataList.size() + 1 + offset);
                    while (operation != null && judgeOperationType(operation) && !mTotalDyanmicItems.contains(operation)) {
                        dataList.add(operation);
                        operation = OperationFetchUtil.sOperationPosition.get(dataList.size() + 1 + offset);
                    }
                    // Null posts are skipped, so they do not take a slot.
                    if (list.get(i) != null) {
                        dataList.add(list.get(i));
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * Operations appear only in TYPE_HOT, TYPE_ALL_USER and TYPE_FRIEND lists, and only if their
     * location list names this list: concern for friend, square for all users, brightest for hot.
     * A null or empty location list never matches.
     */
    private boolean judgeOperationType(DynamicOperation value) {
        if ((mDynamicType == DynamicDetailFragment.TYPE_HOT || mDynamicType == DynamicDetailFragment.TYPE_ALL_USER || mDynamicType == DynamicDetailFragment.TYPE_FRIEND) && value != null) {
            List<String> location = value.getLocation();
            if (location != null && location.size() > 0) {
                String currLocation = "";
                switch (mDynamicType) {
                    case DynamicDetailFragment.TYPE_FRIEND:
                        currLocation = "concern";
                        break;
                    case DynamicDetailFragment.TYPE_ALL_USER:
                        currLocation = "square";
                        break;
                    case DynamicDetailFragment.TYPE_HOT:
                        currLocation = "brightest";
                        break;
                }
                return location.contains(currLocation);
            }
        }
        return false;
    }

    /**
     * Appends a page. It returns early when nothing is loaded and the page is empty. Posts already
     * in mDynamicList by equals are dropped, and the new rows are reported as one inserted range
     * at the old end.
     */
    public void addDatas(List<Dynamic> dynamicList) {
        LogUtil.w("xxxxx-addDatas", "new datas: " + dynamicList + " curr mDynamicList: " + mDynamicList);
        if (dynamicList != null) {
            if (mDynamicList.size() == 0 && dynamicList.size() == 0) {
                return;
            }
            // An empty page is treated as the last page, which flushes the remaining operations.
            boolean isLast = dynamicList.size() == 0;
            List<Dynamic> list = new ArrayList<>();
            for (Dynamic dynamic : dynamicList) {
                if (!mDynamicList.contains(dynamic)) {
                    list.add(dynamic);
                }
            }

            List<DynamicItem> items = addOperationToDynamic(list, isLast);
            if (items.size() > 0) {
                mDynamicList.addAll(items);
                int startPosition = mTotalDyanmicItems.size();
                int count = items.size();
                mTotalDyanmicItems.addAll(items);
                notifyItemRangeInserted(startPosition, count);
            }
        }
    }

    /**
     * Removes a post by object. The index is read before removal, and if that row was playing
     * voice, playback stops and tracking is cleared.
     */
    public void deleteItem(Dynamic item) {
        if (mDynamicList != null) {
            mDynamicList.remove(item);
            int position = mTotalDyanmicItems.indexOf(item);
            boolean remove = mTotalDyanmicItems.remove(item);
            if (position >= 0 && remove) {
                // Tracking is keyed by position, so playback is stopped only when the removed row
                // is the tracked one.
                if (mCurrPlayAudioPosition != null && mCurrPlayAudioPosition.first == position) {
                    AudioPlayManager.getInstance().stop();
                    mCurrPlayAudioPosition = null;
                }
                notifyItemRemoved(getRealPosition(position));
            }
        }
    }

    public void clearData() {
        mTotalDyanmicItems.clear();
        mDynamicList.clear();
        mAttentionRopeList = null;
        mCommentRopeList = null;
        mBride = false;
        mTopicList = null;
        mNeedAddTopicList = false;
        sRopeFirstShowPosition.clear();
        sTopicFirstShowPosition.clear();
        notifyDataSetChanged();
    }

    /**
     * Walks mDynamicList from the end, skipping operations and posts with a null id, so paging
     * uses the last real post; returns 0 when there is none.
     */
    public long getLastId() {
        if (mDynamicList != null && mDynamicList.size() > 0) {
            for (int i = mDynamicList.size() - 1; i >= 0; i--) {
                if (mDynamicList.get(i) instanceof Dynamic) {
                    Dynamic dynamic = (Dynamic) mDynamicList.get(i);
                    if (dynamic.getId() != null) {
                        return dynamic.getId();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Works like deleteItem(Dynamic) but finds the first post in mDynamicList with a matching id.
     */
    public void deleteItem(long id) {
        if (mDynamicList != null) {
            Dynamic removeItem = null;
            for (DynamicItem dynamic : mDynamicList) {
                if (dynamic instanceof Dynamic && ((Dynamic) dynamic).getId() == id) {
                    removeItem = (Dynamic) dynamic;
                    break;
                }
            }
            if (removeItem != null) {
                mDynamicList.remove(removeItem);
                // The index is taken before removal so the notice names the old row.
                int position = mTotalDyanmicItems.indexOf(removeItem);
                boolean remove = mTotalDyanmicItems.remove(removeItem);
                if (position >= 0 && remove) {
                    if (mCurrPlayAudioPosition != null && mCurrPlayAudioPosition.first == position) {
                        AudioPlayManager.getInstance().stop();
                        mCurrPlayAudioPosition = null;
                    }
                    notifyItemRemoved(getRealPosition(position));
                }
            }
        }
    }

    /**
     * Searches only mDynamicList, so extra rows never match; returns null when no post has the id.
     */
    public Dynamic getDynamic(long id) {
        if (mDynamicList != null) {
            for (DynamicItem dynamic : mDynamicList) {
                if (dynamic instanceof Dynamic && ((Dynamic) dynamic).getId() == id) {
                    return (Dynamic) dynamic;
                }
            }
        }
        return null;
    }

    /**
     * Only records the request; the row appears at the next setDatas that has posts.
     */
    public void setBride(boolean bride) {
        mBride = bride;
    }

    /**
     * A null or empty list is ignored; otherwise the header waits for the next setDatas.
     */
    public void setTopicList(List<DynamicTopic> topicList) {
        if (topicList != null && topicList.size() > 0) {
            mTopicList = new DynamicTopicList();
            mTopicList.setTopics(topicList);
            mNeedAddTopicList = true;
        }
    }

    /**
     * Marks every post by this user as hearted, then rebinds all rows so their send-heart buttons
     * hide.
     */
    public void addHeart(long userId) {
        if (mTotalDyanmicItems != null && mTotalDyanmicItems.size() > 0) {
            for (DynamicItem item : mTotalDyanmicItems) {
                if (item instanceof Dynamic && ((Dynamic) item).getUserId() == userId) {
                    ((Dynamic) item).setHeart(true);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Clears both heart and friend on every post by this user, so the button can show again where
     * the list type allows it.
     */
    public void deleteHeart(long userId) {
        if (mTotalDyanmicItems != null && mTotalDyanmicItems.size() > 0) {
            for (DynamicItem item : mTotalDyanmicItems) {
                if (item instanceof Dynamic && ((Dynamic) item).getUserId() == userId) {
                    ((Dynamic) item).setHeart(false);
                    ((Dynamic) item).setFriend(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Puts a new post at the top of the feed. A new-member row is removed first, with its own
     * removal notice. The post goes to index 1 when the first row is a topic list or attention
     * rope, otherwise to index 0, and always to the front of mDynamicList.
     */
    public void insertNewDynamic(Dynamic dynamic) {
        if (mTotalDyanmicItems != null) {
            if (mBrideEntity != null && mTotalDyanmicItems.contains(mBrideEntity)) {
                int position = mTotalDyanmicItems.indexOf(mBrideEntity);
                mTotalDyanmicItems.remove(mBrideEntity);
                mBrideEntity = null;
                notifyItemRemoved(position);
            }
            // insertPosition feeds notifyItemInserted and must match where the post was placed.
            int insertPosition = 0;
            if (mTotalDyanmicItems.size() > 0) {
                if ((mTotalDyanmicItems.get(0) instanceof DynamicTopicList) || mTotalDyanmicItems.get(0) instanceof AttentionRopeList) {
                    insertPosition = 1;
                    if (mTotalDyanmicItems.size() > 1) {
                        mTotalDyanmicItems.add(1, dynamic);
                    } else {
                        mTotalDyanmicItems.add(dynamic);
                    }
                } else {
                    mTotalDyanmicItems.add(0, dynamic);
                }
            } else {
                mTotalDyanmicItems.add(dynamic);
            }
            mDynamicList.add(0, dynamic);
            // The rows below shift down by one, so the first-show maps no longer match.
            sRopeFirstShowPosition.clear();
            sTopicFirstShowPosition.clear();
            notifyItemInserted(insertPosition);
        }
    }

    /**
     * Finds the row that showed this rope's card and updates its join state with the joinRope
     * payload; the payload branch then marks it dontHide when joined. Ropes with no recorded card
     * row are ignored.
     */
    public void refreshDynamicRopeState(String ropeName, boolean hasJoin) {
        if (sRopeFirstShowPosition != null && sRopeFirstShowPosition.containsKey(ropeName) && sRopeFirstShowPosition.get(ropeName) != null) {
            int position = sRopeFirstShowPosition.get(ropeName);
            // The recorded position is checked against the list size and the item type, since rows
            // may have moved since it was stored.
            if (mTotalDyanmicItems.size() > position && mTotalDyanmicItems.get(position) instanceof Dynamic) {
                Dynamic item = (Dynamic) mTotalDyanmicItems.get(position);
                RopeDetailEntity ropeListResult = item.getRopeListResult();
                if (ropeListResult != null) {
                    ropeListResult.setJoin(hasJoin);
                    notifyItemChanged(position, "joinRope");
                }
            }
        }
    }

    /**
     * Updates the first ground-rope entry with this id and rebinds the whole ground-rope row,
     * which rebuilds its pager adapter. Nothing happens if the row is absent or the id is not
     * found.
     */
    public void refreshGroundCommendRopeList(int ropeId, boolean hasJoin) {
        //更新滚圈UI
        if (mCommentRopeList != null && mTotalDyanmicItems.contains(mCommentRopeList)) {
            List<RopeDetailEntity> commentRopeList = mCommentRopeList.getCommentRopeList();
            boolean hasChange = false;
            if (commentRopeList != null) {
                for (RopeDetailEntity entity : commentRopeList) {
                    if (entity.getId() == ropeId) {
                        entity.setJoin(hasJoin);
                        hasChange = true;
                        break;
                    }
                }
            }
            if (hasChange) {
                notifyItemChanged(mTotalDyanmicItems.indexOf(mCommentRopeList));
            }
        }
    }

    public static class DynamicTopicListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dynamic_topic_list)
        RecyclerView mTopicList;

        public DynamicTopicListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class DynamicAttentionRopeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.attention_rope_list)
        RecyclerView mAttentionRopeList;

        public DynamicAttentionRopeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class DynamicGroundRopeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ground_rope_pager)
        ViewPager mGroundRopePager;
        @BindView(R.id.more_rope_enter)
        ViewGroup mMoreRopeEnter;

        public DynamicGroundRopeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Post row holder; the whole-row click is attached to mRoot.
     */
    public static class DynamicDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dynamic_content_text)
        AutoLinkTextView mDynamicContentText;
        @BindView(R.id.light_img)
        ImageView mLightImg;
        @BindView(R.id.dynamic_img_list)
        DynamicNineGridLayout mDynamicImgList;
        @BindView(R.id.dynamic_publish_time)
        TextView mDynamicPublishTime;
        @BindView(R.id.dynamic_light_text)
        TextView mDynamicLightText;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.iv_owner)
        ImageView mIvOwner;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.img_user_avatar)
        ImageView mImgUserAvatar;
        @BindView(R.id.comment_count_text)
        TextView mCommentCountText;
        @BindView(R.id.dynamic_chat_layout)
        ViewGroup mDynamicChatLayout;
        @BindView(R.id.audio_play_view)
        AudioPlayView mAudioPlayView;
        @BindView(R.id.vDotsView)
        DotsView dotsView;
        @BindView(R.id.dynamic_light_layout)
        ViewGroup mLightLayout;
        @BindView(R.id.send_heart_layout)
        ViewGroup mSendHeartLayout;
        @BindView(R.id.light_button_view)
        FrameLayout lightButtonView;
        @BindView(R.id.dynamic_light_content_layout)
        ViewGroup mLightCountentLayout;
        /**
         * Not bound by ButterKnife; the constructor sets it to the item view.
         */
        View mRoot;
        @BindView(R.id.dynamic_comment_layout)
        ViewGroup mCommentLayout;
        @BindView(R.id.user_more_btn)
        ImageView mUserMoreBtn;
        @BindView(R.id.dynamic_rope_name)
        TextView mDynamicRopeName;
        @BindView(R.id.content_rope_container)
        ViewGroup mContentRopeContainer;
        @BindView(R.id.content_topic_container)
        ViewGroup mContentTopicContainer;
        @BindView(R.id.tv_topic_name)
        TextView mTopicName;
        @BindView(R.id.img_rope_cover)
        ImageView mRopeCover;
        @BindView(R.id.tv_rope_name)
        TextView mRopeName;
        @BindView(R.id.tv_rope_member)
        TextView mRopeMember;
        @BindView(R.id.rope_join_container)
        ViewGroup mRopeJoinContainer;
        @BindView(R.id.rope_join_text)
        TextView mRopeJoinText;
        @BindView(R.id.topic_arrow)
        View mTopicArrow;

        public DynamicDetailHolder(View itemView) {
            super(itemView);
            mRoot = itemView;
            ButterKnife.bind(this, mRoot);
        }
    }

    /**
     * root is the item view; bindOperation resizes it and uses it for the banner tap.
     */
    public static class DynamicOperationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.operation_img)
        ImageView mOperationImg;
        @BindView(R.id.operation_close_btn)
        ImageView mOperationCloseBtn;
        View root;

        public DynamicOperationHolder(View itemView) {
            super(itemView);
            root = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * root is the item view; a tap on it opens the composer.
     */
    public static class DynamicNewMemberHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.new_member_close_btn)
        ImageView mNewMemberCloseBtn;
        View root;

        public DynamicNewMemberHolder(View itemView) {
            super(itemView);
            root = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stops shared playback only when this adapter tracks a row; the tracking itself is not
     * cleared here.
     */
    public void stopAudioPlay() {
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
}
