/*
 * Lets the user set a remark name for another user, report them, or blacklist them. open packs the
 * launch extras that getBundleExtras reads. init then shows the NIM name from the local cache and
 * again after a server fetch, puts the stored alias in the edit box, and greys or whitens the save
 * label by comparing the text with that starting alias. saveInfo sends the alias through
 * ApiHelper; on success it updates NimUserInfoCache and closes the screen. The blacklist row's
 * label and enabled state are set by checkRelation, which runs in init and on each resume, and by
 * a successful addBlackList.
 */
package com.velveza.dianbo.chat.view.report;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.base.ob.UserInfoOb;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.netrequest.AppActionImpl;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.im.event.OnlineStateEventSubscribe;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.InputMethodUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.tools.SketchLengthFilter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity {

    public static final String TAG = "MoreActivity";

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.remarks_name_et)
    EditText remarksNameEt;
    @BindView(R.id.report_Ll)
    LinearLayout reportLl;
    @BindView(R.id.pullblack_Ll)
    LinearLayout pullblackLl;
    /**
     * Server-side id of the other user, read from the targetId extra. It is used for the relation,
     * report, alias and blacklist requests.
     */
    private int userId;

    /**
     * Caller kind, from the "from" extra. After a successful blacklist, 1 refreshes recent
     * sessions only, while 2 also posts Relation_Love and notifies UserInfoOb. Any other value
     * skips these notifications.
     */
    private int from;

    /**
     * The keys written here must match those read in getBundleExtras; hisId travels under
     * targetId.
     */
    public static void open( Context context, int from, int hisId, String neteastId) {
        Intent it = new Intent(context, MoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putInt("targetId", hisId);
        bundle.putString("neteastId", neteastId);
        it.putExtras(bundle);
        context.startActivity(it);
    }

    @Override
    public void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        // With no extras, userId and from stay 0 and neteastId stays null, and every later request
        // runs with those values.
        if (bundle != null) {
            from = bundle.getInt("from");
            userId = bundle.getInt("targetId");
            neteastId = bundle.getString("neteastId");
        }

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_more;
    }

    /**
     * NIM account id of the other user. It is used for the NIM user info, the alias lookup and,
     * after blacklisting, the preference key and the online-state unsubscription.
     */
    private String neteastId;

    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setTextSize(16);
        titleTv.setText("更多");
        rightTv.setTextColor(0xff5d5e66);
        rightTv.setTextSize(14);
        rightTv.setText("保存");

        // onResume calls this again, so the blacklist row is also refreshed whenever the screen
        // resumes, for example on return from ReportActivity.
        checkRelation();
        // The cursor stays hidden until the field is tapped, when the click listener shows it
        // together with the clear icon.
        remarksNameEt.setCursorVisible(false);

        // A locally cached name is shown at once; the fetch below may later replace it with the
        // server copy.
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(neteastId);
        if (userInfo != null) {
            LogUtil.i(TAG, "从本地获取好友");
            nickName = userInfo.getName();
            nicknameTv.setText(nickName);
        }
        List<String> accounts = new ArrayList<>();
        accounts.add(neteastId);
        // Only one account is requested, so only the first returned entry is used. Failures and
        // exceptions are ignored, leaving whatever name the local cache gave.
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                LogUtil.i(TAG, "从服务器拉取好友");
                if (param != null && param.size() > 0) {
                    // The server name is applied only if the activity still has its view.
                    if (nicknameTv != null) {
                        NimUserInfo userInfo = param.get(0);
                        if (userInfo != null) {
                            nickName = userInfo.getName();
                            nicknameTv.setText(nickName);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
        // The alias is looked up here by NIM account id, while saveInfo stores it by userId. An
        // empty or null alias leaves the field as the layout defines it.
        alias = NimUserInfoCache.getInstance().getAlias(neteastId);
        if (!TextUtils.isEmpty(alias)) {
            remarksNameEt.setText(alias);
        }
        // Typing is limited by SketchLengthFilter with a limit of 20; saveInfo still applies its
        // own GBK byte check before sending.
        InputFilter[] filters = {new SketchLengthFilter(20)};
        remarksNameEt.setFilters(filters);


        remarksNameEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarksNameEt.setCursorVisible(true);
                deleteMsgIv.setVisibility(View.VISIBLE);
            }
        });
        // This snapshot is taken after the alias is placed in the field, so it becomes the
        // baseline for the watcher. With alias "Tom", typing "Tom " trims back to "Tom", equals
        // the baseline, and keeps the save label grey.
        beforeContent = remarksNameEt.getText().toString().trim();
        remarksNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The result is discarded here, so this check never blocks typing.
                checkEditText(editable);
                // Whitespace-only text counts as empty and hides the clear icon.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    deleteMsgIv.setVisibility(View.VISIBLE);
                } else {
                    deleteMsgIv.setVisibility(View.GONE);
                }

                try {
                    //判断更改前后内容
                    afterContent = editable.toString().trim();
                    // Grey means unchanged and white means edited. The colour is only a cue: a
                    // click on right_tv calls saveInfo either way.
                    if (beforeContent.equals(afterContent)) {
                        rightTv.setTextColor(0xff5d5e66);
                    } else {
                        rightTv.setTextColor(0xffffffff);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        remarksNameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME Done action saves and is consumed. Other actions return false so
                // their default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodUtils.hide(MoreActivity.this, remarksNameEt);
                    saveInfo();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Save progress dialog, built on first use by showSaveDialog and reused afterwards.
     */
    BaseDialog loading;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ApiHelper.cancel receives this activity, the same object that saveInfo passes to
        // putUserAlias.
        ApiHelper.getInstance().cancel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkRelation();
    }

    @OnClick({R.id.left_btn, R.id.iv_more_delete_msg, R.id.report_Ll, R.id.pullblack_Ll,R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.iv_more_delete_msg:
                // Clearing the text triggers afterTextChanged, which hides the clear icon and
                // recolours the save label.
                remarksNameEt.setText("");
                break;
            case R.id.report_Ll:
                // Opens the report screen in scene 0 with the user target type and this user's
                // server id.
                ReportActivity.reportOtherUser(this,ReportActivity.TARGET_TYPE_USER,userId);
                break;
            case R.id.pullblack_Ll:
                DialogAlert pullToBlackDialog = new DialogAlert();
                // Blacklisting runs only from the dialog's confirm callback; cancel does nothing.
                pullToBlackDialog.setmOnDialogPullBlackListen(new DialogAlert.OnDialogPullBlackListen() {
                    @Override
                    public void onPullBlackOkClick() {
                        addBlackList(userId, neteastId);
                    }

                    @Override
                    public void onPullBlackCancleClick() {

                    }
                });
                Dialog dialog = pullToBlackDialog.pullToBlackDialog(this);
                // pullToBlackDialog may return null, in which case nothing is shown.
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.right_tv:
                saveInfo();
                break;
        }
    }

    private void saveInfo() {
        // The raw text, not trimmed, is both validated and sent, so leading or trailing spaces are
        // saved as part of the alias.
        final String remarksName = remarksNameEt.getText().toString();
        // An empty remark skips the length check and is sent as is, and on success its cached
        // alias is removed. A non-empty remark is rejected only when it exceeds 20 GBK bytes.
        if (!TextUtils.isEmpty(remarksName) && !checkEditText(remarksNameEt.getText())) {
            ToastUtils.showToast(this, getString(R.string.whiteinfo_alias_error));
        } else {
            showSaveDialog();
            ApiHelper.getInstance().putUserAlias(this, userId, remarksName, new BaseHttpCallback(BaseResponse.class) {
                @Override
                public void onSuc(int httpCode, int code, BaseResponse data) {

                    LogUtil.i(TAG, "更新备注名成功");
                    hideSaveDialog();
                    // Empty text removes the cached alias for userId; otherwise the new text is
                    // cached under userId.
                    if (TextUtils.isEmpty(remarksName)) {
                        NimUserInfoCache.getInstance().removeAlias(userId);
                    } else {
                        NimUserInfoCache.getInstance().setAlias(userId, remarksName);
                    }
                    ToastUtils.showSuccessToast(MoreActivity.this, getString(R.string.dialog_save_scuess));
                    finish();//更改成功 直接关闭页面
                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    LogUtil.i(TAG, "更新备注名失败");
                    hideSaveDialog();
                    // Falls back to the generic failure string when the server message is empty.
                    String s = TextUtils.isEmpty(message) ? getString(R.string.dialog_save_faild) : message;
                    ToastUtils.showToast(MoreActivity.this, s);
                }

                @Override
                public void onError(int httpCode) {
                    LogUtil.i(TAG, "更新备注名失败");
                    hideSaveDialog();
                    ToastUtils.showToast(MoreActivity.this, getString(R.string.dialog_save_faild));
                }
            });

        }
    }

    /**
     * Sends the blacklist request for targetId. sessionId is the NIM account id used for the local
     * updates once the server reports success.
     */
    public void addBlackList(int targetId, final String sessionId) {
        AppActionImpl.getAppActionImpl().addBlackList(this, targetId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                ToastUtils.showSuccessToast(MoreActivity.this, getString(R.string.dialog_addblack_scuess));
                // Everything after the success toast runs inside a try. An exception in a UI or
                // notification step is printed, skips the steps after it, and does not propagate.
                try {
                    pullblackTv.setText("已拉黑");
                    pullblackLl.setEnabled(false);
                    // Stores the not_friend string under the account id in NeteastPrefUtils.
                    NeteastPrefUtils.putString(MoreActivity.this, sessionId, getResources().getString(R.string.not_friend));
                    List<String> accountList = new ArrayList<>();
                    accountList.add(sessionId);
                    //停止在线状态订阅
                    OnlineStateEventSubscribe.unSubscribeOnlineStateEvent(accountList);
                    switch (from) {
                        case 1:
                            SessionOb.ntyRecentSessionAddNotFriends();
                            break;
                        case 2:

                            // Relation_Love is posted with false before the two observer calls.
                            // Those calls have their own catch, so a failure in them does not
                            // reach the outer handler.
                            EventCenter.postEvent("Relation_Love", false);
                            try {
                                UserInfoOb.ntyRelationOb();
                                SessionOb.ntyRecentSessionAddNotFriends();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // Both failure paths use showNoNetToast: this one with the server message, onError
                // with a generic error text.
                ToastUtils.showNoNetToast(MoreActivity.this, message);
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.showNoNetToast(MoreActivity.this, getString(R.string.error_holder_txt));
            }
        });

    }

    /**
     * The dialog is built only once. A touch outside does not dismiss it, so it stays until a save
     * callback calls hideSaveDialog.
     */
    private void showSaveDialog() {
        if (loading == null) {
            loading = new BaseDialog.Builder<>()
                    .outTouchCancle(false)
                    .layoutId(R.layout.include_network_loading_save)
                    .gravity(Gravity.CENTER)
                    .cancleAnimation()
                    .build(getBaseActivity());
        }
        loading.show();
    }

    public void hideSaveDialog() {
        // Does nothing if showSaveDialog never ran.
        if (loading != null) {
            loading.dismiss();
        }
    }


    /**
     * Returns false only when the text encodes to more than 20 bytes in GBK, where a CJK character
     * takes 2 bytes and ASCII 1. Texts under 4 bytes also pass, because the empty branch covers 4
     * to 20 and nothing handles shorter ones. For example, 10 CJK characters give 20 bytes and
     * pass, while 11 give 22 and fail. If GBK is unavailable, the exception is printed and true is
     * returned.
     */
    private boolean checkEditText(Editable editable) {
        boolean flag = true;
        String etStr = editable.toString();
        try {
            if (etStr.getBytes("gbk").length >= 4 && etStr.getBytes("gbk").length <= 20) {

            } else if (etStr.getBytes("gbk").length > 20) {
                flag = false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return flag;

    }

    /**
     * Alias read from NimUserInfoCache in init; null or empty when none is stored.
     */
    private String alias;

    /**
     * Trimmed text at the end of init, used as the baseline for the save label colour.
     */
    private String beforeContent;
    /**
     * Latest trimmed text, written by the watcher. It is only compared, never sent.
     */
    private String afterContent;

    /**
     * Name last shown in nicknameTv, from the local cache or the server fetch.
     */
    private String nickName;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.more_tv_pullblack)
    TextView pullblackTv;
    @BindView(R.id.iv_more_delete_msg)
    ImageView deleteMsgIv;


    //检查与此用户的关系
    private void checkRelation() {
        // Failure and error are ignored, leaving the row's label and state as they were.
        AppActionImpl.getAppActionImpl().getReportRelation(this, userId, new BaseHttpCallback<GetRelation>(GetRelation.class) {
            @Override
            public void onSuc(int httpCode, int code, GetRelation data) {
                GetRelation relation = data.getData();
                // These two results are read and discarded; only getBlacklist affects the screen.
                relation.getForMe();
                relation.getForYou();
                int blacklist = relation.getBlacklist();

                // 0 and 2 behave the same, as do 1 and 3. Any other value leaves the row as it
                // was.
                switch (blacklist) {
                    case 0://拉黑按钮可点 显示 拉黑
                        LogUtil.i(TAG, "拉黑");
                        pullblackTv.setText("拉黑");
                        pullblackLl.setEnabled(true);
                        break;
                    case 1://拉黑按钮不可点 显示 已拉黑
                        LogUtil.i(TAG, "已拉黑");
                        pullblackTv.setText("已拉黑");
                        pullblackLl.setEnabled(false);
                        break;
                    case 2://拉黑按钮可点 显示 拉黑
                        pullblackTv.setText("拉黑");
                        pullblackLl.setEnabled(true);
                        break;
                    case 3://拉黑按钮不可点 显示 已拉黑
                        pullblackTv.setText("已拉黑");
                        pullblackLl.setEnabled(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
            }

            @Override
            public void onError(int httpCode) {
            }
        });
    }
}
