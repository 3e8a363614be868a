/*
 * Base of the input-panel actions that obtain an image. onClick starts the camera by default, and
 * onActivityResult writes the returned image into a new JPEG file in the cache folder before
 * calling onPicked. On the camera path the small bitmap from the result's "data" extra is saved at
 * quality 90. On the pick path the bytes behind the returned content Uri are copied.
 */
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera, or picks one from the gallery, and hands the image file to
 * onPicked.
 */
public abstract class TakePhotoPickImageAction extends BaseAction {
    /**
     * These request numbers fill the low 8 bits of the request code, and makeRequestCode adds the
     * action index above them.
     */
    protected static final int REQUEST_CAMERA = 1;
    protected static final int REQUEST_PICK = 2;

    protected TakePhotoPickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
    }

    protected abstract void onPicked(File file);

    @Override
    public void onClick() {
        getActivity().startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), makeRequestCode(REQUEST_CAMERA));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results are dropped before any file is created.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The timestamp gives each result its own file name.
        File file = new File(getActivity().getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else if (requestCode == REQUEST_PICK && data.getData() != null) {
                Uri uri = data.getData();
                try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // A null stream from the resolver copies nothing and leaves the file empty.
                    while (in != null && (n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            } else {
                return;
            }
        } catch (Exception e) {
            // On any read or write failure, onPicked is not called.
            e.printStackTrace();
            return;
        }
        onPicked(file);
    }
}
