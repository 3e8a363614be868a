/*
 * Declares the view, presenter and model contracts for the random-match list. The presenter loads
 * a first or next page by type, the model answers through SelPlayDataCallBack, and the view shows
 * matches or an error state.
 */
package com.velveza.dianbo.playmatch;

import com.velveza.dianbo.playmatch.model.entity.RandomMatch;

import java.util.List;

public class IRandomMatching {

    public interface  View{

        void showNoNet();

        void showTimeOut();

        void showFail(String message);

        void initBinner();

        void initRoomList(List<RandomMatch> list);

        void intentMatchRoom();

        void addRoomList(List<RandomMatch> list);

        void initSwipeRefresh();
    
    }

    public interface Presenter{

        // 随机匹配
        void getRandomRoomList( int page ,int type );

        void loadNextRandomRoomList( int page ,int type );
    }

    public interface Model{

        void getRandomRoomListModel( int page ,int type ,SelPlayDataCallBack callBack );
    }
}
