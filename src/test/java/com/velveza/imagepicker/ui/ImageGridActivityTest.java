/*
 * Checks that tapping the first grid cell of ImageGridActivity sends back that image as the
 * result. The Media provider is registered under the "media" authority, which MediaStore uses, and
 * it answers every query with one row holding a temp file's path. path is static because
 * Robolectric creates the provider instance itself, so the test can only reach it through a static
 * field.
 */
package com.velveza.imagepicker.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.velveza.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {

    static String path;

    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // MatrixCursor.addRow needs exactly one value per column, so this provider only serves
            // queries that ask for a single column, and that column is filled with the path.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void singlePickReturnsTheImage() throws Exception {
        path = File.createTempFile("photo", ".jpg").getPath();
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        // The path through the views depends on the picker's layout: the grid is the second child
        // of the first view under the content root.
        GridView grid = (GridView) ((LinearLayout) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        grid.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(1004, shadow.getResultCode());
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) shadow.getResultIntent().getSerializableExtra("extra_result_items");
        // The returned item carries the provider's path unchanged, which shows that the chosen
        // cell came from the fake media row.
        assertEquals(path, items.get(0).path);
    }
}
