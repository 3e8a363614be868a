/*
 * Hosts an in-app browser on a video site and lets the user pick the page they are watching as a
 * video for a room. Page callbacks match each URL against the supplied regex and show or hide a
 * "get video" button. Tapping the button sends the URL to JSUrlParser for verification, which may
 * call back into its JS engine for the page's channel name. For type 0 a verified id opens the
 * running PlayRoomActivity's create-room dialog; for any other type the id is added to the private
 * room stored in preferences, and control messages and events are sent.
 * PlayRoomActivity.currWebHistory, keyed by the site name, lets the last visited page reopen on
 * the next launch.
 */
package com.velveza.dianbo.playroom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamExtensionUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playmatch.model.entity.Room;
import com.velveza.dianbo.playroom.IVideoParseCb;
import com.velveza.dianbo.playroom.JSUrlParser;
import com.velveza.dianbo.playroom.entity.AddVideoEntity;
import com.velveza.dianbo.playroom.entity.wrap.WrapAddVideoEntity;
import com.velveza.dianbo.playroom.utils.ControlMessageSendUtil;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Every required extra must be present and valid or init finishes the screen before touching the
 * WebView; openWebVideoSelect writes the same keys that init reads.
 */
public class WebVideoActivity extends BaseActivity {

    /**
     * Set from the page title in onPageFinished, only when that title is non-empty.
     */
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.web_select_video)
    WebView mWebView;
    /**
     * Shown or hidden only through the delayed handler posts in showGetVideoBtn and
     * hideGetVideoBtn, never directly from page callbacks.
     */
    @BindView(R.id.get_web_video_btn)
    ViewGroup mGetWebVideoBtn;
    /**
     * 当前解析js的类
     */
    private JSUrlParser mParser;
    /**
     * Written by the JS bridge getChannel after a matching page finishes, and read in
     * onRequestChannelName; it stays null until the channel parser script has arrived and a
     * matching page has finished.
     */
    private String mCurrChannelName;

    /**
     * Intent参数
     */
    // url
    String rootUrl;
    // 视频来源
    String source;
    // webview 名称
    String webSetName;
    // roomType
    int roomType;
    // type
    int type;
    // pattern
    String pattern;
    // 当前能解析的url
    private String mCurrParsableUrl;
    // 是否为根页面
    private boolean mIsRootPage;
    // 是否正在加载根url
    private boolean mLoadRootPageUrl;
    // 是否打开的是历史URL
    private boolean mOpenHistoryUrl;
    // channel解析
    private String mHtmlChannelParser;

    // 页面标题
    String title;

    /**
     * Built lazily on the first showLoading and reused afterwards, so hideLoading has nothing to
     * dismiss until a load has been shown.
     */
    BaseDialog loading;

    /**
     * Main-looper handler shared by both button helpers; each helper clears every pending post
     * first, so only the most recent show or hide request takes effect.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Room visibility used by createTent: 0 stores create_private_room as true and opens a private
     * room, 1 stores false and opens a public one; it starts at 0.
     */
    private int tempTentType = 0;

    /**
     * Checked in onVerifySuc; while it is true, a successful verification for type 0 does not open
     * the create-room dialog.
     */
    private boolean roomDialogShow = false;

    /**
     * Opened lazily in showFirstCreateRoomDialog under the name first_create_room.
     */
    SharedPreferences createRoomSp;

    /**
     * The extra keys written here must match the ones init reads; type and roomType go in as ints,
     * so init's -1 defaults only apply when the launcher is bypassed.
     */
    public static void openWebVideoSelect(Context context, String source, String name,
                                          String url, int type, int roomType, String pattern) {
        Intent it = new Intent(context, WebVideoActivity.class);
        it.putExtra("source", source);
        it.putExtra("name", name);
        it.putExtra("url", url);
        it.putExtra("type", type);
        it.putExtra("roomType", roomType);
        it.putExtra("pattern", pattern);
        context.startActivity(it);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_web_video;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Missing int extras default to -1, which the check below rejects, so a missing type or
        // roomType closes the screen just as a missing string does.
        rootUrl = getIntent().getStringExtra("url");
        source = getIntent().getStringExtra("source");
        webSetName = getIntent().getStringExtra("name");
        type = getIntent().getIntExtra("type", -1);
        roomType = getIntent().getIntExtra("roomType", -1);
        pattern = getIntent().getStringExtra("pattern");
        // Rejects an empty name, url or pattern and any negative type or roomType. Type 0 later
        // selects the create-room flow; any other non-negative type selects the add-video flow.
        if (TextUtils.isEmpty(webSetName) || TextUtils.isEmpty(rootUrl) || TextUtils.isEmpty(pattern)
                || type < 0 || roomType < 0) {
            finish();
            return;
        }

        WebSettings mWebsetting = mWebView.getSettings();
        mWebsetting.setJavaScriptEnabled(true);
        // The bridge name java_obj must match the javascript: URL built in onPageFinished, which
        // calls window.java_obj.getChannel.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        mWebsetting.setSupportZoom(true);
        mWebsetting.setBuiltInZoomControls(true);
        mWebsetting.setUseWideViewPort(true);
        mWebsetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages are always fetched fresh instead of from the HTTP cache.
        mWebsetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebsetting.setDomStorageEnabled(true);
        mWebsetting.setDatabaseEnabled(true);
        mWebsetting.setAppCacheEnabled(true);
        mWebsetting.setAllowFileAccess(true);
        mWebsetting.setSavePassword(true);
        mWebsetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebsetting.setLoadWithOverviewMode(true);
        // The client is set before loadUrl so that the first navigation already goes through the
        // URL matching and history tracking in SelectVideoWebClient.
        mWebView.setWebViewClient(new SelectVideoWebClient());
        if (mWebView != null) {
            String openUrl = rootUrl;
            // When the history map holds a non-empty URL for this site name, that page reopens and
            // the root flags are cleared. Otherwise the root URL loads with mLoadRootPageUrl set,
            // so the next overridable navigation is treated as part of the root load and does not
            // become history. Example: an earlier visit stored a detail page for this name, so it
            // loads directly and back later falls back to the root.
            if (PlayRoomActivity.currWebHistory != null
                    && !TextUtils.isEmpty(PlayRoomActivity.currWebHistory.get(webSetName))) {
                openUrl = PlayRoomActivity.currWebHistory.get(webSetName);
                mOpenHistoryUrl = true;
                mIsRootPage = false;
                mLoadRootPageUrl = false;
            } else {
                mOpenHistoryUrl = false;
                mIsRootPage = true;
                mLoadRootPageUrl = true;
            }
            mWebView.loadUrl(openUrl);
        }
        // The channel parser script arrives asynchronously after the first load has started; pages
        // that finish before it arrives get no channel extraction.
        initJSParser();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Creates the parser once, with an error callback that uploads the failure reason and hides
     * loading whatever the upload result. It then requests the channel parser script for the
     * current source.
     */
    private void initJSParser() {
        // 初始化解析器
        if (mParser == null) {
            mParser = new JSUrlParser(this, new JSUrlParser.IJSParserCallback() {
                @Override
                public void postVideoError(String reason) {
                    // A null or empty reason posts an empty parameter map rather than an empty
                    // reason value.
                    final Map<String, String> postPms = new HashMap();
                    if (!TextUtils.isEmpty(reason)) {
                        postPms.put("reason", reason);
                    }
                    ApiHelper.getInstance().postVideoPlayFail(WebVideoActivity.this, postPms,
                            new BaseHttpCallback<BaseResponse>(BaseResponse.class) {

                                @Override
                                public void onSuc(int httpCode, int code, BaseResponse data) {
                                    LogUtil.i("视频错误日志", "第三方视频解析错误日志上传成功");
                                    hideLoading();
                                }

                                @Override
                                public void onFai(int httpCode, int code, String message) {
                                    LogUtil.i("视频错误日志", "第三方视频解析错误日志上传失败, code: " + httpCode);
                                    hideLoading();
                                }

                                @Override
                                public void onError(int httpCode) {
                                    LogUtil.i("视频错误日志", "第三方视频错误日志上传失败, code: " + httpCode);
                                    hideLoading();
                                }
                            });
                }
            });
        }
        // Four known source keys map to 0 to 3; any other key keeps the default 0, the same as the
        // first key.
        int sourceType = 0;
        switch (source) {
            case "wg":
                sourceType = 0;
                break;
            case "iqiyi":
                sourceType = 1;
                break;
            case "bilibili":
                sourceType = 2;
                break;
            case "qq":
                sourceType = 3;
                break;
        }
        // The returned JS expression is stored as-is and later inlined as the argument of
        // getChannel when a matching page finishes.
        mParser.parseHtml(sourceType, new IVideoParseCb() {
            @Override
            public void onHtmlParserGet(String js) {
                LogUtil.w("xxxxx-parse html", "get parser suc: " + js);
                mHtmlChannelParser = js;
            }

            @Override
            public void onHtmlParserGetFail(String msg) {
                LogUtil.w("xxxxx-parse html", "get parser fail: " + msg);
            }
        });
    }

    @Override
    public void showLoading() {
        if (loading == null) {
            loading = new BaseDialog.Builder<>().outTouchCancle(false)
                    .layoutId(R.layout.include_network_loading_web_video)
                    .gravity(Gravity.CENTER).cancleAnimation().build(getBaseActivity());
        }
        loading.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when no load has been shown yet.
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * The show is delayed by 1000 ms while a hide waits only 300 ms. Because each call first
     * clears all pending posts, a page that starts matching and is redirected within a second ends
     * hidden: the show is cancelled and the hide runs 300 ms later.
     */
    private void showGetVideoBtn() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mGetWebVideoBtn != null) {
                    mGetWebVideoBtn.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);
    }

    private void hideGetVideoBtn() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mGetWebVideoBtn != null) {
                    mGetWebVideoBtn.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * Shows loading, creates the parser if init did not, then asks the parser to verify the URL;
     * each callback below is responsible for hiding loading.
     */
    private void parseVideoUrl(String url) {
        showLoading();
        // Same parser setup as initJSParser, so the error-report behaviour is identical on either
        // creation path.
        if (mParser == null) {
            mParser = new JSUrlParser(this, new JSUrlParser.IJSParserCallback() {
                @Override
                public void postVideoError(String reason) {
                    final Map<String, String> postPms = new HashMap();
                    if (!TextUtils.isEmpty(reason)) {
                        postPms.put("reason", reason);
                    }
                    ApiHelper.getInstance().postVideoPlayFail(WebVideoActivity.this, postPms,
                            new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                                @Override
                                public void onSuc(int httpCode, int code, BaseResponse data) {
                                    LogUtil.i("视频错误日志", "第三方视频解析错误日志上传成功");
                                    hideLoading();
                                }

                                @Override
                                public void onFai(int httpCode, int code, String message) {
                                    LogUtil.i("视频错误日志", "第三方视频解析错误日志上传失败, code: " + httpCode);
                                    hideLoading();
                                }

                                @Override
                                public void onError(int httpCode) {
                                    LogUtil.i("视频错误日志", "第三方视频错误日志上传失败, code: " + httpCode);
                                    hideLoading();
                                }
                            });
                }
            });
        }
        mParser.requestVerify(url, new IVideoParseCb() {
            @Override
            public void onFail(String code, String message) {
                // A request-level failure always shows the generic failure dialog, whose retry
                // re-parses mCurrParsableUrl.
                LogUtil.w("xxxxx-web video", "验证失败：" + code);
                hideLoading();
                showUploadFailDialog(null);
            }

            @Override
            public void onVerifySuc(String id) {
                LogUtil.w("xxxxx-web video", "验证成功：" + id);
                // Type 0 passes the raw id string to the create-room dialog; any other type needs
                // the id to parse as a long before it can be added to the room.
                if (type == 0) { // 创建房间
                    hideLoading();
                    if (!roomDialogShow) {
                        popCreateRoomDialog(id);
                    }
                } else {
                    hideLoading();
                    try {
                        // A non-numeric id throws NumberFormatException, which the generic catch
                        // turns into the failure dialog instead of a crash.
                        long collId = Long.parseLong(id);
                        addWebVideo(collId);
                    } catch (Exception e) {
                        showUploadFailDialog(null);
                    }
                }
            }

            @Override
            public void onVerifyFail(String code, String msg) {
                LogUtil.w("xxxxx-web video", "验证失败：" + code + " msg: " + msg);
                // The code "-812" selects the VIP dialog and every other code selects the failure
                // dialog; both show the server message when it is non-empty and hide loading
                // themselves.
                if ("-812".equals(code)) {
                    showUploadVipDialog(msg);
                } else {
                    showUploadFailDialog(msg);
                }
            }

            @Override
            public void onRequestChannelName(V8Object result, V8Function callback, V8Object parser) {
                LogUtil.w("xxxxx-js", "onRequestChannelName：mCurrChannelName：" + mCurrChannelName);
                if (!TextUtils.isEmpty(mCurrChannelName)) {
                    result.add("channelName", mCurrChannelName);
                    V8Array args = new V8Array(mParser.mV8).push(result);
                    Object ret = callback.call(parser, args);
                    // Only a returned V8Value needs releasing; primitive returns such as strings
                    // or numbers come back as plain Java objects.
                    if (ret instanceof V8Value) {
                        ((V8Value) ret).release();
                    }
                    args.release();
                    result.release();
                    callback.release();
                }
            }
        });
    }

    @OnClick({R.id.left_btn, R.id.iv_close, R.id.get_web_video_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:// 返回按钮
                if (mWebView.canGoBack() && (!mIsRootPage)) {
                    mWebView.goBack();
                } else {
                    if (PlayRoomActivity.currWebHistory != null) {
                        PlayRoomActivity.currWebHistory.remove(webSetName);
                    }

                    if (mOpenHistoryUrl) {
                        mWebView.clearHistory();
                        mOpenHistoryUrl = false;
                        mIsRootPage = true;
                        mLoadRootPageUrl = true;
                        mWebView.loadUrl(rootUrl);
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.iv_close:// 关闭按钮
                finish();
                break;
            case R.id.get_web_video_btn:// 获取视频按钮
                // A prior page callback must have set mCurrParsableUrl, but the live URL is read
                // again and re-matched against the pattern, so the URL verified is the one shown
                // now; if the live URL no longer matches, the tap does nothing.
                if (!TextUtils.isEmpty(mCurrParsableUrl)) {
                    String url = mWebView.getUrl();
                    LogUtil.w("xxxxx-web video", "curr get url: " + url);
                    if (!TextUtils.isEmpty(url)) {
                        // Pattern.matches requires the whole URL to match the regex, not just a
                        // substring of it.
                        if (Pattern.matches(pattern, url)) {
                            mCurrParsableUrl = url;
                            parseVideoUrl(mCurrParsableUrl);
                        }
                    }
                }
                break;
        }
    }

    public final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void getChannel(String channelName) {
            LogUtil.w("xxxxx-web get channel", "channel : " + channelName);
            mCurrChannelName = channelName;
        }
    }

    /**
     * Keeps mCurrParsableUrl and the button in step with navigation and records visited URLs in
     * the shared history map.
     */
    private class SelectVideoWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mGetWebVideoBtn == null || mTitle == null) {
                return;
            }
            LogUtil.w("xxxxx-web video", "onPageStarted：" + url);
            if (!TextUtils.isEmpty(url) && Pattern.matches(pattern, url)) {
                LogUtil.w("xxxxx-web video", "命中pattern：" + pattern);
                mCurrParsableUrl = url;
                showGetVideoBtn();
            } else if (url.toLowerCase().startsWith("http")) {
                mCurrParsableUrl = null;
                hideGetVideoBtn();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.w("xxxxx-web video", "onPageFinished: " + url);
            if (mGetWebVideoBtn == null || mTitle == null) {
                return;
            }
            if (!TextUtils.isEmpty(url) && Pattern.matches(pattern, url)) {
                LogUtil.w("xxxxx-web video", "命中pattern：" + pattern);
                mCurrParsableUrl = url;
                if (!TextUtils.isEmpty(mHtmlChannelParser)) {
                    mWebView.loadUrl("javascript:window.java_obj.getChannel(" + mHtmlChannelParser + ");");
                }
                showGetVideoBtn();
            } else if (url.toLowerCase().startsWith("http")) {
                mCurrParsableUrl = null;
                hideGetVideoBtn();
            }
            // The title is replaced only when the finished page reports a non-empty one, so a
            // blank title keeps the previous text.
            if (view != null) {
                title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    if (mTitle != null) {
                        mTitle.setText(title);
                    }
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.w("xxxxx-web video", "shouldOverrideUrlLoading: " + url);

            boolean needReturn;
            // Both checks compare the lowercased URL, so mixed-case schemes and hosts are caught
            // too.
            if (!url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https://dl.hdslb.com/")) {
                view.stopLoading();
                needReturn = true;
            } else {
                if (!mLoadRootPageUrl) {
                    mIsRootPage = false;
                    if (PlayRoomActivity.currWebHistory != null) {
                        if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http")) {
                            PlayRoomActivity.currWebHistory.put(webSetName, url);
                        }
                    }
                } else {
                    mLoadRootPageUrl = false;
                    if (PlayRoomActivity.currWebHistory != null) {
                        PlayRoomActivity.currWebHistory.remove(webSetName);
                    }
                }
                // The base WebViewClient returns false here, so the WebView loads the URL itself.
                needReturn = super.shouldOverrideUrlLoading(view, url);
            }
            return needReturn;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Load errors are only logged; the page keeps its current URL state and button
            // visibility.
            LogUtil.w("xxxxx-web video", "onReceivedError");
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    @Override
    public void leftBack() {
        if (mWebView.canGoBack() && (!mIsRootPage)) {
            mWebView.goBack();
        } else {
            if (PlayRoomActivity.currWebHistory != null) {
                PlayRoomActivity.currWebHistory.remove(webSetName);
            }

            if (mOpenHistoryUrl) {
                mWebView.clearHistory();
                mOpenHistoryUrl = false;
                mIsRootPage = true;
                mLoadRootPageUrl = true;
                mWebView.loadUrl(rootUrl);
            } else {
                finish();
            }
        }
    }

    /**
     * Room types 113 and 115 create the room directly. Types 117 and 118 first create an NIM
     * advanced team with free joining, all-member updates, an empty name and an extension JSON
     * marking from_type 1, then pass the new team id on. Any other room type fails at once with
     * the failure dialog.
     */
    private void createRoom(String videoId) {
        // ####### 创建吧、剧房 ######
        switch (roomType) {
            case 113:
            case 115:
                createTent(videoId, null);
                break;
            case 117:
            case 118:
                // create team
                TeamTypeEnum teamTypeEnum = TeamTypeEnum.Advanced;
                String name = "";
                // 群的自定义
                JSONObject json = new JSONObject();
                // The extension is serialized to a JSON string because the team field takes a
                // Serializable value; it becomes {"from_type":1}.
                json.put("from_type", (Integer) 1);
                String ex = json.toJSONString();
                HashMap<TeamFieldEnum, Serializable> fieldMap = new HashMap<>();
                fieldMap.put(TeamFieldEnum.Name, name);
                fieldMap.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);
                fieldMap.put(TeamFieldEnum.TeamUpdateMode, TeamUpdateModeEnum.All);
                fieldMap.put(TeamFieldEnum.TeamExtensionUpdateMode, TeamExtensionUpdateModeEnum.All);
                fieldMap.put(TeamFieldEnum.Extension, ex);
                // No initial members and an empty postscript are passed, so the team starts with
                // the creator alone.
                NIMClient.getService(TeamService.class).createTeam(fieldMap, teamTypeEnum, "", null)
                        .setCallback(new RequestCallback<CreateTeamResult>() {
                            @Override
                            public void onSuccess(CreateTeamResult result) {
                                // A missing result or team is treated as a failure, the same as
                                // onFailed.
                                if (result != null && result.getTeam() != null) {
                                    String groupId = result.getTeam().getId();
                                    createTent(videoId, groupId);
                                } else {
                                    hideLoading();
                                    showUploadFailDialog(null);
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                hideLoading();
                                showUploadFailDialog(null);
                                LogUtil.d("ccccccccc_i；" + code);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                hideLoading();
                                showUploadFailDialog(null);
                                LogUtil.d("ccccccccc_throwable；" + exception);
                            }
                        });

                break;
            default:
                hideLoading();
                showUploadFailDialog(null);
                break;
        }
    }

    /**
     * Stores the visibility preference, then posts the create-room request.
     */
    private void createTent(final String videoId, final String gsId) {
        if (tempTentType == 0) {
            PrefUtils.putBoolean(this, "create_private_room", true);
        } else if (tempTentType == 1) {
            PrefUtils.putBoolean(this, "create_private_room", false);
        }
        // 房间的类型，包括1v1、群聊
        boolean isGroupRoom = false;
        // Only room types 117 and 118 count as group rooms; that decides multi, whether nteamId is
        // sent and which PlayRoomActivity entry opens.
        switch (roomType) {
            case 117:
            case 118:
                isGroupRoom = true;
                break;
        }
        // Example: roomType 117, gsId g1, videoId 55, tempTentType 0 and sRopeId 0 give {type:"0",
        // multi:true, resourceType:2, nteamId:g1, videoId:55}, with no ropeId.
        Map<String, Object> params = new HashMap<>();
        params.put("type", tempTentType + ""); // 剧房类型
        params.put("multi", isGroupRoom);

        params.put("resourceType", 2);
        if (isGroupRoom && !TextUtils.isEmpty(gsId)) {
            params.put("nteamId", gsId);
        }
        if (!TextUtils.isEmpty(videoId)) {
            params.put("videoId", videoId);
        }

        // ropeId is sent only when it is positive, and the same value is captured below for the
        // analytics event.
        if (PlayRoomActivity.sRopeId > 0) {
            params.put("ropeId", PlayRoomActivity.sRopeId);
        }

        final boolean finalIsGroupRoom = isGroupRoom;
        final int ropeId = PlayRoomActivity.sRopeId;

        ApiHelper.getInstance().createRoom(params, new BaseHttpCallback<Room>(Room.class) {
            @Override
            public void onSuc(int httpCode, int code, Room data) {
                hideLoading();
                // Success requires a non-empty tentId; a response without one shows the failure
                // dialog, and loading is already hidden.
                if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getTentId())) {
                    String tentId = data.getData().getTentId();

                    // Analytics here fire only when roomType is 0 or 1, tagged secret or open and
                    // grouped by group or one-to-one room.
                    switch (roomType) {
                        case 0:
                            if (finalIsGroupRoom) {
                                MANAndroid.eventByProperty(MANAndroid.OpenRoom_OpenMultiuserRoom_GAJ, "Type", "secret", "CircleName", String.valueOf(ropeId));
                            } else {
                                MANAndroid.eventByProperty(MANAndroid.KEY_1V1_CREATROOM_SUCCESSCOUNT_ZHJ, "Type", "secret", "CircleName", String.valueOf(ropeId));
                            }
                            break;
                        case 1:
                            if (finalIsGroupRoom) {
                                MANAndroid.eventByProperty(MANAndroid.OpenRoom_OpenMultiuserRoom_GAJ, "Type", "open", "CircleName", String.valueOf(ropeId));
                            } else {
                                MANAndroid.eventByProperty(MANAndroid.KEY_1V1_CREATROOM_SUCCESSCOUNT_ZHJ, "Type", "open", "CircleName", String.valueOf(ropeId));
                            }
                            break;
                    }
                    // Opens the new room in PlayRoomActivity according to the group or one-to-one
                    // type and the private or public visibility; a tempTentType other than 0 or 1
                    // opens nothing but still finishes.
                    switch (roomType) {
                        case 113:
                        case 115:
                            // 判断私密公开
                            if (tempTentType == 0) { // 私密
                                PlayRoomActivity.openByPrivate1v1RoomCreate(WebVideoActivity.this, tentId);
                            } else if (tempTentType == 1) { // 公开
                                PlayRoomActivity.openByPublic1v1RoomCreate(WebVideoActivity.this, tentId);
                            }
                            break;
                        case 117:
                        case 118:
                            // 判断私密公开
                            if (tempTentType == 0) { // 私密
                                PlayRoomActivity.openByPrivateGroupRoomCreate(WebVideoActivity.this, tentId, gsId);
                            } else if (tempTentType == 1) { // 公开
                                PlayRoomActivity.openByPublicGroupRoomCreate(WebVideoActivity.this, tentId, gsId);
                            }
                            break;
                    }
                    // Logs the source click before finishing, so the event is sent only after a
                    // room was actually created.
                    addMANAction(source);
                    finish();
                } else {
                    showUploadFailDialog(null);
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                hideLoading();
                showUploadFailDialog(null);
            }

            @Override
            public void onError(int httpCode) {
                hideLoading();
                showUploadFailDialog(null);
            }
        });
    }

    private void showUploadVipDialog(String msg) {
        hideLoading();
        // A non-empty server message takes the place of the default VIP tip.
        String tips = TextUtils.isEmpty(msg) ? getString(R.string.upload_vip_tip) : msg;
        DialogAlert alert = new DialogAlert();
        alert.setmKnowListener(new DialogAlert.KnowListener() {
            @Override
            public void know(Dialog dialog) {
            }
        });
        // The acknowledge listener is empty; the dialog only informs the user and does not retry.
        Dialog uploadDialog = alert.knowDialog(this, tips, "我知道了");
        if (uploadDialog != null) {
            uploadDialog.show();
        }
    }

    private void showUploadFailDialog(String msg) {
        hideLoading();
        // Loading is hidden first, so every failure path that reaches here ends with the spinner
        // gone.
        String tips = TextUtils.isEmpty(msg) ? getString(R.string.upload_fail_tip) : msg;
        DialogAlert alert = new DialogAlert();
        alert.setOnUploadFailListener(new DialogAlert.OnUploadFailListener() {
            @Override
            public void onCancleUploadFail(Dialog dialog) {

            }

            @Override
            public void onRetry(Dialog dialog) {
                // Retry re-runs verification on the last matched URL, showing loading again; with
                // no matched URL it does nothing.
                if (!TextUtils.isEmpty(mCurrParsableUrl)) {
                    parseVideoUrl(mCurrParsableUrl);
                }
            }
        });
        Dialog uploadDialog = alert.uploadFailDialog(this, tips, "好的", "重试");
        if (uploadDialog != null) {
            uploadDialog.show();
        }
    }

    /**
     * Set true when the other side is reachable, or for room types without a reachability test. On
     * a successful add it causes one extra add-video message to the other session and is then
     * reset.
     */
    private boolean selfSendAddVideo = false;

    /**
     * Needs a private room id stored under PRIVATE_ROOM_ID; with none, nothing is sent and no
     * dialog appears, while loading has already been hidden by onVerifySuc.
     */
    private void addWebVideo(long id) {
        String tentId = PrefUtils.getString(this, "PRIVATE_ROOM_ID", "");
        if (!TextUtils.isEmpty(tentId)) {
            final BaseHttpCallback callback = new BaseHttpCallback<WrapAddVideoEntity>(WrapAddVideoEntity.class) {
                @Override
                public void onSuc(int httpCode, int code, WrapAddVideoEntity data) {
                    hideLoading();
                    // Success requires a non-null data list whose first entry is non-null; only
                    // that first entry's title is used and passed on in the events.
                    if (data != null && data.getData() != null) {
                        List<AddVideoEntity> list = data.getData();
                        if (list.size() > 0) {
                            if (list.get(0) != null) {
                                Toast.makeText(WebVideoActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                                // 指令
                                if (selfSendAddVideo) {
                                    String currOtherSessionId;
                                    // Room types 113, 115 and 121 message the other session id
                                    // from PrivateRoomSessionUtil as a non-group message; all
                                    // others use PlayRoomActivity.currGSID as a group message.
                                    if (roomType == 115 || roomType == 113 || roomType == 121) {
                                        currOtherSessionId = PrivateRoomSessionUtil.currOtherSessionId;
                                    } else {
                                        currOtherSessionId = PlayRoomActivity.currGSID;

                                    }
                                    ControlMessageSendUtil.sendAddVideoMessage(currOtherSessionId,
                                            !(roomType == 115 || roomType == 113 || roomType == 121), null, 0, list.get(0).getTitle());
                                    selfSendAddVideo = false;
                                }
                                // This copy goes to the user's own NIM id and is sent on every
                                // successful add, whether or not the other side was messaged.
                                ControlMessageSendUtil.sendAddVideoMessage(UserInfoHelper.getNeteaseId(), false,
                                        null, 0, list.get(0).getTitle());
                                // 发布事件
                                EventCenter.postEvent("Search_Movie");
                                // Events are posted in order: Search_Movie through EventCenter,
                                // refresh_history on the default EventBus, then add_video carrying
                                // the added entity; the screen finishes after all three.
                                EventBus.getDefault().post("refresh_history");

                                EventCenter.postEvent("add_video", list.get(0));

                                finish();
                            } else {
                                showUploadFailDialog(null);
                            }
                        } else {
                            showUploadFailDialog(null);
                        }
                    } else {
                        showUploadFailDialog(null);
                    }
                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    // A server failure shows its message in the dialog, and the dialog falls back
                    // to the default text when that message is empty.
                    showUploadFailDialog(message);
                }

                @Override
                public void onError(int httpCode) {
                    showUploadFailDialog(null);
                }
            };

            // For room types 113, 115 and 121, a test message to the other session runs first.
            // Either outcome still adds the video, but the last argument is 0 after success and 1
            // after failure, and only success sets selfSendAddVideo.
            if (roomType == 115 || roomType == 113 || roomType == 121) {
                ControlMessageSendUtil.sendTestMessage(PrivateRoomSessionUtil.currOtherSessionId,
                        new ControlMessageSendUtil.MessageSendCallback() {
                            @Override
                            public void onSuccess() {
                                // 服务器检测 0 通了 1没通
                                LogUtil.w("xxxxx-sendMessage", "test success: sessionId: "
                                        + PrivateRoomSessionUtil.currOtherSessionId);
                                selfSendAddVideo = true;
                                List<Integer> videoList = new ArrayList<>();
                                videoList.add((int) id);
                                ApiHelper.getInstance().putPrivateAddVideo(WebVideoActivity.this, tentId, 0, videoList, 0,
                                        2, 0, callback);
                            }

                            @Override
                            public void onFail(int code) {
                                // 服务器检测 0 通了 1没通
                                LogUtil.w("xxxxx-sendMessage", "test fail: sessionId: "
                                        + PrivateRoomSessionUtil.currOtherSessionId);
                                selfSendAddVideo = false;
                                List<Integer> videoList = new ArrayList<>();
                                videoList.add((int) id);
                                ApiHelper.getInstance().putPrivateAddVideo(WebVideoActivity.this, tentId, 0, videoList, 0,
                                        2, 1, callback);
                            }
                        });
            } else {
                // Other room types skip the test and are always treated as reachable.
                selfSendAddVideo = true;
                List<Integer> videoList = new ArrayList<>();
                videoList.add((int) id);
                ApiHelper.getInstance().putPrivateAddVideo(this, tentId, 0, videoList, 0,
                        2, 0, callback);
            }
        }
    }

    public void addMANAction(String type) {
        // Sends one click event tagged with the source key; an unknown key sends nothing.
        switch (type) {
            case "bilibili": //哔哩哔哩
                MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_PARTYLINKS, "Type", "bilibili");
                break;
            case "iqiyi": //爱奇艺
                MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_PARTYLINKS, "Type", "iqiyi");
                break;
            case "qq": //qq视频
                MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_PARTYLINKS, "Type", "qq");
                break;
            case "wg":
                MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_PARTYLINKS, "Type", "wg");
                break;
        }
    }

    private void popCreateRoomDialog(String id) {
        // The create-room dialog belongs to the running PlayRoomActivity; if none is registered
        // with BaseAppManager, the failure dialog is shown instead.
        PlayRoomActivity playRoomActivity = BaseAppManager.getPlayRoomActivity();
        if (playRoomActivity != null) {
            try {
                List<Integer> videoList = new ArrayList<>();
                // The id must parse as an Integer; a non-numeric or out-of-range id throws, is
                // caught, and shows the failure dialog without finishing.
                videoList.add(Integer.valueOf(id));
                playRoomActivity.showCreateRoomTypeDialog(0, videoList);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                showUploadFailDialog(null);
            }
        } else {
            showUploadFailDialog(null);
        }
    }

    private void showFirstCreateRoomDialog(final String videoId) {
        // A flag stored under first_create_room records that the first-room tip was seen; once it
        // is true, createRoom runs straight away.
        if (createRoomSp == null) {
            createRoomSp = getSharedPreferences("first_create_room", MODE_PRIVATE);
        }
        boolean first = createRoomSp.getBoolean("first_create_room", false);
        if (!first) {
            DialogAlert alert = new DialogAlert();
            alert.setmKnowListener(new DialogAlert.KnowListener() {
                @Override
                public void know(Dialog dialog) {
                    createRoomSp.edit().putBoolean("first_create_room", true).apply();
                    createRoom(videoId);
                }
            });
            Dialog dialog = alert.knowDialog(this, getString(R.string.first_create_room_tip), "我知道了");
            // Dismissing the tip also marks it seen and continues to createRoom, so closing the
            // dialog without tapping the button still creates the room.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    createRoomSp.edit().putBoolean("first_create_room", true).apply();
                    createRoom(videoId);
                }
            });
            if (dialog != null) {
                dialog.show();
            }
        } else {
            createRoom(videoId);
        }
    }
}
