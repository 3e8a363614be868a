/*
 * Holds the client's fixed HTTP endpoint addresses as public static final strings, each built once
 * when the class initializes by joining one of three imported base addresses with a path. Most use
 * CURRENT_URL; SERVER_MATCH_PLAYLIST alone uses CURRENT_MATCH_URL and SHARE_PLAY_ROOM alone uses
 * CURRENT_URL_SHARE, so changing a base in AppConfig moves every endpoint built on it. Nothing
 * here builds a finished request: a path ending in "/" expects the caller to append an identifier,
 * and a segment in braces such as {tentId} is literal text that the caller must replace. Several
 * constants share the same path under different names.
 */
package com.velveza.dianbo.config;

import static com.velveza.dianbo.config.AppConfig.CURRENT_MATCH_URL;
import static com.velveza.dianbo.config.AppConfig.CURRENT_URL;
import static com.velveza.dianbo.config.AppConfig.CURRENT_URL_SHARE;

/**
 * Silences IDE inspections that report members as unreferenced or as able to take narrower access.
 * The annotation has source retention only, so it changes nothing in compiled behaviour. The class
 * declares no constructor, so the default public one remains.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class UrlConfig {
    /**
     * 获取敏感词
     */
    public static final String SERVER_GET_SENSWORD = CURRENT_URL + "/app/word";

    /**
     * 野狗
     */
    public static final String WILDDOG_AUTH = CURRENT_URL + "/app/wilddog/auth";

    /**
     * 获取验证码
     */
    public static final String SERVER_SMSCODE = CURRENT_URL + "/app/authorization/sms/code";

    /**
     * 获取绑定手机号的验证码
     */
    public static final String SERVER_BINDING_SMSCODE = CURRENT_URL + "/binding/mobile/sms/code";

    /**
     * 注册
     */
    public static final String SERVER_REGISTER = CURRENT_URL + "/app/authorization/sms/automatic";

    /**
     * QQ登录
     */
    public static final String SERVER_QQ_LOGIN = CURRENT_URL + "/app/authorization/qq";

    /**
     * 微信获取token
     */
    public static final String SERVER_WX_LOGIN = CURRENT_URL + "/app/authorization/wechat";

    /**
     * 微信获取openid
     */
    public static final String SERVER_WX_TOKEN_OPENID = CURRENT_URL + "/app/authorization/wechat/userinfo";

    /**
     * 新浪登录
     */
    public static final String SERVER_SINA_LOGIN = CURRENT_URL + "/app/authorization/weibo";

    /**
     * 获取阿里云上传头像的STS凭证
     */
    public static final String SERVER_STS_AVATAR = CURRENT_URL + "/aliyun/sts/avatar";

    /**
     * 获取阿里云上传图片的STS凭证
     */
    public static final String SERVER_STS_IMAGE = CURRENT_URL + "/aliyun/sts/image";

    /**
     * 获取阿里云上传视光币表情的STS凭证
     */
    public static final String SERVER_STS_EMOTION = CURRENT_URL + "/aliyun/sts/emotion";

    /**
     * 未绑定手机号前获取用户信息
     */
    public static final String SERVER_MEMBER = CURRENT_URL + "/member";

    /**
     * QQ登录后的注册
     */
    public static final String SERVER_QQ_REGISTER = CURRENT_URL + "/app/authorization/qq/registration";

    /**
     * 微信登录后的注册
     */
    public static final String SERVER_WX_REGISTER = CURRENT_URL + "/app/authorization/wechat/registration";

    /**
     * 新浪登录后的注册
     */
    public static final String SERVER_SINA_REGISTER = CURRENT_URL + "/app/authorization/weibo/registration";

    /**
     * 根据id获取用户信息
     */
    public static final String GET_USER_INFO = CURRENT_URL + "/profile/";

    /**
     * 个人中心标签
     */
    public static final String GET_TAG_LIST = CURRENT_URL + "/tag/list";

    /**
     * 举报
     */
    public static final String SERVER_REPORT = CURRENT_URL + "/app/report";

    /**
     * 拉黑人员列表
     */
    public static final String SERVER_RELATION = CURRENT_URL + "/relation/";

    /**
     * 歌单列表
     */
    public static final String SERVER_MATCH_PLAYLIST = CURRENT_MATCH_URL + "/room/";

    /**
     * 配置性更新的api
     */
    public static final String SERVER_UPDATE = CURRENT_URL + "/config/list/";

    /**
     * 获取标签
     */
    public static final String SERVER_TAGS = CURRENT_URL + "/tag/list";

    /**
     * 个人中心
     */
    public static final String SERVER_USER_INFO = CURRENT_URL + "/profile/";

    /**
     * 歌单列表
     */
    public static final String SERVER_PLAY_LIST = CURRENT_URL + "/hall/list/";

    /**
     * 订阅红点
     */
    public static final String SERVER_SUBSCRIPTION_LIST = CURRENT_URL + "/user/subscription/list/";
    // Has no trailing slash, so it is used as a complete path for the subscription count, unlike
    // SERVER_SUBSCRIPTION_LIST just above, which expects a suffix.
    public static final String SERVER_SUBSCRIPTION_NUM = CURRENT_URL + "/user/subscription/quantity";
    // Shares the "/user/subscription" prefix with the two constants above; the last segment "set"
    // makes this the path that writes the red-dot flag rather than reading it.
    public static final String SERVER_SUBSCRIPTION_DOT = CURRENT_URL + "/user/subscription/dot/set";

    /**
     * 大厅分类列表
     */
    public static final String SERVER_Connect = CURRENT_URL + "/hall/catagory/list";

    /**
     * 人脉分页
     */
    public static final String SERVER_Relation_List = CURRENT_URL + "/relation/page";

    /**
     * 推送设置
     */
    public static final String SERVER_Subscription_Msg = CURRENT_URL + "/user/subscription/prestain/set";

    /**
     * 个人中心喜爱
     */
    public static final String SERVER_Favorite_List = CURRENT_URL + "/user/favorite/list";

    /**
     * 访问他人个人中心喜爱
     */
    public static final String SERVER_VISIT_Favorite = CURRENT_URL + "/app/playlist/favorite/list/";

    /**
     * 加喜爱
     */
    public static final String SERVER_Favorite = CURRENT_URL + "/user/favorite/";

    /**
     * 绑定列表
     */
    public static final String SERVER_Binding = CURRENT_URL + "/binding";
    // Each of these four paths is SERVER_Binding's path plus one provider segment. For example,
    // "/binding" plus "/mobile" gives "/binding/mobile".
    public static final String SERVER_Binding_Phone = CURRENT_URL + "/binding/mobile"; // 绑定手机号
    // Same "/binding" prefix as SERVER_Binding; only the last segment differs.
    public static final String SERVER_Binding_WeChat = CURRENT_URL + "/binding/wechat"; // 绑定微信
    // Built the same way as the other binding paths, ending in "/qq".
    public static final String SERVER_Binding_QQ = CURRENT_URL + "/binding/qq"; // 绑定QQ
    // Ends in "/weibo", the same segment that SERVER_SINA_LOGIN and SERVER_SINA_REGISTER use under
    // "/app/authorization".
    public static final String SERVER_Binding_Sina = CURRENT_URL + "/binding/weibo"; // 绑定微博

    /**
     * 反馈
     */
    public static final String SERVER_Feed_Back = CURRENT_URL + "/feedBack";
    // SERVER_Feed_Back's path with "/bat" appended. Because each constant concatenates CURRENT_URL
    // on its own, editing SERVER_Feed_Back does not carry over to this one.
    public static final String Feed_Back_Notice = CURRENT_URL + "/feedBack/bat";

    /**
     * 随机分配频道
     */
    public static final String SERVER_RANDOM_TOKEN = CURRENT_URL + "/channel";
    /**
     * 关注他的人
     */
    public static final String SERVER_MINE_CONCERN = CURRENT_URL + "/concern/list";
    // Ends in "/", so the caller appends the identifier of the user being followed or unfollowed.
    // The base is "/concern/", not the "/concern/list" used for the two list endpoints around it.
    public static final String SERVER_CONCERN_USER = CURRENT_URL + "/concern/";
    // Extends SERVER_MINE_CONCERN's path with "/fans". Both are complete paths that need no
    // suffix.
    public static final String SERVER_MINE_FANS = CURRENT_URL + "/concern/list/fans";

    /**
     * 个人主页 获取创建的房间列表
     */
    public static final String SERVER_MINE_HALLS = CURRENT_URL + "/app/playlist/user/";

    /**
     * 邀请好友加入房间
     */
    public static final String SERVER_INVITE_PERSON = CURRENT_URL + "/app/user/room/";

    /**
     * 查看自己创建过的房间列表
     */
    public static final String SERVER_ROOM_LIST = CURRENT_URL + "/app/user/tent/status";

    /**
     * 查询好友接口
     */
    public static final String SEARCH_FRIENDS = CURRENT_URL + "/user/search";

    // Holds exactly the same path as GET_LAST_FRIENDS ("/relation/friend"). The two are separate
    // strings, so editing one leaves the other unchanged.
    public static final String SERVER_CHECK_FRIENDS = CURRENT_URL + "/relation/friend";

    /**
     * 自动播放时获取播放列表
     */
    public static final String PLAY_ROOM_DETAIL = CURRENT_URL + "/hall/playList/";

    // PLAY_ROOM_DETAIL's "/hall/playList/" prefix followed by "playlist/video/". It still ends in
    // "/", so an identifier is appended after it.
    public static final String VIDEO_LIST = CURRENT_URL + "/hall/playList/playlist/video/";

    // Ends in "/" for an appended identifier. VIDEO_FIRST_PARSE and VIDEO_FAIL_LOG share the
    // "/video/" prefix but are separate constants.
    public static final String VIDEO_SOURCE = CURRENT_URL + "/video/";

    // Ends in "/", so the caller appends the source identifier directly. This differs from
    // VIDEO_SECOND_PARSE on the next line, which embeds the identifier mid-path.
    public static final String VIDEO_FIRST_PARSE = CURRENT_URL + "/video/source/";
    // "{id}" is literal text, and the last segment follows it. The caller must substitute the
    // identifier in place, because appending would leave the braces in the URL.
    public static final String VIDEO_SECOND_PARSE = CURRENT_URL + "/video/source/{id}/dcvlf";

    /**
     * 歌单列表详情
     */
    public static final String HALL_DETAIL = CURRENT_URL + "/hall/";

    /**
     * 订阅接口
     */
    public static final String HALL_SUBSCRIBE = CURRENT_URL + "/user/subscription/";

    /**
     * 大厅视频列表
     */
    public static final String HALL_VIDEO_LIST = CURRENT_URL + "/hall/video/list/";
    // The only constant built on CURRENT_URL_SHARE, so it follows that base, not CURRENT_URL.
    // "{room_id}" must be replaced by the caller.
    public static final String SHARE_PLAY_ROOM = CURRENT_URL_SHARE + "/playlist/{room_id}";

    // Resolves to "/report", not the "/app/report" held by SERVER_REPORT; the two names reach
    // different paths.
    public static final String REPORT = CURRENT_URL + "/report";

    // A fixed path with no placeholder or trailing slash, under the same "/video/" prefix as
    // VIDEO_SOURCE.
    public static final String VIDEO_FAIL_LOG = CURRENT_URL + "/video/log/error";

    // "{playlistId}" must be replaced before use. The "page" ending marks the paged video list,
    // alongside the "index" variant on the next line.
    public static final String VIDEO_LIST_V7 = CURRENT_URL + "/app/playlist/{playlistId}/video/page";
    // Same "{playlistId}" template as VIDEO_LIST_V7; only the last segment differs ("index"
    // instead of "page").
    public static final String PLAYING_VIDEO_SOURCE = CURRENT_URL + "/app/playlist/{playlistId}/video/index";
    // Ends in "/", so the room identifier is appended. SEARCH_ROOM reuses the "/app/room" prefix
    // with "search" instead.
    public static final String GROUP_INFO = CURRENT_URL + "/app/room/";

    // Playback logging path for a single event; PLAYER_EVENT_BATCH is this path plus "/batch".
    public static final String PLAYER_EVENT = CURRENT_URL + "/app/logging/playback";
    // Same base as PLAYER_EVENT with "/batch" appended.
    public static final String PLAYER_EVENT_BATCH = CURRENT_URL + "/app/logging/playback/batch";

    // 首頁tab列表
    public static final String URL_HOME_TABS = CURRENT_URL + "/app/navigation/list";
    // 大厅推荐接口
    public static final String URL_RANDLINK_INFO = CURRENT_URL + "/app/playlist/{channelId}/docking";

    // 首页，海报流列表
    public static final String URL_PRLIST_POSTER = CURRENT_URL + "/app/playlist/{channelId}/list";

    // 首页分类接口,查询大厅大接口
    public static final String URL_ALL_CATEGORY = CURRENT_URL + "/app/relation/channel/list";

    // 首页分类接口，选择完分类后，根据channel列表更新用户分类
    public static final String URL_PUT_CATEGORY = CURRENT_URL + "/app/relation/user/channel";

    // 首页收藏模块 获取收藏列表
    public static final String URL_HOME_COLLECT = CURRENT_URL + "/app/playlist/favorite/user/{userId}/page";

    // 首页排行模块，获取大厅排行列表
    public static final String URL_HOME_HOT = CURRENT_URL + "/app/channel/concern/rank/page";

    // 首页滑动列表顶部区域（所有tab和标题以及背景图）
    public static final String URL_HOME_LIST_HEADER = CURRENT_URL + "/app/channel/{channelId}/customization";

    // A complete path with no placeholder.
    public static final String GET_SPLASH = CURRENT_URL + "/flash/publish";
    // A complete path under "/mobile"; the token is not part of the path.
    public static final String UPDATE_TOKEN = CURRENT_URL + "/mobile/token";

    // 私人空间
    public static final String PRIVATE_VIDEO_LIST = CURRENT_URL + "/app/tent/{tentId}/video/page";
    // Tent counterpart of PLAYING_VIDEO_SOURCE. It uses "{tentId}" under "/app/tent" where that
    // one uses "{playlistId}" under "/app/playlist".
    public static final String PRIVATE_PLAYING_VIDEO_SOURCE = CURRENT_URL + "/app/tent/{tentId}/video/index";
    // This and the next five paths all start "/app/user/tent/{tentId}/", so each needs the same
    // tentId substitution; only the action segment differs.
    public static final String PRIVATE_JOIN_SESSION = CURRENT_URL + "/app/user/tent/{tentId}/join";
    // Same "{tentId}" template as PRIVATE_JOIN_SESSION, ending in "exit".
    public static final String PRIVATE_EXIT_SESSION = CURRENT_URL + "/app/user/tent/{tentId}/exit";
    // Same template, ending in "kick".
    public static final String PRIVATE_KICK_SESSION = CURRENT_URL + "/app/user/tent/{tentId}/kick";
    // Same template, ending in "invitation".
    public static final String PRIVATE_INVITE_SESSION = CURRENT_URL + "/app/user/tent/{tentId}/invitation";
    // Same template, ending in "status". SERVER_ROOM_LIST uses "/app/user/tent/status" with no
    // tent identifier.
    public static final String PRIVATE_FETCH_SESSION_STATE = CURRENT_URL + "/app/user/tent/{tentId}/status";
    // Holds exactly the same path as SERVER_1v1_JOIN_ROOM ("/app/user/tent/"); both expect an
    // appended identifier.
    public static final String PRIVATE_TENT_DETAIL = CURRENT_URL + "/app/user/tent/";

    // 创建房间时加载的add play list
    public static final String SELECT_PLAY_LIST = CURRENT_URL + "/app/channel/";
    // Ends in "/" for an appended album identifier. SEARCH_VIDEO and GET_SINGLE_VIDEO_DETAIL use
    // "/app/album/video" instead.
    public static final String SERVER_ALBUMID_LIST = CURRENT_URL + "/app/album/";
    // "/app/user/tent" with no trailing slash. It is the bare prefix that the "/app/user/tent/..."
    // constants extend.
    public static final String SERVER_CREATE_ROOM = CURRENT_URL + "/app/user/tent";
    // "{tentId}" must be replaced. PRIVATE_PAUSE_PLAY, PRIVATE_SEEK_VIDEO and
    // POST_RESET_PLAY_PROGRESS use the same "/app/tent/{tentId}/video/" prefix.
    public static final String PRIVATE_START_PLAY = CURRENT_URL + "/app/tent/{tentId}/video/play";

    // 获取标签
    public static final String GET_TAGS = CURRENT_URL + "/app/attribute/preset/list";

    // 一对一房间列表
    public static final String SERVER_1V1_ROOM_LIST = CURRENT_URL + "/app/user/park/blinddate/list";
    // 1v1加入房间
    public static final String SERVER_1v1_JOIN_ROOM = CURRENT_URL + "/app/user/tent/";
    // 随机连接
    public static final String CHECK_CAN_JOIN_RANDOM_ROOM = CURRENT_URL + "/app/docking/locking";
    // 暂停播放
    public static final String PRIVATE_PAUSE_PLAY = CURRENT_URL + "/app/tent/{tentId}/video/pause";
    // 点击列表自动播放下一首
    public static final String PRIVATE_PLAY_NEXT = CURRENT_URL + "/app/tent/{tentId}/video/{videoId}/play";
    // 房间状态切换
    public static final String PRIVATE_CHANGE_STATE = CURRENT_URL + "/app/user/tent/{tentId}/type";
    // 添加播放视频
    public static final String PRIVATE_ADD_VIDEO = CURRENT_URL + "/app/tent/{tentId}/video";
    // 调整播放进度
    public static final String PRIVATE_SEEK_VIDEO = CURRENT_URL + "/app/tent/{tentId}/video/seek";

    // 搜索房间
    public static final String SEARCH_ROOM = CURRENT_URL + "/app/room/search";
    // 房间内搜索视频
    public static final String SEARCH_VIDEO = CURRENT_URL + "/app/album/video";

    /* 在线成员列表 */
    public static final String GET_ONLINE_MEMBER = CURRENT_URL + "/app/playlist/online/{playlistId}/members";
    /* 房间内视频整理 */
    public static final String DELETE_PLAYLIST = CURRENT_URL + "/app/tent/{tentId}/video/neaten/{videoId}";
    /* 视频整理数量 */
    public static final String GET_SEARCH_NUM = CURRENT_URL + "/app/search";
    // "{accessToken}" is a placeholder in the path itself, so the caller must put the token value
    // into the URL in place of the braces.
    public static final String DEL_TOKEN = CURRENT_URL + "/app/token/{accessToken}";
    // 获取聊天室配置
    public static final String GET_CHAT_MODE = CURRENT_URL + "/app/voice/support";

    //获取交互crc
    public static final String GET_JS_CRC = CURRENT_URL + "/app/verify/js";
    // 获取input暂停时候弹出的敏感词
    public static final String GET_FORBIDDEN_WORDS = CURRENT_URL + "/app/sensitive/word";
    // 上传文字来进行降敏
    public static final String POST_AUTH_DOWN = CURRENT_URL + "/app/user/sensitive/hit";

    // A complete path with no placeholder.
    public static final String GET_APP_GREET = CURRENT_URL + "/app/greet";
    // 获取用户商店表情
    public static final String GET_USER_EMOTION = CURRENT_URL + "/app/user/emotion";
    // A complete path; unlike GET_USER_EMOTION it contains no "/user" segment.
    public static final String GET_HOT_EMOTION = CURRENT_URL + "/app/emotion/hot";
    // Holds exactly the same path as GET_USER_EMOTION ("/app/user/emotion"). The two names differ
    // in purpose, but the URL is the same.
    public static final String DELETE_EXPRESS_IMAGE = CURRENT_URL + "/app/user/emotion";
    // GET_USER_EMOTION's path plus "/{emotionId}". The caller replaces the placeholder with the
    // emotion's identifier.
    public static final String SAVE_EXPRESS_IMAGE = CURRENT_URL + "/app/user/emotion/{emotionId}";
    // 群组内聊天盒子
    public static final String GET_CHAT_ROOM_DETAIL = CURRENT_URL + "/app/playlist/{playlistId}/chatroom";
    // 获取单条卡片列表
    public static final String GET_HOME_SINGLE_CARD_LIST = CURRENT_URL + "/app/park/singledog/channel/";
    // 获取大厅群组列表
    public static final String GET_HOME_GROUP_CARD_LIST = CURRENT_URL + "/app/park/singledog/multi/channel/";
    // 获取大盘列表
    public static final String GET_HOME_GROUND_CARD_LIST = CURRENT_URL + "/app/park/singledog/{channelId}/list";
    // 首页 tabs
    public static final String URL_NEW_HOME_TABS = CURRENT_URL + "/app/park/navigation/list";

    // 踢出群成员
    public static final String PUT_CHAT_BOXES_KICK = CURRENT_URL + "/app/playlist/{playlistId}/chatroom/{chatRoomId}";
    // GET_SPECIAL_LIST extends this path with "/page/list".
    public static final String GET_APP_SPECIAL = CURRENT_URL + "/app/special";
    // 群盒子发起投票
    public static final String CHAT_BOXES_VOTE = CURRENT_URL + "/app/chatroom/vote";

    // Needs two substitutions, "{playlistId}" and "{chatRoomId}". Its prefix matches
    // PUT_CHAT_BOXES_KICK, and "/users/invitation" is appended after it.
    public static final String CHAT_BOXES_INVITE = CURRENT_URL + "/app/playlist/{playlistId}/chatroom/{chatRoomId}/users/invitation";

    // 第二大厅的外链接口
    public static final String GET_APP_OUTER_LINKS = CURRENT_URL + "/app/park/navigation/external/entrance";
    // A complete path with no placeholder.
    public static final String GET_WELCOME_TEXT = CURRENT_URL + "/app/welcome/text";

    // 房间投诉
    public static final String POST_REFUSE_COMPLAINT = CURRENT_URL + "/app/user/tent/{tentId}/complaint";
    // 上传统计音频数据
    public static final String UPLOAD_AUDIO_CHAT_STATISTICS = CURRENT_URL + "/app/meta/collect";

    // Same path as SERVER_CHECK_FRIENDS ("/relation/friend"); the two are independent strings.
    public static final String GET_LAST_FRIENDS = CURRENT_URL + "/relation/friend";

    // 获取 点点糖的用户别名
    public static final String GET_USER_ALIAS = CURRENT_URL + "/app/alias";
    // 修改 点点糖的用户别名
    public static final String PUT_USER_ALIAS = CURRENT_URL + "/app/alias";

    //查询所有点点糖列表
    public static final String GET_DYNAMIC_LIST = CURRENT_URL + "/app/candy/circle/topic/square/list";
    // 查看关注的人的点点糖
    public static final String GET_FRIEND_DYNAMIC_LIST = CURRENT_URL + "/app/candy/circle/follow/list";
    // 查看点点糖详情
    public static final String GET_DYNAMIC_DETAIL = CURRENT_URL + "/app/candy/circle/";
    // 删除点点糖
    public static final String DELETE_DYNAMIC_DETAIL = CURRENT_URL + "/app/candy/circle/";

    // 查看点点糖评论列表
    public static final String GET_DYNAMIC_COMMENT_LIST = CURRENT_URL + "/app/candy/comment/reply/";
    // 评论点点糖
    public static final String POST_DYNAMIC_COMMENT = CURRENT_URL + "/app/candy/comment/reply";
    // 评论分页
    public static final String POST_DYNAMIC_COMMENT_LIST = CURRENT_URL + "/app/candy/comment/reply/receive";

    // 给点点糖点赞
    public static final String POST_DYNAMIC_LIGHT = CURRENT_URL + "/app/candy/light";
    // 取消点点糖点赞
    public static final String DELETE_DYNAMIC_LIGHT = CURRENT_URL + "/app/candy/light/";

    // 删除评论
    public static final String DELETE_DYNAMIC_COMMENT = CURRENT_URL + "/app/candy/comment/reply/detail/";

    //推送配置
    public static final String PUSH_CONFIG = CURRENT_URL + "/app/push/config";

    //发送点点糖
    public static final String POST_SEND_CANDY = CURRENT_URL + "/app/candy/circle";

    // 评论点赞
    public static final String GET_APP_COMMENT_LIGHT = CURRENT_URL + "/app/candy/comment/reply/increase";

    // 我的点点糖
    public static final String GET_RECORD_LIST = CURRENT_URL + "/app/candy/circle/user/";

    // 推送
    public static final String GET_SEND_MASS = CURRENT_URL + "/app/mass?lastTime=";

    // 查看房间内二级页面的参数
    public static final String GET_SECONDARY_DETAIL = CURRENT_URL + "/app/park/entrance/";
    // GET_SECONDARY_DETAIL's "/app/park/entrance/" prefix plus "cartoon/". It still ends in "/",
    // so an identifier is appended.
    public static final String GET_SECONDARY_NEW_USER_COUNT = CURRENT_URL + "/app/park/entrance/cartoon/";
    // A complete path with no placeholder or trailing slash.
    public static final String POST_SECONDARY_RANDOM_PLAY = CURRENT_URL + "/app/fate/matching";

    // 热门点点糖列表
    public static final String GET_HOT_DYNAMIC_DETAIL = CURRENT_URL + "/app/candy/circle/hot/list";
    // 屏蔽他的点点糖
    public static final String POST_DONT_SHOW_DYNAMIC = CURRENT_URL + "/app/candy/circle/shield";

    // Extends the "/app/park/entrance" prefix used by GET_SECONDARY_DETAIL with "/list", a
    // complete path with no suffix needed.
    public static final String URL_HOME_TABS_AND_BANNER = CURRENT_URL + "/app/park/entrance/list";
    // A complete path with no placeholder.
    public static final String GET_HOME_RANDOM_ENTER_DETAIL = CURRENT_URL + "/app/park/user";
    // GET_FRIEND_TENT is this path plus "/page".
    public static final String GET_HOME_WATCHING_FRIEND_DETAIL = CURRENT_URL + "/app/friend/tent";
    // 获取点点糖新消息 和 视频红点
    public static final String GET_NEW_DYNAMIC_COUNT = CURRENT_URL + "/app/dynamic/common/newly";
    // 获取点点糖屏蔽列表
    public static final String GET_SHIELD_LIST = CURRENT_URL + "/app/candy/circle/shield/page";
    // 删除屏蔽的人员
    public static final String DEL_SHIELD_MEMBER = CURRENT_URL + "/app/candy/circle/shield/{targetId}";

    //筛选特殊房间列表
    public static final String GET_SPECIAL_LIST = CURRENT_URL + "/app/special/page/list";

    // 查看我收到的心動
    public static final String GET_APP_HEARTED = CURRENT_URL + "/app/user/heart";

    // 加入绳子
    public static final String POST_JOIN_ROPE = CURRENT_URL + "/app/candy/rope/user";
    // 取消加入绳子（退群）
    public static final String DELETE_JOINED_ROPE = CURRENT_URL + "/app/candy/rope/user/";

    // 查看特定返回绳子的动态
    public static final String GET_ROPE_DYNAMIC_LIST = CURRENT_URL + "/app/candy/circle/rope/{rid}/list";
    // 返回绳子列表详情
    public static final String GET_ROPE_DETAIL = CURRENT_URL + "/app/candy/rope/{rid}";
    // 查看群内点点糖房间
    public static final String GET_ROPE_ROOM_LIST = CURRENT_URL + "/app/park/tent/rope/{ropeId}/page";
    // 推荐绳子列表
    public static final String GET_GROUND_ROPE_LIST = CURRENT_URL + "/app/candy/rope/user/recommend/list";
    // 别人关注的绳子列表
    public static final String GET_ATTENTION_ROPE_LIST = CURRENT_URL + "/app/candy/rope/user/{userId}/list";

    //将动态置顶接口
    public static final String PUT_STICK_ROPE_DYNAMIC = CURRENT_URL + "/app/candy/circle/stick/";
    //将动态取消置顶接口
    public static final String PUT_CANCEL_STICK_ROPE_DYNAMIC = CURRENT_URL + "/app/candy/circle/cancle/stick/";
    //获取更多绳子列表
    public static final String GET_MORE_ROPES = CURRENT_URL + "/app/candy/rope/list/more/";
    //加入绳子
    public static final String JOIN_ROPE = CURRENT_URL + "/app/candy/rope/user";
    // 获取绳子的成员列表
    public static final String GET_ROPE_MEMBER = CURRENT_URL + "/app/candy/rope/{id}/member";
    // 用户绳子列表
    public static final String GET_ROPE_LIST = CURRENT_URL + "/app/candy/rope/user/{userId}/list";

    // 重置播放进度
    public static final String POST_RESET_PLAY_PROGRESS = CURRENT_URL + "/app/tent/{tentId}/video/reset";
    // 推送
    public static final String POST_PUSH = CURRENT_URL + "/app/push";
    // 屏蔽绳子
    public static final String POST_SHIELD_ROPE = CURRENT_URL + "/app/candy/rope/shield/";
    // 包夜和五排
    public static final String POST_CHANGE_ROOM_STATE = CURRENT_URL + "/app/user/tent/{tentId}/state";

    //声音的设置
    public static final String PUT_APP_VOICE = CURRENT_URL + "/app/voice";
    //话题广场详情
    public static final String GET_TOPIC_DETAIL = CURRENT_URL + "/app/candy/topic/{id}";
    //查询更多热门标记
    public static final String GET_TOPIC_HOT_LIST = CURRENT_URL + "/app/candy/circle/hot/topic/{topicId}/list";
    //查询更多最新标记
    public static final String GET_TOPIC_NEW_LIST = CURRENT_URL + "/app/candy/circle/topic/{topicId}/list";
    //查询更多热门绳子
    public static final String GET_ROPE_HOT_LIST = CURRENT_URL + "/app/candy/circle/hot/rope/{ropeId}/list";
    //添加屏蔽点点糖圈成员
    public static final String PUT_NEW_MEMBER_SHIELD = CURRENT_URL + "/app/candy/topic/shield";
    //查询广告BANNEr
    public static final String GET_DYNAMIC_OPERATION = CURRENT_URL + "/app/operating";
    //删除点点糖广告栏
    public static final String DELETE_DYNAMIC_OPERATION = CURRENT_URL + "/app/operating/";
    //获取关注绳子里推荐联系人列表
    public static final String GET_ATTENTION_COMMEND_LIST = CURRENT_URL + "/app/dynamic/common/rope/recommend/user";

    //获取点点糖标记列表
    public static final String GET_GAMBIT_LIST = CURRENT_URL + "/app/candy/topic/list";

    //视离开直播间时的统计
    public static final String POST_COLLECT_LIVE = CURRENT_URL + "/app/meta/collect/live";

    //视光币分享
    public static final String PUT_VLIGHT_SHARE = CURRENT_URL + "/app/user/preference/share";

    //九图
    public static final String POST_IMAGE_VOICE = CURRENT_URL + "/aliyun/sts/image/voice";

    //获取视光币单视频详情页
    public static final String GET_SINGLE_VIDEO_DETAIL = CURRENT_URL + "/app/album/video/alone";

    //获取好友的正在进行的点播
    public static final String GET_FRIEND_TENT = CURRENT_URL + "/app/friend/tent/page";
    //匹配标签列表
    public static final String MATCH_TAG_LIST = CURRENT_URL + "/app/affinity";
    //房间播放类型切换
    public static final String POST_TURN_ROOM_TYPE = CURRENT_URL + "/app/user/tent/{tentId}/type";

}
