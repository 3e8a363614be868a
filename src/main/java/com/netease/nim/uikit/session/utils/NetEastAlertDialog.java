/*
 * Builds a centered, title-less dialog that confirms deleting a recent contact and passes the
 * user's choice to one registered listener. deleteRecentDialog inflates the layout, has
 * setDialogWindowLocation set up the window, fills in the message and wires both buttons to
 * mOnDelateRecentListen. The listener is read when a button is clicked, not when the dialog is
 * built, so setting it after building but before a click still works.
 */
package com.netease.nim.uikit.session.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class NetEastAlertDialog {
	/**
	 * One callback target shared by every dialog this instance builds; it is null until
	 * setmOnDelateRecentListen is called.
	 */
	OnDeleteRecentListen mOnDelateRecentListen ;
	public Dialog deleteRecentDialog(Context context, final RecentContact recent,String content,final int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_nim_delete, null);
		final Dialog dialog = setDialogWindowLocation(context, view,false);
		TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
		TextView btnCancle=	(TextView) view.findViewById(R.id.tv_toblack_cancle);
		TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);
		// A null or empty content keeps whatever text the layout gives tv_toblack_content.
		if(!TextUtils.isEmpty(content)){
			contentTv.setText(content);
		}
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissal sits inside the null check, so when no listener is set a click leaves
				// the dialog open.
				if(mOnDelateRecentListen!=null){
					// Passes back the recent and position captured when this dialog was built.
					mOnDelateRecentListen.onOkClick(recent, position);
					dialog.dismiss();
				}
			}
		});

		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mOnDelateRecentListen!=null){
					mOnDelateRecentListen.onCancleClick();
					dialog.dismiss();
				}
			}
		});

		return dialog;
	}
	
	public Dialog setDialogWindowLocation(Context context,View view , boolean cancleOnTouchOutsize ) {
		Dialog dialog = new Dialog(context, R.style.neteast_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(cancleOnTouchOutsize);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Dialog width is 80% of the screen width, truncated to int; for example, a 1080 px screen
		// gives 864 px.
		p.width = (int) (NeteastUIUtils.getScreenWidthPixels(context) * 0.8);
		p.y = -10;
		dialogWindow.setAttributes(p);
		return dialog;
	}

	/**
	 * 删除最近联系人对话框的回调监听
	 */
	public interface OnDeleteRecentListen{
		/**
		 * 取消
		 */
		void onCancleClick();

		/**
		 * 确定删除
		 * @param recent 要删除的最近联系人
		 * @param position 列表项的位置
		 */
		void onOkClick(RecentContact recent, int position);
	}
	
	public OnDeleteRecentListen getmOnDelateRecentListen() {
		return mOnDelateRecentListen;
	}

	public void setmOnDelateRecentListen(OnDeleteRecentListen mOnDelateRecentListen) {
		this.mOnDelateRecentListen = mOnDelateRecentListen;
	}


	
}
