/*
 * Loads the current user's profile through NewMineImpl and pushes each field into the mine-page
 * view. bindPresenter does the first full load: it initialises the share util's friend count,
 * fills the page including the dynamic flag and play-hall controls, then registers push tags.
 * startPresenter reloads with refresh set, updating only the profile data and using setFriendCount
 * instead. Both store the result in info, which setTags, transformAlbum and toScanPhoto read
 * later, so one load must succeed first. The cleaned album URL list is shared between
 * transformAlbum and the banner counter in setImageNum.
 */
package com.velveza.dianbo.mine.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.velveza.dianbo.mine.INewMine;
import com.velveza.dianbo.mine.model.impl.NewMineImpl;
import com.velveza.dianbo.setting.presenter.SettingPresenter;
import com.velveza.dianbo.tools.share.VlightShareUtil;
import com.velveza.dianbo.tools.utils.AppInfoUtils;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.userinfo.model.entity.UserInfo;
import com.velveza.dianbo.userinfo.view.ScanPhotoActivity;
import com.velveza.dianbo.visit.StringCB;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面的presenter
 */

public class NewMinePresenter implements INewMine.Presenter {

    private Context context;
    private INewMine.View view;
    private NewMineImpl mineImpl;
    private UserInfo info;
    /**
     * Cleaned album image URLs shown in the banner; rebuilt by each transformAlbum call and used
     * as the total count in setImageNum.
     */
    private List<String> paths = new ArrayList<>();


     public NewMinePresenter(Context context,INewMine.View view) {
        this.context = context;
        this.view = view;
        mineImpl = new NewMineImpl(context);
    }

    /**
     * 获取用户信息并完整刷新页面，同时设置推送Tag
     */
    @Override
    public void bindPresenter() {
        mineImpl.getUserInfo(new StringCB<UserInfo>() {
            @Override
            public void onSuc(UserInfo datas) {
                view.hideDialog();
                // Stored before interaction and setTags run, so setTags and later toScanPhoto work
                // on this profile.
                info = datas;

                if(datas != null){
                    VlightShareUtil.initFriendCount(datas.getFriend());
                }

                // false makes interaction also set the dynamic-publish flag and the play-hall
                // visibility.
                interaction(datas,false);
                //保存个人信息的推送Tag
                setTags();

            }
            @Override
            public void onFail(int responseCode,String msg) {
                    view.hideDialog();
                    view.showErrorView();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    // Codes 401 and 901 additionally hand control to SettingPresenter.anNormal;
                    // any other code only shows the error view and the toast.
                    if (responseCode == 401||responseCode == 901){//账户异常
                        new SettingPresenter(context).anNormal();
                    }
             }
         });
    }

    /**
     * 获取用户信息并刷新资料部分
     */
    public void startPresenter() {

        mineImpl.getUserInfo(new StringCB<UserInfo>() {
            @Override
            public void onSuc(UserInfo datas) {
                view.hideDialog();
                info = datas;

                if(datas != null){
                    VlightShareUtil.setFriendCount(datas.getFriend());
                }

                // true skips the dynamic flag and the play-hall visibility, which the first load
                // already set.
                interaction(datas,true);
            }
            @Override
            public void onFail(int responseCode,String msg) {
                    view.hideDialog();
                    view.showErrorView();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    if (responseCode == 401||responseCode == 901){//账户异常
                        new SettingPresenter(context).anNormal();
                    }
             }
         });
    }

    /**
     * 给vIew层对象
     */
    @Override
    public void interaction(UserInfo info,boolean refresh) {

        // A null profile leaves the view unchanged; the content view is not shown.
        if (info != null){

            view.showContentView();

            view.setIcon(Check.imgUrl(info.getAvatar()));

            view.setNike( info.getNickname());

            view.setSex(info.getGender());
            /**
             * 星座处理
             */
            view.setXz(info.getBirthday());
            /**
             * 年龄的处理
             */
            view.setAge(info.getBirthday());

            // Each count is joined to an empty string so the view receives it as text.
            view.setFriendNum(""+info.getFriend());

            view.setLovingNum(""+info.getGivenHeart());

            view.setLovedNum(""+info.getHarvestHeart());


            view.setWgId(info.getVlightId());

            view.setInfo(info.getIntro());

            //设置特征
            view.setTags(info.getAttributes());

            //设置订阅数
            view.setSubcriptionNum(info.getSubscriptionNum());

            //设置banner内容
            transformAlbum(info.getAlbums());

            view.initViewPager(info.getAnchor());
            //根据身份显示或隐藏绳头标识
            int identity = info.getIdentity();
            // Identity 0 hides the badge; any other value, such as 2 or 3, is passed to
            // showRopeOwner unchanged.
            switch (identity){
                case 0:
                    view.hidenRopeOwner();
                    break;
                default:
                    view.showRopeOwner(identity);
            }

            if(!refresh){
                view.setIsPublishDynamic(info.isPublishDynamic());
                // Bit value 2 of identity controls the play hall: 2 or 3 shows it, while 0 or 1
                // hides it.
                if((identity & 2) > 0){
                    view.showPlay();
                }else {
                    view.hidePlay();
                }
            }
        }
    }

    /**
     * Runs only while the SET_GETUI_TAGS preference is false. Builds push tags from the profile
     * attributes plus the app version name and sends them to PushManager, with the current time in
     * milliseconds as a string for the third argument.
     */
    @Override
    public void setTags() {

        //没有设置过tags
        if(!PrefUtils.getBoolean(context,"SET_GETUI_TAGS",false)){

            // Needs a loaded profile; without one, no tags are sent.
            if(info == null){
                return;
            }
            List<String> strs = info.getAttributes();
            if(strs == null){
                strs = new ArrayList<>();
            }

            LogUtil.d("tags=========:"+strs.toString());
            // The version name is added only when it is absent, so the tags are the attributes
            // plus at most one version entry.
            if(!strs.contains(AppInfoUtils.getVName())){
                strs.add(AppInfoUtils.getVName());
            }
            // Each string becomes one Tag with that name, keeping the list order.
            String[] tags = strs.toArray(new String[strs.size()]);
            Tag[] tagParam = new Tag[tags.length];
            for (int i = 0; i < tags.length; i++) {
                Tag t = new Tag();
                t.setName(tags[i]);
                tagParam[i] = t;
            }
            // 后台设置tag
            PushManager.getInstance().setTag(context, tagParam, String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * viewpagers 变化后调用
     */
    @Override
    public void setImageNum(int position) {

        // Wraps the looping banner index: 0 maps to the last image and anything past the count
        // maps to 1. With 3 paths, positions 0, 1, 2, 3 and 4 display 3/3, 1/3, 2/3, 3/3 and 1/3.
        if (position == 0){
            position = paths.size();
        }

        if (position > paths.size()){
            position = 1;
        }


        // Nothing is shown when the album has no usable image.
        if (paths != null&&paths.size()>0)
        view.setImageNum(position+"/"+paths.size());
    }

    /**
     * 转换相册
     * @param albums
     */
    @Override
    public void transformAlbum(List<String> albums) {
        // Cleared first so each profile load replaces the banner images rather than adding to
        // them.
        paths.clear();
        for (String path: albums) {
            // Paths whose Check.imgUrl result is empty are dropped.
            if(!TextUtils.isEmpty(Check.imgUrl(path)))
            paths.add(Check.imgUrl(path));
        }

        if (paths.size()>0)
            view.setBanner(paths);
        else {
             // With no usable image, the header falls back to a background built from the
             // profile's rgb value; info must already be set here.
             view.setBg(0,info.getRgb());
        }
    }


    @Override
    public void toScanPhoto() {

        // Opens the photo viewer with the raw album paths (not the cleaned URLs) and type 1; does
        // nothing when there is no profile or the album is empty.
        if (info != null&&info.getAlbums().size()>0){
            Intent intent = new Intent(context,ScanPhotoActivity.class);
            intent.putExtra("type",1);
            intent.putExtra("visit", (Serializable)info.getAlbums());
            context.startActivity(intent);
        }
    }
}
