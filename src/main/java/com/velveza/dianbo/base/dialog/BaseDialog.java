/*
 * Configures an Android dialog window from the settings held in a Builder. The Builder collects
 * the options through chained setters, and build or a subclass override of createBuilder hands
 * them to the dialog. When the dialog is first created, onCreate applies them in one pass: window
 * flags, system bars, the content layout, how it can be cancelled, its size, gravity and
 * animation. It then calls the createView hook. Without a Builder, onCreate leaves the window as
 * the theme made it.
 */
package com.velveza.dianbo.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.playroom.SystemUI;

public class BaseDialog extends Dialog {
    /**
     * The initializer runs inside the (Context, int) constructor, before any subclass fields are
     * set, so an override of createBuilder must not rely on its own class's fields; the
     * constructors that take a Builder replace this value afterwards.
     */
    BaseDialog.Builder builder = createBuilder();

    /**
     * Uses themeResId as given, even when it differs from the Builder's themeId.
     */
    public BaseDialog(Context context, BaseDialog.Builder builder, @StyleRes int themeResId) {
        this(context, themeResId);
        this.builder = builder;
    }

    public BaseDialog(Context context, BaseDialog.Builder builder) {
        // The value -1 means no theme was chosen, so the base dialog theme is used.
        this(context, builder.themeId == -1 ? R.style.DialogTheme_Base : builder.themeId);
        this.builder = builder;
    }

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme_Base);
    }

    /**
     * Every other constructor ends up here, so the builder field always starts as the result of
     * createBuilder.
     */
    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no Builder, none of the steps below run and the caller must set content and window
        // attributes itself.
        if (this.builder != null) {
            if (this.builder.noTouchMode) {
                // Touches outside the window reach the windows behind it instead of being blocked.
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                // The dialog still receives ACTION_OUTSIDE for those touches.
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            }

            // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
            if (this.builder.immerse && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            if (!this.builder.navibarVisible) {
                SystemUI.setSystemBarsVisible(this, false);
            }

            // The layout is set before the findViewById below, so viewId can only name a view
            // inside this layout.
            this.setContentView(this.builder.layoutId);
            // loadText is applied only when viewId is set and names a TextView; any other view
            // type is left unchanged.
            if (this.builder.viewId != -1) {
                View view = this.findViewById(this.builder.viewId);
                if (view instanceof TextView) {
                    ((TextView) view).setText(this.builder.loadText);
                }
            }

            // setCancelable runs last, so a false backKeyCancel also turns off cancelling by an
            // outside touch, because Dialog cancels on an outside touch only while it is
            // cancelable.
            this.setCanceledOnTouchOutside(this.builder.outTouchCancle);
            this.setCancelable(this.builder.backKeyCancel);
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            // For example, widthFill true with heightFill false gives a full-width strip as tall
            // as its content.
            lp.height = this.builder.heightFill ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = this.builder.widthFill ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = this.builder.gravity;
            // Any other gravity gets no default animation from here.
            switch (this.builder.gravity) {
                case Gravity.CENTER:
                    if (!this.builder.cancleAnimation) {
                        lp.windowAnimations = R.style.WindowAnimCenterFade;
                    }
                    break;
                case Gravity.TOP:
                    if (!this.builder.cancleAnimation) {
                        lp.windowAnimations = R.style.WindowAnimTopTranslate;
                    }
                    break;
                case Gravity.BOTTOM:
                    if (!this.builder.cancleAnimation) {
                        lp.windowAnimations = R.style.WindowAnimBotTranslate;
                    }
            }

            // An explicit animateId takes priority over the default chosen by gravity. For
            // example, BOTTOM with animateId set uses animateId instead of WindowAnimBotTranslate,
            // and cancleAnimation suppresses both.
            if (this.builder.animateId != -1 && !this.builder.cancleAnimation) {
                lp.windowAnimations = this.builder.animateId;
            }

            // The changes to lp take effect only once they are written back here.
            this.getWindow().setAttributes(lp);
            // Runs after the content view and window are set up, so subclasses can look up views
            // from the layout.
            this.createView();
        }
    }

    /**
     * Subclasses override this to supply default settings; returning null leaves onCreate with
     * nothing to apply.
     */
    public BaseDialog.Builder createBuilder() {
        return null;
    }

    public void createView() {
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Allows a slop margin around the decor view. For example, with a width of 600 and a slop of
     * 8, an x of 605 still counts as inside and an x of 609 as outside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = this.getWindow().getDecorView();
        return x < -slop ||
                y < -slop ||
                x > decorView.getWidth() + slop ||
                y > decorView.getHeight() + slop;
    }

    /**
     * T lets a subclass Builder's setters return the subclass type so chained calls keep its own
     * methods; each setter casts this to T without a check.
     */
    public static class Builder<T extends BaseDialog.Builder> {
        boolean outTouchCancle;
        boolean backKeyCancel = true;
        boolean noTouchMode;
        /**
         * For themeId, layoutId, animateId and viewId, -1 marks a value that was never set.
         */
        int themeId = -1;
        int layoutId = -1;
        int animateId = -1;
        int gravity = Gravity.CENTER;
        int viewId = -1;
        String loadText;
        boolean cancleAnimation;
        boolean widthFill;
        boolean heightFill;
        boolean immerse;
        boolean navibarVisible = true;

        public Builder() {
        }

        public T outTouchCancle(boolean cancleable) {
            this.outTouchCancle = cancleable;
            return (T) this;
        }

        public T backKeyCancel(boolean cancleable) {
            this.backKeyCancel = cancleable;
            return (T) this;
        }

        public T noTouchMode(boolean noTouchMode) {
            this.noTouchMode = noTouchMode;
            return (T) this;
        }

        public T themeId(@StyleRes int themeId) {
            this.themeId = themeId;
            return (T) this;
        }

        public T layoutId(int layoutId) {
            this.layoutId = layoutId;
            return (T) this;
        }

        public T viewId(int viewId) {
            this.viewId = viewId;
            return (T) this;
        }

        public T setLoadText(String loadText) {
            this.loadText = loadText;
            return (T) this;
        }

        /**
         * Cannot be undone once called; it blocks both the gravity-based and the explicit
         * animation.
         */
        public T cancleAnimation() {
            this.cancleAnimation = true;
            return (T) this;
        }

        public T gravity(int gravity) {
            this.gravity = gravity;
            return (T) this;
        }

        public T widthFill(boolean isFill) {
            this.widthFill = isFill;
            return (T) this;
        }

        public T heightFill(boolean isFill) {
            this.heightFill = isFill;
            return (T) this;
        }

        public T animateId(@StyleRes int animateStyle) {
            this.animateId = animateStyle;
            return (T) this;
        }

        public T immerse(boolean immerse) {
            this.immerse = immerse;
            return (T) this;
        }

        public T navibarVisible(boolean navibarVisible) {
            this.navibarVisible = navibarVisible;
            return (T) this;
        }

        /**
         * A themeId of -1 goes through the constructor that falls back to the base theme;
         * otherwise the chosen theme is passed directly.
         */
        public BaseDialog build(Context context) {
            return this.themeId == -1 ? new BaseDialog(context, this) : new BaseDialog(context, this, this.themeId);
        }
    }
}
