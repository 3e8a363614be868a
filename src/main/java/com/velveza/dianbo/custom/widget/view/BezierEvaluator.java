/*
 * Computes points on a cubic Bezier curve for a PointF animation. The animator's start and end
 * values are the curve's ends, and the two points given to the constructor are fixed control
 * points used by every evaluation.
 */
package com.velveza.dianbo.custom.widget.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue) {
        float timeLeft = 1.0f - time;
        PointF point = new PointF();//结果

       // The four weights (1-t)^3, 3(1-t)^2 t, 3(1-t)t^2 and t^3 add up to 1, so t=0 gives
       // startValue and t=1 gives endValue. At t=0.5 the weights are 0.125, 0.375, 0.375 and
       // 0.125.
       point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
               + 3 * timeLeft * timeLeft * time  * (pointF1.x)
               + 3 *  timeLeft * time * time * (pointF2.x)
               + time * time * time * (endValue.x);

        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
               + 3 * timeLeft * timeLeft * time * (pointF1.y)
               + 3 * timeLeft * time * time * (pointF2.y)
                + time * time * time * (endValue.y);

        return point;
    }

}
