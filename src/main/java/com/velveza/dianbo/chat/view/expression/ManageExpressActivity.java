/*
 * Shows the user's saved emotions in a five-column grid and switches between a browsing state and
 * a delete state (isEditState 0 and 1). The header button toggles the state, passes it to the
 * adapter and shows or hides the delete bar. In the delete state, selected items are removed on
 * the server through a confirm, request and failure-dialog flow, and the local list changes only
 * on success. The adapter's openPhoto callback launches the photo picker. The list is rebuilt from
 * EmotionManager when an emotion_add_finish event arrives or the activity restarts, and each
 * rebuild or deletion recomputes the camera-item flag against maxEmotionCount and the count shown
 * in the title.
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
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.picker.PhotoPickerActivity;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.EmotionManager;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.SpacesItemDecoration;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

@BindEventBus
public class ManageExpressActivity extends BaseActivity implements ManageExpressAdapter.SelectImageListen, DialogAlert.OnDeletePexressListen, DialogAlert.DeleteExpressFailListen {
    public static final String TAG = "ManageExpressActivity";
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.btn_dir)
    TextView btnDir;
    @BindView(R.id.manage_express_recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;
    @BindView(R.id.delete_tv)
    TextView deleteTv;

    /**
     * Recomputed in loadEmotionData and after each deletion, and pushed to the adapter through
     * setShowCamera once the adapter exists; the spacing decoration keeps the value it received at
     * setup.
     */
    private boolean isShowCamera = false;
    private int isEditState = 0;//0---普通编辑状态，1--删除表情状态
    private static final int HEAD_PICKER  = 1000;

    ManageExpressAdapter adapter;

    /**
     * The same list object is passed to the adapter and refilled in place by
     * addEmotionRefreshData, so the adapter keeps pointing at current data.
     */
    private List<Emotion> list = new ArrayList<>();


    public static void open(Context context){
        Intent it = new Intent(context, ManageExpressActivity.class);
        context.startActivity(it);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_manageexpress;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvDes.setText("我的表情");
        btnBack.setText("编辑");

        // isEditState is still 0 here, so the delete bar starts hidden.
        if(isEditState == 0){
            deleteLl.setVisibility(View.GONE);

        }else{
            deleteLl.setVisibility(View.VISIBLE);
        }

        initRecycleView();

    }

    private void initRecycleView(){

        // Runs before the adapter exists, so loadEmotionData skips setShowCamera, and the flag
        // reaches the adapter through its constructor instead.
        loadEmotionData();

        adapter = new ManageExpressAdapter(this, list, isShowCamera, isEditState);
        adapter.setmSelectImageListen(this);

        mRecycleview.setLayoutManager(new GridLayoutManager(this, 5));
        mRecycleview.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(15), isShowCamera));
        mRecycleview.setAdapter(adapter);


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
                // From state 1 it goes back to 0: the bar is hidden and the 编辑 label restored.
                // From 0 it moves to 1: the bar is shown and its label reset to the zero-count
                // form.
                if(isEditState == 1){
                    isEditState = 0;
                    btnBack.setText("编辑");

                    deleteLl.setVisibility(View.GONE);
                }else if(isEditState == 0){
                    isEditState = 1;
                    btnBack.setText("取消");

                    deleteTv.setText("删除已选表情");
                    deleteLl.setVisibility(View.VISIBLE);
                }
                // The adapter gets the new state and then redraws all cells so they show it.
                if(adapter != null){
                    adapter.setEditState(isEditState);
                    adapter.notifyDataSetChanged();
                }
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
        if (deleteNum == 0){
            deleteTv.setText("删除已选表情");
        }else{
            deleteTv.setText("删除已选表情(" + deleteNum + ")");
        }

    }

    /**
     * Callback from the adapter's SelectImageListen; opens the photo picker.
     */
    @Override
    public void openPhoto() {

        PhotoPickerActivity.openPhotoPickerActivity(this,0);

    }

    private void addEmotionRefreshData(){
        // Clears first because loadEmotionData appends with addAll; without this, 12 emotions
        // would show as 24 after a single refresh.
        if(list != null && list.size() > 0){
            list.clear();
        }

        loadEmotionData();

        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Appends EmotionManager's emotions to list, then derives the camera flag and the title count
     * from them; a caller must clear list first if it already holds data.
     */
    private void loadEmotionData(){

        list.addAll(EmotionManager.getUserEmotions());

        LogUtil.i(TAG, "list.size()" + list.size());

        // At or above the limit the camera item is hidden: a count equal to maxEmotionCount gives
        // false, one below it gives true.
        if(EmotionManager.getUserEmotions().size() >= EmotionManager.maxEmotionCount){
            isShowCamera = false;
        }else{
            isShowCamera = true;
        }

        // 12 emotions give the title 我的表情(12); an empty list gives the plain title.
        if(list.size() > 0){
            tvDes.setText("我的表情(" + list.size() + ")");
        }else {
            tvDes.setText("我的表情");
        }
        // The adapter is null on the first call from initRecycleView, so the flag is only pushed
        // on later refreshes.
        if(adapter != null) {
            adapter.setShowCamera(isShowCamera);
        }

        LogUtil.i("eeeeeeeeee", "isShowCamera" + isShowCamera);

    }

    @Override
    public void onEvent(EventCenter.BusEvent event) {
        switch (event.getEventCode()) {
            // Rebuilds the grid when the bus reports that an emotion was added.
            case "emotion_add_finish": {
                LogUtil.i(TAG, "表情添加完成");
                addEmotionRefreshData();
            }
            break;
        }
    }

    /**
     * Reloads each time the stopped activity comes back to the foreground; because the refresh
     * clears first, running it as well as the event handler does not duplicate items.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i(TAG, "onRestart");
        addEmotionRefreshData();
    }

    @Override
    public void onDeleteExpress(Dialog dialog) {
        deleteExpressImage();
    }

    @Override
    public void onDeleteCancle(Dialog dialog) {

    }

    @Override
    public void deleteExpressFail(Dialog dialog) {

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

        // Local data is changed only in onSuc, so a failed request leaves the grid, the selection
        // and the title as they were.
        ApiHelper.getInstance().deleteExpressImage(this, ids, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                ToastUtils.hidenLoadingToast(ManageExpressActivity.this);
                ToastUtils.showToast(ManageExpressActivity.this, "删除成功");

                if(adapter != null && adapter.getSelectList() != null){

                    // The whole selection is read before it is cleared below; list.remove(Object)
                    // drops the first element equal to each emotion according to Emotion.equals.
                    for(int i=0;i<adapter.getSelectList().size();i++){
                        Emotion emotion = adapter.getSelectList().get(i);
                        if(emotion != null){
                            list.remove(emotion);
                            EmotionManager.deleteEmotion(emotion);
                        }
                    }

                    adapter.getSelectList().clear();

                    // Deletion can bring the count back under the limit: if the user was at
                    // maxEmotionCount and deletes two, the flag becomes true and setShowCamera
                    // applies it before the redraw.
                    if(EmotionManager.getUserEmotions().size() >= EmotionManager.maxEmotionCount){
                        isShowCamera = false;
                    }else{
                        isShowCamera = true;
                    }

                    adapter.setShowCamera(isShowCamera);
                    adapter.notifyDataSetChanged();

                    // Re-run only after EmotionManager has been updated.
                    StickerManager.getInstance().init();

                    deleteTv.setText("删除已选表情");

                    // The title follows the new size: with 12 emotions and 3 deleted it becomes
                    // 我的表情(9).
                    if(list.size() > 0){
                        tvDes.setText("我的表情(" + list.size() + ")");
                    }else {
                        tvDes.setText("我的表情");
                    }

                }

            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // A failed response and a transport error are handled the same way.
                ToastUtils.hidenLoadingToast(ManageExpressActivity.this);
                showDeleteExpressFailDialog();
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.hidenLoadingToast(ManageExpressActivity.this);
                showDeleteExpressFailDialog();
            }
        });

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
