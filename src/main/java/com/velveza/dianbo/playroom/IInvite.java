package com.velveza.dianbo.playroom;

import com.velveza.dianbo.mine.model.entity.Relation;
import com.velveza.dianbo.playroom.entity.OnlineMember;

import java.util.List;

/**
 * Contract for inviting friends into a room or into a 1v1 session, split into presenter, view and
 * model.
 */
public interface IInvite {

    interface IPresenter {
        void shareRoom(int type);

        /**
         * Friends are addressed by int id here, but by String in invite1v1 and in the model's sendInvite1v1.
         */
        void invite(int friendId);

        void invite1v1(String uid);
    }

    interface IView {
        void showDialog();      //显示横幅"发送中"
        void hideDialog();      //隐藏横幅"发送中"
    }

    interface IModel{
        boolean isFriendEmpty();    //当前好友列表是否为空

        void sendInvite(String playListId, String roomId, int userId, DataCallBack<Integer> callBack);     //邀请好友进房

        void getSee(String playlistId, int pageNum, int pageCount, DataCallBack<List<OnlineMember>> callBack);    //获取最近来访好友

        void getFriends(String page, String size, DataCallBack<Relation> callBack);  //获取所有好友列表

        void sendInvite1v1(String tentId, String userId, DataCallBack<Integer> callBack);          //邀请对方1v1
    }
}
