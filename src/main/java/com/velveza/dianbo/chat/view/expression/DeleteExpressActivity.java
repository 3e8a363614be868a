/*
 * Shows the user's saved emotions in a five-column grid, where they can be selected and deleted in
 * bulk. init fills the grid from EmotionManager, and the adapter reports the number selected back
 * through refreshDeleteNum. Tapping the delete bar opens a confirmation dialog only when something
 * is selected. Confirming sends the selected ids to the server through ApiHelper; only on success
 * are the items removed from the local list and from EmotionManager, the selection cleared and
 * StickerManager re-initialised. On failure or error the loading toast is hidden, a failure dialog
 * is shown and the selection is left in place for another attempt.
 */
package com.velveza.dianbo.chat.view.expression;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.chat.model.Emotion;
import com.velveza.dianbo.chat.presenter.adapter.ManageExpressAdapter;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.im.session.model.emoji.StickerManager;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.EmotionManager;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.SpacesItemDecoration;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DeleteExpressActivity extends BaseActivity implements ManageExpressAdapter.SelectImageListen,DialogAlert.OnDeletePexressListen,DialogAlert.DeleteExpressFailListen {
    public static final String TAG = "DeleteExpressActivity";
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.btn_dir)
    TextView btnDir;
    @BindView(R.id.delete_recycleview)
    RecyclerView deleteRecycleview;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;

    /**
     * Whether the adapter and the spacing decoration are told to show the camera item; set once in
     * initRecycleView by comparing the emotion count with EmotionManager.maxEmotionCount.
     */
    private boolean isShowCamera = false;

    ManageExpressAdapter adapter;

    /**
     * Backing list shared with the adapter; deletions remove items from this same object, so
     * notifyDataSetChanged picks them up.
     */
    private List<Emotion> list = new ArrayList<>();


    public static void open(Context context) {
        Intent it = new Intent(context, DeleteExpressActivity.class);
        context.startActivity(it);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_deleteexpress;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvDes.setText("我的表情");
        btnBack.setText("取消");
        initRecycleView();

    }

    private void initRecycleView() {

        // Copies the current emotions into a separate ArrayList, so removals here must also be
        // passed to EmotionManager.deleteEmotion.
        list.addAll(EmotionManager.getUserEmotions());

        // At or above the limit the camera item is hidden: a count equal to maxEmotionCount gives
        // false, one below it gives true.
        if(EmotionManager.getUserEmotions().size() >= EmotionManager.maxEmotionCount){
            isShowCamera = false;
        }else{
            isShowCamera = true;
        }
        // Edit state 1 is the value ManageExpressActivity labels as the delete state, so this
        // screen opens directly in selection mode.
        adapter = new ManageExpressAdapter(this, list, isShowCamera, 1);
        adapter.setmSelectImageListen(this);


        // Five columns, with 15dp of spacing converted to pixels for the decoration.
        deleteRecycleview.setLayoutManager(new GridLayoutManager(this, 5));
        deleteRecycleview.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(15), isShowCamera));
        deleteRecycleview.setAdapter(adapter);

    }

    @OnClick({R.id.delete_ll, R.id.btn_dir, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.delete_ll:
                // The confirmation appears only when at least one emotion is selected; with none,
                // tapping the bar does nothing.
                if(adapter != null && adapter.getSelectList() != null && adapter.getSelectList().size() > 0){
                    DialogAlert alert = new DialogAlert();
                    alert.setmOnDeletePexressListen(this);
                    Dialog dialog = alert.deleteExpressDialog(this);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                break;
            case R.id.btn_dir:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void refreshDeleteNum(int deleteNum) {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        Drawable drawable= ContextCompat.getDrawable(this, R.mipmap.emoji_delete);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        deleteTv.setCompoundDrawables(drawable, null, null, null); //设置左图标
        deleteTv.setCompoundDrawablePadding(5);

        // A count of 0 shows the plain label; a count of 3 gives 删除已选表情(3).
        if(deleteNum == 0) {
            deleteTv.setText("删除已选表情");
        }else{
            deleteTv.setText("删除已选表情(" + deleteNum + ")");
        }
    }

    @Override
    public void openPhoto() {

    }

    @Override
    public void onDeleteExpress(Dialog dialog) {
        deleteExpressImage();
    }

    @Override
    public void onDeleteCancle(Dialog dialog) {

    }


    private void deleteExpressImage(){
        // Collects the ids of the non-null selected emotions; the loading toast goes up before the
        // request, and each callback path hides it.
        List<Long> ids = new ArrayList<>();
        ToastUtils.showLoadingToast(this, "正在删除");
        if(adapter != null && adapter.getSelectList() != null){

            for(int i=0;i<adapter.getSelectList().size();i++){
                Emotion emotion = adapter.getSelectList().get(i);
                if(emotion != null){
                    long emotionId = emotion.getEmotionId();
                    ids.add(emotionId);
                }
            }

        }

        // Local data is changed only in onSuc, so a failed request leaves the grid and the
        // selection as they were.
        ApiHelper.getInstance().deleteExpressImage(this, ids, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                ToastUtils.hidenLoadingToast(DeleteExpressActivity.this);
                ToastUtils.showToast(DeleteExpressActivity.this, "删除成功");

                if(adapter != null && adapter.getSelectList() != null){

                    // The whole selection is read before it is cleared below; clearing first would
                    // leave nothing to remove.
                    for(int i=0;i<adapter.getSelectList().size();i++){
                        Emotion emotion = adapter.getSelectList().get(i);
                        if(emotion != null){
                            // list.remove(Object) removes the first element equal to this emotion
                            // according to Emotion.equals.
                            list.remove(emotion);
                            EmotionManager.deleteEmotion(emotion);
                        }
                    }

                    adapter.getSelectList().clear();
                    adapter.notifyDataSetChanged();

                    // Re-run only after EmotionManager has been updated.
                    StickerManager.getInstance().init();

                    // Resets the label to its zero-selection form, since the selection is now
                    // empty.
                    deleteTv.setText("删除已选表情");
                    LogUtil.i(TAG, "删除已选表情deleteExpressImage");

                }

            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                ToastUtils.hidenLoadingToast(DeleteExpressActivity.this);
                // A failed response and a transport error are handled the same way.
                showDeleteExpressFailDialog();
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.hidenLoadingToast(DeleteExpressActivity.this);
                showDeleteExpressFailDialog();
            }
        });

    }

    @Override
    public void deleteExpressFail(Dialog dialog) {

    }

    /**
     * Builds a new DialogAlert each time, with this activity as its DeleteExpressFailListen;
     * deleteExpressFail does nothing, so the dialog only informs.
     */
    private void showDeleteExpressFailDialog(){
        DialogAlert alert = new DialogAlert();
        alert.setmDeleteExpressFailListen(this);
        Dialog dialog = alert.deleteExpressFailDialog(this, "删除失败，请检查网络连接", "我知道了");
        if (dialog != null) {
            dialog.show();
        }
    }
}
