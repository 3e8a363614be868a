package com.velveza.dianbo.home;

/**
 * 枚举类型说明：
 */
public class HomeTypes {
    //广告
    public static final String skip_no = "0"; //不作处理
    public static final String skip_web = "1";  //跳转网页
    public static final String skip_pr = "2";  //跳转直播
    public static final String skip_user = "3";  //跳转用户
    public static final String skip_dynamic = "4";  //跳转动态
    public static final String skip_rope = "5";  //跳转绳包
    public static final String skip_topic = "6";  //跳转话题

    //直播入口
    public static final int st_pr_normal = 1;     //可直播
    public static final int st_pr_disable = 2;    //直播禁用
    public static final int st_pr_off = 3;        //直播关闭

    //tab配置使用(按需增加)
    public static final int tab_recomm = 1;      //推荐
    public static final int tab_other = 2;       //关注
    public static final int tab_hot = 3;         //热门
    public static final int tab_collect = 4;     //云集合

    //首页海报机制：按位标识，1 频道，16 推广
    public static final int poster_no = 0;
    /**
     * Poster flags are bits: channel is 1 and recommend is 16 (0x10). A value of 17 enables both.
     */
    public static final int poster_channel = 1 ;//1或联动 有用或关闭
    public static final int poster_recom = 16; //1或联动 有用或关闭
    /**
     * Both the channel bit and the recommend bit are set, so both checks return true.
     */
    public static final int poster_all = 0x11111111; //1或联动 有用或关闭

    //推荐列表使用
    public static final int recomm_playroom = 1; //房间 我的
    public static final int recomm_album = 2;//专辑
    public static final int recomm_ranking = 110;//查看更多

    /**
     * Any other bits in value are ignored. For example, isPosterChannel(16) returns false.
     */
    public static boolean isPosterChannel(int value) {
        return (value & poster_channel) > 0;
    }

    public static boolean isPosterRecom(int value) {
        return (value & poster_recom) > 0;
    }
}
