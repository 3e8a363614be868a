/*
 * Feeds a RecyclerView home feed with mixed cards: a banner carousel, single-user cards, group
 * room cards, ground cards, and rope-room cards drawn in either the single or the group layout.
 * Rows live in dataList; getItemViewType maps each entity's type to a view type,
 * onCreateViewHolder inflates the matching layout into a holder whose fields ButterKnife fills,
 * and onBindViewHolder picks one bind method from the holder class and the entity class together.
 * Each bind method resets the recycled views it touches and installs click listeners that hand the
 * bound entity to the OnCardClickListener given at construction.
 */
package com.velveza.dianbo.home.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.layout.AvatarsAlbumLayout;
import com.velveza.dianbo.home.entity.BannerEntity;
import com.velveza.dianbo.home.entity.CardMessageEntity;
import com.velveza.dianbo.home.entity.GroundCardEntity;
import com.velveza.dianbo.home.entity.GroupCardEntity;
import com.velveza.dianbo.home.entity.HomeBannerEntity;
import com.velveza.dianbo.home.entity.IHomeEntity;
import com.velveza.dianbo.home.entity.RopeRoomCardEntity;
import com.velveza.dianbo.home.entity.SingleCardEntity;
import com.velveza.dianbo.home.holder.RecoBannerItemLoader;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.utils.ListUtils;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.EmojiFilter;
import com.velveza.dianbo.tools.utils.UIUtils;
import com.velveza.imagepicker.util.Utils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows change only through setDatas, addDatas, deleteItem and clearData, each of which redraws the
 * whole list; callers who edit the list from getDataList directly must notify the adapter
 * themselves.
 */
public class HomeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate tag and message views, load drawables and convert dp to pixels, so it is
     * held for the adapter's whole life.
     */
    private Context mContext;

    private int mChannelType = 0;
    /**
     * May be null; every click handler checks it and then does nothing, so cards still render
     * without a listener.
     */
    private OnCardClickListener mListener;
    /**
     * Created once from the constructor's context and reused for every holder layout.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Package-private and returned live by getDataList, so edits made through either route skip
     * the adapter's change notifications.
     */
    List<IHomeEntity> dataList = new ArrayList<>();

    /**
     * Set to true when a banner row is bound. deleteItem, its only reader, recomputes it from the
     * current rows.
     */
    private boolean hasBanner;

    public HomeCardAdapter(Context context, int channelType, OnCardClickListener listener) {
        this.mContext = context;
        this.mChannelType = channelType;
        this.mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows with the given items in their order and redraws everything; null is
     * ignored and keeps the current rows, while an empty list clears them.
     */
    public void setDatas(List<? extends IHomeEntity> data) {
        if (data != null) {
            dataList.clear();
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends only items not already present, judged by the entities' equals, so a page that
     * overlaps earlier rows adds just the new ones: rows [A, B] plus [B, C] give [A, B, C]. Each
     * check scans the whole list, and a full redraw is requested even when nothing was added; null
     * is ignored.
     */
    public void addDatas(List<? extends IHomeEntity> data) {
        if (data != null) {
            for (IHomeEntity item : data) {
                if (!dataList.contains(item)) {
                    dataList.add(item);
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Removes the item, which may be null, and returns the count of remaining rows, leaving out
     * the banner row when the list holds a banner.
     */
    public int deleteItem(IHomeEntity item) {
        // remove takes out only the first row equal to item; a null item removes nothing and
        // triggers no redraw but still yields the count.
        if (item != null) {
            dataList.remove(item);

            notifyDataSetChanged();
        }

        // Every row is scanned, so a banner entity counts wherever it sits in the list.
        hasBanner = false;
        for (IHomeEntity entity : dataList) {
            if (entity instanceof HomeBannerEntity) {
                hasBanner = true;
            }
        }

        // Worked example: rows [banner, A, B] minus A leave two rows and return 1; [A, B] minus A
        // returns 1; a list holding only the banner returns 1 because the size test fails.
        if (hasBanner && dataList.size() > 1) {
            return dataList.size() - 1;
        } else {
            return dataList.size();
        }
    }

    /**
     * Unlike setDatas(null), this always empties the list; hasBanner keeps its old value until a
     * later deleteItem or banner bind changes it.
     */
    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public List<IHomeEntity> getDataList() {
        return dataList;
    }

    /**
     * Rope single and rope group view types reuse the single and group layouts and holders, so the
     * bind step, not the holder class, decides which entity fields fill them. Any other view type,
     * including the 0 that getItemViewType falls back to, gets a bare View in an EmptyHolder that
     * no bind method touches.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_BANNER:
                // Passing parent with attachToRoot false lets the layout's root parameters resolve
                // against the RecyclerView while leaving the actual attachment to RecyclerView.
                holder = new BannerHolder(mLayoutInflater.inflate(R.layout.item_home_list_reco_banner,
                        parent, false));
                break;
            case VIEW_TYPE_1v1_CARD:
                holder = new SingleCardHolder(mLayoutInflater.inflate(R.layout.item_home_card_single,
                        parent, false));
                break;
            case VIEW_TYPE_GROUP_CARD:
                holder = new GroupCardHolder(mLayoutInflater.inflate(R.layout.item_home_card_group,
                        parent, false));
                break;
            case VIEW_TYPE_GROUND_CARD:
                holder = new GroundCardHolder(mLayoutInflater.inflate(R.layout.item_home_card_ground,
                        parent, false));
                break;
            case VIEW_TYPE_ROPE_CARD_SINGLE:
                holder = new SingleCardHolder(mLayoutInflater.inflate(R.layout.item_home_card_single,
                        parent, false));
                break;
            case VIEW_TYPE_ROPE_CARD_GROUP:
                holder = new GroupCardHolder(mLayoutInflater.inflate(R.layout.item_home_card_group,
                        parent, false));
                break;
            default:
                holder = new EmptyHolder(new View(mContext));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (dataList != null && dataList.size() > position && dataList.get(position) != null) {
            final IHomeEntity data = dataList.get(position);
            if (holder instanceof BannerHolder && data instanceof HomeBannerEntity) {
                bindBannerHolder((BannerHolder) holder, (HomeBannerEntity) data);
            } else if (holder instanceof SingleCardHolder && data instanceof SingleCardEntity) {
                bindSingleCardHolder((SingleCardHolder) holder, (SingleCardEntity) data);
            } else if (holder instanceof GroupCardHolder && data instanceof GroupCardEntity) {
                bindGroupCardHolder((GroupCardHolder) holder, (GroupCardEntity) data);
            } else if (holder instanceof GroundCardHolder && data instanceof GroundCardEntity) {
                bindGroundCardHolder((GroundCardHolder) holder, (GroundCardEntity) data);
            } else if (holder instanceof SingleCardHolder && data instanceof RopeRoomCardEntity) {
                bindSingleRopeCardHolder((SingleCardHolder) holder, (RopeRoomCardEntity) data);
            } else if (holder instanceof GroupCardHolder && data instanceof RopeRoomCardEntity) {
                bindGroupRopeCardHolder((GroupCardHolder) holder, (RopeRoomCardEntity) data);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * The values start at 1001 so none equals 0, the base class's default type, which keeps
     * unrecognised rows apart from real cards and sends them to EmptyHolder.
     */
    private static final int VIEW_TYPE_BANNER = 1001;
    private static final int VIEW_TYPE_1v1_CARD = 1002;
    private static final int VIEW_TYPE_GROUP_CARD = 1003;
    private static final int VIEW_TYPE_GROUND_CARD = 1004;
    private static final int VIEW_TYPE_ROPE_CARD_SINGLE = 1005;
    private static final int VIEW_TYPE_ROPE_CARD_GROUP = 1006;

    @Override
    public int getItemViewType(int position) {
        if (dataList != null && dataList.size() > position) {
            IHomeEntity data = dataList.get(position);

            switch (data.getEntityType()) {
                case IHomeEntity.ENTITY_TYPE_BANNER:
                    return VIEW_TYPE_BANNER;
                case IHomeEntity.ENTITY_TYPE_SINGLE:
                    return VIEW_TYPE_1v1_CARD;
                case IHomeEntity.ENTITY_TYPE_GROUP:
                    return VIEW_TYPE_GROUP_CARD;
                case IHomeEntity.ENTITY_TYPE_GROUND:
                    return VIEW_TYPE_GROUND_CARD;
                case IHomeEntity.ENTITY_TYPE_ROPE_SINGLE:
                    return VIEW_TYPE_ROPE_CARD_SINGLE;
                case IHomeEntity.ENTITY_TYPE_ROPE_GROUP:
                    return VIEW_TYPE_ROPE_CARD_GROUP;
            }
        }

        return super.getItemViewType(position);
    }

    /**
     * 轮播图
     *
     * @param holder
     */
    private void bindBannerHolder(final BannerHolder holder, final HomeBannerEntity data) {
        // Setting the flag here means it turns true as soon as any banner row is shown, even
        // before any deletion.
        hasBanner = true;
        Banner banner = holder.mBanner;
        // With no banner entities the carousel is neither restarted nor given a click listener, so
        // it keeps whatever images and listener an earlier bind gave it. Otherwise it loads each
        // entity through RecoBannerItemLoader and advances every 5000 ms.
        if (!ListUtils.isListEmpty(data.getBannerEntities())) {
            //开始轮播
            banner.setImages(data.getBannerEntities())
                    .setImageLoader(new RecoBannerItemLoader())
                    .setDelayTime(5000)
                    .start();
            // The handler reads the entity list again at click time and checks the page index
            // against its size, so a click on a page beyond a list that has since shrunk is
            // ignored.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (mListener != null
                            && data.getBannerEntities() != null
                            && data.getBannerEntities().size() > position) {
                        mListener.onBannerClick(data.getBannerEntities().get(position));
                    }
                }
            });
        }

    }

    /**
     * 个人展示
     *
     * @param holder
     * @param data
     */
    private void bindSingleCardHolder(SingleCardHolder holder, final SingleCardEntity data) {
        // States 1 to 4 choose the enter button's label, layout background and leading icon; any
        // other value, zero included, falls back to the state-1 look.
        int drawableId;
        switch (data.getState()) {
            case 1:
                holder.mBtnEnterHomePosterBot.setText("一起聊");
                holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle);
                drawableId = R.mipmap.icon_room_state_chat;
                break;
            case 2:
                holder.mBtnEnterHomePosterBot.setText("等连麦");
                holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle_wait_audio);
                drawableId = R.mipmap.icon_room_state_wait_audio;
                break;
            case 3:
                holder.mBtnEnterHomePosterBot.setText("安静看");
                holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle_quiet);
                drawableId = R.mipmap.icon_room_state_qiuet;
                break;
            case 4:
                holder.mBtnEnterHomePosterBot.setText("暂离");
                holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle_leave);
                drawableId = R.mipmap.icon_room_state_leave;
                break;
            default:
                holder.mBtnEnterHomePosterBot.setText("一起聊");
                holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle);
                drawableId = R.mipmap.icon_room_state_chat;
                break;
        }

        // setCompoundDrawables draws each drawable at its own bounds, so the bounds are set to the
        // icon's minimum size first; without that the icon would have empty bounds.
        Drawable drawable = mContext.getResources().getDrawable(drawableId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        holder.mBtnEnterHomePosterBot.setCompoundDrawables(drawable, null, null, null);


        // A positive identity shows the owner badge, the red one when the 8 bit is set and the
        // plain one otherwise: 12 (8 + 4) gives red, 4 gives plain. Zero or negative hides the
        // badge.
        if (data.getIdentity() > 0) {
            if ((data.getIdentity() & 8) > 0) {
                holder.mOwnerIcon.setImageResource(R.mipmap.icon_red_v_small);
            } else {
                holder.mOwnerIcon.setImageResource(R.mipmap.v_small);
            }
            holder.mOwnerIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mOwnerIcon.setVisibility(View.GONE);
        }

        String playingStatStr;
        // The video title is prefixed with one of two labels depending on whether the video is
        // playing now.
        if (data.isPlaying()) {
            playingStatStr = "正在观看:";
        } else {
            playingStatStr = "即将观看:";
        }
        holder.mTvPlayingVideoTitle.setText(playingStatStr + data.getTitle());

        holder.mTvUserHeartCount.setText(String.valueOf(data.getHarvestHeart()));

        // The display name from NimUserInfoCache wins; the entity's nickname is used only when the
        // cache gives null or an empty string. The chosen name then goes through EmojiFilter at
        // scale 0.4 before display.
        String nickName = NimUserInfoCache.getInstance().getUserDisplayName(data.getUserId());
        if (TextUtils.isEmpty(nickName)) {
            nickName = data.getNickname();
        }
        holder.mTvUserName.setText(EmojiFilter.getEmoji(mContext, 0.4f, nickName));

        // mutate() gives this card its own copy of the shared shape's state, so setting the color
        // from the entity's cover RGB does not recolor the same shape on other cards; the colored
        // shape is handed to GlideTools along with the cover URL.
        GradientDrawable drawableCover = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_rect).mutate();
        drawableCover.setColor(Check.colorInt(data.getCoverRgb()));
        GlideTools.loadImg(mContext, Check.imgUrl(data.getCover()), holder.mViewCover, drawableCover);

        // The avatar gets the same treatment with an oval shape colored from the avatar RGB,
        // loaded cropped to a circle.
        GradientDrawable drawableAvatar = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_oval).mutate();
        drawableAvatar.setColor(Check.colorInt(data.getAvatarRgb()));
        GlideTools.loadCropCircleImg(mContext, Check.imgUrl(data.getAvatar()),
                holder.mImgUserAvatar, drawableAvatar);

        // Pages from the holder's previous bind are removed first, because holders are recycled
        // across positions.
        holder.mUserTagFlipper.removeAllViews();
        List<String> tagList = data.getTags();
        int currLineTagWidth = 0;
        List<TextView> currTextViews = new ArrayList<>();
        List<List<TextView>> availlTextViewList = new ArrayList<>();
        // Tags are packed greedily into lines narrower than 220 dp, each tag counting its measured
        // text width plus 10 dp, and each line becomes one flipper page. Example at density 1 with
        // counted widths 100, 90 and 80 px: 100 fits, 100 + 90 = 190 fits, 190 + 80 = 270 does
        // not, so the third tag opens a second line at width 80 and the flipper gets two pages.
        if (tagList != null) {
            for (int i = 0; i < tagList.size(); i++) {
                String tagText = tagList.get(i);
                // The first tag gets a prefix naming the rope when a rope name is present; every
                // later tag gets a leading dot separator.
                if (i > 0) {
                    tagText = "·" + tagText;
                } else if (!TextUtils.isEmpty(data.getRopeName())) {
                    tagText = "来自: " + data.getRopeName() + "圈 / " + tagText;
                }

                TextView textView = new TextView(mContext);
                textView.setText(EmojiFilter.getEmoji(mContext, 0.4f, tagText));
                textView.setTextSize(11);
                textView.setTextColor(Color.parseColor("#9F9FA3"));
                TextPaint textPaint = textView.getPaint();
                Rect bounds = new Rect();
                // The width is measured on the plain tagText, prefix and dot included, with the
                // paint already at the 11 sp size set above.
                textPaint.getTextBounds(tagText, 0, tagText.length(), bounds);
                int currTextWidth = bounds.width() + Utils.dp2px(mContext, 10);
                // The test is strict, so a line whose total would equal exactly 220 dp wraps.
                if (currLineTagWidth + currTextWidth < Utils.dp2px(mContext, 220)) {
                    //不换行
                    currLineTagWidth += currTextWidth;
                    currTextViews.add(textView);
                } else {
                    //换行，去掉行首的分隔点
                    if (i > 0) {
                        CharSequence charSequence = textView.getText().subSequence(1, textView.getText().length());
                        textView.setText(charSequence);
                    }
                    currLineTagWidth = 0;
                    // A non-empty current line is closed and the tag opens the next line with its
                    // width counted. When the current line is empty the tag alone is at least 220
                    // dp wide, so it becomes a line by itself and the following tag starts on a
                    // fresh line with width 0.
                    if (currTextViews.size() > 0) {
                        //当前行添加到数组
                        availlTextViewList.add(currTextViews);
                        currTextViews = new ArrayList<>();
                        currLineTagWidth += currTextWidth;
                        currTextViews.add(textView);
                    } else {
                        //当前行容不下文本，直接添加
                        currTextViews.add(textView);
                        availlTextViewList.add(currTextViews);
                        currTextViews = new ArrayList<>();
                    }
                }
            }

            // The last open line is kept only if it holds at least one tag.
            if (currTextViews.size() > 0) {
                availlTextViewList.add(currTextViews);
            }

            // An empty tag list produces no lines and hides the flipper, as a null list does.
            if (availlTextViewList.size() > 0) {
                holder.mUserTagFlipper.setVisibility(View.VISIBLE);

                for (List<TextView> textViews : availlTextViewList) {
                    // Each line is inflated without a parent, and the cast requires the root of
                    // widget_home_tab_container to be a LinearLayout.
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.widget_home_tab_container, null);
                    for (TextView textView : textViews) {
                        // addView gives a child without parameters LinearLayout's default
                        // LinearLayout.LayoutParams, which makes the cast below valid; the 1 dp
                        // side margins are set before the line is first laid out.
                        linearLayout.addView(textView);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        layoutParams.leftMargin = Utils.dp2px(mContext, 1);
                        layoutParams.rightMargin = Utils.dp2px(mContext, 1);
                    }

                    if (linearLayout.getChildCount() > 0) {
                        holder.mUserTagFlipper.addView(linearLayout);
                    }
                }

                // Two or more pages start automatic flipping; a single page stops it, which also
                // halts flipping left running by an earlier bind of this recycled holder.
                if (holder.mUserTagFlipper.getChildCount() > 1) {
                    holder.mUserTagFlipper.startFlipping();
                } else {
                    holder.mUserTagFlipper.stopFlipping();
                }
            } else {
                holder.mUserTagFlipper.setVisibility(View.GONE);
            }
        } else {
            holder.mUserTagFlipper.setVisibility(View.GONE);
        }

        // The age badge text is cleared; gender 0 hides it and 1 or 2 shows it with the boy or
        // girl background. Any other value leaves its visibility and background as the recycled
        // holder last had them.
        holder.mTvUserAge.setText("");
        switch (data.getGender()) {
            case 0:
                holder.mTvUserAge.setVisibility(View.GONE);
                break;
            case 1:
                holder.mTvUserAge.setVisibility(View.VISIBLE);
                holder.mTvUserAge.setBackgroundResource(R.mipmap.icon_home_card_boy);
                break;
            case 2:
                holder.mTvUserAge.setVisibility(View.VISIBLE);
                holder.mTvUserAge.setBackgroundResource(R.mipmap.icon_home_card_girl);
                break;
        }

        // The listeners are set on every bind, replacing those of the row the holder showed
        // before, and each captures the final data or its user id so a click reports the entity
        // shown at bind time.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSingleCardClick(data);
                }
            }
        });

        holder.mUserInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onUserInfoClick(data.getUserId());
                }
            }
        });

        holder.mUserMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onUserMoreClick(data.getUserId());
                }
            }
        });
    }

    /**
     * Fills the single-card layout from a rope-room entity through the same steps as
     * bindSingleCardHolder, except that the first tag never gets a rope prefix and a card click
     * goes to onSingleRopeCardClick; the shared steps must be edited in both methods to keep the
     * two cards alike.
     */
    private void bindSingleRopeCardHolder(SingleCardHolder holder, final RopeRoomCardEntity data) {
        int drawableId;
        // Same state mapping as the single card: 1 to 4 pick label, background and icon, and every
        // other value uses the state-1 look.
        switch (data.getState()) {
            case 1:
                holder.mBtnEnterHomePosterBot.setText("一起聊");
                holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle);
                drawableId = R.mipmap.icon_room_state_chat;
                break;
            case 2:
                holder.mBtnEnterHomePosterBot.setText("等连麦");
                holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle_wait_audio);
                drawableId = R.mipmap.icon_room_state_wait_audio;
                break;
            case 3:
                holder.mBtnEnterHomePosterBot.setText("安静看");
                holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle_quiet);
                drawableId = R.mipmap.icon_room_state_qiuet;
                break;
            case 4:
                holder.mBtnEnterHomePosterBot.setText("暂离");
                holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle_leave);
                drawableId = R.mipmap.icon_room_state_leave;
                break;
            default:
                holder.mBtnEnterHomePosterBot.setText("一起聊");
                holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle);
                drawableId = R.mipmap.icon_room_state_chat;
                break;
        }

        Drawable drawable = mContext.getResources().getDrawable(drawableId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        holder.mBtnEnterHomePosterBot.setCompoundDrawables(drawable, null, null, null);


        if (data.getIdentity() > 0) {
            if ((data.getIdentity() & 8) > 0) {
                holder.mOwnerIcon.setImageResource(R.mipmap.icon_red_v_small);
            } else {
                holder.mOwnerIcon.setImageResource(R.mipmap.v_small);
            }
            holder.mOwnerIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mOwnerIcon.setVisibility(View.GONE);
        }

        String playingStatStr;
        if (data.isPlaying()) {
            playingStatStr = "正在观看:";
        } else {
            playingStatStr = "即将观看:";
        }
        holder.mTvPlayingVideoTitle.setText(playingStatStr + data.getTitle());

        holder.mTvUserHeartCount.setText(String.valueOf(data.getHarvestHeart()));

        String nickName = NimUserInfoCache.getInstance().getUserDisplayName(data.getUserId());
        if (TextUtils.isEmpty(nickName)) {
            nickName = data.getNickname();
        }
        holder.mTvUserName.setText(EmojiFilter.getEmoji(mContext, 0.4f, nickName));

        GradientDrawable drawableCover = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_rect).mutate();
        drawableCover.setColor(Check.colorInt(data.getCoverRgb()));
        GlideTools.loadImg(mContext, Check.imgUrl(data.getCover()), holder.mViewCover, drawableCover);

        GradientDrawable drawableAvatar = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_oval).mutate();
        drawableAvatar.setColor(Check.colorInt(data.getAvatarRgb()));
        GlideTools.loadCropCircleImg(mContext, Check.imgUrl(data.getAvatar()),
                holder.mImgUserAvatar, drawableAvatar);

        // Tags are packed with the same 220 dp rule and 10 dp per-tag allowance as the single
        // card, but only later tags get a prefix, the dot separator.
        holder.mUserTagFlipper.removeAllViews();
        List<String> tagList = data.getTags();
        int currLineTagWidth = 0;
        List<TextView> currTextViews = new ArrayList<>();
        List<List<TextView>> availlTextViewList = new ArrayList<>();
        if (tagList != null) {
            for (int i = 0; i < tagList.size(); i++) {
                String tagText = tagList.get(i);
                if (i > 0) {
                    tagText = "·" + tagText;
                }

                TextView textView = new TextView(mContext);
                textView.setText(EmojiFilter.getEmoji(mContext, 0.4f, tagText));
                textView.setTextSize(11);
                textView.setTextColor(Color.parseColor("#9F9FA3"));
                TextPaint textPaint = textView.getPaint();
                Rect bounds = new Rect();
                textPaint.getTextBounds(tagText, 0, tagText.length(), bounds);
                int currTextWidth = bounds.width() + Utils.dp2px(mContext, 10);
                if (currLineTagWidth + currTextWidth < Utils.dp2px(mContext, 220)) {
                    //不换行
                    currLineTagWidth += currTextWidth;
                    currTextViews.add(textView);
                } else {
                    //换行，去掉行首的分隔点
                    if (i > 0) {
                        CharSequence charSequence = textView.getText().subSequence(1, textView.getText().length());
                        textView.setText(charSequence);
                    }
                    currLineTagWidth = 0;
                    if (currTextViews.size() > 0) {
                        //当前行添加到数组
                        availlTextViewList.add(currTextViews);
                        currTextViews = new ArrayList<>();
                        currLineTagWidth += currTextWidth;
                        currTextViews.add(textView);
                    } else {
                        //当前行容不下文本，直接添加
                        currTextViews.add(textView);
                        availlTextViewList.add(currTextViews);
                        currTextViews = new ArrayList<>();
                    }
                }
            }

            if (currTextViews.size() > 0) {
                availlTextViewList.add(currTextViews);
            }

            if (availlTextViewList.size() > 0) {
                holder.mUserTagFlipper.setVisibility(View.VISIBLE);

                for (List<TextView> textViews : availlTextViewList) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.widget_home_tab_container, null);
                    for (TextView textView : textViews) {
                        linearLayout.addView(textView);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        layoutParams.leftMargin = Utils.dp2px(mContext, 1);
                        layoutParams.rightMargin = Utils.dp2px(mContext, 1);
                    }

                    if (linearLayout.getChildCount() > 0) {
                        holder.mUserTagFlipper.addView(linearLayout);
                    }
                }

                if (holder.mUserTagFlipper.getChildCount() > 1) {
                    holder.mUserTagFlipper.startFlipping();
                } else {
                    holder.mUserTagFlipper.stopFlipping();
                }
            } else {
                holder.mUserTagFlipper.setVisibility(View.GONE);
            }
        } else {
            holder.mUserTagFlipper.setVisibility(View.GONE);
        }

        // Gender 0 hides the badge, 1 or 2 show it; other values leave the recycled state in
        // place.
        holder.mTvUserAge.setText("");
        switch (data.getGender()) {
            case 0:
                holder.mTvUserAge.setVisibility(View.GONE);
                break;
            case 1:
                holder.mTvUserAge.setVisibility(View.VISIBLE);
                holder.mTvUserAge.setBackgroundResource(R.mipmap.icon_home_card_boy);
                break;
            case 2:
                holder.mTvUserAge.setVisibility(View.VISIBLE);
                holder.mTvUserAge.setBackgroundResource(R.mipmap.icon_home_card_girl);
                break;
        }

        // Card clicks report the rope entity, while the user info area and the more button report
        // only its user id, as on the single card.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSingleRopeCardClick(data);
                }
            }
        });

        holder.mUserInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onUserInfoClick(data.getUserId());
                }
            }
        });

        holder.mUserMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onUserMoreClick(data.getUserId());
                }
            }
        });
    }

    /**
     * 群组卡片
     *
     * @param holder
     */
    private void bindGroupCardHolder(GroupCardHolder holder, final GroupCardEntity data) {
        // Type 0 shows the host: a circular avatar, the display name with a room suffix, and the
        // owner badge by the same identity rule as the single card. Type 1 shows the cover as a
        // rounded square over a color placeholder, the title, and no badge. Any other type leaves
        // avatar, name and badge as the recycled holder had them.
        int type = data.getType();
        if (type == 0) {
            GlideTools.loadCropCircleImg(mContext, Check.imgUrl(data.getAvatar()),
                    holder.mImgGroupAvatar);
            String nickName = NimUserInfoCache.getInstance().getUserDisplayName(data.getUserId());
            if (TextUtils.isEmpty(nickName)) {
                nickName = data.getNickname();
            }
            holder.mTvGroupName.setText(EmojiFilter.getEmoji(mContext, 0.4f, nickName) + "的房间");

            if (data.getIdentity() > 0) {
                if ((data.getIdentity() & 8) > 0) {
                    holder.mOwnerIcon.setImageResource(R.mipmap.icon_red_v_small);
                } else {
                    holder.mOwnerIcon.setImageResource(R.mipmap.v_small);
                }
                holder.mOwnerIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mOwnerIcon.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            GradientDrawable drawableAvatar = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_round_rect).mutate();
            drawableAvatar.setColor(Check.colorInt(data.getCoverRgb()));
            GlideTools.loadRoundCornerImg(mContext, Check.imgUrl(data.getCover()),
                    holder.mImgGroupAvatar, drawableAvatar);
            holder.mTvGroupName.setText(data.getTitle());

            holder.mOwnerIcon.setVisibility(View.GONE);
        }

        // The rope label shows only for a non-empty rope name and is hidden otherwise.
        if (!TextUtils.isEmpty(data.getRopeName())) {
            holder.mTvGroupRope.setVisibility(View.VISIBLE);
            holder.mTvGroupRope.setText("来自: " + data.getRopeName() + "圈");
        } else {
            holder.mTvGroupRope.setVisibility(View.GONE);
        }

        // The member count is shown with a joined suffix, for example 12 becomes "12人已加入";
        // visibility is set each time since a recycled holder may have it hidden.
        holder.mViewTitleHomePosterBot.setText(data.getUserCount() + "人已加入");
        holder.mViewTitleHomePosterBot.setVisibility(View.VISIBLE);

        // Type 1 swaps the state button for the second enter button with a fixed label and the
        // default gradient; every other type hides that button and shows the state button, styled
        // by state as on the single card.
        if (data.getType() == 1) {
            holder.mBtnEnterHomePosterLayout.setVisibility(View.GONE);
            holder.mBtnEnterHomePosterBotGround.setVisibility(View.VISIBLE);
            holder.mBtnEnterHomePosterBotGround.setText("一起看");
            holder.mBtnEnterHomePosterBotGround.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle);
        } else {
            holder.mBtnEnterHomePosterBotGround.setVisibility(View.GONE);
            holder.mBtnEnterHomePosterLayout.setVisibility(View.VISIBLE);

            int drawableId;
            switch (data.getState()) {
                case 1:
                    holder.mBtnEnterHomePosterBot.setText("一起聊");
                    holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle);
                    drawableId = R.mipmap.icon_room_state_chat;
                    break;
                case 2:
                    holder.mBtnEnterHomePosterBot.setText("等连麦");
                    holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle_wait_audio);
                    drawableId = R.mipmap.icon_room_state_wait_audio;
                    break;
                case 3:
                    holder.mBtnEnterHomePosterBot.setText("安静看");
                    holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle_quiet);
                    drawableId = R.mipmap.icon_room_state_qiuet;
                    break;
                case 4:
                    holder.mBtnEnterHomePosterBot.setText("暂离");
                    holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle_leave);
                    drawableId = R.mipmap.icon_room_state_leave;
                    break;
                default:
                    holder.mBtnEnterHomePosterBot.setText("一起聊");
                    holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle);
                    drawableId = R.mipmap.icon_room_state_chat;
                    break;
            }

            Drawable drawable = mContext.getResources().getDrawable(drawableId);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            holder.mBtnEnterHomePosterBot.setCompoundDrawables(drawable, null, null, null);

        }
        String playingStatStr;
        // Type 1 always uses the now-showing prefix whatever isPlaying returns; other types pick
        // the prefix from isPlaying.
        if (data.isPlaying() || data.getType() == 1) {
            playingStatStr = "正在放映:";
        } else {
            playingStatStr = "即将放映:";
        }
        holder.mTvPlayingVideoTitle.setText(playingStatStr + data.getVideoTitle());

        holder.mViewFlagRecom.setVisibility(data.isRecommend() ? View.VISIBLE : View.GONE);

        // The video cover uses its own copy of the rectangle shape, colored from the video RGB, as
        // in the single card.
        GradientDrawable drawableCover = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_rect).mutate();
        drawableCover.setColor(Check.colorInt(data.getVideoRgb()));
        GlideTools.loadImg(mContext, Check.imgUrl(data.getVideoCover()), holder.mViewCover, drawableCover);

        // The avatar strip shows only for a non-empty icon list; size, padding, white oval
        // background and the cap of 5 passed to setMaxAvatarNum are set again on every bind before
        // the icons.
        if (data.getIcons() != null && data.getIcons().size() > 0) {
            holder.mViewAvatarsHomePosterBot.setVisibility(View.VISIBLE);
            holder.mViewAvatarsHomePosterBot.setAvatarSize(UIUtils.dip2px(24));
            holder.mViewAvatarsHomePosterBot.setPadding(UIUtils.dip2px(1));
            holder.mViewAvatarsHomePosterBot.setAvBg(Check.drawable(mContext, R.drawable.shape_oval, "#FFFFFF"));
            holder.mViewAvatarsHomePosterBot.setMaxAvatarNum(5);
            holder.mViewAvatarsHomePosterBot.setDatas(data.getIcons());
        } else {
            holder.mViewAvatarsHomePosterBot.setVisibility(View.GONE);
        }

        // The flipper is cleared and made visible first, so each branch below only adds pages or
        // hides it.
        holder.mChatFlipper.removeAllViews();
        holder.mChatFlipper.setVisibility(View.VISIBLE);
        if (data.getMessages() != null && data.getMessages().size() > 0) {
            List<CardMessageEntity> messageEntities = data.getMessages();
            // A single message becomes one static page with flipping stopped; if that message is
            // null the flipper stays visible but empty.
            if (messageEntities.size() == 1) {
                CardMessageEntity item = messageEntities.get(0);
                if (item != null) {
                    View flipperLayout = LayoutInflater.from(mContext).inflate(R.layout.viewflipper_home_layout, null);
                    ImageView avatar = flipperLayout.findViewById(R.id.chat_flipper_avatar);
                    TextView content = flipperLayout.findViewById(R.id.chat_flipper_content);
                    content.setText(EmojiFilter.getEmoji(mContext, 0.4f, item.getText()));
                    GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_oval).mutate();
                    drawable.setColor(Check.colorInt(item.getRgb()));
                    GlideTools.loadCropCircleImg(mContext, Check.imgUrl(item.getAvatar()), avatar, drawable);
                    holder.mChatFlipper.addView(flipperLayout);

                    holder.mChatFlipper.stopFlipping();
                }
            } else {
                // Two or more messages each become a page showing the sender's avatar over an oval
                // colored from the message RGB, and flipping starts.
                for (CardMessageEntity item : messageEntities) {
                    View flipperLayout = LayoutInflater.from(mContext).inflate(R.layout.viewflipper_home_layout, null);
                    ImageView avatar = flipperLayout.findViewById(R.id.chat_flipper_avatar);
                    TextView content = flipperLayout.findViewById(R.id.chat_flipper_content);
                    content.setText(EmojiFilter.getEmoji(mContext, 0.4f, item.getText()));
                    GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_oval).mutate();
                    drawable.setColor(Check.colorInt(item.getRgb()));
                    GlideTools.loadCropCircleImg(mContext, Check.imgUrl(item.getAvatar()), avatar, drawable);
                    holder.mChatFlipper.addView(flipperLayout);
                }

                holder.mChatFlipper.startFlipping();
            }
        } else {
            // With no messages, type 1 hides the flipper; other types show one non-flipping
            // placeholder page with the host's avatar and a fixed invitation text.
            if (data.getType() == 1) {
                holder.mChatFlipper.setVisibility(View.GONE);
            } else {
                View flipperLayout = LayoutInflater.from(mContext).inflate(R.layout.viewflipper_home_layout, null);
                ImageView avatar = flipperLayout.findViewById(R.id.chat_flipper_avatar);
                TextView content = flipperLayout.findViewById(R.id.chat_flipper_content);
                content.setText("房间刚开，快来一起看吧！");
                GlideTools.loadCropCircleImg(mContext, Check.imgUrl(data.getAvatar()), avatar);
                holder.mChatFlipper.addView(flipperLayout);

                holder.mChatFlipper.stopFlipping();
            }
        }

        // The root click reports the whole group entity and the more button reports it too, each
        // through its own callback.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGroupCardClick(data);
                }
            }
        });

        holder.mViewMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGroupMoreClick(data);
                }
            }
        });
    }

    /**
     * Mirrors bindGroupCardHolder for a rope-room entity with these differences: type 1 takes
     * avatar, color and name from the playlist fields; the rope label is not set; the recommend
     * flag is always hidden; the title and cover come from getTitle, getCover and getCoverRgb;
     * clicks go to onGroupRopeCardClick and onRopeMoreClick.
     */
    private void bindGroupRopeCardHolder(GroupCardHolder holder, final RopeRoomCardEntity data) {
        int type = data.getType();
        if (type == 0) {
            GlideTools.loadCropCircleImg(mContext, Check.imgUrl(data.getAvatar()),
                    holder.mImgGroupAvatar);
            String nickName = NimUserInfoCache.getInstance().getUserDisplayName(data.getUserId());
            if (TextUtils.isEmpty(nickName)) {
                nickName = data.getNickname();
            }
            holder.mTvGroupName.setText(EmojiFilter.getEmoji(mContext, 0.4f, nickName) + "的房间");

            if (data.getIdentity() > 0) {
                if ((data.getIdentity() & 8) > 0) {
                    holder.mOwnerIcon.setImageResource(R.mipmap.icon_red_v_small);
                } else {
                    holder.mOwnerIcon.setImageResource(R.mipmap.v_small);
                }
                holder.mOwnerIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mOwnerIcon.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            GradientDrawable drawableAvatar = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_round_rect).mutate();
            drawableAvatar.setColor(Check.colorInt(data.getPlaylistCoverRgb()));
            GlideTools.loadRoundCornerImg(mContext, Check.imgUrl(data.getPlaylistCover()),
                    holder.mImgGroupAvatar, drawableAvatar);
            holder.mTvGroupName.setText(data.getPlaylistTitle());

            holder.mOwnerIcon.setVisibility(View.GONE);
        }

        holder.mViewTitleHomePosterBot.setText(data.getUserCount() + "人已加入");
        holder.mViewTitleHomePosterBot.setVisibility(View.VISIBLE);

        // Type 1 shows the fixed-label second button, other types the state button, as on the
        // group card.
        if (data.getType() == 1) {
            holder.mBtnEnterHomePosterLayout.setVisibility(View.GONE);
            holder.mBtnEnterHomePosterBotGround.setVisibility(View.VISIBLE);
            holder.mBtnEnterHomePosterBotGround.setText("一起看");
            holder.mBtnEnterHomePosterBotGround.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle);
        } else {
            holder.mBtnEnterHomePosterBotGround.setVisibility(View.GONE);
            holder.mBtnEnterHomePosterLayout.setVisibility(View.VISIBLE);

            int drawableId;
            switch (data.getState()) {
                case 1:
                    holder.mBtnEnterHomePosterBot.setText("一起聊");
                    holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle);
                    drawableId = R.mipmap.icon_room_state_chat;
                    break;
                case 2:
                    holder.mBtnEnterHomePosterBot.setText("等连麦");
                    holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle_wait_audio);
                    drawableId = R.mipmap.icon_room_state_wait_audio;
                    break;
                case 3:
                    holder.mBtnEnterHomePosterBot.setText("安静看");
                    holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle_quiet);
                    drawableId = R.mipmap.icon_room_state_qiuet;
                    break;
                case 4:
                    holder.mBtnEnterHomePosterBot.setText("暂离");
                    holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle_leave);
                    drawableId = R.mipmap.icon_room_state_leave;
                    break;
                default:
                    holder.mBtnEnterHomePosterBot.setText("一起聊");
                    holder.mBtnEnterHomePosterLayout.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle);
                    drawableId = R.mipmap.icon_room_state_chat;
                    break;
            }

            Drawable drawable = mContext.getResources().getDrawable(drawableId);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            holder.mBtnEnterHomePosterBot.setCompoundDrawables(drawable, null, null, null);

        }
        String playingStatStr;
        // Type 1 always gets the now-showing prefix, as on the group card.
        if (data.isPlaying() || data.getType() == 1) {
            playingStatStr = "正在放映:";
        } else {
            playingStatStr = "即将放映:";
        }
        holder.mTvPlayingVideoTitle.setText(playingStatStr + data.getTitle());

        holder.mViewFlagRecom.setVisibility(View.GONE);

        GradientDrawable drawableCover = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_rect).mutate();
        drawableCover.setColor(Check.colorInt(data.getCoverRgb()));
        GlideTools.loadImg(mContext, Check.imgUrl(data.getCover()), holder.mViewCover, drawableCover);

        if (data.getIcons() != null && data.getIcons().size() > 0) {
            holder.mViewAvatarsHomePosterBot.setVisibility(View.VISIBLE);
            holder.mViewAvatarsHomePosterBot.setAvatarSize(UIUtils.dip2px(24));
            holder.mViewAvatarsHomePosterBot.setPadding(UIUtils.dip2px(1));
            holder.mViewAvatarsHomePosterBot.setAvBg(Check.drawable(mContext, R.drawable.shape_oval, "#FFFFFF"));
            holder.mViewAvatarsHomePosterBot.setMaxAvatarNum(5);
            holder.mViewAvatarsHomePosterBot.setDatas(data.getIcons());
        } else {
            holder.mViewAvatarsHomePosterBot.setVisibility(View.GONE);
        }

        holder.mChatFlipper.removeAllViews();
        holder.mChatFlipper.setVisibility(View.VISIBLE);
        // Messages fill the chat flipper by the same rules as the group card: one static page,
        // several flipping pages, or a placeholder or hidden flipper when there are none.
        if (data.getMessages() != null && data.getMessages().size() > 0) {
            List<CardMessageEntity> messageEntities = data.getMessages();
            if (messageEntities.size() == 1) {
                CardMessageEntity item = messageEntities.get(0);
                if (item != null) {
                    View flipperLayout = LayoutInflater.from(mContext).inflate(R.layout.viewflipper_home_layout, null);
                    ImageView avatar = flipperLayout.findViewById(R.id.chat_flipper_avatar);
                    TextView content = flipperLayout.findViewById(R.id.chat_flipper_content);
                    content.setText(EmojiFilter.getEmoji(mContext, 0.4f, item.getText()));
                    GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_oval).mutate();
                    drawable.setColor(Check.colorInt(item.getRgb()));
                    GlideTools.loadCropCircleImg(mContext, Check.imgUrl(item.getAvatar()), avatar, drawable);
                    holder.mChatFlipper.addView(flipperLayout);

                    holder.mChatFlipper.stopFlipping();
                }
            } else {
                for (CardMessageEntity item : messageEntities) {
                    View flipperLayout = LayoutInflater.from(mContext).inflate(R.layout.viewflipper_home_layout, null);
                    ImageView avatar = flipperLayout.findViewById(R.id.chat_flipper_avatar);
                    TextView content = flipperLayout.findViewById(R.id.chat_flipper_content);
                    content.setText(EmojiFilter.getEmoji(mContext, 0.4f, item.getText()));
                    GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_oval).mutate();
                    drawable.setColor(Check.colorInt(item.getRgb()));
                    GlideTools.loadCropCircleImg(mContext, Check.imgUrl(item.getAvatar()), avatar, drawable);
                    holder.mChatFlipper.addView(flipperLayout);
                }

                holder.mChatFlipper.startFlipping();
            }
        } else {
            if (data.getType() == 1) {
                holder.mChatFlipper.setVisibility(View.GONE);
            } else {
                View flipperLayout = LayoutInflater.from(mContext).inflate(R.layout.viewflipper_home_layout, null);
                ImageView avatar = flipperLayout.findViewById(R.id.chat_flipper_avatar);
                TextView content = flipperLayout.findViewById(R.id.chat_flipper_content);
                content.setText("房间刚开，快来一起看吧！");
                GlideTools.loadCropCircleImg(mContext, Check.imgUrl(data.getAvatar()), avatar);
                holder.mChatFlipper.addView(flipperLayout);

                holder.mChatFlipper.stopFlipping();
            }
        }

        // Both listeners capture the rope entity, so the callbacks get the row shown at bind time.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGroupRopeCardClick(data);
                }
            }
        });

        holder.mViewMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRopeMoreClick(data);
                }
            }
        });
    }

    /**
     * 广场卡片
     *
     * @param holder
     */
    private void bindGroundCardHolder(GroundCardHolder holder, final GroundCardEntity data) {
        // Ground cards have no host, state or message list: the rounded cover over its color
        // placeholder stands in for the avatar, the title names the card, and the enter button
        // always carries the same fixed label.
        GradientDrawable drawableAvatar = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_round_rect).mutate();
        drawableAvatar.setColor(Check.colorInt(data.getCoverRgb()));
        GlideTools.loadRoundCornerImg(mContext, Check.imgUrl(data.getCover()),
                holder.mImgGroupAvatar, drawableAvatar);
        holder.mTvGroupName.setText(data.getTitle());

        holder.mViewTitleHomePosterBot.setText(data.getUserCount() + "人已加入");
        holder.mBtnEnterHomePosterBot.setText("开始匹配");

        // The prefix is always the now-showing label; no playing flag is read here.
        String playingStatStr = "正在放映:";
        holder.mTvPlayingVideoTitle.setText(playingStatStr + data.getVideoTitle());

        holder.mViewFlagRecom.setVisibility(data.isRecommend() ? View.VISIBLE : View.GONE);

        GradientDrawable drawableCover = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_rect).mutate();
        drawableCover.setColor(Check.colorInt(data.getVideoRgb()));
        GlideTools.loadImg(mContext, Check.imgUrl(data.getVideoCover()), holder.mViewCover, drawableCover);

        // The avatar strip follows the same rules as the group card: shown only for a non-empty
        // icon list, with its settings reapplied each bind.
        if (data.getIcons() != null && data.getIcons().size() > 0) {
            holder.mViewAvatarsHomePosterBot.setVisibility(View.VISIBLE);
            holder.mViewAvatarsHomePosterBot.setAvatarSize(UIUtils.dip2px(24));
            holder.mViewAvatarsHomePosterBot.setPadding(UIUtils.dip2px(1));
            holder.mViewAvatarsHomePosterBot.setAvBg(Check.drawable(mContext, R.drawable.shape_oval, "#FFFFFF"));
            holder.mViewAvatarsHomePosterBot.setMaxAvatarNum(5);
            holder.mViewAvatarsHomePosterBot.setDatas(data.getIcons());
        } else {
            holder.mViewAvatarsHomePosterBot.setVisibility(View.GONE);
        }

        // The card root and the more button report the ground entity through separate callbacks.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGroundCardClick(data);
                }
            }
        });

        holder.mViewMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGroundMoreClick(data);
                }
            }
        });
    }

    /**
     * Holds the carousel for the banner row; mRootView keeps the item view itself.
     */
    public static class BannerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_banner)
        Banner mBanner;
        View mRootView;

        public BannerHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching binding class and
            // throws if a required view is missing; its returned Unbinder is not kept, so the
            // fields stay set for the holder's life.
            ButterKnife.bind(this, itemView);
            mRootView = itemView;
        }
    }

    /**
     * Wraps the bare empty View made for unrecognised view types; no bind method writes to it.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Shared by plain single cards and single rope cards, both inflated from
     * item_home_card_single.
     */
    public static class SingleCardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_cover)
        ImageView mViewCover;
        @BindView(R.id.img_user_avatar)
        ImageView mImgUserAvatar;
        @BindView(R.id.img_owner_icon)
        ImageView mOwnerIcon;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_user_age)
        TextView mTvUserAge;
        @BindView(R.id.tv_user_heart_count)
        TextView mTvUserHeartCount;
        @BindView(R.id.tv_playing_video_title)
        TextView mTvPlayingVideoTitle;
        @BindView(R.id.user_tag_flipper)
        ViewFlipper mUserTagFlipper;
        @BindView(R.id.btn_enter_home_poster_bot)
        TextView mBtnEnterHomePosterBot;
        @BindView(R.id.btn_enter_home_poster_layout)
        ViewGroup mBtnEnterHomePosterLayout;
        @BindView(R.id.user_info_layout)
        ViewGroup mUserInfoLayout;
        @BindView(R.id.user_more_btn)
        ImageView mUserMoreBtn;
        /**
         * The whole item view, used as the card's click target.
         */
        View mRootView;

        public SingleCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mRootView = itemView;
        }
    }

    /**
     * Shared by group cards and group rope cards, both inflated from item_home_card_group; it
     * holds both enter-button variants, of which each bind shows one.
     */
    public static class GroupCardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_cover)
        ImageView mViewCover;
        @BindView(R.id.img_group_avatar)
        ImageView mImgGroupAvatar;
        @BindView(R.id.img_owner_icon)
        ImageView mOwnerIcon;
        @BindView(R.id.tv_group_name)
        TextView mTvGroupName;
        @BindView(R.id.tv_group_rope)
        TextView mTvGroupRope;
        @BindView(R.id.tv_playing_video_title)
        TextView mTvPlayingVideoTitle;
        @BindView(R.id.chat_flipper)
        ViewFlipper mChatFlipper;
        @BindView(R.id.view_flag_recom)
        ImageView mViewFlagRecom;
        @BindView(R.id.view_more_btn)
        ImageView mViewMoreBtn;
        @BindView(R.id.view_avatars_home_poster_bot)
        AvatarsAlbumLayout mViewAvatarsHomePosterBot;
        @BindView(R.id.view_title_home_poster_bot)
        TextView mViewTitleHomePosterBot;
        @BindView(R.id.btn_enter_home_poster_bot)
        TextView mBtnEnterHomePosterBot;
        @BindView(R.id.btn_enter_home_poster_layout)
        ViewGroup mBtnEnterHomePosterLayout;
        @BindView(R.id.btn_enter_home_poster_bot_ground)
        TextView mBtnEnterHomePosterBotGround;
        View mRootView;

        public GroupCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mRootView = itemView;
        }
    }

    /**
     * Carries the subset of the group holder's views used by ground cards, without owner badge,
     * rope label, chat flipper or the second enter button.
     */
    public static class GroundCardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_cover)
        ImageView mViewCover;
        @BindView(R.id.img_group_avatar)
        ImageView mImgGroupAvatar;
        @BindView(R.id.tv_group_name)
        TextView mTvGroupName;
        @BindView(R.id.tv_playing_video_title)
        TextView mTvPlayingVideoTitle;
        @BindView(R.id.view_flag_recom)
        ImageView mViewFlagRecom;
        @BindView(R.id.view_more_btn)
        ImageView mViewMoreBtn;
        @BindView(R.id.view_avatars_home_poster_bot)
        AvatarsAlbumLayout mViewAvatarsHomePosterBot;
        @BindView(R.id.view_title_home_poster_bot)
        TextView mViewTitleHomePosterBot;
        @BindView(R.id.btn_enter_home_poster_bot)
        TextView mBtnEnterHomePosterBot;
        View mRootView;

        public GroundCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mRootView = itemView;
        }
    }

    /**
     * Receives every click from the cards; each card callback gets the entity captured at bind
     * time, the user callbacks get the user id as a long, and implementers must provide all eleven
     * methods.
     */
    public interface OnCardClickListener {
        /**
         * Gets the banner entity at the clicked carousel page, after the page index has been
         * checked against the list size.
         */
        void onBannerClick(BannerEntity item);

        void onSingleCardClick(SingleCardEntity data);

        void onSingleRopeCardClick(RopeRoomCardEntity data);

        void onGroupCardClick(GroupCardEntity data);

        void onGroupMoreClick(GroupCardEntity data);

        void onGroupRopeCardClick(RopeRoomCardEntity data);

        void onRopeMoreClick(RopeRoomCardEntity data);

        void onGroundCardClick(GroundCardEntity data);

        void onGroundMoreClick(GroundCardEntity data);

        /**
         * Fired from the user info area of both single cards and single rope cards, with the
         * card's user id.
         */
        void onUserInfoClick(long id);

        /**
         * Fired from the more button of both single cards and single rope cards, with the card's
         * user id.
         */
        void onUserMoreClick(long id);
    }
}
