/*
 * Lays out image items in a grid of square cells, up to nine items or every item when show-all is
 * set. One or two items get half-width cells, and three or more get third-width cells. setUrlList
 * copies the items, sizes the cells from the known or screen-estimated width, and calls
 * notifyDataSetChanged. That method picks rows and columns, sets this view's height and places
 * each inflated item with explicit layout calls. The first onLayout rebuilds again once the real
 * width is known. Subclasses supply image loading in displayImage and click handling in
 * onClickImage.
 */
package com.velveza.dianbo.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.entity.DynamicImage;
import com.velveza.dianbo.player.ScreenResolution;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.imagepicker.util.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class NineGridLayout extends ViewGroup {
    /**
     * Cap on shown items while mIsShowAll is false: the loop adds indices 0 to MAX_COUNT - 1 and
     * returns after the last one.
     */
    private static final int MAX_COUNT = 9;

    protected Context mContext;
    /**
     * Owned copy of the caller's items, refilled by setUrlList so later changes to the caller's
     * list don't reach it; this same instance is handed to onClickImage and displayImage's size.
     */
    protected List<DynamicImage> mUrlList = new ArrayList<>();
    /**
     * Grid shape set by generateChildrenLayout on each full refresh; findPosition and layoutParams
     * read it, and notifyDataSetChanged(int) reuses the last values without recomputing them.
     */
    private int mColumns;
    private int mRows;

    //控件的总宽度
    private int mTotalWidth;
    private static final float DEFUALT_SPACING = 3f;
    private float mSpacing = DEFUALT_SPACING;
    private boolean mIsShowAll = false;       // 是否显示图片的全部，当设置为false时，如果图片多余9张，则取前9张
    private int mSingleWidth;       // 单个正方形的宽度，1张、2张时为 （mTotalWidth - mSpacing）/ 2，否则为 （mTotalWidth - mSpacing*2）/ 3

    public NineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = DEFUALT_SPACING;
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * While true, the next onLayout triggers a full rebuild; it starts true, is cleared after that
     * rebuild, and setIsFirstLayout can set it again.
     */
    private boolean mIsFirst = true;

    public void setIsFirstLayout(boolean isFirst) {
        this.mIsFirst = isFirst;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Real width in pixels from the parent's bounds; it replaces the screen-based estimate
        // that setUrlList may have used.
        mTotalWidth = r - l;
        LogUtil.w("xxxxx-nineNotify", "onLayout : " + this + " total width: " + mTotalWidth
                + " screenWidth: " + (ScreenResolution.getResolution(getContext()).first - Utils.dp2px(getContext(), 30f)));
        // Two or fewer items use half cells, e.g. width 300 and spacing 3 gives (300 - 3) / 2 =
        // 148; more items use thirds, (300 - 6) / 3 = 98.
        if (mUrlList != null && mUrlList.size() <= 2) {
            mSingleWidth = (int) ((mTotalWidth - mSpacing) / 2F);
        } else {
            mSingleWidth = (int) ((mTotalWidth - mSpacing * 2F) / 3F);
        }
        // Rebuild once with the real width, since children added before the first layout were
        // placed using the estimate.
        if (mIsFirst) {
            LogUtil.w("xxxxx-nineNotify", "notifyDataSetChanged onLayout : " + this);
            notifyDataSetChanged();
            mIsFirst = false;
        }
    }

    public void setSpacing(float mSpacing) {
        this.mSpacing = mSpacing;
    }

    public void setIsShowAll(boolean mIsShowAll) {
        this.mIsShowAll = mIsShowAll;
    }

    /**
     * Expects a non-null list, since ArrayList.addAll throws on null.
     */
    public void setUrlList(List<DynamicImage> urlList) {
        mUrlList.clear();
        mUrlList.addAll(urlList);

        // Before the first layout the width is still zero, so it is estimated as screen width
        // minus 30dp.
        if (mTotalWidth <= 0) {
            mTotalWidth = ScreenResolution.getResolution(getContext()).first - Utils.dp2px(getContext(), 30f);
        }

        if (mUrlList != null && mUrlList.size() <= 2) {
            mSingleWidth = (int) ((mTotalWidth - mSpacing) / 2f);
        } else {
            mSingleWidth = (int) ((mTotalWidth - mSpacing * 2f) / 3f);
        }
        LogUtil.w("xxxxx-nineNotify", "setUrlList : " + this);
        notifyDataSetChanged();
    }


    /**
     * Rebuilds every child from mUrlList; needs mTotalWidth and this view's layout params to be
     * set already.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        int num = getListSize(mUrlList);

        //更加图片的数量判断行列数目
        generateChildrenLayout(num);

        //设置自定义ViewGroup的宽高
        layoutParams();

        //2张图单独处理
        if (num <= 2) {
            for (int i = 0; i < num; i++) {
                DynamicImage url = mUrlList.get(i);
                ViewGroup imageView = createImageView(i, url);
                layoutImageView(imageView, i, url, true);
            }
            return;
        }

        // With show-all every item is placed. Otherwise indices 0 to 7 are placed, then index 8 is
        // placed and the method returns, so at most nine children exist; e.g. 12 items fill three
        // rows of three and items 9 to 11 are dropped.
        for (int i = 0; i < num; i++) {
            DynamicImage url = mUrlList.get(i);

            if (mIsShowAll) {//显示全部,添加imageview
                ViewGroup imageView = createImageView(i, url);
                layoutImageView(imageView, i, url, false);
            } else {//最多显示9张,添加imageview
                if (i < MAX_COUNT - 1) {
                    ViewGroup imageView = createImageView(i, url);
                    layoutImageView(imageView, i, url, false);
                } else {
                    if (num > MAX_COUNT) {
                        ViewGroup imageView = createImageView(i, url);
                        layoutImageView(imageView, i, url, false);
                    } else {
                        ViewGroup imageView = createImageView(i, url);
                        layoutImageView(imageView, i, url, false);
                    }
                    return;
                }
            }
        }
    }


    /**
     * 刷新指定位置
     *
     * @param index
     */
    public void notifyDataSetChanged(int index) {
        // Replaces only the child at index, reinserting it at the same position. Rows and columns
        // are not recomputed here, so the cell follows the shape from the last full refresh.
        if (getChildAt(index) == null)
            return;
        removeViewAt(index);

        int num = getListSize(mUrlList);
        //2张图单独处理
        if (num <= 2) {
            for (int i = 0; i < num; i++) {
                if (i == index) {
                    DynamicImage url = mUrlList.get(i);
                    ViewGroup imageView = createImageView(i, url);
                    layoutImageView(imageView, i, url, true, index);
                    return;
                }
            }

        } else {
            for (int i = 0; i < num; i++) {
                if (i == index) {
                    DynamicImage url = mUrlList.get(i);
                    ViewGroup imageView = createImageView(i, url);
                    layoutImageView(imageView, i, url, false, index);
                    return;
                }
            }

        }
    }


    /**
     * 设置自定义ViewGroup的宽高
     */
    private void layoutParams() {
        // Height is the rows of square cells plus the gaps between them, e.g. cell 98, spacing 3
        // and three rows give 3 * 98 + 3 * 2 = 300. The view must already hold layout params,
        // since getLayoutParams is dereferenced.
        int singleHeight = mSingleWidth;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = (int) (mRows * singleHeight + mSpacing * (mRows - 1));
        LogUtil.w("xxxxx-nineNotify", "layoutParams params.height: " + params.height + " rows: "
                + mRows + " : " + this);
        setLayoutParams(params);
    }

    private ViewGroup createImageView(final int i, final DynamicImage url) {
        // Inflated with attachToRoot false so layoutImageView can add it itself; the click
        // listener goes on the inner image view and captures this index and item.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_image_layout, this, false);
        View imageView = itemView.findViewById(R.id.dynamic_image);
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickImage(v, i, url, mUrlList);
            }
        });
        return itemView;
    }

    /**
     * 布局图片位置
     *
     * @param imageView
     * @param i
     * @param url
     */
    private void layoutImageView(ViewGroup imageView, int i, DynamicImage url, boolean is2Image) {
        // Cell size is recomputed from mTotalWidth rather than read from mSingleWidth, and halves
        // are used only when is2Image is set.
        int singleWidth = (int) ((mTotalWidth - mSpacing * 2F) / 3F);

        if (is2Image) {
            singleWidth = (int) ((mTotalWidth - mSpacing) / 2F);
        }

        int singleHeight = singleWidth;

        //每张位图的左、右、上、下
        int[] pos = findPosition(i);
        // Children are positioned with layout() directly, with no measure pass. Example: i = 4 in
        // three columns is row 1, column 1, so with cell 98 and spacing 3, left = top = 101 and
        // right = bottom = 199.
        int left = (int) ((singleWidth + mSpacing) * pos[1]);
        int top = (int) ((singleHeight + mSpacing) * pos[0]);

        int right = left + singleWidth;
        int bottom = top + singleHeight;

        // Inner coordinates are relative to the item, so the image fills the whole cell from
        // (0,0).
        int gl = 0;
        int gt = 0;
        int gr = gl + singleWidth;
        int gb = gt + singleHeight;

        imageView.layout(left, top, right, bottom);
        View dynamicImage = imageView.findViewById(R.id.dynamic_image);
        dynamicImage.layout(gl, gt, gr, gb);
        TextView gifTag = imageView.findViewById(R.id.gif_logo);
        // The GIF label sits in a strip from 20dp to 5dp above the cell bottom and ends 5dp short
        // of the cell's right edge.
        gifTag.layout(gl, gb - Utils.dp2px(mContext, 20F), gr - Utils.dp2px(mContext, 5F), gb - Utils.dp2px(mContext, 5F));
        addView(imageView);

        // displayImage runs after the item is attached, receiving its index and the total item
        // count.
        displayImage(imageView, url, i, mUrlList.size());
    }

    /**
     * 刷新视图
     *
     * @param imageView
     * @param i
     * @param url
     * @param is2Image
     * @param index
     */
    private void layoutImageView(ViewGroup imageView, int i, DynamicImage url, boolean is2Image, int index) {
        // Same geometry as the other layoutImageView, but the GIF label text is also aligned
        // bottom-right and the item is inserted at index so child order keeps matching list order.
        int singleWidth = (int) ((mTotalWidth - mSpacing * 2F) / 3F);

        if (is2Image) {
            singleWidth = (int) ((mTotalWidth - mSpacing) / 2F);
        }

        int singleHeight = singleWidth;

        //每张位图的左、右、上、下
        int[] pos = findPosition(i);
        int left = (int) ((singleWidth + mSpacing) * pos[1]);
        int top = (int) ((singleHeight + mSpacing) * pos[0]);

        int right = left + singleWidth;
        int bottom = top + singleHeight;

        int gl = 0;
        int gt = 0;
        int gr = gl + singleWidth;
        int gb = gt + singleHeight;

        imageView.layout(left, top, right, bottom);
        View dynamicImage = imageView.findViewById(R.id.dynamic_image);
        dynamicImage.layout(gl, gt, gr, gb);
        TextView gifTag = imageView.findViewById(R.id.gif_logo);
        gifTag.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
        gifTag.layout(gl, gb - Utils.dp2px(mContext, 20F), gr - Utils.dp2px(mContext, 5F), gb - Utils.dp2px(mContext, 5F));
        addView(imageView, index);
        displayImage(imageView, url, i, mUrlList.size());
    }

    /**
     * 根据子项的序号计算其所在的行和列
     *
     * @param childNum
     */
    private int[] findPosition(int childNum) {
        // Scans the rows-by-columns grid for the cell whose row-major index equals childNum; e.g.
        // 5 in three columns gives row 1, column 2. An index outside the grid leaves both values
        // at 0, the top-left cell.
        int[] position = new int[2];
        for (int i = 0; i < mRows; i++) {
            for (int j = 0; j < mColumns; j++) {
                if ((i * mColumns + j) == childNum) {
                    position[0] = i;//行
                    position[1] = j;//列
                    break;
                }
            }
        }
        return position;
    }

    /**
     * 根据图片的个数确定行列数量
     *
     * @param length
     */
    private void generateChildrenLayout(int length) {
        // One to three items share one row, e.g. 3 gives 1x3; four form 2x2; five or six use 2x3.
        // More than six use three columns, with rows = ceil(length / 3) under show-all (10 gives
        // 4) and three rows otherwise. Zero gives one row of zero columns.
        if (length <= 3) {
            mRows = 1;
            mColumns = length;

        } else if (length <= 6) {
            mRows = 2;
            mColumns = 3;

            if (length == 4) {
                mColumns = 2;
            }

        } else {
            mColumns = 3;
            if (mIsShowAll) {
                mRows = length / 3;
                int remainder = length % 3;
                if (remainder > 0) {
                    mRows++;
                }
            } else {
                mRows = 3;
            }
        }
    }


    protected int getListSize(List<DynamicImage> list) {
        // Null and empty lists both count as 0.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    protected abstract boolean displayOneImage(ViewGroup parentView, String url, int totalWidth);

    /**
     * 显示图片
     *
     * @param imageView 显示图片的控件
     * @param url       图片的url
     */
    protected abstract void displayImage(ViewGroup imageView, DynamicImage url, int position, int size);

    /**
     * 图片的点击事件
     *
     * @param v
     * @param position 图片的位置
     * @param url      被点击的图片
     * @param list     图片的url集合
     */
    protected abstract void onClickImage(View v, int position, DynamicImage url, List<DynamicImage> list);
}
