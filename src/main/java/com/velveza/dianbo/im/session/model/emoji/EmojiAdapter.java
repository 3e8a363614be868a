/*
 * Fills one page of an emoji grid: each cell shows the emoji at page start plus position from
 * EmojiManager, and a delete key takes the 28th cell or the cell just past the last emoji. A new
 * view is inflated for every cell.
 */
package com.velveza.dianbo.im.session.model.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.nim.uikit.session.emoji.EmojiManager;
import com.velveza.dianbo.R;

public class EmojiAdapter extends BaseAdapter {

	public EmojiAdapter(Context context, int start) {
		mContext = context;
		mPageStart = start;
	}

	@Override
	public int getCount() {
		// The +1 leaves room for the delete key after the last emoji; with 30 emojis and a page
		// starting at 28, this gives 3 cells: 28, 29 and the delete key.
		return Math.min(EmojiManager.getDisplayCount() - mPageStart + 1, 28);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return mPageStart + position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.nim_emoji_item, null);
		ImageView iv = (ImageView) view.findViewById(R.id.imgEmoji);
		int count = EmojiManager.getDisplayCount();
		int id = mPageStart + position;
		// the last cell of a page, or the cell after the last emoji, is the delete key
		if (position == 27 || id == count) {
			iv.setBackgroundResource(R.drawable.nim_emoji_del);
			return view;
		}

		if (id < count) {
			iv.setBackgroundDrawable(EmojiManager.getDisplayDrawable(mContext,
					id));
		}
		return view;
	}

	private Context mContext;
	private int mPageStart;
}
