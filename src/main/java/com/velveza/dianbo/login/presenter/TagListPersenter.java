/*
 * Loads the tag list from the server and turns it into a flow-layout adapter that the view
 * displays. The access token is read from preferences once, in the constructor, and reused for
 * every request, so this instance does not see a later change to the stored token. Failures are
 * shown as toasts directly rather than through the view.
 */
package com.velveza.dianbo.login.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.login.ITagList;
import com.velveza.dianbo.login.netrequest.AppActionImpl;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.model.entity.Tags;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagListPersenter implements ITagList.ITagListPersenter {

    private Context context;
    private ITagList.ITagListView view;
    /**
     * Holds the last adapter built, which is replaced on each successful fetch that returns tags.
     */
    private TagAdapter adapter;
    private String token;

    public TagListPersenter(Context context, ITagList.ITagListView view) {
        this.context = context;
        this.view = view;
        token = PrefUtils.getString(context, "ACCESS_TOKEN", "");
    } 

    @Override
    public void getTagList() {
        AppActionImpl.getInstance().getTagList(context, token, new BaseHttpCallback<Tags>(Tags.class) {
            @Override
            public void onSuc(int httpCode, int code, Tags response) {
                // getData is cast to a raw List and treated as a list of Tags. A null or empty
                // list leaves the view's adapter unchanged.
                List<Tags> tags = (List) response.getData();
                if (tags != null && tags.size() > 0) {
                    adapter = new TagAdapter<Tags>(tags) {
                        @Override
                        public View getView(FlowLayout parent, int position, Tags tags) {
                            TextView tagTv = (TextView) LayoutInflater.from(context).inflate(R.layout.adapter_tag_tv, parent, false);
                            tagTv.setText(tags.getName());
                            return tagTv;
                        }
                    };
                    view.setAdapterDown(adapter);
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                ToastUtils.showToast(context,message);
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.showToast(context,context.getString(R.string.error_holder_txt));
            }
        });
    }

}
