/*
 * Shows a chat message whose attachment is an ImageUrlAttachment. bindContentView places the name
 * and image left or right by message direction, sizes the image from the attachment's width and
 * height, and loads it with Glide while a progress bar spins. A touch listener records where the
 * finger pressed, so the long-press popup built in msglongClick can open at that spot. The popup
 * can delete the message through an EventBus event. For image type 1 not yet in the user's list,
 * it can also save the image as a sticker through ApiHelper. The fields imageType, emotionId,
 * imageUrl, imageWidth and imageHeight are filled by msglongClick and read later by the save
 * button's handler.
 */
package com.velveza.dianbo.im.session.room;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.utils.custommsgattach.ImageExpress;
import com.netease.nim.uikit.session.utils.custommsgattach.ImageUrlAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.tools.eventbus.SendDeleteMsg;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.model.Emotion;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.im.session.model.emoji.StickerManager;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.EmotionManager;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.imagepicker.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片消息显示ViewHolder
 */


public class ImageUrlViewHolder extends MsgViewHolderBase {

    protected ImageView bodyImageView;  //图片消息内容显示
    protected TextView nameTextView;
    protected ProgressBar imageProgress;

    /**
     * Set on every touch event, relative to rootView, and read by msglongClick to place the popup
     * under the finger.
     */
    private int touchX, touchY;//点击区域坐标

    private LinearLayout rootView;
    private TextView tvDelete;
    private TextView tvCopy;

    private PopupWindow popupWindow;//长按
    /**
     * imageWidth, imageHeight and imageUrl are copied from the attachment only for type 1 and
     * passed to saveExpressImage when the save button is tapped.
     */
    private int imageWidth;
    private int imageHeight;
    private String imageUrl;
    /**
     * Starts at -1 and is set only by msglongClick, never reset in bindContentView; the save
     * handler acts only when it is 1.
     */
    private int imageType = -1;//表情图片类型
    private int emotionId = -1;//表情图片ID

    public ImageUrlViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_image_url;
    }

    @Override
    protected void inflateContentView() {
        rootView = (LinearLayout) findViewById(R.id.ll_message_item_image_url);
        bodyImageView = (ImageView) findViewById(R.id.nim_message_item_img);
        nameTextView = findViewById(R.id.nim_message_item_text_name);
        imageProgress = findViewById(R.id.message_item_thumb_progress_bar);
    }

    @Override
    protected void bindContentView() {
        layoutDirection();//文字 图片的左右位置

        nameTextView.setTextColor(Color.parseColor("#9F9FA3"));
        setNameText();//设置名字

        // Any other attachment type leaves the image view unsized and unloaded, though the name
        // and listeners are still set.
        if (message.getAttachment() instanceof ImageUrlAttachment) {
            final ImageExpress imageExpress = ((ImageUrlAttachment) message.getAttachment()).imageExpress;
            if(imageExpress != null) {
                LogUtil.w("xxxxx-emotion", "attachment: " + imageExpress);
                int mWidth = imageExpress.getImageWidth();
                int mHeight = imageExpress.getImageHeight();
                // Width and height are scaled so the longer side is at most 300, keeping the
                // aspect ratio with integer division, and the view shows half that in dp. For
                // example, 600x400 becomes 300x200 and is shown at 150x100 dp; 200x100 stays as is
                // and is shown at 100x50 dp.
                if (mWidth > 0 && mHeight > 0) {
                    // A square image over 300 takes this branch because of >=, so 500x500 becomes
                    // 300x300.
                    if (mWidth > 300 && mWidth >= mHeight) {
                        mHeight = 300 * mHeight / mWidth;
                        mWidth = 300;
                    } else if (mHeight > 300 && mHeight >= mWidth) {
                        mWidth = 300 * mWidth / mHeight;
                        mHeight = 300;
                    }

                    ViewGroup.LayoutParams params = bodyImageView.getLayoutParams();
                    params.width = Utils.dp2px(context, mWidth / 2f);
                    params.height = Utils.dp2px(context, mHeight / 2f);
                    bodyImageView.setLayoutParams(params);

                } else {
                    ViewGroup.LayoutParams params = bodyImageView.getLayoutParams();
                    params.width = Utils.dp2px(context, 150);
                    params.height = Utils.dp2px(context, 150);
                    bodyImageView.setLayoutParams(params);
                }
                String url = imageExpress.getImageUrl();
                String imgUrl = Check.imgUrl(url);
                // Everything from the first "?" is cut off, so "a.png?w=1" loads as "a.png".
                if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("?")) {
                    imgUrl = imgUrl.substring(0, imgUrl.indexOf("?"));
                }
                // Both callbacks only hide the progress bar and return false, so Glide still puts
                // the image or its error handling on the view itself.
                GlideTools.loadImgFitCenter(context, imgUrl, bodyImageView, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageProgress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageProgress.setVisibility(View.GONE);
                        return false;
                    }
                });
            }
        }
        //获取点击区域的坐标
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //按下时
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // Returning false lets the view keep handling the event, which is what lets the
                // long press fire at all.
                return false;
            }
        });
        //长按显示操作弹窗
        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                msglongClick(rootView, message);
                // Returning true consumes the long press so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * 设置昵称
     */
    private void setNameText() {
        // In all three session types the name comes from TeamDataCache, looked up by session id
        // and sender account; other types hide it.
        if ((message.getSessionType() == SessionTypeEnum.Team || message.getSessionType() == SessionTypeEnum.ChatRoom || message.getSessionType() == SessionTypeEnum.P2P)) {
            nameTextView.setVisibility(View.VISIBLE);

            nameTextView.setText(TeamDataCache.getInstance().getTeamMemberName(message.getSessionId(), message.getFromAccount()));
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置文字和图片的左右位置
     */
    private void layoutDirection() {
        // The casts require the name to sit in a LinearLayout and the image in a FrameLayout in
        // this layout; any other parent type would throw ClassCastException.
        if (isReceivedMessage()) {
            //昵称靠左
            LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) nameTextView.getLayoutParams();
            nameParams.gravity = Gravity.LEFT;
            nameTextView.setLayoutParams(nameParams);

            //图片靠左
            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) bodyImageView.getLayoutParams();
            imageParams.gravity = Gravity.LEFT;
            bodyImageView.setLayoutParams(imageParams);

            nameTextView.setPadding(ScreenUtil.dip2px(8), ScreenUtil.dip2px(8), ScreenUtil.dip2px(8), ScreenUtil.dip2px(0));
        } else {
            //昵称靠右
            LinearLayout.LayoutParams paramsName = (LinearLayout.LayoutParams) nameTextView.getLayoutParams();
            paramsName.gravity = Gravity.RIGHT;
            nameTextView.setLayoutParams(paramsName);

            //图片靠右
            FrameLayout.LayoutParams paramsImage = (FrameLayout.LayoutParams) bodyImageView.getLayoutParams();
            paramsImage.gravity = Gravity.RIGHT;
            bodyImageView.setLayoutParams(paramsImage);

            nameTextView.setPadding(ScreenUtil.dip2px(8), ScreenUtil.dip2px(8), ScreenUtil.dip2px(8), ScreenUtil.dip2px(0));
        }
    }


    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * A new popup view is inflated on every long press. Type 0 shows only delete. Type 1 caches
     * the image data and shows the save button only when the emotion id is not already saved.
     * Other types keep the layout's default visibility.
     */
    private void msglongClick(View view, final IMMessage item) {
        final View popView = LayoutInflater.from(context).inflate(R.layout.ab_long_click_pop, null);
        tvDelete = (TextView) popView.findViewById(R.id.tv_delete);
        tvCopy = (TextView) popView.findViewById(R.id.tv_copy);
        if (item.getAttachment() != null && item.getAttachment() instanceof ImageUrlAttachment) {
            ImageUrlAttachment imageUrlAttachment = ((ImageUrlAttachment) item.getAttachment());
            if(imageUrlAttachment != null && imageUrlAttachment.imageExpress != null) {
                int type = imageUrlAttachment.imageExpress.getImageType();
                switch (type) {
                    case 0:
                        imageType = 0;
                        tvCopy.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        imageType = 1;

                        imageUrl = imageUrlAttachment.imageExpress.getImageUrl();
                        imageWidth = imageUrlAttachment.imageExpress.getImageWidth();
                        imageHeight = imageUrlAttachment.imageExpress.getImageHeight();
                        if (item != null) {
                            emotionId = imageUrlAttachment.imageExpress.getEmotionId();
                            boolean isExist = isEmotionExist(emotionId);
                            if (isExist) {
                                tvCopy.setVisibility(View.GONE);
                            } else {
                                tvCopy.setVisibility(View.VISIBLE);
                                // setCompoundDrawables draws with the drawable's own bounds, so
                                // the bounds must be set first or the icon has no size.
                                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.emoji_add);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvCopy.setCompoundDrawables(null, drawable, null, null);
                                tvCopy.setCompoundDrawablePadding(5);
                                tvCopy.setText("存表情");
                            }
                        }
                        break;
                }
            }
        }
        // Each button handler dismisses the popup itself, because focus and outside touches are
        // the only other ways it closes.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除单条消息
                deleteItem(item, true);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch reads the field, not the attachment, so it sees the type stored by
                // the latest long press on this holder.
                switch (imageType) {
                    case 1:
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        // Saving is refused once the stored list holds maxEmotionCount; the popup
                        // is already dismissed by then.
                        if (EmotionManager.getUserEmotions().size() >= EmotionManager.maxEmotionCount) {
                            ToastUtils.showToast(context, "表情数量达到上限");
                            return;
                        }
                        saveExpressImage(emotionId, imageUrl, imageWidth, imageHeight);
                        break;
                }
            }
        });
        // Focusable and outside-touchable together with a background drawable let a tap outside
        // the popup close it.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // measure(0, 0) measures with UNSPECIFIED specs, giving the popup's natural size before it
        // is shown so the offsets can use it.
        popView.measure(0, 0);
        int popupWidth = popView.getMeasuredWidth();    //  获取测量后的宽度
        int popupHeight = popView.getMeasuredHeight();  //获取测量后的高度
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (item.getMsgType() == MsgTypeEnum.custom) {
            MsgAttachment attachment = item.getAttachment();
            if (attachment != null && attachment instanceof ImageUrlAttachment) {
                // showAsDropDown anchors at the view's bottom-left corner. Moving up by (height -
                // touchY) reaches the touch row, and a further popupHeight puts the popup just
                // above the finger, centred on touchX. For example, with view height 400, touchY
                // 100, touchX 150 and a 200x80 popup, xoff is 50 and yoff is -380.
                int xoff = touchX - popupWidth / 2;
                int yoff = 0 - (view.getHeight() - touchY) - popupHeight;
                popupWindow.showAsDropDown(view, xoff, yoff);
            }
        }
    }

    /**
     * Deletion is done by whatever subscriber handles SendDeleteMsg with the "send_delete_msg"
     * tag; this method only posts the event.
     */
    public void deleteItem(IMMessage messageItem, boolean isRelocateTime) {
        EventBus.getDefault().post(new SendDeleteMsg("send_delete_msg", messageItem));
    }

    /**
     * Returns true when any user-type emotion in EmotionManager's list has this id. It scans the
     * whole list with no early exit, and a null or empty list gives false. Built-in emotion types
     * with the same id do not count.
     */
    public static boolean isEmotionExist(int emoId) {
        boolean isEmotionExist = false;
        List<Emotion> emotionList = EmotionManager.getUserEmotions();
        if (emotionList != null) {
            int emotionUserSize = emotionList.size();
            if (emotionUserSize > 0) {
                for (int i = 0; i < emotionUserSize; i++) {
                    Emotion mEmotion = emotionList.get(i);
                    if (mEmotion != null) {
                        int emotionType = mEmotion.getEmotionType();
                        long emotionId = mEmotion.getEmotionId();
                        if (emotionType == Emotion.EMOTION_TYPE_USER) {
                            if (emotionId == emoId) {
                                isEmotionExist = true;
                            }
                        }
                    }
                }
            } else {
                isEmotionExist = false;
            }

        } else {
            isEmotionExist = false;
        }
        return isEmotionExist;
    }

    /**
     * Every callback hides the loading toast first. Only a response code of 0 adds the emotion
     * locally and re-inits StickerManager, so a failed save never enters the local list. A
     * non-zero code in onSuc closes the loading toast and shows nothing else.
     */
    public void saveExpressImage(final int emotionId, final String imageUrl, final int imageWidth, final int imageHeight) {
        ToastUtils.showLoadingToast(context, "保存中...");
        ApiHelper.getInstance().saveExpressImage(message.getSessionId(), emotionId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                ToastUtils.hidenLoadingToast(context);
                if (code == 0) {
                    ToastUtils.showToast(context, "保存成功");
                    Emotion emotion = new Emotion();
                    emotion.setEmotionId(emotionId);
                    emotion.setUri(imageUrl);
                    emotion.setImageWidth(imageWidth);
                    emotion.setImageHeight(imageHeight);
                    emotion.setEmotionType(Emotion.EMOTION_TYPE_USER);
                    EmotionManager.addEmotion(emotion);
                    StickerManager.getInstance().init();
                }

            }

            // Server-side failure shows the server's message; onError, reached with only an HTTP
            // code, shows the network-failure dialog instead.
            @Override
            public void onFai(int httpCode, int code, String message) {
                ToastUtils.hidenLoadingToast(context);
                ToastUtils.showToast(context, message);
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.hidenLoadingToast(context);
                saveExpressImageFaild();
            }
        });
    }

    /**
     * The dialog's button listener does nothing, so the dialog only informs the user. It is shown
     * only when deleteExpressFailDialog returns a dialog.
     */
    private void saveExpressImageFaild() {
        DialogAlert alert = new DialogAlert();
        alert.setmDeleteExpressFailListen(new DialogAlert.DeleteExpressFailListen() {
            @Override
            public void deleteExpressFail(Dialog dialog) {

            }
        });
        final Dialog dialog = alert.deleteExpressFailDialog(context, "保存失败，请检查网络连接", "我知道了");
        if (dialog != null) {
            dialog.show();
        }

    }
}
