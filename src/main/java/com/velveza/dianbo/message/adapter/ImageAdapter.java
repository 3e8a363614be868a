/*
 * Shows a grid of picture URLs followed by one add tile while fewer than nine pictures exist, and
 * reports taps back through OnItemListener. getItemCount and getItemViewType share the same rule,
 * so the add tile is always the slot just past the last URL and disappears at nine; with a null
 * list the only item is the add tile. onCreateViewHolder picks the layout from the view type, and
 * onBindViewHolder wires each holder's clicks to the listener. getData returns the same list
 * passed to the constructor, so changes made through it show only after the adapter is notified.
 */
package com.velveza.dianbo.message.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velveza.dianbo.R;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<String> urls;
    /**
     * Image_Layout and Add_Layout are the two view types returned by getItemViewType; any type
     * other than Add_Layout inflates an image row.
     */
    private final int Image_Layout = 1;
    private final int Add_Layout = 2;

    public ImageAdapter(Context mContext, List<String> urls) {
        this.mContext = mContext;
        this.urls = urls;
    }

    private OnItemListener listener;

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    public List<String> getData() {
        return urls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == Add_Layout ? new AddPicVh(LayoutInflater.from(mContext).inflate(R.layout.item_album_add, parent, false))
                : new ImageVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_record_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only non-empty URLs are bound. The listener is read at click time, so it may be set
        // after rows are bound.
        if (holder instanceof ImageVH && urls != null && !TextUtils.isEmpty(urls.get(position))) {
            ImageVH imageVH = (ImageVH) holder;
            // url is captured at bind time for onDel, while onScan asks the holder for its current
            // adapter position, so the index it reports follows later insertions and removals.
            String url = urls.get(position);
            Drawable def = Check.drawable(mContext,R.drawable.bg_load_ellipse_item,"0x7c77E2");
            GlideTools.loadRoundCornerImg(mContext, urls.get(position), UIUtils.dip2px(4), imageVH.pic,def);
            imageVH.pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onScan(imageVH.getAdapterPosition(), url);
                }
            });
            imageVH.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onDel(url);
                }
            });
        }
        if (holder instanceof AddPicVh) {
            AddPicVh addPicVh = (AddPicVh) holder;
            addPicVh.onBind();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 URLs give 4 items, with positions 0 to 2 as images and 3 as the add tile. 9
        // or more URLs give exactly the URL count, and null gives 1.
        return urls != null ? urls.size() < 9 ? urls.size() + 1 : urls.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType;
        if (urls != null) {
            if (urls.size() >= 9) {
                itemType = Image_Layout;
            } else if (urls.size() < 9) {
                // Below nine URLs, the position equal to the list size is the trailing add tile,
                // for example position 5 with 5 URLs.
                itemType = position == urls.size() ? Add_Layout : Image_Layout;
            } else {
                itemType = super.getItemViewType(position);
            }
        } else {
            itemType = Add_Layout;
        }
        return itemType;
    }

    class ImageVH extends RecyclerView.ViewHolder {
        private ImageView pic, del;

        public ImageVH(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.img_pic);
            del = (ImageView) itemView.findViewById(R.id.img_del);
        }
    }

    class AddPicVh extends RecyclerView.ViewHolder {
        private LinearLayout ll_album_all;

        public AddPicVh(View itemView) {
            super(itemView);
            ll_album_all = (LinearLayout) itemView.findViewById(R.id.ll_album_all);
        }

        private void onBind() {
            ll_album_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.addImage();
                }
            });
        }
    }

    public interface OnItemListener {
        void onDel(String url);

        void onScan(int postion, String url);

        void addImage();
    }
}
