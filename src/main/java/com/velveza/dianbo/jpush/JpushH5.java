/*
 * Shows a push-opened web page in a WebView and lets the page drive native actions through a
 * JavaScript bridge named BannerJsIf. openJpushH5 passes the start URL and a back-behaviour type.
 * init loads the page and installs a WebViewClient that, at each page start, records in
 * bridgeAllowed whether the page shares the start URL's scheme, host and port; the two
 * room-joining bridge calls act only while that flag is set. Share texts posted by the page are
 * held in fields until a share button sends an invite, and type decides what back and close do.
 */
package com.velveza.dianbo.jpush;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.wrap.WrapTentDetail;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.share.ShareListener;
import com.velveza.dianbo.tools.share.ShareUtils;
import com.velveza.dianbo.tools.utils.BitmapUtils;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.StringUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;

public class JpushH5 extends BaseActivity {

    /**
     * Start URL from the "h5" extra; it is also the link that gets shared and copied, whatever
     * page the WebView has moved to since.
     */
    String url;
    String title;
    /**
     * Back behaviour from the "type" extra, -1 when absent: leftBack finishes on 0, goes home on
     * 1, and does nothing for any other value.
     */
    int type;
    /**
     * albumId and videoId are set from the page's NativeGetRoomClick JSON and read later inside
     * the join callback, which is why they live in fields.
     */
    int albumId;
    int videoId;
    /**
     * The three share fields stay null until the page calls SpecialPagePostNativeData; the share
     * helpers treat null like empty and use their defaults.
     */
    private String cover;
    private String sharedDescribe;
    private String sharedTitle;
    /**
     * Written on the UI thread by onPageStarted and read by the bridge methods, which WebView
     * invokes on its own background thread, hence volatile; it is false until the first page
     * starts.
     */
    private volatile boolean bridgeAllowed;

    /**
     * Launches this screen with its start URL and back type; PushJumpLogic passes type 0, so back
     * from a pushed page simply finishes.
     */
    public static void openJpushH5(Context context, String url, int type) {
        Intent it = new Intent(context, JpushH5.class);
        it.putExtra("h5", url);
        it.putExtra("type", type);
        context.startActivity(it);
    }

    @BindView(R.id.rl_title)
    RelativeLayout mTitle;
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_more)
    ImageView ivTitleMore;

    @BindView(R.id.web_jpush)
    WebView webJpush;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_jpush_h5;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // getStringExtra gives null when the extra is missing, and the url.contains check below
        // needs a value.
        url = getIntent().getStringExtra("h5");
        type = getIntent().getIntExtra("type", -1);

        if (webJpush != null) {
            // Only a start URL containing both "vlightv" and "special_page" gets "?osType=1"
            // appended; the stored url keeps the bare form, which the share, copy and same-origin
            // code use.
            if (url.contains("vlightv") && url.contains("special_page")) {
                webJpush.loadUrl(url + "?osType=1");
            } else {
                webJpush.loadUrl(url);
            }

        }
        LogUtil.w("eeeeeee" + url);
        webJpush.getSettings().setJavaScriptEnabled(true);
        // Exposes BannerJsIf to page scripts under that name; each bridge method decides for
        // itself whether to consult bridgeAllowed.
        webJpush.addJavascriptInterface(new BannerJsIf(), "BannerJsIf");
        webJpush.getSettings().setSupportZoom(true);
        webJpush.getSettings().setBuiltInZoomControls(true);
        webJpush.getSettings().setUseWideViewPort(true);
        webJpush.getSettings().setDomStorageEnabled(true);
        webJpush.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webJpush.getSettings().setLoadWithOverviewMode(true);

        webJpush.setWebViewClient(new WebViewClient(){
                                      @Override
                                      public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                                          // Recomputed at each page start, so navigating to a page
                                          // with a different scheme, host or port clears the flag.
                                          bridgeAllowed = isSameOrigin(pageUrl);
                                          super.onPageStarted(view, pageUrl, favicon);
                                      }

                                      @Override
                                      public void onPageFinished(WebView view, String url) {
                                          super.onPageFinished(view, url);
                                          // The title bar shows the document title once loading
                                          // finishes; an empty title leaves the previous text in
                                          // place.
                                          title = view.getTitle();
                                          if (!TextUtils.isEmpty(title) && tvTitle != null) {
                                              tvTitle.setText(title);
                                          }
                                      }
                                  });
    }

    public class BannerJsIf {

        @JavascriptInterface
        public void SpecialPagehandleClick(String json) {
            if (!bridgeAllowed) {
                return;
            }
            SinglePlay singlePlay = new Gson().fromJson(json, SinglePlay.class);
            final String tentId = singlePlay.getTentId();
            MainInterceptUtil.joinRoomIntercept(JpushH5.this, singlePlay.isMulti() ? 2 : 1, tentId, new MainInterceptUtil.RoomInfoCb() {
                @Override
                public void toActivity() {
                    ApiHelper.getInstance().getTentDetail(JpushH5.this, tentId, UserInfoHelper.getToken(), new BaseHttpCallback<WrapTentDetail>(WrapTentDetail.class) {
                        @Override
                        public void onSuc(int httpCode, int code, final WrapTentDetail data) {
                            if (data == null || data.getData() == null) {
                                return;
                            }
                            ApiHelper.getInstance().postJoinPrivateSession(JpushH5.this, tentId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                                @Override
                                public void onSuc(int httpCode, int code, BaseResponse baseResponse) {
                                    // Group rooms open with the ids from the fetched detail; the
                                    // 1v1 path passes only the tentId the page sent.
                                    if (data.getData().isMulti()) {
                                        PlayRoomActivity.openByGroupRoomJoin(JpushH5.this, data.getData().getTentId(), data.getData().getNteamId(), data.getData().getNickname(), data.getData().getNeteaseId(), data.getData().getType());
                                    } else {
                                        PlayRoomActivity.openBy1v1RoomErrorJoin(JpushH5.this, tentId);
                                    }
                                }

                                @Override
                                public void onFai(int httpCode, int code, final String message) {
                                    // loadUrl on a WebView has to run on the UI thread, so the
                                    // toast and the page callback are posted there.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToast(JpushH5.this, message);
                                            String callback = singlePlay.getCallback();
                                            // Reports the failure back to the page by calling the
                                            // function it named with its index: callback "onFail"
                                            // with index 3 becomes javascript:onFail(3).
                                            webJpush.loadUrl("javascript:" + callback + "(" + singlePlay.getIndex() + ")");
                                        }
                                    });
                                }

                                @Override
                                public void onError(int httpCode) {
                                    ToastUtils.showToast(JpushH5.this, getString(R.string.error_holder_txt));
                                }
                            });
                        }

                        @Override
                        public void onFai(int httpCode, int code, String message) {
                            ToastUtils.showToast(JpushH5.this, message);
                        }

                        @Override
                        public void onError(int httpCode) {
                            ToastUtils.showToast(JpushH5.this, getString(R.string.error_holder_txt));
                        }
                    });

                }

                @Override
                public void onCancel() {
                    //取消
                }
            });
        }

        @JavascriptInterface
        public void NativeGetRoomClick(String jsonString) {
            // Both albumId and videoId keys must be present: fastjson's getInteger returns null
            // for a missing key, and unboxing that into the int fields throws.
            if (bridgeAllowed && !TextUtils.isEmpty(jsonString)) {
                JSONObject jsonObject = JSONObject.parseObject(jsonString);
                albumId = jsonObject.getInteger("albumId");
                videoId = jsonObject.getInteger("videoId");
                MainInterceptUtil.joinIntercept(JpushH5.this, 5, new MainInterceptUtil.RoomInfoCb() {
                    @Override
                    public void toActivity() {
                        PlayRoomActivity.openByRoomCreateFromH5(JpushH5.this, false, -1, albumId, videoId, 1);
                    }

                    @Override
                    public void onCancel() {
                        //取消
                    }
                });
            }
        }

        @JavascriptInterface
        public void GetNativeToast(String msg) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(JpushH5.this.getApplicationContext(), msg);
            }
        }

        @JavascriptInterface
        public void SpecialPagePostNativeData(String jsonString) {
            LogUtil.w("eeeeeee" + jsonString);
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            sharedDescribe = jsonObject.getString("sharedDescribe");
            sharedTitle = jsonObject.getString("sharedTitle");
            cover = jsonObject.getString("cover");
        }
    }


    /**
     * True when both URLs have the same host ignoring case, the same scheme and the same port.
     * getPort is -1 when a URL names no port, so an explicit :443 does not match an omitted port.
     * Either URL empty, or a page with no host, gives false.
     */
    private boolean isSameOrigin(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri start = Uri.parse(url);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(start.getHost())
                && TextUtils.equals(page.getScheme(), start.getScheme())
                && page.getPort() == start.getPort();
    }

    /**
     * Fixed fallback text used when the page supplied no description.
     */
    private String getShareMsg(String sharedDescribe) {
        return TextUtils.isEmpty(sharedDescribe) ? "微光放映厅了解一下~" : sharedDescribe;
    }

    private String getShareTitle(String mTitle) {
        return TextUtils.isEmpty(mTitle) ? "微光放映厅" : mTitle;
    }

    /**
     * Weibo variant: the 【】 marker is prefixed whether or not the page gave a description.
     */
    private String getShareMsgSina(String sharedDescribe) {
        return TextUtils.isEmpty(sharedDescribe) ? "【】微光放映厅了解一下~" : "【】" + sharedDescribe;
    }

    /**
     * Builds a thumbnail from the app icon, compressed by BitmapUtils.compressBm with 30.0, which
     * is used only when the page gave no cover; otherwise the cover goes through Check.imgUrl.
     * Every platform shares the start url.
     */
    private void sendShareInvite(int platform, String content) {
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_icon);
        thumb = BitmapUtils.compressBm(thumb, 30.0);
        // 5: 新浪微博，内容与标题参数位置互换
        if (platform == 5) {
            if (TextUtils.isEmpty(cover)) {
                ShareUtils.shareMedia(this, platform, content, getShareTitle(sharedTitle), url, thumb, shareListener);
            } else {
                ShareUtils.shareMedia(this, platform, content, getShareTitle(sharedTitle), url, Check.imgUrl(cover), shareListener);
            }

        } else {
            if (TextUtils.isEmpty(cover)) {
                ShareUtils.shareMedia(this, platform, getShareTitle(sharedTitle), content, url, thumb, shareListener);
            } else {
                ShareUtils.shareMedia(this, platform, getShareTitle(sharedTitle), content, url, Check.imgUrl(cover), shareListener);
            }
        }
    }

    @Override
    public void leftBack() {
        switch (type) {
            case 0:
                finish();
                break;
            case 1:
                toHome();
                break;
        }
    }

    /**
     * Opens MainActivity on tab 0 through MainActivity.open, then closes this screen.
     */
    private void toHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tabPosition", 0);
        MainActivity.open(this, intent);
        finish();
    }

    /**
     * Toasts the outcome of each share; one listener serves every platform.
     */
    private ShareListener shareListener = new ShareListener() {

        @Override
        public void shareSuccess() {
            ToastUtils.showToast(JpushH5.this, getString(R.string.room_invite_send));
        }

        @Override
        public void shareFailure(Exception e) {
            ToastUtils.showToast(JpushH5.this, "邀请失败");
        }

        @Override
        public void shareCancel() {
            ToastUtils.showToast(JpushH5.this, "邀请取消");
        }
    };



    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.btn_wei_circle)
    FrameLayout btnWeiCircle;
    @BindView(R.id.btn_qq_zone)
    FrameLayout btnQqZone;
    @BindView(R.id.btn_wc)
    FrameLayout btnWc;
    @BindView(R.id.btn_wei_qq)
    FrameLayout btnWeiQq;
    @BindView(R.id.btn_sina)
    FrameLayout btnSina;
    @BindView(R.id.btn_copy)
    FrameLayout btnCopy;
    @BindView(R.id.btn_refresh)
    FrameLayout btnRefresh;
    @BindView(R.id.tv_cancel_share)
    TextView tvCancelShare;
    /**
     * Share panel, shown by the title's more icon and hidden by the space view or the cancel text.
     */
    @BindView(R.id.ll_invite_all)
    LinearLayout llAll;
    @BindView(R.id.view_space)
    View viewSpace;

    @OnClick({R.id.btn_wei_circle, R.id.btn_sina, R.id.btn_wc, R.id.iv_close, R.id.btn_wei_qq, R.id.btn_qq_zone, R.id.tv_cancel_share, R.id.iv_title_more, R.id.left_btn, R.id.view_space, R.id.btn_refresh,R.id.btn_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 回到上一页
            case R.id.left_btn:
                // The back arrow walks the WebView history first and calls leftBack only from the
                // first page; the close icon skips the history.
                if (webJpush.canGoBack()) {
                    webJpush.goBack();
                } else {
                    leftBack();
                }
                break;
            case R.id.iv_title_more:
                llAll.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_close:
                leftBack();
                break;
            case R.id.view_space:
                llAll.setVisibility(View.GONE);
                break;
            case R.id.btn_wei_circle:
                // Platform codes passed on per button: wei_circle 4, wc 3, wei_qq 1, qq_zone 2,
                // sina 5; only sina gets the prefixed text.
                sendShareInvite(4, getShareMsg(sharedDescribe));
                break;
            case R.id.btn_wc:
                sendShareInvite(3, getShareMsg(sharedDescribe));
                break;
            case R.id.btn_wei_qq:
                sendShareInvite(1, getShareMsg(sharedDescribe));
                break;
            case R.id.btn_qq_zone:
                sendShareInvite(2, getShareMsg(sharedDescribe));
                break;
            case R.id.btn_sina:
                sendShareInvite(5, getShareMsgSina(sharedDescribe));
                break;
            case R.id.btn_refresh:
                // Reloads the page now shown, which may differ from url.
                webJpush.reload();
                break;
            case R.id.btn_copy:
                // Copies the start url, not the page currently shown.
                StringUtils.copyString(JpushH5.this, url);
                break;
            case R.id.tv_cancel_share:
                llAll.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
