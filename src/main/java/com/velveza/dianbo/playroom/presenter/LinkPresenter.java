/*
 * Acts as a process-wide hub for events about the chat link between users. Code that sees a
 * session event calls a static notify method. Some of these methods record a new link state, and
 * each one passes the event to the registered observers. There are two static lists, one for sent
 * messages and one for link events. Each list is locked while it is walked or changed, and
 * registering the same observer again moves it to the end instead of adding a copy. linkSt is
 * changed only by the building, connected, finished, close and group-create notifications.
 */
package com.velveza.dianbo.playroom.presenter;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.chat.model.GetRelation;

import java.util.ArrayList;
import java.util.List;

public class LinkPresenter {
    private static List<ISessionSendObserver> sendObservers = new ArrayList<>();
    private static List<ILinkObserver> linkObservers = new ArrayList<>();

    // link state: 0 building, 1 connected, 3 idle, 4 group session
    private static int linkSt = 3;

    public static int getLinkSt() {
        return linkSt;
    }

    public static void notifySendMsg(IMMessage msg){
        // Observers are called on the notifying thread while this list is locked.
        synchronized (sendObservers) {
            for (ISessionSendObserver sendObserver : sendObservers) {
                sendObserver.onSendMsg(msg);
            }
        }
    }

    public static void notifySessionBuilding(){
        linkSt = 0;
        synchronized (linkObservers) {
            for (ILinkObserver linkObserver : linkObservers) {
                linkObserver.onSessionBuilding();
            }
        }
    }

    public static void notifySessionFinished(){
        linkSt = 3;
        synchronized (linkObservers) {
            for (ILinkObserver linkObserver : linkObservers) {
                // A session finished by the other side resets the state to idle, just as a local
                // close does. Observers tell the two apart by the callback they receive.
                linkObserver.onSessionFinishByHe();
            }
        }
    }

    public static void notifySessionClose(){
        linkSt = 3;
        synchronized (linkObservers) {
            for (ILinkObserver linkObserver : linkObservers) {
                linkObserver.onSessionClose();
            }
        }
    }

    public static void notifySessionInputing(){
        synchronized (linkObservers) {
            for (ILinkObserver linkObserver : linkObservers) {
                linkObserver.onSessionInputing();
            }
        }
    }

    public static void notifySeesionMsgUnRead(int msgNum , int oType){
        synchronized (linkObservers) {
            for (ILinkObserver linkObserver : linkObservers) {
                // Only observers whose getObserverType equals oType receive the unread count.
                if(linkObserver.getObserverType() == oType)
                    linkObserver.onSeesionMsgUnRead(msgNum);
            }
        }
    }

    public static void notifySessionConnected(String receiverId, SessionTypeEnum typeNIM) {
        linkSt = 1;
        synchronized (linkObservers) {
            for (ILinkObserver linkObserver : linkObservers) {
                linkObserver.onSessionConnected(receiverId,typeNIM);
            }
        }
    }

    //联系人关系数据加载成功
    public static void notifyUserRelationLoadSuc(GetRelation relationData) {
        synchronized (linkObservers) {
            for (ILinkObserver linkObserver : linkObservers) {
                linkObserver.onUserRelationLoadSuc(relationData);
            }
        }
    }

    //创建群组会话成功
    public static void  notifyGroupSessionCreate(String imGroupSessionId, String imGroupSessionIdWYY){
        linkSt = 4;
        synchronized (linkObservers){
            for(ILinkObserver observer : linkObservers){
                observer.onGroupSessionCreate(imGroupSessionId,imGroupSessionIdWYY);
            }
        }
    }

    public static void registLinkObserver(ILinkObserver linkObserver){
        if(linkObservers == null)
            linkObservers = new ArrayList<>();
        synchronized (linkObservers){
            // Removing before adding keeps a single entry per observer and puts the latest
            // registration last.
            if(linkObservers.contains(linkObserver))
                linkObservers.remove(linkObserver);
            linkObservers.add(linkObserver);
        }
    }

    public static void registSessionSendObserver(ISessionSendObserver observer){
        if(linkObservers == null)
            linkObservers = new ArrayList<>();
        synchronized (sendObservers){
            if(sendObservers.contains(observer))
                sendObservers.remove(observer);
            sendObservers.add(observer);
        }
    }

    public static void removeLinkObserver(ILinkObserver linkObserver){
        synchronized (linkObservers){
            if(linkObservers.contains(linkObserver))
                linkObservers.remove(linkObserver);
        }
    }

    public static void removeSessionSendObserver(ISessionSendObserver observer){
        synchronized (sendObservers){
            if(sendObservers.contains(observer))
                sendObservers.remove(observer);
        }
    }

    /**
     * Empties both lists but leaves linkSt unchanged.
     */
    public static void release(){
        if (sendObservers != null)
            sendObservers.clear();
        if (linkObservers != null)
            linkObservers.clear();
    }

    public interface ISessionSendObserver {
        void onSendMsg(IMMessage msg);
    }

    public interface ILinkObserver{
        /**
         * The type is used only by notifySeesionMsgUnRead, to pick which observers get an unread
         * count.
         */
        int getObserverType();
        void onSessionConnected(String receiverId, SessionTypeEnum typeNIM);
        //有未读消息
        void onSeesionMsgUnRead(int msgNum);
        //会话建立中
        void onSessionBuilding();
        //我关闭了会话
        void onSessionClose();
        //他结束了会话
        void onSessionFinishByHe();
        //他正在输入
        void onSessionInputing();
        //用户关系加载成功
        void onUserRelationLoadSuc(GetRelation relationData);
        //创建群组连接成功
        void onGroupSessionCreate(String imGroupSessionId , String imGroupSessionIdWYY);
    }
}
