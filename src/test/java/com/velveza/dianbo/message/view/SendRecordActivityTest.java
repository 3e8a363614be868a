/*
 * Covers publishing from SendRecordActivity: text with a topic, two picked pictures, a picture
 * whose file is deleted before sending, the topic rules applied while typing, the topic picker,
 * and a voice clip recorded in the panel. Each publishing test clicks right_tv, waits for the
 * activity to finish, then reads user 1's posts or a topic list through get and deletes what it
 * posted. withTwoPictures writes two small temp files, hands them in as the picker's result and
 * types the text, and its caller keeps the picked list so it can change the files before sending.
 */
package com.velveza.dianbo.message.view;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.entity.Dynamic;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.dynamic.view.DynamicDetailFragment;
import com.velveza.dianbo.message.tool.DynamicVideoInstance;
import com.velveza.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** A tall screen lays out every row of the feed. */
@Config(qualifiers = "h2000dp")
public class SendRecordActivityTest extends FeedsTestBase {

    private static boolean shows(RecyclerView list, String text) {
        // Rows without a dynamic_content_text view are skipped; a match on any part of the text
        // counts.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.dynamic_content_text);
            if (content != null && content.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The post screen with two pictures picked into {@code picked} ("picture 0", "picture 1") and this text typed. */
    private SendRecordActivity withTwoPictures(String name, ArrayList<ImageItem> picked, String text) throws Exception {
        for (int i = 0; i < 2; i++) {
            File png = File.createTempFile(name + i, ".png");
            // Each file holds the UTF-8 text "picture 0" or "picture 1", so its upload can be
            // compared byte for byte through /img/.
            Files.write(png.toPath(), ("picture " + i).getBytes("UTF-8"));
            ImageItem item = new ImageItem();
            item.path = png.getPath();
            picked.add(item);
        }
        SendRecordActivity.openSendRecordActivity(from, 1);
        SendRecordActivity send = startNext(SendRecordActivity.class);
        send.onActivityResult(1001, 1004, new Intent().putExtra("extra_result_items", picked)); // the image picker's answer
        send.tvContent.setText(text);
        return send;
    }

    @Test
    public void publishedDynamicWithTopicShowsInTheSquareFeed() throws Exception {
        // The square feed is hosted and loaded first, so the new post must appear in a list that
        // is already showing.
        final DynamicDetailFragment square = host(DynamicDetailFragment.buildDetailFragment(DynamicDetailFragment.TYPE_ALL_USER));
        final RecyclerView list = square.getView().findViewById(R.id.dynamic_detail_list);
        await(() -> list.getAdapter().getItemCount() > 0);

        SendRecordActivity.openSendRecordActivity(from, 1);
        SendRecordActivity send = startNext(SendRecordActivity.class);
        send.tvContent.setText("#冷门佳片#海洋纪录片真好看");
        send.findViewById(R.id.right_tv).performClick();

        await(send::isFinishing);
        // The post is expected under the topic list at /topic/3/, then in the hosted feed.
        await(() -> get("/app/candy/circle/topic/3/list?page=0&size=10").contains("海洋纪录片真好看"));
        await(() -> shows(list, "海洋纪录片真好看"));
    }

    @Test
    public void twoPicturePostComesBackWithBothPictures() throws Exception {
        SendRecordActivity send = withTwoPictures("pick", new ArrayList<>(), "两张图");
        send.findViewById(R.id.right_tv).performClick();
        await(send::isFinishing);
        settle(); // both uploads report to the post's counter on the main thread: the post goes out once

        Dynamic post = null;
        int posts = 0;
        // Reads up to 50 of user 1's posts; exactly one may have this text, and it must carry 2
        // images.
        for (Dynamic d : JSON.parseObject(get("/app/candy/circle/user/1/list?page=0&size=50")).getJSONObject("data")
                .getJSONArray("circleLists").toJavaList(Dynamic.class)) {
            if ("两张图".equals(d.getContent())) { post = d; posts++; }
        }
        try {
            assertEquals(1, posts);
            assertEquals(2, post.getImages().size());
            for (int i = 0; i < 2; i++) {
                // Each image's uri fetched under /img/ must return the text its picked file held,
                // in the order the files were picked.
                assertEquals("picture " + i, get("/img/" + post.getImages().get(i).getUri()));
            }
        } finally {
            call("DELETE", "/app/candy/circle/" + post.getId(), null, 1);
        }
    }

    @Test
    public void pictureWhoseFileIsGoneIsNotPostedAsAnother() throws Exception {
        ArrayList<ImageItem> picked = new ArrayList<>();
        SendRecordActivity send = withTwoPictures("gone", picked, "少了一张图");
        // The second picked file is deleted after picking but before sending.
        new File(picked.get(1).path).delete();
        final SendRecordActivity sending = send;
        final String failed = send.getString(R.string.send_Dt_error_text);
        send.findViewById(R.id.right_tv).performClick();
        // The wait ends on either outcome, finishing or the send_Dt_error_text toast; drain then
        // lets the remaining requests answer before the list is read.
        await(() -> sending.isFinishing() || failed.equals(ShadowToast.getTextOfLatestToast()));
        drain();

        String mine = get("/app/candy/circle/user/1/list?page=0&size=50");
        for (Dynamic d : JSON.parseObject(mine).getJSONObject("data").getJSONArray("circleLists").toJavaList(Dynamic.class)) {
            // Any post that went out anyway is deleted before the asserts, so a failure leaves
            // nothing behind for later tests.
            if ("少了一张图".equals(d.getContent())) call("DELETE", "/app/candy/circle/" + d.getId(), null, 1);
        }
        assertFalse(mine.contains("少了一张图"));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overLongTopicIsLeftUnclosed() throws Exception {
        SendRecordActivity.openSendRecordActivity(from, 1);
        final SendRecordActivity send = startNext(SendRecordActivity.class);
        // A topic of 60 characters after # is typed with a closing #, and the text must end up
        // without that closing #.
        final String topic = "#" + "长".repeat(60);
        send.tvContent.setText(topic + "#");
        await(() -> topic.equals(send.tvContent.getText().toString()));
    }

    @Test
    public void topicTypedWithSpacesLeavesTheNextTopicWhole() throws Exception {
        SendRecordActivity.openSendRecordActivity(from, 1);
        final SendRecordActivity send = startNext(SendRecordActivity.class);
        send.tvContent.setText("# 冷门 #真好看 #纪录片#");
        // Spaces inside the first topic are removed ("# 冷门 #" becomes "#冷门#"), while the text
        // after it, including "#纪录片#", stays as typed.
        assertEquals("#冷门#真好看 #纪录片#", send.tvContent.getText().toString());
    }

    @Test
    public void topicPickerAddsTheChosenTopic() throws Exception {
        SendRecordActivity.openSendRecordActivity(from, 1);
        final SendRecordActivity send = startNext(SendRecordActivity.class);
        final RecyclerView topics = send.findViewById(R.id.recycler_gambit);
        // Waits for at least 3 topic rows, clicks the first, then expects content of the form #
        // text #.
        await(() -> topics.getChildCount() >= 3);
        topics.getChildAt(0).findViewById(R.id.ll_all).performClick();
        await(() -> send.tvContent.getText().toString().matches("#.+#"));
    }

    @Test
    public void publishesAVoiceClipRecordedInThePanel() throws Exception {
        // RECORD_AUDIO is granted on the shadow application before the screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SendRecordActivity.openSendRecordActivity(from, 1);
        final SendRecordActivity send = startNext(SendRecordActivity.class);
        send.findViewById(R.id.img_kb_video).performClick();
        send.findViewById(R.id.img_video_record).performClick();
        // 3 seconds of main-looper time pass between record and stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        send.findViewById(R.id.img_video_stop).performClick();
        // The recorder stand-in writes no file: put the bytes where it recorded.
        File clip = new File(DynamicVideoInstance.getInstance().getmFilePath());
        // The parent directory is created first, so the write below cannot fail for want of it.
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80});
        // fl_save keeps the clip before the text is typed and the post is sent.
        send.findViewById(R.id.fl_save).performClick();
        send.tvContent.setText("录了一段语音");
        send.findViewById(R.id.right_tv).performClick();

        await(send::isFinishing);
        // Polls user 1's posts until the one with this text has a non-empty voices.voice value.
        await(() -> {
            for (Object d : JSON.parseObject(get("/app/candy/circle/user/1/list?page=0&size=50")).getJSONObject("data").getJSONArray("circleLists")) {
                com.alibaba.fastjson.JSONObject post = (com.alibaba.fastjson.JSONObject) d;
                if ("录了一段语音".equals(post.getString("content")) && post.getJSONObject("voices") != null
                        && !post.getJSONObject("voices").getString("voice").isEmpty()) return true;
            }
            return false;
        });
    }
}
