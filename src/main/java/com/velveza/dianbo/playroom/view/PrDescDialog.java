/*
 * Full-screen dialog that shows a title and a description, which may be set before or after its
 * views exist. Each setter stores its string in a field and, once onCreate has looked up the
 * views, also writes it to the TextView; onCreate then applies whatever the fields hold. Tapping
 * the container dismisses the dialog, and the setters and open return the dialog so calls can be
 * chained.
 */
package com.velveza.dianbo.playroom.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.tools.utils.Check;

public class PrDescDialog extends BaseDialog {
    TextView viewDesc;
    TextView viewTitle;
    String desc;
    String title;

    public PrDescDialog(Context context, Builder builder, int themeId) {
        super(context, builder, themeId);
    }

    public PrDescDialog(Context context, Builder builder) {
        super(context, builder);
    }

    public PrDescDialog(@NonNull Context context) {
        super(context);
    }

    public PrDescDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are bound here, so viewDesc and viewTitle stay null until the dialog is first
        // created; the setters check for that.
        viewDesc=findViewById(R.id.view_desc);
        viewTitle=findViewById(R.id.view_title);
        View view=findViewById(R.id.view_container);
        // A tap anywhere on the container closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Applies text stored by setDesc or setTitle calls made before the dialog was created.
        viewDesc.setText(Check.str(desc));
        viewTitle.setText(Check.str(title));
    }

    @Override
    public Builder createBuilder() {
        return new Builder()
                .layoutId(R.layout.dialog_pr_description)
                .widthFill(true)
                .heightFill(true)
                .outTouchCancle(true)
                .animateId(R.style.WindowAnimCenterFade);
    }
    /**
     * Shows the dialog and returns it for chaining, e.g. new
     * PrDescDialog(ctx).setTitle(t).setDesc(d).open().
     */
    public PrDescDialog open(){
        super.show();
        return this;
    }
    public PrDescDialog setDesc(String desc){
        this.desc=desc;
        // Before onCreate the view is null, so only the field is kept and onCreate applies it
        // later.
        if(viewDesc!=null){
            viewDesc.setText(Check.str(desc));
        }
        return this;
    }
    public PrDescDialog setTitle(String title){
        this.title=title;
        if(viewTitle!=null){
            viewTitle.setText(Check.str(title));
        }
        return this;
    }
}
