package com.velveza.dianbo.userinfo.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.imagepicker.bean.ImageItem;
import com.velveza.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class EditActivityTest extends FeedsTestBase {

    @Test
    public void editedNicknameIsSaved() throws Exception {
        final EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        await(() -> edit.tvEditName.getText().length() > 0);
        edit.tvEditName.setText("新昵称");
        edit.findViewById(R.id.right_tv).performClick();
        await(() -> get("/member").contains("新昵称"));
    }

    @Test
    public void pickedAvatarIsUploaded() throws Exception {
        final EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        await(() -> edit.tvEditName.getText().length() > 0);
        final String before = get("/member");
        edit.findViewById(R.id.rl_edit_icon).performClick();
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(edit).receiveResult(request, 1004, new Intent().putExtra("extra_result_items", items));
        await(() -> !get("/member").equals(before) && get("/member").contains("avatar/1-"));
    }
}
