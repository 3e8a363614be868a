/*
 * Runs a keyword search for the view as a precise request first, followed by a fuzzy request when
 * a precise page holds fewer than 10 results. initLode resets the precise page and calls
 * preciseSearch, which clears both result lists and the fuzzy page; endLode then fetches the next
 * precise page for the stored keyword. Each request goes through SearchImpl.getSearch and returns
 * in a StringCB callback. Precise and fuzzy results build up in two separate lists, and the whole
 * list is passed to the view after each response.
 */
package com.velveza.dianbo.mine.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.velveza.dianbo.mine.ISearch;
import com.velveza.dianbo.mine.model.entity.SearchFriend;
import com.velveza.dianbo.mine.model.impl.SearchImpl;
import com.velveza.dianbo.visit.StringCB;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter implements ISearch.Presenter {

    ISearch.View  view;
    Activity      activity;
    SearchImpl    impl;
    /**
     * Page size sent as a string with every request, both precise and fuzzy.
     */
    private int    size     = 10;
    /**
     * Precise page index: set to 0 by initLode, raised before each endLode request and lowered
     * again if that request fails.
     */
    private int    page;
    private int    fuzzyPage;// page of fuzzy results, from 0 for each keyword, apart from page
    private int    allSize  = 0;//要搜索内容的总条数
    private String keyword;
    private List<SearchFriend.PreciseMapBean> preciseList = new ArrayList<>();
    private List<SearchFriend.ListMapBean> fuzzyList   = new ArrayList<>();

    public SearchPresenter(ISearch.View view, Activity context) {
        this.view = view;
        this.activity = context;
        this.impl = new SearchImpl(context);
    }

    @Override
    public void initLode(String word) {
        // A null or empty word is ignored, so the previous keyword, lists and page stay as they
        // were.
        if (!TextUtils.isEmpty(word)) {
            view.hideInclude();
            page = 0;
            preciseSearch(word);
            // Stored for endLode and its fuzzy follow-ups, which do not take the word as a
            // parameter.
            keyword = word;
        }
    }

    @Override
    public void endLode() {
        // Raised before the request so the callback appends the next page; onFail undoes it so a
        // retry asks for the same page.
        page++;
        impl.getSearch(keyword, true, page + "", size + "", new StringCB<SearchFriend>() {
            @Override
            public void onSuc(SearchFriend datas) {
                if (datas == null) {
                    view.stopRefresh();
                    return;
                }
                // An empty page requests fuzzy results only; a short page, such as 4 entries,
                // appends those 4 and also requests fuzzy results; a page of 10 or more only
                // appends.
                if (datas.getPreciseMap().size() <= 0) {
                    fuzzySearch(keyword);
                } else if (datas.getPreciseMap().size() < 10) {
                    preciseList.addAll(datas.getPreciseMap());
                    Log.d("LANG", "datas.getPreciseMap:" + preciseList.size());
                    fuzzySearch(keyword);
                } else {
                    preciseList.addAll(datas.getPreciseMap());
                }
                view.hideNullLayout();
                view.stopRefresh();
                // The full accumulated list is passed each time, not only the new page.
                view.initRecyclePrecise(preciseList);
            }

            @Override
            public void onFail(int code, String msg) {
                page--;
                view.stopRefresh();
                view.setNullLayout(0);
            }
        });
    }

    @Override
    public void preciseSearch(String word) {
        view.showLoad();
        // Clearing here makes every new keyword start with empty lists and fuzzy paging from 0.
        preciseList.clear();
        fuzzyList.clear();
        fuzzyPage = 0;
        impl.getSearch(word, true, page + "", size + "", new StringCB<SearchFriend>() {
            @Override
            public void onSuc(SearchFriend datas) {
                view.hideLoad();
                // A missing body or a total of 0 or less shows empty layout 1, while failures use
                // 0.
                if (datas == null || datas.getTotal() <= 0) {
                    view.stopRefresh();
                    view.setNullLayout(1);
                } else {
                    allSize = datas.getTotal();

                    if (datas.getPreciseMap().size() <= 0) {
                        fuzzySearch(word);
                    } else if (datas.getPreciseMap().size() < 10) {
                        preciseList.addAll(datas.getPreciseMap());
                        Log.d("LANG", "datas.getPreciseMap:" + preciseList.size());
                        fuzzySearch(word);
                    } else {
                        preciseList.addAll(datas.getPreciseMap());
                    }
                    view.hideNullLayout();
                    view.stopRefresh();
                    view.initRecyclePrecise(preciseList);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                view.hideLoad();
                view.stopRefresh();
                // Failure code 1 passes the server message to setLaw; any other code shows empty
                // layout 0.
                if (code == 1) {
                    view.setLaw(msg);
                } else {
                    view.setNullLayout(0);
                }
            }
        });
    }

    @Override
    public void fuzzySearch(String word) {
        // Fuzzy requests pass false and use their own counter, fuzzyPage, in place of page.
        impl.getSearch(word, false, fuzzyPage + "", size + "", new StringCB<SearchFriend>() {
            @Override
            public void onSuc(SearchFriend datas) {
                if (datas == null) {
                    view.stopRefresh();
                    return;
                }
                fuzzyList.addAll(datas.getListMap());
                // Advanced only after a successful response, so a failed fuzzy request is repeated
                // with the same page next time.
                fuzzyPage++;
                Log.d("LANG", "datas.getListMap():" + fuzzyList.size());
                view.stopRefresh();
                view.initRecyclerFuzzy(fuzzyList);
            }

            @Override
            public void onFail(int code, String msg) {
                view.stopRefresh();
                view.setNullLayout(0);
            }
        });
    }
}
