/*
 * Shows either an image or a spinning progress bar inside an inflated layout, and moves two
 * decorative child views along circular paths. onMeasure derives centerSize, which sets the circle
 * radius and start points used by startA and startB. Start should therefore run after a measure
 * pass; before one, centerSize is zero and both circles shrink to a point. Both animators repeat
 * until stop cancels them, which onDetachedFromWindow also does.
 */
package com.velveza.dianbo.custom.widget.view;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velveza.dianbo.R;

public class SessionEnterButton extends FrameLayout {

    private View sroundViewA;
    private View sroundViewB;
    private ImageView viewImg;
    private ProgressBar viewPgs;
    private int size;
    private int sroundSize;

    public SessionEnterButton(@NonNull Context context) {
        super(context);
        init();
    }

    public SessionEnterButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SessionEnterButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated with attachToRoot false and then added by hand, so the child lookups
     * below must come after addView.
     */
    private void init(){
        addView(getContentView());
        sroundViewA = findViewById(R.id.view_sround_a);
        sroundViewB = findViewById(R.id.view_sround_b);
        viewImg = (ImageView) findViewById(R.id.view_img);
        viewPgs = (ProgressBar) findViewById(R.id.view_pgs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        size = getMeasuredWidth();
        sroundSize = sroundViewA.getMeasuredWidth();
        // Example: a 150 px widget with a 30 px sroundViewA gives centerSize 120, so the circles
        // later get radius 20; Math.abs keeps it non-negative if the child is wider.
        centerSize = Math.abs(size - sroundSize);
    }

    private View getContentView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_session_enter_btn, this, false);
        return view;
    }

    public void setImg(int resId){
        if (viewImg != null) {
            viewImg.setVisibility(View.VISIBLE);
            viewImg.setImageResource(resId);
            viewPgs.setVisibility(View.GONE);
        }
    }

    /**
     * Turning loading on changes visibility only when the spinner is not already shown; turning it
     * off always restores the image.
     */
    public void setLoading(boolean isLoading){
        if (isLoading){
            if (!isLoading()){
                viewPgs.setVisibility(View.VISIBLE);
                viewImg.setVisibility(View.GONE);
            }
        }else{
            viewPgs.setVisibility(View.GONE);
            viewImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No field holds the loading state; it is read back from the progress bar's visibility.
     */
    public boolean isLoading(){
        return viewPgs.getVisibility() == View.VISIBLE;
    }

    private int centerSize;

    /**
     * 方向 A
     * k = -2
     * d = centerSize*2/3
     */
    private float formulaA1(float x){
        return -2*x+centerSize*2/3f;
    }

    /**
     * 方向 A
     * k = 1/2
     * d = -centerSize/6
     */
    private float formulaA2(float x){
        return x/2-centerSize/6f;
    }

    /**
     * 方向 B
     * k = -2
     * d = centerSize*7/3
     */
    private float formulaA3(float x){
        return -2*x+centerSize*7/3f;
    }

    /**
     * 方向 B
     * k = 1/2
     * d = centerSize*2/3
     */
    private float formulaA4(float x){
        return x/2+centerSize*2/3f;
    }

    /**
     * @param dir true 顺时针
     */
    public float formulaA(float x, boolean dir){
        // Picks one of two straight lines for each direction. With dir true, the lines meet at x =
        // centerSize/3, where both give 0; with dir false they meet at x = 2*centerSize/3, where
        // both give centerSize. For centerSize 120 and dir true, x 20 gives -40+80 = 40 and x 60
        // gives 30-20 = 10.
        float y = 0;
        if (dir) {
            if (x < centerSize / 3f) {
                y = formulaA1(x);
            } else {
                y = formulaA2(x);
            }
        }else{
            if (x < centerSize*2 / 3f) {
                y = formulaA4(x);
            } else {
                y = formulaA3(x);
            }
        }
        return y;
    }

    /**
     * Half of a circle of radius centerSize/2 centred at (r, r); results run from r to 2r, e.g. x
     * 60 gives 120 for centerSize 120. An x outside 0..centerSize takes the root of a negative
     * number and gives NaN.
     */
    public float formutlaOval1(float x){
        float r = centerSize/2f;
        return (float) (Math.pow(r*r-Math.pow(x-r, 2), 0.5)+r);
    }

    ValueAnimator valueAnimatorA;
    ValueAnimator valueAnimatorB;
    boolean animADiraction = true;
    boolean animBDiraction = true;
    public void startA(){
        // A running animator is left alone, so repeated calls don't stack; after stop cancels it,
        // the next call rebuilds it from the current centerSize.
        if (valueAnimatorA == null || !valueAnimatorA.isRunning()){
            float radius = centerSize/6f;
            PointF startP = new PointF(0, centerSize/2f);
            // Resolves to ValueAnimator.ofObject with no target; start and end are the same point
            // because the evaluator ignores the end value and draws a full circle from the
            // fraction alone.
            valueAnimatorA = ObjectAnimator.ofObject(new CircleTypeInterpolator(radius), startP, startP);
            valueAnimatorA.setDuration(5000);
            valueAnimatorA.setInterpolator(new LinearInterpolator());
            valueAnimatorA.setRepeatMode(ValueAnimator.RESTART);
            valueAnimatorA.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimatorA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // setX and setY place the view's top-left corner in its parent's coordinates,
                    // so that corner traces the circle.
                    PointF pointF = (PointF) animation.getAnimatedValue();
                    sroundViewA.setX(pointF.x);
                    sroundViewA.setY(pointF.y);
                }
            });
            valueAnimatorA.start();
        }

    }

    public void startB(){
        if (valueAnimatorB == null || !valueAnimatorB.isRunning()){
            float radius = centerSize/6f;
            // With radius centerSize/6, B's circle spans 2/3 to the full centerSize while A's
            // spans 0 to 1/3; B's 7 s lap keeps it out of step with A's 5 s lap.
            PointF startP = new PointF(centerSize*2/3f, centerSize/2f);
            valueAnimatorB = ObjectAnimator.ofObject(new CircleTypeInterpolator(radius), startP, startP);
            valueAnimatorB.setInterpolator(new LinearInterpolator());
            valueAnimatorB.setDuration(7000);
            valueAnimatorB.setRepeatMode(ValueAnimator.RESTART);
            valueAnimatorB.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimatorB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF pointF = (PointF) animation.getAnimatedValue();
                    sroundViewB.setX(pointF.x);
                    sroundViewB.setY(pointF.y);
                }
            });
            valueAnimatorB.start();
        }
    }

    public void start(){
        startA();
        startB();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the infinite animators from running after the view leaves the
        // window.
        stop();
    }

    public void stop(){
        Log.i("SessionEnterButton", "stop");
        if (valueAnimatorA != null)
        valueAnimatorA.cancel();
        if (valueAnimatorB != null)
        valueAnimatorB.cancel();
    }

    /**
     * Maps the animation fraction to a point on a circle whose leftmost point is the start value.
     */
    public class CircleTypeInterpolator implements TypeEvaluator{

        // 圆形半径
        private float radius;

        public CircleTypeInterpolator(float radius) {
            this.radius = radius;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            PointF point = new PointF();
            PointF startPoint = (PointF) startValue;

            //fraction从0 到 1
            float angle = fraction * 360;

            float longY = (float)(radius * Math.sin(Math.toRadians(angle)));
            point.y = startPoint.y + longY;//y = startY + r*sin(angle)

            float longX =  (float) (radius - radius * Math.cos(Math.toRadians(angle)));
            // With start (0, 60) and radius 20: fraction 0 gives (0, 60), 0.25 gives (20, 80), 0.5
            // gives (40, 60), 0.75 gives (20, 40).
            point.x = startPoint.x + longX;//x = startX + r - r*cos(angle)

            return point;
        }
    }
}
