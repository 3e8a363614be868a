/*
 * Picker screen built in code: a bar with back, title and done controls above a three-column grid
 * of image paths read from the media store. onCreate sizes the cells, restores any preselected
 * images and builds the views. It then either loads the paths at once or asks for read permission
 * and loads them in onRequestPermissionsResult. Taps toggle entries in the selected list, which
 * getView consults to show a check mark, and complete returns that list. Thumbnails go through the
 * static imageLoader when one is set, otherwise through a sampled BitmapFactory decode in getView.
 */
package com.velveza.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.imagepicker.bean.ImageItem;
import com.velveza.imagepicker.loader.ImageLoader;
import com.velveza.imagepicker.util.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the device's images (newest first). Extras: "num" how many may be picked (default 1, a
 * single pick returns at once), "selected_items" images already picked. Returns result code 1004
 * with "extra_result_items", an ArrayList of ImageItem.
 */
public class ImageGridActivity extends Activity implements AdapterView.OnItemClickListener {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_ITEMS = "selected_items";

    /**
     * Shared by every instance; when null, getView decodes the file itself.
     */
    private static ImageLoader imageLoader;

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    /**
     * Total number of images the selected list may hold, preselected ones included.
     */
    private int limit;
    /**
     * Side of one square cell in pixels: a third of the screen width, e.g. 1080 / 3 = 360.
     */
    private int size;
    private TextView btnOk;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given; the code below relies on child 0 being the
            // image and child 1 the check mark.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(ImageGridActivity.this);
                cell.setLayoutParams(new GridView.LayoutParams(size, size));
                ImageView image = new ImageView(ImageGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(size, size));
                TextView check = new TextView(ImageGridActivity.this);
                check.setTextColor(Color.WHITE);
                check.setBackgroundColor(0x997C77E2);
                check.setText("✓");
                check.setGravity(Gravity.CENTER);
                int dp = Utils.dp2px(ImageGridActivity.this, 22);
                cell.addView(check, new FrameLayout.LayoutParams(dp, dp, Gravity.TOP | Gravity.END));
            }
            String path = images.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            if (imageLoader != null) {
                imageLoader.displayImage(ImageGridActivity.this, path, image, size, size);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // The sample size is the shorter side divided by the cell size: a 3000×4000 photo
                // in 360 px cells gives 3000 / 360 = 8. If the bounds pass fails, outWidth is -1,
                // the division gives 0 and max raises it to 1. The decoder may round the value
                // down to a power of two.
                options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
                options.inJustDecodeBounds = false;
                image.setImageBitmap(BitmapFactory.decodeFile(path, options));
            }
            // The check mark shows only for paths present in selected, found by a linear scan.
            cell.getChildAt(1).setVisibility(indexOf(path) >= 0 ? View.VISIBLE : View.GONE);
            return cell;
        }
    };

    /**
     * Call before starting the activity; the loader applies to every later instance.
     */
    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // At least 1, so a num of 0 or less still allows one pick.
        limit = Math.max(1, getIntent().getIntExtra("num", 1));
        ArrayList<ImageItem> before = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRA_SELECTED_ITEMS);
        if (before != null) {
            selected.addAll(before);
            // num counts new picks only: with num 3 and 2 preselected, limit is 5 and the button
            // shows 2/5.
            limit += before.size();
        }
        size = getResources().getDisplayMetrics().widthPixels / 3;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF222222);
        int pad = Utils.dp2px(this, 12);
        TextView back = barText("返回", pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = barText("图片", pad);
        btnOk = barText("", pad);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnOk);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Must run after btnOk is created above, since it writes the button's text.
        updateOk();

        // From API 33 images are read through READ_MEDIA_IMAGES, earlier through
        // READ_EXTERNAL_STORAGE; below API 23 no runtime request is made.
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1);
        } else {
            loadImages();
        }
    }

    private TextView barText(String text, int pad) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked and requestCode is ignored; on denial the grid stays
        // empty until the screen is opened again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void loadImages() {
        // Cleared first so a repeated load does not duplicate paths.
        images.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private int indexOf(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (path.equals(selected.get(i).path)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = images.get(position);
        int index = indexOf(path);
        // Tapping a selected image unselects it. An unselected one is added only below the limit;
        // otherwise the tap just refreshes.
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() < limit) {
            ImageItem item = new ImageItem();
            item.path = path;
            selected.add(item);
            // Reads the raw num extra, not limit. With num 1 and 2 preselected, limit is 3, yet
            // the first new tap adds an image and returns all 3 at once.
            if (getIntent().getIntExtra("num", 1) <= 1) {
                complete();
                return;
            }
        }
        updateOk();
        adapter.notifyDataSetChanged();
    }

    private void updateOk() {
        btnOk.setText("完成(" + selected.size() + "/" + limit + ")");
    }

    /**
     * Hands the picked images back to the caller.
     */
    protected void complete() {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_ITEMS, selected);
        // The result code is 1004, not RESULT_OK; the back control finishes without a result,
        // which the caller sees as RESULT_CANCELED.
        setResult(RESULT_CODE_ITEMS, data);
        finish();
    }

    /**
     * Returns the live list, so changes made through it change what complete returns.
     */
    protected ArrayList<ImageItem> getSelected() {
        return selected;
    }
}
