/*
 * Groups the view, presenter and model contracts for a paged group-room list. The presenter passes
 * page and type, the model answers through SelPlayDataCallBack, and the view shows rooms or an
 * error state.
 */
package com.velveza.dianbo.playmatch;

import com.velveza.dianbo.playmatch.model.entity.RoomList;

import java.util.List;

public class IMultiplayerMatch {

    public interface View{

        void showNoNet();

        void showTimeOut();

        void showFail(String message);

        void initBinner();

        void initRoomList(List<RoomList> list);

        void intentGroupRoom();

        void addRoomList(List<RoomList> list);

        void initSwipeRefresh();
    }

    public interface Persenter{

        void getGroupRoomList(int page, int type );

        void loadNextGroupRoomList(int page, int type);
    }

    public interface Model{

        void getGroupRoomListModel(int page, int type, SelPlayDataCallBack callBack);
    }
}
