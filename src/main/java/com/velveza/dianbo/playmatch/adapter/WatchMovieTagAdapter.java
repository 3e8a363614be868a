/*
 * Turns a list of strings into flow layout tags: each string gets its own view, inflated from the
 * tag layout, with the string as its text.
 */
package com.velveza.dianbo.playmatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * Shows the chosen match filters as tags on the waiting screen.
 */
public class WatchMovieTagAdapter extends TagAdapter<String> {

    private Context context;

    public WatchMovieTagAdapter(Context context, List<String> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // A fresh view per call; attachToRoot is false because the flow layout adds the returned
        // view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_match_tag, parent, false);
        TextView contentTv = (TextView) view.findViewById(R.id.match_tag_item_tv);
        contentTv.setText(s);
        return view;
    }
}
