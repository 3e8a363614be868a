/*
 * Draws a progress indicator as three phase-shifted waves whose level rises toward the current
 * progress. The waves are masked by a fixed background image, and text is centred on top. A
 * Handler loop, started in Init and restarted on attach, calls invalidate every mRefreshGap
 * milliseconds. Each onDraw builds a new bitmap in createImage, which eases mCurY a tenth of the
 * way toward the target height and advances the wave offsets. Setters only store values, so
 * changes appear on the next tick. onMeasure must run before drawing, since it supplies the size
 * and resets the level to the bottom.
 */
package com.velveza.dianbo.player.waveview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.velveza.dianbo.R;

public class WaveProgressView extends View {

    /**
     * Message code for the redraw tick; handleMessage ignores any other code.
     */
    private static final int INVALIDATE = 1911;
    private int mWidth;
    private int mHeight;

    // 波浪的高度
    private float mWaveHeight = 18;
    // 波浪的半宽度
    private float mWaveHalfWidth = 50;

    // 第一个波浪颜色
    private String mWaveColor1 = "#7C77E2";
    // 第二个波浪颜色
    private String mWaveColor2 = "#677C77E2";
    // 第三个波浪颜色
    private String mWaveColor3 = "#337C77E2";

    /**
     * The paths are reused: createImage resets and rebuilds each one on every frame.
     */
    private Path mPath1;
    private Paint mPathPaint1;

    private Path mPath2;
    private Paint mPathPaint2;

    private Path mPath3;
    private Paint mPathPaint3;

    // 波浪在X轴上每隔refreshGap毫秒就偏移waveHalfWidth/waveSpeed个像素的距离
    private int mWaveSpeed = 20;
    // 显示的文字
    private String mCurrentText = "";
    // 显示的文字的颜色
    private String mTextColor = "#FFFFFF";
    // 显示的文字的大小
    private int mTextSize = 41;
    // 最大进度值
    private int mMaxProgress = 100;
    // 当前进度值
    private int mCurrentProgress = 0;

    private Paint mTextPaint;

    // 波浪在x轴上的偏移
    private float mDistance1 = 0;
    /**
     * All three offsets grow by the same step and wrap at one wavelength, so the spacing between
     * the waves comes only from the 1.25 and 2.5 half-width shifts in createImage.
     */
    private float mDistance2 = 0;
    private float mDistance3 = 0;
    // 重绘间隔（毫秒）
    private int mRefreshGap = 10;

    /**
     * Mask image, decoded once in Init and then replaced on every frame by a copy scaled to the
     * view's shorter side.
     */
    private Bitmap mBackgroundBitmap;

    // 当前波浪的高度
    private float mCurY;
    // 是否允许进度值在两个方向移动
    private boolean mAllowProgressInBothDirections = false;
    /**
     * 画波浪的定时器
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INVALIDATE:
                    invalidate();
                    // Re-posts itself every mRefreshGap ms, so once started the view keeps
                    // redrawing with no further trigger until it is detached.
                    sendEmptyMessageDelayed(INVALIDATE, mRefreshGap);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Every constructor ends here, so the background check in Init runs for all three.
     */
    public WaveProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init();
    }

    public WaveProgressView(Context context) {
        this(context, null, 0);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears the message posted by Init or by an earlier attach, so only one redraw loop runs;
        // two pending messages would each re-post and double the tick rate.
        handler.removeMessages(INVALIDATE);
        handler.sendEmptyMessageDelayed(INVALIDATE, mRefreshGap);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so nothing keeps invalidating a detached view.
        handler.removeMessages(INVALIDATE);
        super.onDetachedFromWindow();
    }

    // 设置显示的文字和进度
    public void setCurrent(int progress, String text) {
        // Nothing is invalidated here; the running loop picks the new values up on its next tick.
        // A progress outside 0..mMaxProgress puts the target line below or above the view.
        this.mCurrentProgress = progress;
        this.mCurrentText = text;
    }

    // 设置最大进度
    public void setMaxProgress(int maxProgress) {
        // Must not be zero, because createImage divides by it in integer arithmetic.
        this.mMaxProgress = maxProgress;
    }

    // 设置字体
    public void setText(String color, int size) {
        this.mTextColor = color;
        this.mTextSize = size;
    }

    // 设置波浪高和宽
    public void setWave(float hight, float width) {
        this.mWaveHeight = hight;
        // Takes the full wave width and stores half, since the curves are laid out in half-width
        // steps; a width of 100 gives the default 50.
        this.mWaveHalfWidth = width / 2;
    }

    // 设置第一个波浪颜色
    public void setWaveColor1(String color1) {
        this.mWaveColor1 = color1;
    }

    // 设置第二个波浪颜色
    public void setWaveColor2(String color2) {
        this.mWaveColor2 = color2;
    }

    // 设置第三个波浪颜色
    public void setWaveColor3(String color3) {
        this.mWaveColor3 = color3;
    }

    // 设置波浪刷新速度
    public void setWaveSpeed(int seed) {
        // Each frame shifts the waves by the half-width divided by this value, so larger values
        // move them more slowly; 50 / 20 gives 2.5 px per frame.
        this.mWaveSpeed = seed;
    }

    // 设置允许进度值在两个方向移动
    public void allowProgressInBothDirections(boolean allow) {
        // When false the level can only rise, because mCurY is moved only while it lies below the
        // target (a larger y).
        mAllowProgressInBothDirections = allow;
    }

    private void Init() {
        // 获取背景Bitmap
        if (getBackground() == null) {
            // Only the presence of a background is checked; the mask itself always comes from a
            // fixed drawable resource.
            throw new IllegalArgumentException(String.format("background is null."));
        }
        mBackgroundBitmap = getBitmapFromDrawable(getContext().getResources().getDrawable(R.drawable.bg_play_btn_loading_circle_cover));

        // 初始化画波浪需要的东西
        mPath1 = new Path();
        mPathPaint1 = new Paint();
        mPathPaint1.setAntiAlias(true);
        mPathPaint1.setStyle(Paint.Style.FILL);

        mPath2 = new Path();
        mPathPaint2 = new Paint();
        mPathPaint2.setAntiAlias(true);
        mPathPaint2.setStyle(Paint.Style.FILL);

        mPath3 = new Path();
        mPathPaint3 = new Paint();
        mPathPaint3.setAntiAlias(true);
        mPathPaint3.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        // Centre alignment makes the x that createImage passes, half the width, the middle of the
        // text; the y it passes is a baseline, not a vertical centre.
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // 100毫秒后开始画波浪
        handler.sendEmptyMessageDelayed(INVALIDATE, 100);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The raw spec sizes are used regardless of mode. Starting mCurY at the full height puts
        // the wave at the bottom, so it rises into place again after every measure.
        mCurY = mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // If the mask could not be decoded, nothing at all is drawn.
        if (mBackgroundBitmap != null) {
            canvas.drawBitmap(createImage(), 0, 0, null);
        }

    }

    // 绘制Bitmap
    private Bitmap createImage() {

        // Colours are parsed on every frame, so an invalid string from a setter makes
        // Color.parseColor throw during drawing.
        mPathPaint1.setColor(Color.parseColor(mWaveColor1));
        mPathPaint2.setColor(Color.parseColor(mWaveColor2));
        mPathPaint3.setColor(Color.parseColor(mWaveColor3));
        mTextPaint.setColor(Color.parseColor(mTextColor));
        mTextPaint.setTextSize(mTextSize);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // 新建一个空的Bitmap
        Bitmap finalBmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        // 新建一个基于上述Bitmap的Canvas
        Canvas canvas = new Canvas(finalBmp);
        // 获得当前应该显示的高度
        float CurMidY = mHeight * (mMaxProgress - mCurrentProgress) / mMaxProgress;

        // 当前波浪的高度向当前应该显示的高度缩进
        if (mAllowProgressInBothDirections || (mCurY > CurMidY)) {
            // The target is computed in integer math. With height 200, max 100 and progress 30 it
            // is 200 * 70 / 100 = 140. From 200 the level then moves 6 px to 194, and each later
            // frame closes a tenth of the remaining gap.
            mCurY -= (mCurY - CurMidY) / 10;
        }

        // 设置三条波浪的起点
        mPath1.reset();
        // Starting each path left of zero by its offset makes the waves scroll left as the offsets
        // grow.
        mPath1.moveTo(0 - mDistance1, mCurY);

        mPath2.reset();
        mPath2.moveTo(mWaveHalfWidth - mDistance2, mCurY);

        mPath3.reset();
        mPath3.moveTo(mWaveHalfWidth * 2 - mDistance3, mCurY);

        // 每条波浪画多少个周期
        int WaveNum = 3;
        // 画第一条波浪
        for (int i = 0, multipleWaveNum = 0; i < WaveNum; i++, multipleWaveNum += 4) {
            // 凸处
            mPath1.quadTo(mWaveHalfWidth * (1 + multipleWaveNum) - mDistance1, mCurY - mWaveHeight,
                    mWaveHalfWidth * (2 + multipleWaveNum) - mDistance1, mCurY);
            // 凹处
            mPath1.quadTo(mWaveHalfWidth * (3 + multipleWaveNum) - mDistance1, mCurY + mWaveHeight,
                    mWaveHalfWidth * (4 + multipleWaveNum) - mDistance1, mCurY);
        }

        // 画第二条波浪
        for (int i = 0, multipleWaveNum = 0; i < WaveNum; i++, multipleWaveNum += 4) {
            // 凸处
            mPath2.quadTo(mWaveHalfWidth * (1 + multipleWaveNum + 1.25f) - mDistance2, mCurY - mWaveHeight,
                    mWaveHalfWidth * (2 + multipleWaveNum + 1.25f) - mDistance2, mCurY);
            // 凹处
            mPath2.quadTo(mWaveHalfWidth * (3 + multipleWaveNum + 1.25f) - mDistance2, mCurY + mWaveHeight,
                    mWaveHalfWidth * (4 + multipleWaveNum + 1.25f) - mDistance2, mCurY);
        }

        // 画第三条波浪
        for (int i = 0, multipleWaveNum = 0; i < WaveNum; i++, multipleWaveNum += 4) {
            // 凸处
            mPath3.quadTo(mWaveHalfWidth * (1 + multipleWaveNum + 2.5f) - mDistance3, mCurY - mWaveHeight,
                    mWaveHalfWidth * (2 + multipleWaveNum + 2.5f) - mDistance3, mCurY);
            // 凹处
            mPath3.quadTo(mWaveHalfWidth * (3 + multipleWaveNum + 2.5f) - mDistance3, mCurY + mWaveHeight,
                    mWaveHalfWidth * (4 + multipleWaveNum + 2.5f) - mDistance3, mCurY);
        }


        // 增加偏移并在一个波长内循环
        mDistance1 += mWaveHalfWidth / mWaveSpeed;
        // One up-and-down period is four half-widths (200 px by default), so wrapping there bounds
        // the offset without a visible jump. The three periods therefore always reach at least 8
        // half-widths past x = 0.
        mDistance1 %= mWaveHalfWidth * 4;

        mDistance2 += mWaveHalfWidth / mWaveSpeed;
        mDistance2 %= mWaveHalfWidth * 4;

        mDistance3 += mWaveHalfWidth / mWaveSpeed;
        mDistance3 %= mWaveHalfWidth * 4;

        // 封闭第三条波浪的路径（Path）
        mPath3.lineTo(mWidth, mHeight);
        // Closing along the bottom edge turns each curve into a filled area under the wave. The
        // waves are drawn third first, so the first wave ends up on top.
        mPath3.lineTo(0, mHeight);
        mPath3.close();

        // 将第三条波浪的路径（Path）绘制到Canvas
        canvas.drawPath(mPath3, mPathPaint3);

        // 封闭第二条波浪的路径（Path）
        mPath2.lineTo(mWidth, mHeight);
        mPath2.lineTo(0, mHeight);
        mPath2.close();

        // 将第二条波浪的路径（Path）绘制到Canvas
        canvas.drawPath(mPath2, mPathPaint2);

        //封闭第一条波浪的路径（Path）
        mPath1.lineTo(mWidth, mHeight);
        mPath1.lineTo(0, mHeight);
        mPath1.close();

        // 将第一条波浪的路径（Path）绘制到Canvas
        canvas.drawPath(mPath1, mPathPaint1);

        // 缩放背景并以DST_ATOP模式绘制到Canvas
        int minLen = Math.min(mWidth, mHeight);
        // Scaled to a square of the shorter side and placed at the top-left, so in a non-square
        // view it does not cover the extra length.
        mBackgroundBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap, minLen, minLen, false);
        // DST_ATOP keeps the waves only where the mask has alpha and shows the mask where no wave
        // was drawn, so the mask's shape clips the whole result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawBitmap(mBackgroundBitmap, 0, 0, paint);

        // 绘制文字到Canvas
        canvas.drawText(mCurrentText, mWidth / 2, mHeight / 2, mTextPaint);
        return finalBmp;
    }

    // Drawable转换Bitmap
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // 可直接强转
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap without rendering it again.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap;
        try {
            // Other drawables are rendered once at their intrinsic size into a new ARGB bitmap.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);

            // 基于Bitmap创建Canvas
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (OutOfMemoryError e) {
            // Running out of memory yields null, which leaves onDraw drawing nothing.
            bitmap = null;
        }
        return bitmap;
    }
}
