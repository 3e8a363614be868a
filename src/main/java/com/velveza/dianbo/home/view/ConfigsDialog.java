/*
 * Shows a dialog at the top of the screen whose one text view lists app build and configuration
 * values. createBuilder supplies the layout and window options, and createView lets the base class
 * run first and then fills the text. The text is rebuilt from AppConfig and AppInfoUtils each time
 * createView runs.
 */
package com.velveza.dianbo.home.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.tools.utils.AppInfoUtils;

public class ConfigsDialog extends BaseDialog {

    public ConfigsDialog(Context context, Builder builder, int themeResId) {
        super(context, builder, themeResId);
    }

    public ConfigsDialog(Context context, Builder builder) {
        super(context, builder);
    }

    public ConfigsDialog(@NonNull Context context) {
        super(context);
    }

    public ConfigsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public Builder createBuilder() {
        // The Builder is created raw with the diamond, so the chained calls get no generic type
        // checks; widthFill(false) and heightFill(false) mean neither dimension is set to fill.
        return new Builder<>()
                .layoutId(R.layout.dialog_app_configs)
                .widthFill(false)
                .heightFill(false)
                .gravity(Gravity.TOP)
                .outTouchCancle(true);
    }

    @Override
    public void createView() {
        // attachAppInfo looks up R.id.view_configs, so it has to run after the base setup; if the
        // view is absent, findViewById returns null and setText throws NullPointerException.
        super.createView();

        attachAppInfo();
    }

    private void attachAppInfo() {
        TextView configsView = (TextView) findViewById(R.id.view_configs);
        StringBuilder builder = new StringBuilder();
        // Each entry is written as "label:value" plus a newline. The four URL entries put an extra
        // '=' after the colon, giving "url cms:=" followed by AppConfig.CURRENT_URL. The package
        // name, debug flag, host type and show-configs value are fixed literals here, not read at
        // run time. Version code, version name, log flag, URLs and channel come from AppInfoUtils
        // and AppConfig.
        builder.append("package:")
                .append("com.velveza.dianbo").append("\n")
                .append("version code:")
                .append(AppInfoUtils.getVCode()).append("\n")
                .append("version name:")
                .append(AppInfoUtils.getVName()).append("\n")
                .append("is debug:")
                .append(false).append("\n")
                .append("log enable:")
                .append(AppConfig.LOG_ENABLE).append("\n")
                .append("host type:")
                .append("release").append("\n")
                .append("url cms:")
                .append("=").append(AppConfig.CURRENT_URL).append("\n")
                .append("url img:")
                .append("=").append(AppConfig.CURRENT_IMG_URL).append("\n")
                .append("url share:")
                .append("=").append(AppConfig.CURRENT_URL_SHARE).append("\n")
                .append("url match:")
                .append("=").append(AppConfig.CURRENT_MATCH_URL).append("\n")
                .append("show configs:")
                .append(false).append("\n")
                .append("channel:")
                .append(AppInfoUtils.getChannName()).append("\n");
        configsView.setText(builder.toString());
    }
}
