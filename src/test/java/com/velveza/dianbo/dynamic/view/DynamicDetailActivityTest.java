/*
 * Opens the dynamic detail screen the way the app does, from a plain screen, and drives the
 * comment bar. It sends a text comment, and then a comment with a picked image, and checks each on
 * the backend's reply list. assertOnScreen checks that a control is laid out inside the window
 * before it is tapped.
 */
package com.velveza.dianbo.dynamic.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velveza.imagepicker.bean.ImageItem;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class DynamicDetailActivityTest extends FeedsTestBase {

    @Test
    public void opensWithCommentsAndSendsATextComment() throws Exception {
        // open only fires an intent from the given screen; startNext then builds the activity that
        // intent names.
        DynamicDetailActivity.open(from, 501, "糖糖", false);
        final DynamicDetailActivity detail = startNext(DynamicDetailActivity.class);
        // the dynamic, the counts row and the two seeded comments
        await(() -> detail.mDynamicCommentList.getAdapter().getItemCount() >= 4);
        // Taken after the first load so that the sent comment can be seen as a rise in the count.
        final int before = detail.mDynamicCommentList.getAdapter().getItemCount();
        // the way a user takes: the list has room, the comment bar opens the editor, the emoticon picker waits for its button
        await(() -> detail.mDynamicCommentList.getHeight() > detail.getWindow().getDecorView().getHeight() / 2);
        assertOnScreen(detail, detail.findViewById(R.id.comment_btn));
        detail.findViewById(R.id.comment_btn).performClick();
        await(() -> detail.mDynamicCommentInput.isShown());
        assertFalse(detail.findViewById(R.id.emoticon_picker_view).isShown());

        detail.mDynamicCommentInput.setText("八点见");
        // The send control has no height until text is entered, so the test waits for it to be
        // laid out.
        await(() -> detail.findViewById(R.id.fl_send).getHeight() > 0);
        assertOnScreen(detail, detail.findViewById(R.id.fl_send));
        detail.findViewById(R.id.fl_send).performClick();

        // The backend's reply list for dynamic 501 must hold the new text before the list on
        // screen is expected to grow.
        await(() -> get("/app/candy/comment/reply/501?lastId=0&size=10").contains("八点见"));
        await(() -> detail.mDynamicCommentList.getAdapter().getItemCount() > before);
        // A sent comment clears the input.
        assertTrue(detail.mDynamicCommentInput.getText().toString().isEmpty());
    }

    /**
     * Passes only when the view is shown, has a non-zero size, and lies fully between the top of
     * the window and the height of the decor view.
     */
    private static void assertOnScreen(android.app.Activity screen, android.view.View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0
                && at[1] >= 0 && at[1] + v.getHeight() <= screen.getWindow().getDecorView().getHeight());
    }

    @Test
    public void sendsACommentWithAPickedImage() throws Exception {
        DynamicDetailActivity.open(from, 502, "阿泽", false);
        final DynamicDetailActivity detail = startNext(DynamicDetailActivity.class);
        await(() -> detail.mDynamicCommentList.getAdapter().getItemCount() >= 3);
        detail.findViewById(R.id.input_image).performClick();
        // The image button starts the picker for a result, and the intent is kept so the answer
        // can be matched to it.
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("pick", ".png");
        // A few bytes are written to a temporary file whose path is handed back as the picked
        // image.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Delivers the picked list under "extra_result_items" with request code 1004, as the
        // picker would on return.
        shadowOf(detail).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));

        detail.mDynamicCommentInput.setText("看这张");
        detail.findViewById(R.id.fl_send).performClick();
        // The content and the picture may come in either order in the JSON, so the pattern accepts
        // both. The picture must be a non-empty string.
        await(() -> get("/app/candy/comment/reply/502?lastId=0&size=10").matches("(?s).*\"content\":\"看这张\".*\"picture\":\"[^\"]+\".*|(?s).*\"picture\":\"[^\"]+\".*\"content\":\"看这张\".*"));
    }
}
