/*
 * Declares the view, presenter and model contracts for the 1v1 room list. The presenter loads or
 * pages rooms by channel list, gender, filter, page and type, and joins one room by tent id. The
 * model reports both calls through SelPlayDataCallBack.
 */
package com.velveza.dianbo.playmatch;

import com.velveza.dianbo.playmatch.model.entity.RoomList;

import java.util.List;

public class IPlayMatch {

    public interface View{

        void showNoNet();

        void showTimeOut();

        void showFail(String message);

        void initBinner();

        void initRoomList(List<RoomList> list);

        void intent1v1Room();

        void addRoomList(List<RoomList> list);

        void initSwipeRefresh();
    }

    public interface Presenter{

        void get1V1RoomList( List<Integer> channel,int gender,int filter,int page ,  int type);

        void loadNext1V1RoomList( List<Integer> channel,int gender,int filter,int page ,  int type);

        void join1v1RoomList(String tentId);

    }

    public interface Model{

        void get1V1RoomListModel( List<Integer> channelList,int gender,int filter,int page ,  int type,SelPlayDataCallBack callBack);

        void join1v1RoomListModel(String tentId,SelPlayDataCallBack callBack);
    }
}
