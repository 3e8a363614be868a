/*
 * Two-button confirmation dialog with a notice line, left and right labels and colours, and a
 * listener that receives each button click. Each setter writes its field and, if createView has
 * already bound the views, updates the view at once; createView applies whatever the fields hold,
 * so setters work whether they are called before or after the dialog is built. Button clicks are
 * only forwarded to OnDialogJudge with the dialog and the tapped view; the click handlers here do
 * not dismiss, so the listener has to. The builder turns off cancel on an outside touch.
 */
package com.velveza.dianbo.playroom.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.tools.utils.Check;

public class PrJudgeDialog extends BaseDialog {
    /**
     * Public presets callers can pass to setBtnLeftColor or setBtnRightColor; they match the
     * default colours, a translucent red and a translucent blue.
     */
    public static int COLOR_ACT= Color.parseColor("#9dff0000");
    public static int COLOR_NEG= Color.parseColor("#9d0000ff");
    /**
     * Defaults used when no setter runs before the views are built: "?" as the notice, "继续"
     * (continue) on the left, "取消" (cancel) on the right.
     */
    String txtNotice="?";
    String txtLeft="继续";
    String txtRight="取消";

    int txtColorLeft= Color.parseColor("#9dff0000");
    int txtColorRight= Color.parseColor("#9d0000ff");

    TextView btnLeft;
    TextView btnRight;
    TextView viewNotice;

    OnDialogJudge onDialogJudge;

    /**
     * Uses the dim theme, the same one the builder names.
     */
    public PrJudgeDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme_Dim);
    }

    public PrJudgeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public PrJudgeDialog(Context context, Builder builder) {
        super(context, builder);
    }

    public PrJudgeDialog(Context context, Builder builder, int themeId) {
        super(context, builder, themeId);
    }

    @Override
    public Builder createBuilder() {
        return new Builder()
                .layoutId(R.layout.dialog_break_cur_session)
                .gravity(Gravity.CENTER)
                .outTouchCancle(false)
                .themeId(R.style.DialogTheme_Dim);
    }

    @Override
    public void createView() {
        super.createView();

        // Fields set before creation are copied into the freshly found views here.
        btnLeft=findViewById(R.id.btn_left);
        btnRight=findViewById(R.id.btn_right);
        viewNotice=findViewById(R.id.view_notice);
        btnLeft.setText(Check.str(txtLeft));
        btnRight.setText(Check.str(txtRight));
        viewNotice.setText(Check.str(txtNotice));

        btnLeft.setTextColor(txtColorLeft);
        btnRight.setTextColor(txtColorRight);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the dialog be shown without a listener; clicks then do
                // nothing.
                if(onDialogJudge!=null){
                    onDialogJudge.onLeftClick(PrJudgeDialog.this,btnLeft);
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDialogJudge!=null){
                    onDialogJudge.onRightClick(PrJudgeDialog.this,btnRight);
                }
            }
        });
    }
    /**
     * The listener is set before showing, so it is in place before any button can be pressed.
     */
    public void show(OnDialogJudge onDialogJudge){
        setOnDialogJudge(onDialogJudge);
        super.show();
    }
    public void setViewNotice(String notice) {
        this.txtNotice = notice;
        if(viewNotice!=null){
            viewNotice.setText(Check.str(notice));
        }
    }
    public void setBtnLeft(String left) {
        this.txtLeft = left;
        if(btnLeft!=null){
            btnLeft.setText(Check.str(left));
        }
    }
    /**
     * btnleft 的颜色
     * */
    public void setBtnLeftColor(int leftColor) {
        this.txtColorLeft = leftColor;
        if(btnLeft!=null){
            btnLeft.setTextColor(leftColor);
        }
    }

    /**
     * btnright的颜色
     * */
    public void setBtnRightColor(int rightColor) {
        this.txtColorRight = rightColor;
        if(btnRight!=null){
            btnRight.setTextColor(rightColor);
        }

    }

    public void setBtnRight(String right) {
        this.txtRight = right;
        if(btnRight!=null){
            btnRight.setText(Check.str(right));
        }
    }

    /**
     * Replaces any earlier listener; passing null turns both clicks into no-ops.
     */
    public void setOnDialogJudge(OnDialogJudge onDialogJudge){
        this.onDialogJudge=onDialogJudge;
    }
    /**
     * Each callback gets the dialog, so the handler can dismiss it, and the TextView that was
     * tapped.
     */
    public static interface OnDialogJudge{
        void onLeftClick(BaseDialog dialog, TextView source);
        void onRightClick(BaseDialog dialog,TextView source);
    }
}
