/*
 * A round entry button that inflates its own layout and moves two decorative views, A and B, along
 * circular paths using endlessly repeating animators. onMeasure records the button width and view
 * A's width, and their difference, centerSize, sets both the circle radius and the start points.
 * So start should run after a measure pass, or both paths shrink to a point near the origin. A
 * loops once every 5 s and B once every 7 s. stop cancels both, and detaching from the window
 * calls stop. The line and oval helpers use the same centerSize, but the animators don't call
 * them.
 */
package com.velveza.dianbo.custom.widget.view;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.dianbo.R;

/**
 * 赛程进入按钮
 */
public class MatchEnterBigButton extends FrameLayout{
    private int size;
    private int sroundSize;
    private int centerSize;
    /** 运动视图 */
    private View sroundViewA,sroundViewB;
    private ImageView viewImg;
    private TextView tv;

    public MatchEnterBigButton(@NonNull Context context) {
        super(context);
        init();
    }

    public MatchEnterBigButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatchEnterBigButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MatchEnterBigButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        // The layout is inflated without attaching and then added, so the findViewById calls below
        // can find its children.
        addView(getContentView());
        sroundViewA = findViewById(R.id.view_sround_a);
        sroundViewB = findViewById(R.id.view_sround_b);
        viewImg = (ImageView) findViewById(R.id.view_img);
        tv = (TextView) findViewById(R.id.arrange_tv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        size = getMeasuredWidth();
        sroundSize = sroundViewA.getMeasuredWidth();
        // For example, a 300 px button with a 60 px moving view gives centerSize 240, a radius of
        // 40 and a start for A at (0, 120).
        centerSize = Math.abs(size-sroundSize);
    }
    private View getContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_matchenterbigbutton, this, false);
    }

    public void setImg(int reourceId){
        if (viewImg != null){
            viewImg.setVisibility(VISIBLE);
            viewImg.setImageResource(reourceId);
        }
    }

    public void setTxt(String content){
        if (tv != null){
            tv.setVisibility(VISIBLE);
            tv.setText(content);
        }
    }

    /** 运动区域
     y=-2x + 2*(L/3)
     y=x/2 - (L/6)

     y=-2x + 7*(L/3)
     y=x/2 + 2*(L/3)
     */
    private float formulaA1(float x){
      return   (-2 * x + 2 * (centerSize/3f));
    }

    private float formulaA2(float x){
      return   (x/2f  - (centerSize/6f));
    }

    private float formulaA3(float x){
        return   (-2 * x + 7 * (centerSize/3f));
    }

    private float formulaA4(float x){
      return    (x / 2f  + (centerSize/3f * 2));
    }

    /**
     * With act true: below L/3 it uses the line falling at slope -2 from y=2L/3, and after that
     * the line rising at slope 1/2; both give y=0 at x=L/3. With act false: below 2L/3 it uses the
     * rising line, and after that the falling one; both give y=L at x=2L/3. For L=240 and x=40
     * with act true, the result is -80+160 = 80.
     */
    public float formulaA(float x, boolean act){
      float formulaY;
        if (act){
          formulaY = x < (centerSize/3f)?  formulaA1(x) : formulaA2(x);
        }else {
            formulaY = x < (centerSize * 2/3f)? formulaA4(x) : formulaA3(x) ;
        }
        return formulaY;
    }


    public float formutlaOval1( float x){
        float r = (centerSize/2.f);
        // Upper arc of a circle with radius r=L/2 and centre (r, r). For L=240 and x=120 it
        // returns 240. Any x outside 0..2r takes the root of a negative number, giving NaN.
        return (float) (Math.pow(r * r - Math.pow(x - r, 2), 0.5) + r);
    }

    public void startA(){
        // The guard stops a running loop from being rebuilt. After a cancel, a fresh animator is
        // created.
        if (valueAnimatorA == null || !valueAnimatorA.isRunning()){
            // The circle's centre sits one radius to the right of the start point, so A sweeps x
            // from 0 to L/3. With L=240 that is x 0..80 and y 80..160.
            float r = (float) centerSize/6;
            PointF startPoint = new PointF(0, centerSize/2f);
            //按圆形轨迹运动
            valueAnimatorA = ObjectAnimator.ofObject(new CircleTypeInterpolator(r), startPoint, startPoint);
            valueAnimatorA.setDuration(5000);
            valueAnimatorA.setInterpolator(new LinearInterpolator());
            // Linear timing with RESTART gives constant angular speed and a seamless loop, because
            // fraction 1 brings the view back to the start point.
            valueAnimatorA.setRepeatMode(ValueAnimator.RESTART);
            valueAnimatorA.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimatorA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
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
            float r = (float) centerSize/6;
            // B starts at 2L/3, so its circle covers x from 2L/3 to L, on the opposite side from
            // A.
            PointF startPoint = new PointF(2 * centerSize/3f, centerSize/2f);
            //按圆形轨迹运动
            valueAnimatorB = ObjectAnimator.ofObject(new CircleTypeInterpolator(r), startPoint, startPoint);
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
        // Cancelling on detach stops the infinite loops from running after the view leaves the
        // screen.
        stop();
    }

    public void stop(){
        Log.i("SessionEnterButton","stop");
        if (valueAnimatorA != null){
            valueAnimatorA.cancel();
        }
        if (valueAnimatorB != null){
            valueAnimatorB.cancel();
        }
    }

    ValueAnimator valueAnimatorA ,valueAnimatorB;
    boolean animADiraction = true, animBDiraction = true;
    public class CircleTypeInterpolator implements TypeEvaluator {
        private float radius;
        public CircleTypeInterpolator(float radius) {
            this.radius = radius;
        }
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
           PointF point = new PointF();
            PointF startPoint = (PointF) startValue;
            // At fraction 0.25 the angle is 90°, which puts the point at (start.x + r, start.y +
            // r). At 0.5 it is (start.x + 2r, start.y), so the view moves downward first.
            float angle = 360f * fraction;//使用动画的动态百分比计算出当前角度

            // 圆形运动  x = r - rcos;  y = rsin
            float longY = (float) (radius * Math.sin(Math.toRadians(angle)));
            point.y = startPoint.y + longY;
            float longX = (float) (radius - radius * Math.cos(Math.toRadians(angle)));
            point.x = startPoint.x + longX;
            
            return point;
        }
    }



}
