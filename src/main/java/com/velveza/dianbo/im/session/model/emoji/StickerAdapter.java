/*
 * Shows up to 10 stickers from a StickerCategory as grid cells, starting at a given index. getView
 * reuses cells through a holder kept in the view tag, shows an add icon for a leading entry with
 * no uri, and otherwise loads the image through GlideTools after imgUrl turns a relative path into
 * a resized image address.
 */
package com.velveza.dianbo.im.session.model.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.model.Emotion;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.imagepicker.util.Utils;

public class StickerAdapter extends BaseAdapter {

    private Context context;
    private StickerCategory category;
    private int startIndex;

    public StickerAdapter(Context context, StickerCategory category, int startIndex) {
        this.context = context;
        this.category = category;
        this.startIndex = startIndex;
    }

    @Override
    public int getCount() {
        // This is negative when startIndex is past the end of the list, so the caller must pass a
        // start below the sticker count.
        return Math.min(this.category.getStickers().size() - this.startIndex, 10);
    }

    @Override
    public Object getItem(int position) {
        return this.category.getStickers().get(this.startIndex + position);
    }

    @Override
    public long getItemId(int position) {
        return (long) (this.startIndex + position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StickerAdapter.StickerViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.nim_sticker_picker_view, null);
            viewHolder = new StickerAdapter.StickerViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.sticker_thumb_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StickerAdapter.StickerViewHolder) convertView.getTag();
        }

        int index = this.startIndex + position;
        if (index < this.category.getStickers().size()) {
            Emotion emotion = this.category.getStickers().get(index);
            if (emotion != null) {
                // Only the first cell of this adapter gets the add icon, which matches the
                // uri-less entry at the head of the user list when this page starts at index 0.
                if (position == 0 && emotion.getUri() == null) {
                    viewHolder.imageView.setImageResource(R.mipmap.ic_emotion_add);
                } else {
                    GlideTools.loadFitCenterImg(context, imgUrl(emotion.getUri()), viewHolder.imageView);
                }
            }
        }

        return convertView;
    }

    /**
     * Null or empty input yields an empty string, and addresses starting with http pass unchanged.
     * Any other path loses everything from its last '?' on, gets AppConfig.CURRENT_IMG_URL
     * prepended and gains a resize query bounding height and width to 57dp in pixels, so
     * "a/b.png?v=1" becomes the base followed by "a/b.png?x-oss-process=...".
     */
    private String imgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!url.startsWith("http")) {
            if (url.contains("?")) {
                int index = url.lastIndexOf("?");
                String newUrl = url.substring(0, index);
                url = AppConfig.CURRENT_IMG_URL + newUrl +"?x-oss-process=image/resize,m_lfit,h_" + Utils.dp2px(context, 57.0F) + ",w_" + Utils.dp2px(context, 57.0F);
            } else {
                url = AppConfig.CURRENT_IMG_URL + url +"?x-oss-process=image/resize,m_lfit,h_" + Utils.dp2px(context, 57.0F) + ",w_" + Utils.dp2px(context, 57.0F);
            }
        }
        return url;
    }

    class StickerViewHolder {
        public ImageView imageView;
    }
}
