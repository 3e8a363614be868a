/*
 * Wraps a mobile analytics SDK behind static helpers that record account changes and send custom
 * event hits. Each helper builds a fresh builder, sets the event id, any property pairs and any
 * duration, then fetches the service from MANServiceProvider and sends the hit through its default
 * tracker. Nothing is cached between calls; the only shared state is the public static event-id
 * strings, which callers pass in as ID. main(Context) is a runnable example that sends a page
 * view, a timed HTTP GET, a custom timing of a recursive Fibonacci call and a custom event.
 */
package com.netease.nim.uikit.util;

import android.content.Context;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANPageHitBuilder;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.alibaba.sdk.android.man.customperf.MANCustomPerformanceHitBuilder;
import com.alibaba.sdk.android.man.network.MANNetworkErrorCodeBuilder;
import com.alibaba.sdk.android.man.network.MANNetworkErrorInfo;
import com.alibaba.sdk.android.man.network.MANNetworkPerformanceHitBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Holds the event ids that callers pass as ID. The fields are static but not final, so reassigning
 * one changes the id that every later caller sends.
 */
public class MANAndroid {
    /**
     * The analytics backend sees the string value, not the field name. Most values match their
     * field names, but some, such as the KEY_* ids, do not.
     */
    public static String HomePage_ClickButton_Message_ZHJ = "HomePage_ClickButton_Message_ZHJ";//点击消息按钮的数量

    public static String RandomConnect_ClickType_ZHJ = "RandomConnect_ClickType_ZHJ";//随机连接 用室内小语种之类的

    public static String VideoList_ClickButton_1V1Connect_ZHJ = "VideoList_ClickButton_1V1Connect_ZHJ";//用户点击1v1连接的次数
    public static String VideoList_Connect_Connecting_Time_ZHJ = "VideoList_Connect_Connecting_Time_ZHJ";//连接中的时间（用户点击的时间）
    public static String VideoList_Connect_Wait4Connect_Time_ZHJ = "VideoList_Connect_Wait4Connect_Time_ZHJ";//视频通话中，等待对方同意的时间
    public static String VideoList_VideoPlay_PlayTime_ZHJ = "VideoList_VideoPlay_PlayTime_ZHJ";//点击视频（入口）观看的总时长，通话时长
    public static String VideoList_VideoPlay_VideoSource_ZHJ = "VideoList_VideoPlay_VideoSource_ZHJ";//主播及通话来源
    public static String VideoList_SendMessage_1V1Connecter_MessageQuantity_ZHJ = "VideoList_SendMessage_1V1Connecter_MessageQuantity_ZHJ";//连接中1v1消息的发送量

    public static String Chat_SendSensitiveWord_MessageCount_ZHJ = "Chat_SendSensitiveWord_MessageCount_ZHJ";//敏感词拦截（主播聊天间发送的敏感词语数量）
    public static String Chat_GetSensitiveWord_MessageCount_ZHJ = "Chat_GetSensitiveWord_MessageCount_ZHJ";//敏感词拦截 （主播接收的敏感词汇数量）
    public static String Chat_WebSocket_BreakCount_ZHJ = "Chat_WebSocket_BreakCount_ZHJ";//Websocket 断线频率

    public static String BaoJian_LandLord_CloseRoom_ZHJ = "BaoJian_LandLord_CloseRoom_ZHJ"; //点击关闭房间
    public static String BaoJian_RemoveVisitor_ZHJ = "BaoJian_RemoveVisitor_ZHJ"; //点击将游客移除

    public static String BaoJian_Invite_VlightUser_ClickButton_ZHJ = "BaoJian_Invite_VlightUser_ClickButton_ZHJ"; //在线用户中的包间邀请点击量

    public static String BaoJian_Invite_PopUpCount_ZHJ = "BaoJian_Invite_PopUpCount_ZHJ"; //被邀请在包间连接的弹窗内数据统计（点击数及点击按钮）
    public static String VideoList_SendMessage_BaoJianConnecter_MessageQuantity_ZHJ = "VideoList_SendMessage_BaoJianConnecter_MessageQuantity_ZHJ"; //包间连接中的消息发送量
    public static String BaoJian_CreateRoom_ZHJ = "BaoJian_CreateRoom_ZHJ"; //开通包间
    public static String BaoJian_Full_PopUpCount_ZHJ = "BaoJian_Full_PopUpCount_ZHJ"; //包间进场人数满的弹窗内用户行为统计（点击数及点击按钮）
    public static String BaoJian_AbnormalExit_ClickQuickEntry_ZHJ = "BaoJian_AbnormalExit_ClickQuickEntry_ZHJ"; //点击快捷入口（异常/正常退出）
    public static String BaoJian_Visitor_JoinCount_ZHJ = "BaoJian_Visitor_JoinCount_ZHJ"; //游客加入的用户量

    public static String SendMessage_GAJ = "SendMessage_GAJ";
    public static String SendMeme_GAJ = "SendMeme_GAJ"; //直播间发表情
    public static String VideoList_ClickButton_Share_ZHJ = "VideoList_ClickButton_Share_ZHJ"; //视频入口中分享的点击量
    public static String Search_Friend_Enrance_ZHJ = "Search_Friend_Enrance_ZHJ"; //搜索用户点击进入详情的量

    public static String Voice_ClickButton_Invite_ZHJ = "Voice_ClickButton_Invite_ZHJ"; // 室内用户点击了邀请
    /**
     * The value sent is "JoinedVoiceCall_GAJ", which has a different spelling and case from the
     * field name.
     */
    public static String KEY_JOINED_VOICE_CALL_GAJ = "JoinedVoiceCall_GAJ"; // 收到邀请后点击了接听
    public static String Voice_ClickButton_MiniEntrance_ZHJ = "Voice_ClickButton_MiniEntrance_ZHJ"; // 点击视频聊天按钮
    public static String Voice_ConnectSucceed_ClickButton_Mute_ZHJ = "Voice_ConnectSucceed_ClickButton_Mute_ZHJ"; // 点击了静音的数量
    public static String Voice_ReceiveInvitation_ClickButton_Choice_ZHJ = "Voice_ReceiveInvitation_ClickButton_Choice_ZHJ"; // 收到邀请后用户的选择

    /**
     * The values start with "1v1" while the names start with KEY_1V1, because a Java identifier
     * cannot begin with a digit.
     */
    public static String KEY_1V1_FILTER_CHOSESEX_ZHJ = "1v1_Filter_ChoseSex_ZHJ"; //1v1筛选选择性别数量
    public static String KEY_1V1_CREATROOM_SUCCESSCOUNT_ZHJ = "1v1_CreatRoom_SuccessCount_ZHJ"; //1v1创建房间的量
    public static String KEY_1V1_BROWSECARD_COUNT_ZHJ = "1v1_BrowseCard_Count_ZHJ"; //浏览卡片数量
    public static String KEY_1V1_ROOMPAGE_CLICKSHAREORINVITE_ZHJ = "1v1_RoomPage_ClickShareorInvite_ZHJ"; //1v1详情页点击分享或邀请的次数
    public static String KEY_1V1_ROOMPAGE_JOINCOUNT_ZHJ = "1v1_RoomPage_JoinCount_ZHJ"; //1v1房间加入数

    public static String Push_Subscribe_ClickCount_ZHJ = "Push_Subscribe_ClickCount_ZHJ"; //推送订阅的点击量
    public static String KEY_VIDEOPLAYER_REFRESH_CLICKCOUNT_ZHJ = "VideoPlayer_Refresh_ClickCount_ZHJ"; //视频刷新点击次数
    public static String KEY_VIDEOLIST_CLICKBUTTON_SUBSCRIBE_ZHJ = "VideoList_ClickButton_Subscribe_ZHJ";//视频中预约点击量
    public static String KEY_WEAKUPDATE_OPTION_ZHJ = "WeakUpdate_Option_ZHJ"; //弱提醒弹窗内各个按钮的点击量

    public static String KEY_1V1_JOINORCHAT_CLICKCOUNT_ZHJ = "1v1_JoinorChat_ClickCount_ZHJ"; //1v1单改点击次数
    public static String KEY_1V1_HOST_SEEK_ZHJ = "1v1_Host_Seek_ZHJ";//1v1主播端拖动进度
    public static String KEY_1V1_HOST_NEXTVIDEO_ZHJ = "1v1_Host_NextVideo_ZHJ";//1v1播放下一条
    public static String KEY_1V1_REFRESHCARD_ZHJ = "1v1_RefreshCard_ZHJ";//1v1换一批
    public static String Search_Enrance_ZHJ = "Search_Enrance_ZHJ"; //搜索入口（不同渠道入口的点击量）

    /**
     * Judging by the name, this reports a time gap, so it fits the eventByTime overloads rather
     * than the property-only ones.
     */
    public static String KEY_1V1_TIMEDIFFERENCE_HOSTANDGUEST_ZHJ = "1v1_TimeDifference_HostandGuest_ZHJ";//1v1主播端与游客端的视频时间差


    public static String KEY_MULTIUSER_HOST_SEEK_GAJ = "Multiuser_Host_Seek_GAJ";//多人主播端拖动进度
    public static String KEY_MULTIUSER_HOST_NEXTVIDEO_GAJ = "Multiuser_Host_NextVideo_GAJ";//多人播放下一条
    public static String KEY_MULTIUSER_PLAYTIME_GAJ = "Multiuser_PlayTime_GAJ";//观看多人约会视频的总时长
    public static String KEY_ROOM_TAB_BROWSECARD_COUNT_GAJ = "RoomTAB_BrowseCard_Count_GAJ";//在Room Tab界面浏览卡片数量
    public static String DAILYCHATUSER_GAJ = "DailyChatUser_GAJ";//登录用户中有效的聊天用户数
    public static String OpenRoom_OpenMultiuserRoom_GAJ = "OpenRoom_OpenMultiuserRoom_GAJ";//开房
    public static String Multiuser_RoomPage_ClickShareorInvite_GAJ = "Multiuser_RoomPage_ClickShareorInvite_GAJ";//多人约会详情页点击分享或邀请的次数
    public static String Multiuser_RoomPage_JoinCount_GAJ = "Multiuser_RoomPage_JoinCount_GAJ";//多人详情页加入人数

    public static String KEY_ClICK_HELLO_BUTTON_GAJ = "ClickHelloButton_GAJ";//点击视频界面打招呼按钮


    public static String KEY_VIDEO_FIRST_REQUEST = "VideoFirstRequest";
    public static String KEY_VIDEO_CHOPPY = "VideoChoppy"; //视频卡顿
    public static String KEY_OPEN_VIDEO_ROOM_GAJ = "OpenVideoRoom_GAJ";//点击进入视频界面


    public static String KEY_CLICK_HEART_BUTTON_GAJ = "ClickHeartButton_GAJ";//心动按钮点击数
    public static String KEY_CLICK_1V1_SPECIAL = "Into1V1Special";//1v1专题按钮数

    public static String KEY_CLICK_PARTYLINKS = "UseThirdPartyLinks_GAJ";
    /**
     * The value contains hyphens, which identifiers cannot hold, so the field name uses
     * underscores. The string is what gets sent.
     */
    public static String KEY_HOMEPAGE_1V1_TAB_REPORT_GAJ = "Homepage-1V1Tab-Report_GAJ";//举报数量

    public static String KEY_REPLYTRENDS_GAJ = "ReplyTrends_GAJ";//个人动态回复量
    public static String KEY_INTO_TRENDS_DETAIL_GAJ = "IntoTrendsDetail_GAJ";//点击进入动态详情量
    public static String KEY_LANTERN_TRENDS_GAJ = "LanternTrends_GAJ";
    public static String UpdatingTrends_GAJ = "UpdatingTrends_GAJ"; //发动态
    public static String ClickWelcomButton_GAJ = "ClickWelcomButton_GAJ";//滑去看看
    public static String KEY_CLICKHISTORYBUTTON_GAJ = "ClickHistoryButton_GAJ";//点击历史按钮
    public static String KEY_CLICKSUBSCRIPTIONBUTTON_GAJ = "ClickSubscriptionButton_GAJ";//点击预约按钮


    /**
     * These News-* and following hyphenated ids use the same value-versus-name split as the one
     * above.
     */
    public static String KEY_MY_REPLY = "News-Reply";//News中Reply按钮
    public static String KEY_MY_STRANGER = "News-Stranger";//News中Stranger按钮
    public static String KEY_MY_LIKE = "News-Like";//News中Like按钮
    public static String KEY_MY_HEART = "News-Heart";//News中Heart按钮
    public static String KEY_3RDLINK_MYLINK = "3rdLink-MyLink";//我的第三方链接
    public static String KEY_HOMEPAGE_CHANNELENTER = "Homepage-ChannelEnter";//首页中频道入口
    public static String KEY_HOMEPAGE_MATCHENTER = "Homepage-MatchEnter";//首页中随机匹配入口
    public static String KEY_CHANNELDETAIL_RANDOMMATCH = "ChannelDetail-RandomMatch";//频道详情页中随机匹配(不默认选中频道)
    public static String MATCHPAGE_RANDOMMATCH = "MatchPage-RandomMatch";//随机匹配页的随机匹配按钮(默认选中频道)
    public static String MATCHPAGE_MATCHBUTTON = "MatchPage-MatchButton";//匹配按钮
    public static String KEY_AUDIO_CHAT_EVENT = "Audio_Chat_Event";//多人语音数据
    public static String KEY_JOIN_CIRCLE = "JoinCircle";//加入圈子
    public static String KEY_FIND_CIRCLE_BTN_GAJ = "FindCircleBtn_GAJ";//发现页的圈子按钮
    public static String ClickBubble = "ClickBubble";
    public static String KEY_MOMENTS_JOINCIRCLE = "Moments-JoinCircle";//发现页加入圈子的按钮
    public static String KEY_MOMENTS_ADDFRIEND = "Moments-AddFriend";//发现页添加好友的按钮
    public static String KEY_MOMENTS_JOINTAG = "Moments-JoinTag";//发现页加入话题的按钮
    public static String KEY_MOMENTS_CELL_JOINCIRCLE = "MomentsCell-JoinCircle";//发现页圈子中动态cell 里点击加入的次数
    public static String KEY_SHARE_APP_POP = "ShareAppPop";//直接分享app的弹窗
    public static String KEY_SCREEN_SHOT_SHARE = "ScreenShotShare";//截图分享的弹窗
    public static String KEY_SETTING_SHARE_APP = "ShareApp";//分享app
    public static String KEY_ENTER_TOPICDETAIL = "TagDetail";//进入话题详情
    public static String KEY_HOMEPAGE_PLAYWITHFRIEND = "Homepage-PlayWithFriend";//首页跟朋友玩的按钮
    public static String KEY_GETAROOM = "GetARoom";//开房按钮
    public static String KEY_MATCHBTN = "MatchBtn";//颜值匹配按钮
    public static String KEY_ADD_FRIEND_PAGE_SHARE = "AddFriendPage-Share";//跟朋友玩页面分享按钮
    public static String KEY_PlayWithFriendPage_PlayWithFriendBtn = "PlayWithFriendPage-PlayWithFriendBtn";//跟朋友玩页面跟朋友玩的按钮
    public static String KEY_PlayWithFriendPage_AddFriendBtn = "PlayWithFriendPage-AddFriendBtn";//跟朋友玩页面添加好友的按钮

    /**
     * The field name says RANDOM_MATCH but the value sent is just "Matching".
     */
    public static String KEY_NEW_RANDOM_MATCH = "Matching";//随机掷色子

    /*
        注册用户信息
     */
    public static void register(String usernick) {
        // Each helper looks the service up again on every call instead of keeping it in a field,
        // so it always uses whatever the provider currently returns.
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().userRegister(usernick);
    }

    /*
        登录用户信息
     */
    public static void login(String usernick,int userid){
        MANService manService = MANServiceProvider.getService();
        // The int id becomes its decimal text through string concatenation, so userid 42 is stored
        // as "42".
        manService.getMANAnalytics().updateUserAccount(usernick, "" + userid);
    }

    /*
        退出登录用户信息
     */
    public static void quit(){
        MANService manService = MANServiceProvider.getService();
        // Passing empty strings for both nickname and id detaches later hits from the logged-in
        // account.
        manService.getMANAnalytics().updateUserAccount("", "");
    }



    /*
        通过事件ID传事件
     */
    public static void eventById(String ID){
        // Builds a hit that carries only the event id, with no properties or duration, and sends
        // it right away.
        MANHitBuilders.MANCustomHitBuilder hitBuilder = new MANHitBuilders.MANCustomHitBuilder(ID);
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().getDefaultTracker().send(hitBuilder.build());
    }

    /*
       通过事件传事件以及事件参数属性以及属性内容
     */
    public static void eventByProperty(String ID,String k1,String v1){
        // The overloads with one to six key/value pairs differ only in how many setProperty calls
        // they make, and they apply the pairs in argument order.
        MANHitBuilders.MANCustomHitBuilder hitBuilder = new MANHitBuilders.MANCustomHitBuilder(ID);
        hitBuilder.setProperty(k1,v1);
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().getDefaultTracker().send(hitBuilder.build());
    }

    /*
      通过事件传事件以及事件参数属性以及属性内容
    */
    public static void eventByProperty(String ID,String k1,String v1,String k2,String v2){
        // Same flow as the single-pair overload, with a second pair added before sending.
        MANHitBuilders.MANCustomHitBuilder hitBuilder = new MANHitBuilders.MANCustomHitBuilder(ID);
        hitBuilder.setProperty(k1,v1);
        hitBuilder.setProperty(k2,v2);
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().getDefaultTracker().send(hitBuilder.build());
    }

    /*
      通过事件传事件以及事件参数属性以及属性内容
    */
    public static void eventByProperty(String ID,String k1,String v1,String k2,String v2,String k3,String v3){
        // The three-pair form.
        MANHitBuilders.MANCustomHitBuilder hitBuilder = new MANHitBuilders.MANCustomHitBuilder(ID);
        hitBuilder.setProperty(k1,v1);
        hitBuilder.setProperty(k2,v2);
        hitBuilder.setProperty(k3,v3);
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().getDefaultTracker().send(hitBuilder.build());
    }

    /*
      通过事件传事件以及事件参数属性以及属性内容
    */
    public static void eventByProperty(String ID, String k1, String v1, String k2, String v2, String k3, String v3, String k4, String v4){
        // The four-pair form.
        MANHitBuilders.MANCustomHitBuilder hitBuilder = new MANHitBuilders.MANCustomHitBuilder(ID);
        hitBuilder.setProperty(k1,v1);
        hitBuilder.setProperty(k2,v2);
        hitBuilder.setProperty(k3,v3);
        hitBuilder.setProperty(k4,v4);
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().getDefaultTracker().send(hitBuilder.build());
    }

    /*
      通过事件传事件以及事件参数属性以及属性内容
    */
    public static void eventByProperty(String ID, String k1, String v1, String k2, String v2, String k3, String v3, String k4, String v4, String k5, String v5){
        // The five-pair form.
        MANHitBuilders.MANCustomHitBuilder hitBuilder = new MANHitBuilders.MANCustomHitBuilder(ID);
        hitBuilder.setProperty(k1,v1);
        hitBuilder.setProperty(k2,v2);
        hitBuilder.setProperty(k3,v3);
        hitBuilder.setProperty(k4,v4);
        hitBuilder.setProperty(k5,v5);
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().getDefaultTracker().send(hitBuilder.build());
    }

    /*
      通过事件传事件以及事件参数属性以及属性内容
    */
    public static void eventByProperty(String ID, String k1, String v1, String k2, String v2, String k3, String v3, String k4, String v4, String k5, String v5,String k6, String v6){
        // The six-pair form is the largest fixed arity. For more pairs, use eventByProperties with
        // a map.
        MANHitBuilders.MANCustomHitBuilder hitBuilder = new MANHitBuilders.MANCustomHitBuilder(ID);
        hitBuilder.setProperty(k1,v1);
        hitBuilder.setProperty(k2,v2);
        hitBuilder.setProperty(k3,v3);
        hitBuilder.setProperty(k4,v4);
        hitBuilder.setProperty(k5,v5);
        hitBuilder.setProperty(k6,v6);
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().getDefaultTracker().send(hitBuilder.build());
    }

    /**
     * Takes any number of properties through one map, so callers are not limited to the
     * fixed-arity overloads. The whole map is handed to setProperties in one call.
     */
    public static void eventByProperties(String ID, Map<String,String> info) {
        MANHitBuilders.MANCustomHitBuilder hitBuilder = new MANHitBuilders.MANCustomHitBuilder(ID);
        hitBuilder.setProperties(info);
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().getDefaultTracker().send(hitBuilder.build());
    }

    /*
       通过事件ID传入事件以及事件停留时长
   */

    public static void eventByTime(String ID,long time){
        MANHitBuilders.MANCustomHitBuilder hitBuilder = new MANHitBuilders.MANCustomHitBuilder(ID);
        // The duration is passed straight to the SDK. In main, the same setter gets 180000 with a
        // comment saying the unit is milliseconds, which is three minutes.
        hitBuilder.setDurationOnEvent(time);
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().getDefaultTracker().send(hitBuilder.build());
    }

    /*
       通过事件ID传入事件以及事件停留时长以及相应的事件属性以及属性内容
    */
    public static void eventByTime(String ID,String k1,String v1,String k2,String v2,long time){
        // Combines a duration with two property pairs. Like the other helpers, it builds and sends
        // one hit per call.
        MANHitBuilders.MANCustomHitBuilder hitBuilder = new MANHitBuilders.MANCustomHitBuilder(ID);
        hitBuilder.setDurationOnEvent(time);
        hitBuilder.setProperty(k1,v1);
        hitBuilder.setProperty(k2,v2);
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().getDefaultTracker().send(hitBuilder.build());
    }

    /**
     * Combines a duration with a single property pair. Note that the time argument comes last in
     * every eventByTime overload.
     */
    public static void eventByTime(String ID,String k1,String v1,long time){
        MANHitBuilders.MANCustomHitBuilder hitBuilder = new MANHitBuilders.MANCustomHitBuilder(ID);
        hitBuilder.setDurationOnEvent(time);
        hitBuilder.setProperty(k1,v1);
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().getDefaultTracker().send(hitBuilder.build());
    }

    /**
     * Combines a duration with three property pairs. This is the largest eventByTime arity shown.
     */
    public static void eventByTime(String ID,String k1,String v1,String k2,String v2,String k3,String v3,long time){
        MANHitBuilders.MANCustomHitBuilder hitBuilder = new MANHitBuilders.MANCustomHitBuilder(ID);
        hitBuilder.setDurationOnEvent(time);
        hitBuilder.setProperty(k1,v1);
        hitBuilder.setProperty(k2,v2);
        hitBuilder.setProperty(k3,v3);
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().getDefaultTracker().send(hitBuilder.build());
    }

    /**
     * This is a worked example of four SDK hit types, not a Java program entry point, because it
     * takes a Context, and ctx is never used. It runs a blocking HTTP request and a heavy
     * recursive computation, so calling it on the UI thread would stall that thread.
     */
    public static void main(Context ctx) {
        // One service instance is reused for every send in this example.
        MANService manService = MANServiceProvider.getService();
        // 2. pageview 示例

        // 设置页面名称
        MANPageHitBuilder pageHitBuilder = new MANPageHitBuilder("pageName");
        // 设置页面的refer页面名称
        pageHitBuilder.setReferPage("referPageName");
        // 设置页面停留时长，页面在hit时间轴的时间点需要计算用户真实的进入页面和离开页面时间
        pageHitBuilder.setDurationOnPage(100);
        // 设置页面上的属性(自定义业务数据)
        pageHitBuilder.setProperty("pageKey", "pageValue");

        // The page hit is sent right after it is built, before the network section starts.
        manService.getMANAnalytics().getDefaultTracker().send(pageHitBuilder.build());

        // 3. 网络性能事件 的使用

        String urlString = "http://www.aliyun.com";
        // The performance builder is keyed by host and HTTP method, not by the full URL string.
        MANNetworkPerformanceHitBuilder networkPerformanceHitBuilder = new MANNetworkPerformanceHitBuilder("www.aliyun.com",
                "GET");
        // Any IOException from building the URL, opening it, connecting or reading the body jumps
        // to the catch. The send below still runs either way.
        try {
            URL url = new URL(urlString);
            // A 64 KiB buffer is reused for every read. The bytes are thrown away and only
            // counted.
            byte[] buf = new byte[65536];
            // The hit calls mark phases in order: start before opening the connection,
            // connect-finished after connect(), and first byte after getResponseCode(), which
            // waits for the status line.
            networkPerformanceHitBuilder.hitRequestStart();
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            networkPerformanceHitBuilder.hitConnectFinished();
            // getResponseCode blocks until the server replies, which is why the first-byte mark
            // comes right after it.
            int responseCode = conn.getResponseCode();
            networkPerformanceHitBuilder.hitRecievedFirstByte();
            long totalBytes = 0;
            // The body is read only for status 200. Any other status ends the request with
            // totalBytes still 0.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                try {
                    int len = 0;
                    // read returns -1 at end of stream. Each positive return adds to the total, so
                    // a 150000-byte body read in 64 KiB chunks adds 65536, 65536, then 18928.
                    while ((len = in.read(buf)) != -1) {
                        totalBytes += len;
                    }
                } finally {
                    // The stream is closed even if a read throws. That exception still reaches the
                    // outer catch, which ends the hit with an error.
                    in.close();
                }
            }
            // Extra info is attached before the end call, so it goes out with the successful hit.
            networkPerformanceHitBuilder.withExtraInfo("name1", "value1");
            // Ends the measured request with the counted body size. On the error path, this line
            // is skipped.
            networkPerformanceHitBuilder.hitRequestEndWithLoadBytes(totalBytes);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure, the hit ends with an IO-error record that carries the URL and one extra
            // field instead of a byte count. Either way it is ended exactly once before the send.
            MANNetworkErrorInfo networkErrorInfo = MANNetworkErrorCodeBuilder.buildIOException().withExtraInfo("error_url", urlString)
                    .withExtraInfo("other_info", "value");
            networkPerformanceHitBuilder.hitRequestEndWithError(networkErrorInfo);
        }
        // Sent through the default tracker whether the request succeeded or failed.
        manService.getMANAnalytics().getDefaultTracker().send(networkPerformanceHitBuilder.build());

        // 4. 自定义性能事件 的使用

        String labelKey = "fibonacci";
        // A custom performance hit measures the span between hitStart and hitEnd under the given
        // label.
        MANCustomPerformanceHitBuilder customPerformanceHitBuilder = new MANCustomPerformanceHitBuilder(labelKey);

        // 计时器开始
        customPerformanceHitBuilder.hitStart();

        // 用户计算斐波拉契的函数
        fibonacci(30);

        // 计时器结束
        customPerformanceHitBuilder.hitEnd();
        // The chained withExtraInfo calls add two key/value pairs after the timer has stopped, so
        // they do not affect the measured span.
        customPerformanceHitBuilder.withExtraInfo("EXTRA_INFO_KEY1", "EXTRA_INFO_VALUE").withExtraInfo("EXTRA_INFO_KEY2",
                "EXTRA_INFO_VALUE");

        // Custom performance hits go through sendCustomPerformance on the analytics object, not
        // through the default tracker used everywhere else.
        manService.getMANAnalytics().sendCustomPerformance(customPerformanceHitBuilder.build());

        // 5. 自定义事件 的使用
        // 调用客户端自定义事件，自定义eventId
        MANHitBuilders.MANCustomHitBuilder customHitBuilder = new MANHitBuilders.MANCustomHitBuilder("playmusic");
        // 设置事件停留时间，单位（毫秒）
        customHitBuilder.setDurationOnEvent(180000);

        // 设置当前页面(页面名称)
        customHitBuilder.setEventPage("Listen");
        // 设置自定义的业务属性 "type" : "rock", "title" : "wonderful tonight"
        customHitBuilder.setProperty("type", "rock");
        // The custom event combines a duration, a page name and two properties in one hit, so it
        // shows every setter the static helpers use and one they don't.
        customHitBuilder.setProperty("title", "wonderful tonight");

        // 发送自定义事件
        manService.getMANAnalytics().getDefaultTracker().send(customHitBuilder.build());


    }

    /**
     * Plain exponential recursion with base value 1 for any n up to 1, including 0 and negatives.
     * So fibonacci(0) = 1, fibonacci(2) = 2 and fibonacci(30) = 1346269. The call count for n is
     * twice the result minus one, so n = 30 makes 2692537 calls, which gives main a measurable
     * span. Results fit in an int only up to n = 45; from n = 46 the sum wraps around.
     */
    public static int fibonacci(int n) {
        return n > 1 ? fibonacci(n - 1) + fibonacci(n - 2) : 1;
    }
}
