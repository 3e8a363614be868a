/*
 * Edits the intro text and returns it to the caller as the "intro" extra with RESULT_OK. The
 * activity is its own TextWatcher: onTextChanged caps the length and updates the counter, and
 * afterTextChanged toggles the "完成" button against the original text and strips disallowed
 * characters. A timer raises the keyboard shortly after start and is cancelled on destroy.
 */
package com.velveza.dianbo.userinfo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class IntroActivity extends BaseActivity implements TextWatcher {

    /**
     * Negated character class: anything other than digits, Latin letters, CJK ideographs
     * U+4E00–U+9FA5, space and the listed ASCII and full-width punctuation is removed in
     * afterTextChanged.
     */
    private String DEFAULT_REGEX = "[^0-9a-zA-Z\u4e00-\u9fa5 ·`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…;*（）——+|{}【】‘；：”“’。，、？|-]";

    @BindView(R.id.left_btn)
    ImageView leftBtn;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.right_tv)
    TextView rightTv;

    @BindView(R.id.et_user_intro)
    EditText intro;

    @BindView(R.id.tv_userinfo_num)
    TextView tvInfoNum;

    /**
     * Text received as "content", kept as the baseline for detecting changes.
     */
    String content;

    Timer timer;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_intro;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        content = getIntent().getStringExtra("content");
        titleTv.setText("个人简介");
        rightTv.setText("完成");
        clearGray(1);
        // The placeholder shown for an empty intro is treated as empty, so it is neither edited
        // nor returned.
        if (content.equals("这个人很神秘，什么都没有填")) {
            content = "";
        }
        intro.setText(content);
        // The cursor goes to the end; the listener is added after setText, so loading does not
        // toggle the button.
        intro.setSelection(content.length());
        intro.addTextChangedListener(this);
        popupKey();
    }

    private void popupKey() {
        if (timer == null) {
            timer = new Timer();
        }
        // The soft keyboard is requested after a 300 ms delay rather than at once in init.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) intro.getContext().getSystemService(Context.
                        INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(intro, 0);
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending keyboard task from running after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Editable editable = intro.getText();
        int len = editable.length();

        // Over 100 characters, spaces are removed and the text is cut to 100, e.g. 105 characters
        // with 3 spaces become 100; the old cursor is kept unless it now lies past the end.
        if (len > 100) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString().replace(" ", "");
            //截取新字符串
            String newStr = str.substring(0, Math.min(100, str.length()));
            intro.setText(newStr);
            editable = intro.getText();

            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);

        }
        // The counter counts trimmed text, so leading and trailing spaces are left out.
        tvInfoNum.setText(editable.toString().trim().length() + "/100");
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Returning to the original trimmed text hides the button again.
        if (content.equals(editable.toString().trim())) {
            clearGray(1);
        } else {
            clearGray(0);
        }

        String str = editable.toString();
        String inputStr = str.replaceAll(DEFAULT_REGEX, "");
        // The listener is detached during the replacement so the change does not re-enter this
        // method.
        intro.removeTextChangedListener(this);
        editable.replace(0, editable.length(), inputStr);
        intro.addTextChangedListener(this);
    }

    private void clearGray(int type) {
        if (type == 0) {
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setTextColor(getResources().getColorStateList(R.color.white));
            rightTv.setClickable(true);
        } else {
            rightTv.setVisibility(View.INVISIBLE);
            rightTv.setClickable(false);
        }
    }

    @OnClick({R.id.left_btn, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.right_tv:
                Intent intent = new Intent();
                // Returns the trimmed text, which EditActivity reads in its INTRO branch.
                intent.putExtra("intro", intro.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
