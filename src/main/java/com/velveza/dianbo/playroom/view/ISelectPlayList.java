/*
 * Groups the three roles of the room-creation screen. Model fetches the channel list and creates a
 * room, and Presenter offers the same two actions to the screen without the callback. View
 * receives the channel tags, the failure and network states, the loading-dialog toggles and, at
 * the end, intentRoom for the new room.
 */
package com.velveza.dianbo.playroom.view;

import com.velveza.dianbo.playmatch.SelPlayDataCallBack;
import com.velveza.dianbo.playmatch.model.entity.NavigationTag;

import java.util.List;

public class ISelectPlayList {

    public interface Model {
        /**
         * Results come back through the callback rather than as a return value, as they also do
         * for createRoomMode.
         */
        void getSelChannelList(SelPlayDataCallBack selPlayDataCallBack);

        /**
         * 创建room
         */
        void createRoomMode(int albumId, int channelId, int type, List<Integer> videoListId, int lastVideoId, int movieType, boolean isGroupRoom, String gsId, SelPlayDataCallBack callBack);
    }

    public interface View {
        void setCreatingRoom(boolean create);

        void initChannnelList(List<NavigationTag> list);

        void initViewPager();

        void initMagicIndicator();

        void showFail(String msg);

        void showTimeOut();

        void showNoNet();

        int getCurrentPagerPos(int pos);

        void showLoadDialog();

        void hiddenLoadDialog();

        /**
         * teamId is the gsId string that createRoom was given.
         */
        void intentRoom(String tenId, int type, String teamId);

    }

    public interface Presenter {

        void getChannelList();

        /**
         * 创建room
         */
        void createRoom(int albumId, int channelId, int type, List<Integer> videoListId, int lastVideoId, int movieType, boolean isGroupRoom, String gsId);

    }
}
