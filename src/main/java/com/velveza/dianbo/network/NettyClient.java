/*
 * Keeps one Netty TCP connection to the chat socket server set in AppConfig, behind a lazily
 * created shared instance. init builds the bootstrap and pipeline, connect starts an asynchronous
 * attempt whose result the listener field records, and insertCmd writes UTF-8 text to the stored
 * channel. connectState is shared with NettyClientHandler, which updates it when the channel
 * becomes active or is lost and calls back into rebuildConnect and postCheckDisconnect. A
 * main-looper Handler runs a 60-second leave check, which a successful connect cancels.
 */
package com.velveza.dianbo.network;

import android.os.Handler;
import android.os.Looper;

import com.velveza.dianbo.chat.model.ChatEventEnum;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.LogUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.ScheduledFuture;

import java.nio.charset.Charset;

public class NettyClient {

    /**
     * Values held in connectState; connect reads them to decide whether to start a new attempt.
     */
    public static final int DISCONNECTION = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    /**
     * Shared instance; unInit sets it back to null so the next getInstance call builds a fresh
     * client with a new bootstrap and event loop group.
     */
    private static NettyClient nettyClient = null;
    private EventLoopGroup group = null;
    private Bootstrap bootstrap = null;
    private ChannelFuture channelFuture = null;
    private int connectState = DISCONNECTION;

    private ScheduledFuture<?> mSchedule;
    /**
     * Callback from the most recent connect call; listener calls onConnect on success and
     * NettyClientHandler calls onOnlineSuccess when the server reports online_success.
     */
    public ConnectSocketUtil.OnConnectListener mOnConnectListener;

    /**
     * Bound to the main looper, so connectCheck runs on the UI thread whichever thread posts it.
     */
    private Handler connectCheckHandler = new Handler(Looper.getMainLooper());

    private NettyClient() {
        init();
    }


    public static NettyClient getInstance() {
        if (nettyClient == null) {
            nettyClient = new NettyClient();
        }

        return nettyClient;
    }

    private void init() {
        setConnectState(DISCONNECTION);
        bootstrap = new Bootstrap();
        group = new NioEventLoopGroup();
        bootstrap.group(group);
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel socketChannel) throws Exception {
                ChannelPipeline pipeline = socketChannel.pipeline();
                // Fires an IdleStateEvent after 10 seconds with no reads or with no writes, with
                // the all-idle check off; NettyClientHandler answers only the writer-idle case,
                // with a heartbeat.
                IdleStateHandler idleStateHandler = new IdleStateHandler(10, 10, 0);
                pipeline.addLast("idleStateHandler", idleStateHandler);
                // Splits the stream on \n or \r\n into frames of at most 4096 bytes, so each
                // server message must end with a line break; StringDecoder then turns each frame
                // into a String.
                pipeline.addLast(new LineBasedFrameDecoder(4096));
                pipeline.addLast(new StringDecoder(Charset.forName("UTF-8")));
                // The static field is read when each channel is initialized, which happens during
                // connect, after getInstance has assigned it.
                pipeline.addLast("clientHandler", new NettyClientHandler(nettyClient));
            }
        });
        connectCheckHandler.removeCallbacks(connectCheck);
    }

    /***
     * 关闭通道，清空所有资源
     */
    public void unInit() {
        if (channelFuture != null) {
            channelFuture.channel().closeFuture();
            channelFuture.channel().close();
            channelFuture = null;
        }
        // The shared instance and bootstrap are cleared only inside this branch, that is, only
        // while an event loop group still exists.
        if (group != null) {
            group.shutdownGracefully();
            group = null;
            nettyClient = null;
            bootstrap = null;
        }
        setConnectState(DISCONNECTION);
    }

    /***
     * 提交服务器命令
     *
     * @param cmd 命令json格式字符串
     */
    public void insertCmd(String cmd) {
        // Writes are dropped silently before the first connect result and after unInit. The text
        // is sent unchanged, so callers must add the line terminator themselves, as the heartbeat
        // does with \r\n.
        if (channelFuture == null) return;
        if (cmd == null) return;
        ByteBuf byteBuf = Unpooled.copiedBuffer(cmd.getBytes(Charset.forName("UTF-8")));
        channelFuture.channel().writeAndFlush(byteBuf);
    }

    /***
     * 实现连接
     */
    public void connect(ConnectSocketUtil.OnConnectListener onConnectListener) {
        // CONNECTED returns early. A call while CONNECTING replaces the listener and leaves the
        // running attempt to finish.
        if (getConnectState() == CONNECTED) {
            return;
        }
        mOnConnectListener = onConnectListener;
        if (getConnectState() == CONNECTING) {
            return;
        }
        setConnectState(CONNECTING);
        // Returns at once; the outcome reaches listener later, on a Netty thread.
        ChannelFuture f = bootstrap.connect(AppConfig.CURRENT_URL_SOCKET, AppConfig.CURRENT_PORT_SOCKET);
        f.addListener(listener);
    }

    // 1 分钟后检查对方是否离开
    public void postCheckDisconnect() {
        // Removing the pending check first restarts the timer, so several disconnects within a
        // minute leave a single check that fires 60 s after the last one.
        connectCheckHandler.removeCallbacks(connectCheck);
        connectCheckHandler.postDelayed(connectCheck, 60 * 1000);
    }

    private ChannelFutureListener listener = new ChannelFutureListener() {
        @Override
        public void operationComplete(ChannelFuture future) throws Exception {
            if (future.isSuccess()) {
                channelFuture = future;
                setConnectState(CONNECTED);
                // A reconnect before the 60-second check fires cancels it, so a short drop posts
                // no leave event.
                connectCheckHandler.removeCallbacks(connectCheck);
                if (mOnConnectListener != null) mOnConnectListener.onConnect();
            } else {
                setConnectState(DISCONNECTION);
                // The failed future is kept, and the retry is handed to
                // ConnectSocketUtil.rebuildConnect.
                channelFuture = future;
                rebuildConnect();
            }
        }
    };

    private Runnable connectCheck = new Runnable() {
        @Override
        public void run() {
            // The leave event is posted only if a match was reported; NettyClientHandler sets
            // CONNECT_TYPE_CONNECTED on engagement_result and user_engagement_success.
            if (ConnectSocketUtil.currConnectType == ConnectSocketUtil.CONNECT_TYPE_CONNECTED) {
                LogUtil.w("xxxxx-socket", "socket连接断开");
                ConnectSocketUtil.shouldSendLeave = true;
                EventCenter.postEvent(ChatEventEnum.PEOPLELEAVE.getPing());
            }
        }
    };

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public int getConnectState() {
        return connectState;
    }

    public void rebuildConnect() {
        ConnectSocketUtil.rebuildConnect();
    }

}
