/*
 * Shows the About screen: it supplies the layout id, sets the title, writes the app version with a
 * leading "V" into the version view, and closes the screen when the back button is tapped.
 */
package com.velveza.dianbo.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.tools.utils.AppInfoUtils;

/**
 * 关于: 显示版本号.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_about_version)
    TextView tvVersion;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setText("关于");
        // The version is shown as "V" plus the version name, so a version name of 2.1.0 displays
        // as V2.1.0.
        tvVersion.setText("V" + AppInfoUtils.getVName());
    }

    @OnClick(R.id.left_btn)
    public void onViewClicked(View view) {
        // Back only finishes this activity; nothing is saved or returned to the caller.
        finish();
    }
}
