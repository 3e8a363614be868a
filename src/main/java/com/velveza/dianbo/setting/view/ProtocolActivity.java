/*
 * Shows the user agreement: it sets the title from a string resource and loads a fixed page into a
 * WebView with JavaScript and zoom enabled. The back button finishes the activity.
 */
package com.velveza.dianbo.setting.view;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;

/**
 * 用户协议页
 */

public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.wv_protocol)
    WebView protocolWeb;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_protocol;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setText(getString(R.string.userxy));
        protocolWeb.getSettings().setJavaScriptEnabled(true);
        protocolWeb.getSettings().setSupportZoom(true);
        protocolWeb.getSettings().setBuiltInZoomControls(true);
        // A wide viewport together with overview mode below lays the page out at its own width and
        // then scales it down to fit the screen.
        protocolWeb.getSettings().setUseWideViewPort(true);
        protocolWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        protocolWeb.getSettings().setLoadWithOverviewMode(true);
        if (protocolWeb != null) {
            // The URL is fixed here; changing the agreement page means changing this string.
            protocolWeb.loadUrl("http://m.app.example/protocol");
        }
    }

    @OnClick(R.id.left_btn)
    public void onViewClicked() {
        finish();
    }
}
