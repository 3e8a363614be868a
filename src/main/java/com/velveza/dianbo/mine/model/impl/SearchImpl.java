/*
 * Searches users by keyword through ApiHelper and reports the result to a StringCB. Success passes
 * the data payload of the parsed SearchFriend. A server failure passes its code and message, and a
 * request error passes the HTTP code with the app's placeholder error text.
 */
package com.velveza.dianbo.mine.model.impl;

import android.content.Context;

import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.mine.ISearch;
import com.velveza.dianbo.mine.model.entity.SearchFriend;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.visit.StringCB;

import java.util.HashMap;

public class SearchImpl implements ISearch.Model {

    Context context;

    public SearchImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getSearch(String searchString, boolean precise, String page, String size, final StringCB<SearchFriend> cb) {
        HashMap<String, String> map = new HashMap<>();
        // The search text is sent as given under keyword, with no trimming or empty check here.
        map.put("keyword",searchString);
        map.put("page",page);
        map.put("size",size);
        // precise goes to ApiHelper apart from the query map. Page and size are sent
        // exactly as the given strings.
        ApiHelper.getInstance().searchUser(context, precise,map, new BaseHttpCallback<SearchFriend>(SearchFriend.class) {

            @Override
            public void onSuc(int httpCode, int code, SearchFriend data) {
                cb.onSuc(data.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                cb.onFail(code, message);
            }

            @Override
            public void onError(int httpCode) {
                // A request error has no server message, so the localized placeholder text goes
                // with the HTTP code.
                cb.onFail(httpCode, context.getString(R.string.error_holder_txt));
            }
        });
    }

}
