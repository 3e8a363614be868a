/*
 * Lets the user edit either a nickname or a custom tag in one text field, with the mode taken from
 * the "editType" extra (1 means tag, anything else means nickname). init reads the extras, sets up
 * the title, hint and prefill, caps the input length, attaches itself as the TextWatcher and opens
 * the soft keyboard after a short delay. Each text change shows or hides the right-hand 完成 button
 * through clearGray. Tapping 完成 either hands off to NikePresenter.sendTags or returns the trimmed
 * nickname to the caller as the "nikeName" extra with RESULT_OK, and in both cases closes the
 * screen.
 */
package com.velveza.dianbo.userinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.velveza.dianbo.userinfo.INikeName;
import com.velveza.dianbo.userinfo.presenter.NikePresenter;
import com.velveza.dianbo.userinfo.tools.SketchLengthFilter;

import java.util.Timer;
import java.util.TimerTask;

public class NikeNameActivity extends BaseActivity implements INikeName.View, TextWatcher {
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.iv_user_delete)
    ImageView ivDelete;
    @BindView(R.id.et_user_nike)
    EditText nike;
    @BindView(R.id.right_tv)
    TextView rightTv;

    /**
     * Created lazily by popupKey and cancelled in onDestroy, so a keyboard task still waiting when
     * the activity is destroyed is discarded.
     */
    Timer timer;

    /**
     * The original value from the "content" extra. In nickname mode it prefills the field, and
     * afterTextChanged compares the input against it to decide whether anything has changed.
     */
    String content;
    /**
     * 1 selects tag mode; any other value, including the default 0 when the extra is absent,
     * selects nickname mode.
     */
    int editType;

    NikePresenter presenter;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_nikename;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        editType = getIntent().getIntExtra("editType", 0);
        content = getIntent().getStringExtra("content");

        setLayout(editType);

        // The field is limited by SketchLengthFilter with a limit value of 20; how length is
        // counted is defined in that class.
        InputFilter[] filters = {new SketchLengthFilter(20)};
        nike.setFilters(filters);

        presenter = new NikePresenter(this);

        // The listener is attached only after setLayout has put the prefill in, so that setText
        // does not fire afterTextChanged and the button stays hidden.
        nike.addTextChangedListener(this);
        popupKey();
    }

    private void popupKey() {
        if (timer == null) {
            timer = new Timer();
        }

        // Runs on the Timer's own thread about 300 ms after init, giving the field time to be laid
        // out before the keyboard is requested.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) nike.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(nike, 0);
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void setLayout(int type) {
        rightTv.setText("完成");
        // The button starts hidden and unclickable; afterTextChanged reveals it once the input
        // qualifies.
        clearGray(1);

        switch (type) {
            case 1:
                titleTv.setText("自定义标签");
                nike.setHint("请输入标签");
                break;
            default:
                titleTv.setText("昵称");
                nike.setText(content);
                // Places the cursor after the prefilled text.
                nike.setSelection(content.length());

                break;
        }
    }

    @Override
    public String sendParams() {
        // Supplies the trimmed field text through the INikeName.View interface.
        return nike.getText().toString().trim();
    }

    @Override
    public void clear() {
        // Reached from the delete icon by way of presenter.clear().
        nike.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (editType) {
            case 1:
                // In tag mode any non-empty text enables the button, and there is no branch here
                // that hides it again.
                if (!TextUtils.isEmpty(editable)) {
                    clearGray(0);
                }
                break;
            default:
                // The trimmed nickname must differ from the original and be at least 2 characters
                // long. Example with original "Tom": "A" hides the button (length 1), "Al" shows
                // it, and "Tom " trims to "Tom" and hides it.
                if (!content.equals(editable.toString().trim()) && !TextUtils.isEmpty(editable.toString().trim()) && editable.toString().trim().length() > 1) {
                    clearGray(0);
                } else {
                    clearGray(1);
                }
                break;
        }
    }


    /**
     * 0 shows the button in white and makes it clickable. Any other value makes it INVISIBLE,
     * which keeps its space in the layout, and unclickable.
     */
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


    @OnClick({R.id.left_btn, R.id.iv_user_delete, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.iv_user_delete:
                presenter.clear();
                break;
            case R.id.right_tv:
                //返回
                switch (editType) {
                    case 1:
                        presenter.sendTags();
                        break;
                    default:
                        Intent intent = new Intent();
                        intent.putExtra("nikeName", nike.getText().toString().trim());

                        setResult(RESULT_OK, intent);
                        break;
                }
                finish();
                break;
        }
    }
}
