/*
 * Image helpers for sending pictures: they read the EXIF rotation, decode a downsampled bitmap,
 * and rotate and JPEG-compress a bitmap into the cache folder. The degrees returned by
 * getExifOrientation fit the rotate argument of compressImageRotate.
 */
package com.netease.nim.uikit.common.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    public static int getExifOrientation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Normal, missing, flipped and transposed orientations all give 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Decodes the file scaled down by a power of two to about the requested size.
     */
    public static Bitmap decodeImgSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while halving once more still meets both requested sizes. Example: a
        // 4000x3000 image asked for at 1000x750 gives sample 4 and a 1000x750 bitmap.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Rotates the bitmap, stores it as JPEG in the cache folder under name, lowering the quality
     * until it is at most maxKb, and returns the new file's path (null on failure).
     */
    public static String compressImageRotate(Context context, Bitmap bitmap, int rotate, String name, int maxKb, long sizeKb) {
        if (bitmap == null) {
            return null;
        }
        if (rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            // Filtering smooths the rotated pixels. From here on the bitmap variable refers to the
            // rotated copy.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down 100, 90, and so on, stopping at 10. Size is compared in whole KB, so
        // 1023 bytes counts as 0.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // An existing cache file with the same name is overwritten.
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
