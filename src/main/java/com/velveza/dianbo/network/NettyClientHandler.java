/*
 * Turns the server's line-based JSON messages into app actions and keeps NettyClient's connection
 * state in step with the channel. channelRead reads the "event" field and, depending on its value,
 * notifies the connect listener, stores the matched user's details and posts a ChatEventEnum event
 * through EventCenter, or opens a play room from the top activity. channelActive marks the client
 * CONNECTED. channelInactive marks it DISCONNECTION, starts a reconnect and schedules the
 * 60-second leave check. A "ding" heartbeat goes out whenever the writer side has been idle, and
 * any exception closes the channel, which leads back into the reconnect path.
 */
package com.velveza.dianbo.network;

import android.app.Activity;

import com.netease.nim.uikit.util.NimInforHelper;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.chat.model.ChatEventEnum;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.LogUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NettyClientHandler extends ChannelInboundHandlerAdapter {

    /**
     * The client whose state and connect listener this handler updates; NettyClient passes its
     * shared instance when it builds each channel.
     */
    private NettyClient nettyClient = null;

    public NettyClientHandler(NettyClient nettyClient) {
        super();
        this.nettyClient = nettyClient;
    }

    /**
     * 读取服务器相应的数据，并处理
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        LogUtil.w("xxxxx-socket", "channelRead: " + msg);

        // NettyClient's pipeline puts a StringDecoder in front of this handler, so normal traffic
        // takes the String branch. This branch handles only a raw ByteBuf and recognizes only
        // online_success.
        if (msg instanceof ByteBuf) {
            ByteBuf bf = ((ByteBuf) msg);
            byte[] byteArray = new byte[bf.readableBytes()];
            bf.readBytes(byteArray);
            // Decodes with the platform default charset, not the explicit UTF-8 used by the String
            // branch.
            String result = new String(byteArray);
            LogUtil.d("xxxxx-socket", "byte buf result: " + result);

            try {
                // Malformed JSON throws here; the catch below prints the stack trace, and the
                // message is still passed on by super.channelRead at the end.
                JSONObject obj = new JSONObject(result);
                if (obj != null && obj.has("event")) {
                    String event = obj.getString("event");
                    // Matched with equals, so it is case-sensitive; every other event name in the
                    // String branch is compared with equalsIgnoreCase.
                    if ("online_success".equals(event)) {
                        if (nettyClient != null && nettyClient.mOnConnectListener != null) nettyClient.mOnConnectListener.onOnlineSuccess();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (msg instanceof String) {
            String result = (String) msg;
            LogUtil.d("xxxxx-socket", "string result: " + result);
            try {
                JSONObject obj = new JSONObject(result);
                if (obj != null && obj.has("event")) {
                    String event = obj.getString("event");
                    if ("online_success".equals(event)) {
                        if (nettyClient != null && nettyClient.mOnConnectListener != null) nettyClient.mOnConnectListener.onOnlineSuccess();
                    } else if ("engagement_result".equalsIgnoreCase(event)) {
                        if (obj.has("data")) {
                            JSONObject data = obj.getJSONObject("data");
                            // All six keys must be present, otherwise the message is ignored with
                            // no event posted.
                            if (data.has("neteaseId") && data.has("nickname") && data.has("avatar") && data.has("gender") && data.has("clientId") && data.has("userId")) {
                                String neteaseId = data.getString("neteaseId");
                                String nickname = data.getString("nickname");
                                String avatar = data.getString("avatar");
                                int gender = data.getInt("gender");
                                String userId = data.getString("userId");
                                String clientId = data.getString("clientId");
                                // Stored before the map is built, so if the userId conversion
                                // below throws, the client id is already saved but no match event
                                // is posted.
                                UserInfoHelper.setMatchClientId(clientId);
                                Map<String, Object> map = new HashMap<>();
                                map.put("neteaseId", neteaseId);
                                map.put("gender", gender);
                                map.put("nickname", nickname);
                                map.put("avatar", avatar);
                                // userId arrives as a string and must be a decimal integer: "42"
                                // becomes 42, while "abc" throws NumberFormatException, which the
                                // outer catch swallows.
                                map.put("userId", Integer.valueOf(userId));
                                map.put("clientId", clientId);
                                String matchJson = new NimInforHelper(MyApplication.getInstance()).map2Json(map);
                                // The JSON is cached on the enum constant and also sent as the
                                // event payload. Setting currConnectType first arms NettyClient's
                                // leave check for this match.
                                ChatEventEnum.PEOPLEMATCHED.setJsonStr(matchJson);
                                ConnectSocketUtil.currConnectType = ConnectSocketUtil.CONNECT_TYPE_CONNECTED;
                                EventCenter.postEvent(ChatEventEnum.PEOPLEMATCHED.getPing(), ChatEventEnum.PEOPLEMATCHED.getJsonStr());
                            }
                        }
                    } else if ("engagement_peer_left".equalsIgnoreCase(event)) {
                        // Posts the same event that NettyClient's leave check posts when 60
                        // seconds pass without a reconnect.
                        EventCenter.postEvent(ChatEventEnum.PEOPLELEAVE.getPing());
                    } else if ("engagement_random_suggest".equalsIgnoreCase(event)) {
                        if (obj.has("data")) {
                            JSONObject data = obj.getJSONObject("data");
                            if (data != null && data.has("playlistId")) {
                                final int playlistId = data.getInt("playlistId");
                                // Runs on the channel's event loop thread; without a current
                                // activity the suggestion is dropped.
                                final Activity lastActivity = BaseAppManager.getBaseAppManager().getLastActivity();
                                if (lastActivity != null) {
                                    MainInterceptUtil.joinMatchIntercept(lastActivity, playlistId, new MainInterceptUtil.RoomInfoCb() {
                                        @Override
                                        public void onCancel() {
                                        }

                                        @Override
                                        public void toActivity() {
                                            // Runs only when the intercept calls toActivity;
                                            // onCancel above does nothing, so a cancelled
                                            // suggestion has no effect.
                                            PlayRoomActivity.openByAutoLink(lastActivity, playlistId, -1L, "");
                                        }
                                    });
                                }

                            }
                        }
                    }else if ("special_abort".equalsIgnoreCase(event)) {//房间解散
                        if (obj.has("data")) {
                            JSONObject data = obj.getJSONObject("data");
                            if (data != null && data.has("playlistId")) {
                                int playlistId = data.getInt("playlistId");
                                // The removed room's playlistId is sent as the event payload.
                                EventCenter.postEvent(ChatEventEnum.HALLREMOVED.getPing(), playlistId);
                            }
                        }
                    } else if ("user_engagement_success".equalsIgnoreCase(event)) {
                        if (obj.has("data")) {
                            JSONObject data = obj.getJSONObject("data");
                            LogUtil.i("xxxxx-socket", "匹配成功: " + msg);
                            // This random-match variant needs eight keys, adding age and tentId to
                            // the six used by engagement_result; the map and event go to
                            // PEOPLEMATCHEDRANDOM instead.
                            if (data.has("neteaseId") && data.has("clientId") && data.has("gender") && data.has("tentId")
                                    && data.has("nickname") && data.has("avatar") && data.has("userId") && data.has("age")) {
                                String neteaseId = data.getString("neteaseId");
                                String nickname = data.getString("nickname");
                                String avatar = data.getString("avatar");
                                int gender = data.getInt("gender");
                                String userId = data.getString("userId");
                                String clientId = data.getString("clientId");
                                int age = data.getInt("age");
                                String tentId = data.getString("tentId");
                                UserInfoHelper.setMatchClientId(clientId);
                                // 存储匹配到的用户基本信息
                                Map<String, Object> map = new HashMap<>();
                                map.put("neteaseId", neteaseId);
                                map.put("gender", gender);
                                map.put("nickname", nickname);
                                map.put("avatar", avatar);
                                map.put("userId", Integer.valueOf(userId));
                                map.put("clientId", clientId);
                                map.put("age", age);
                                map.put("tentId", tentId);
                                String matchJson = new NimInforHelper(MyApplication.getInstance()).map2Json(map);
                                ChatEventEnum.PEOPLEMATCHEDRANDOM.setJsonStr(matchJson);
                                ConnectSocketUtil.currConnectType = ConnectSocketUtil.CONNECT_TYPE_CONNECTED;
                                EventCenter.postEvent(ChatEventEnum.PEOPLEMATCHEDRANDOM.getPing(), ChatEventEnum.PEOPLEMATCHEDRANDOM.getJsonStr());
                            }
                        }
                    } else if ("user_engagement_left".equalsIgnoreCase(event)) {
                        // The random-match counterpart of engagement_peer_left.
                        EventCenter.postEvent(ChatEventEnum.PEOPLELEAVERANDOM.getPing());
                    } else if ("user_engagement".equalsIgnoreCase(event)) {
                        if (obj.has("data")) {
                            JSONObject data = obj.getJSONObject("data");
                            if (data.has("code") && data.has("tentId") && data.has("message")) {
                                data.getInt("code");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Passes the message on down the pipeline; this handler is the last one NettyClient adds.
        super.channelRead(ctx, msg);
    }

    /**
     * 管道关闭
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // The state is cleared before rebuildConnect runs, so a NettyClient.connect call made
        // during reconnection is not stopped by its early return while CONNECTED.
        nettyClient.setConnectState(NettyClient.DISCONNECTION);
        nettyClient.rebuildConnect();
        // Starts the 60-second leave timer; NettyClient's connect listener cancels it if a
        // reconnect succeeds first.
        nettyClient.postCheckDisconnect();
        super.channelInactive(ctx);
    }

    /**
     * 通道注册上
     */
    @Override
    public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
        super.channelRegistered(ctx);
    }

    /***
     * 通道激活时，标记连接为可用状态
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // Also set by NettyClient's connect listener on success; whichever runs later leaves the
        // same value.
        nettyClient.setConnectState(NettyClient.CONNECTED);
        super.channelActive(ctx);
    }

    @Override
    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        super.channelUnregistered(ctx);
    }

    /**
     * 捕获异常
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause)
            throws Exception {
        // The exception is forwarded down the pipeline before the channel is closed; closing it
        // leads to channelInactive and so to a reconnect.
        super.exceptionCaught(ctx, cause);
        ctx.close();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            // Writer-idle fires after 10 seconds without writes, per the IdleStateHandler set up
            // in NettyClient; reader-idle events are ignored.
            if (event.state() == IdleState.WRITER_IDLE) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("event", "ding");
                    object.put("receipt", "");
                    // Sends a line such as {"event":"ding","receipt":""}; the \r\n is needed
                    // because insertCmd adds no terminator and the server reads line-delimited
                    // messages.
                    nettyClient.insertCmd(object.toString() + "\r\n");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
