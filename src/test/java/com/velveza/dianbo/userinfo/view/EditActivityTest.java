/*
 * Tests the profile edit screen against the stub server: saving a nickname, uploading an avatar,
 * the nickname, intro and tag sub-screens, the album viewer and an unchanged birthday. keepProfile
 * reads user 1's profile before each case, and putProfileBack writes the nickname and avatar back
 * after it. open builds the screen and waits for the profile to load; click taps a view and runs
 * 50 ms of the main looper. startFor peeks at the next started-for-result intent, checks its
 * target and builds that screen; returnTo then removes that same request and hands back the
 * sub-screen's result code and intent, so startFor comes first for each request.
 */
package com.velveza.dianbo.userinfo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.imagepicker.bean.ImageItem;
import com.velveza.imagepicker.ui.ImageGridActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class EditActivityTest extends FeedsTestBase {

    /**
     * User 1's profile "data" object as it was before the case.
     */
    private JSONObject seed;

    @Before
    public void keepProfile() throws Exception {
        seed = JSON.parseObject(get("/member")).getJSONObject("data");
    }

    /** Other tests read user 1's name and avatar as seeded. */
    @After
    public void putProfileBack() throws Exception {
        JSONObject back = new JSONObject();
        back.put("nickname", seed.getString("nickname"));
        back.put("avatar", seed.getString("avatar"));
        // Sent as user 1.
        call("PUT", "/member", back.toJSONString(), 1);
    }

    @Test
    public void editedNicknameIsSaved() throws Exception {
        final EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Waits until the loaded nickname is shown, so the save acts on a loaded profile.
        await(() -> edit.tvEditName.getText().length() > 0);
        edit.tvEditName.setText("新昵称");
        edit.findViewById(R.id.right_tv).performClick();
        // The save is seen once the server's profile holds the new name.
        await(() -> get("/member").contains("新昵称"));
    }

    /** The new name reaches the IM user that rooms' notices and chat rows read. */
    @Test
    public void renameReachesTheImUser() throws Exception {
        final EditActivity edit = open();
        edit.tvEditName.setText("晚风小点");
        edit.findViewById(R.id.right_tv).performClick();
        // Waits on the IM cache's display name for db_1, not on the server profile.
        await(() -> "晚风小点".equals(NimUserInfoCache.getInstance().getUserDisplayName("db_1")));
    }

    @Test
    public void pickedAvatarIsUploaded() throws Exception {
        final EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        await(() -> edit.tvEditName.getText().length() > 0);
        final String before = get("/member");
        edit.findViewById(R.id.rl_edit_icon).performClick();
        // The avatar tap starts a screen for a result; that request is taken off the queue here
        // and answered below.
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Writes a real 8x8 PNG so the picked path points at a readable image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Answers the request as the picker would, with result code 1004 and the one item under
        // extra_result_items.
        shadowOf(edit).receiveResult(request, 1004, new Intent().putExtra("extra_result_items", items));
        // Comparing against the earlier profile keeps an avatar path already starting with
        // avatar/1- from passing the check.
        await(() -> !get("/member").equals(before) && get("/member").contains("avatar/1-"));
    }

    static void click(android.view.View v) {
        v.performClick();
        // Lets work the click posted within 50 ms run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private EditActivity open() throws Exception {
        final EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        await(() -> edit.tvEditName.getText().length() > 0);
        return edit;
    }

    private <T extends android.app.Activity> T startFor(EditActivity edit, Class<T> type) {
        // Peeked, not taken, so returnTo can still find this request.
        Intent intent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void returnTo(EditActivity edit, android.app.Activity sub) {
        // Removes the request and delivers the sub-screen's recorded result to the edit screen.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    @Test
    public void nicknameAndIntroScreensReturnTheirText() throws Exception {
        EditActivity edit = open();
        click(edit.rlEditName);
        NikeNameActivity nike = startFor(edit, NikeNameActivity.class);
        nike.nike.setText("改名了");
        click(nike.rightTv);
        returnTo(edit, nike);
        // The edit screen shows the name the nickname screen returned.
        assertEquals("改名了", edit.tvEditName.getText().toString());
        click(edit.tvEditIntro);
        IntroActivity intro = startFor(edit, IntroActivity.class);
        intro.intro.setText("新的简介");
        click(intro.rightTv);
        returnTo(edit, intro);
        assertEquals("新的简介", edit.tvEditIntro.getText().toString());
    }

    /** The intro a new profile gets (ApiHelper's default) opens as an empty field, not as text to edit. */
    @Test
    public void defaultIntroOpensEmpty() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class,
                new Intent(app, IntroActivity.class).putExtra("content", "这个人很神秘，什么都没有填")).setup().get();
        assertEquals("", intro.intro.getText().toString());
    }

    /** A name already past the limit takes no more text, and typing over it replaces it whole. */
    @Test
    public void nicknameFieldCountsOnlyTheTextThatStays() {
        NikeNameActivity nike = Robolectric.buildActivity(NikeNameActivity.class,
                new Intent(app, NikeNameActivity.class).putExtra("content", "晚风小点晚风小点晚风小")).setup().get();
        nike.nike.getText().append("a");
        assertEquals("晚风小点晚风小点晚风小", nike.nike.getText().toString());
        nike.nike.getText().replace(0, nike.nike.length(), "新名字");
        assertEquals("新名字", nike.nike.getText().toString());
    }

    @Test
    public void customTagIsSaved() throws Exception {
        EditActivity edit = open();
        click(edit.llEditLike);
        final TagsActivity tags = startFor(edit, TagsActivity.class);
        // Waits for the tag list to fill past 8 children before typing.
        await(() -> tags.tagList.getChildCount() > 8);
        tags.etTagContent.setText("露营");
        // tv_confirm adds the typed tag, then tvCommit submits the selection.
        click(tags.findViewById(R.id.tv_confirm));
        click(tags.tvCommit);
        // Both the server save and the result intent must be there before returnTo reads that
        // result.
        await(() -> get("/member").contains("露营") && shadowOf(tags).getResultIntent() != null);
        returnTo(edit, tags);
        assertTrue(edit.tvEditLike.getText().toString().contains("露营"));
    }

    @Test
    public void deletedAlbumPhotoIsRemoved() throws Exception {
        EditActivity edit = open();
        // The seeded album must hold this photo for the deletion to be seen.
        assertTrue(get("/member").contains("album/u1-1.png"));
        click(edit.banner);
        ScanPhotoActivity scan = startFor(edit, ScanPhotoActivity.class);
        // Deletes the photo at position 0; the view argument goes unused here, so null is passed.
        scan.onDelClick(null, 0);
        click(scan.findViewById(R.id.right_tv));
        returnTo(edit, scan);
        await(() -> !get("/member").contains("album/u1-1.png"));
    }

    @Test
    public void albumViewerShowsThePhotos() throws Exception {
        EditActivity edit = open();
        click(edit.banner);
        final ScanPhotoActivity scan = startFor(edit, ScanPhotoActivity.class);
        await(() -> scan.viewPager.getChildCount() > 0);
    }

    @Test
    public void birthdayShowsAndSavesUnchanged() throws Exception {
        // The birthday is stored as a number string of time, which timeToData turns into the shown
        // text.
        final String before = com.alibaba.fastjson.JSON.parseObject(get("/member")).getJSONObject("data").getString("birthday");
        EditActivity edit = open();
        assertEquals(com.velveza.dianbo.tools.utils.DateUtils.timeToData(Long.parseLong(before)), edit.tvEditBirthday.getText().toString());
        edit.tvEditName.setText("生日不变");
        edit.findViewById(R.id.right_tv).performClick();
        await(() -> get("/member").contains("生日不变"));
        // Saving a new name leaves the stored birthday string as it was.
        assertEquals(before, com.alibaba.fastjson.JSON.parseObject(get("/member")).getJSONObject("data").getString("birthday"));
    }
}
