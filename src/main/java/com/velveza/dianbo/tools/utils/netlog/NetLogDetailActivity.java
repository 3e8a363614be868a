/*
 * Shows every field of one network log and can copy them all to the clipboard as labelled text.
 * openNetLogDetail passes the log in the intent under the key "log". init reads it back as a
 * Serializable extra and closes the screen when the extra is absent or of another type.
 */
package com.velveza.dianbo.tools.utils.netlog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;

public class NetLogDetailActivity extends BaseActivity {
    @BindView(R.id.url_text)
    TextView mUrlText;
    @BindView(R.id.method_text)
    TextView mMethodText;
    @BindView(R.id.request_headers_text)
    TextView mRequestHeadersText;
    @BindView(R.id.response_code_text)
    TextView mResponseCodeText;
    @BindView(R.id.response_headers_text)
    TextView mResponseHeadersText;
    @BindView(R.id.response_body_text)
    TextView mResponseBodyText;

    private NetLog mNetLog;
    @BindView(R.id.date_text)
    TextView mDateText;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_net_log_detail;
    }


    /**
     * Starts the screen from any Context. The extra key must match the one init reads.
     */
    public static void openNetLogDetail(Context context, NetLog netLog) {
        Intent intent = new Intent(context, NetLogDetailActivity.class);
        intent.putExtra("log", netLog);
        context.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Object obj = getIntent().getSerializableExtra("log");
        if (obj instanceof NetLog) {
            mNetLog = (NetLog) obj;
        }
        if (mNetLog != null) {
            mUrlText.setText(mNetLog.getUrl());
            mMethodText.setText(mNetLog.getMethod());
            mRequestHeadersText.setText(mNetLog.getRequestHead());
            // The int code is converted to text first, because setText with an int would be taken
            // as a string resource id.
            mResponseCodeText.setText(String.valueOf(mNetLog.getCode()));
            mResponseBodyText.setText(mNetLog.getResponseBody());
            mResponseHeadersText.setText(mNetLog.getResponseHead());
            mDateText.setText(DateUtils.timeToDataWithMillis(mNetLog.getDateStamp()));
        } else {
            finish();
        }
    }

    /**
     * Does nothing when no log was loaded. Each section is a label line, then the value, then a
     * blank line. The body comes last, so no blank line follows it. A confirmation toast is shown
     * after the copy.
     */
    @OnClick(R.id.copy_log)
    public void onViewClicked() {
        if (mNetLog != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("Date: \n").append(DateUtils.timeToDataWithMillis(mNetLog.getDateStamp())).append("\n\n");
            builder.append("URL: \n").append(mNetLog.getUrl()).append("\n\n");
            builder.append("Method: \n").append(mNetLog.getMethod()).append("\n\n");
            builder.append("RequestHeaders: \n").append(mNetLog.getRequestHead()).append("\n\n");
            builder.append("ReSponseCode: \n").append(String.valueOf(mNetLog.getCode())).append("\n\n");
            builder.append("ResponseHeaders: \n").append(mNetLog.getResponseHead()).append("\n\n");
            builder.append("ResponseBody: \n").append(mNetLog.getResponseBody());

            ClipboardUtil.clipboardCopyText(this, builder.toString());
            ToastUtils.showToast(this,"已复制");
        }
    }
}
