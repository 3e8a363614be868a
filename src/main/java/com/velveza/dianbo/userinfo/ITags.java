/*
 * Contracts for tag selection: the Model fetches tag strings through StringCB, and the Presenter
 * sends attribute updates as a map.
 */
package com.velveza.dianbo.userinfo;

import com.velveza.dianbo.visit.StringCB;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public interface ITags {
    interface Model {
        void getTagsData(StringCB<List<String>> callBack);
    }
    interface Presenter {
        void initPresenter();
        void updateAtt(HashMap<String,Object> map);

    }
    interface View {
        void notifyData(List data);
        void setDirection();
        /**
         * Returned as a Set, so a position counts once even if selected twice.
         */
        Set<Integer> getAllTags();
        void clearGray();
        void toActivity(List<String> pre);
        void setNullLayout(boolean isNull);
    }
}
