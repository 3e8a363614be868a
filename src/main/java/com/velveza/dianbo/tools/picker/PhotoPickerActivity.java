package com.velveza.dianbo.tools.picker;

import android.app.Activity;
import android.content.Intent;

import com.velveza.imagepicker.bean.ImageItem;
import com.velveza.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

/**
 * The app's image picker. "num" is how many may be picked; "sourceType" 0 picks one image for a
 * new custom emoticon and goes on to EmotionPickerActivity, any other source returns the images.
 */
public class PhotoPickerActivity extends ImageGridActivity {

    private static final int IMAGE_PICKER = 1001;

    public static void openPhotoPickerActivity(Activity activity, int sourceType) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra("sourceType", sourceType);
        activity.startActivity(intent);
    }

    public static void openByRecord(Activity activity, int num, ArrayList<ImageItem> selected) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra("num", num);
        intent.putExtra(EXTRA_SELECTED_ITEMS, selected);
        activity.startActivityForResult(intent, IMAGE_PICKER);
    }

    @Override
    protected void complete() {
        if (getIntent().getIntExtra("sourceType", -1) == 0 && !getSelected().isEmpty()) {
            EmotionPickerActivity.openEmotionPickerActivity(this, getSelected().get(0).path, 0);
            finish();
        } else {
            super.complete();
        }
    }
}
