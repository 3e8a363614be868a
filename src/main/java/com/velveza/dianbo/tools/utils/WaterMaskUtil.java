/*
 * Stamps a drawable resource onto a picture file: the image and the mark are decoded to bitmaps,
 * the mark is drawn at the bottom-left corner of a mutable copy, and the result either replaces
 * the file as PNG or is returned as a bitmap. setWaterMaskToBitMap recycles both inputs and
 * decodeBitmapToFile recycles its bitmap after a successful write, so a bitmap passed in must not
 * be used afterwards. Decode and write failures are printed and come back as null, or as the
 * unchanged path from addWaterMark.
 */
package com.velveza.dianbo.tools.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WaterMaskUtil {
    /**
     * Callback for passing on the path of a watermarked file.
     */
    public interface OnWaterMarkAddListener {
        public void onWaterMarkAdd(String filePath);
    }

    /**
     * 给指定图片添加水印<br>
     * 以copy的方式生成new bitmap
     *
     * @param src  图片 BitMap
     * @param mask 水印 BitMap
     * @return　水印图片
     */
    public static Bitmap setWaterMaskToBitMap(Bitmap src, Bitmap mask) {
        Bitmap newb = null;
        if (null != src && null != mask) {
            int mask_w = mask.getWidth();
            int mask_h = mask.getHeight();

            // Canvas needs a mutable bitmap, so the mark is drawn on a copy; the copy already
            // holds the source pixels.
            newb = src.copy(src.getConfig(), true);

            Canvas canvas = new Canvas(newb);
            canvas.drawBitmap(src, 0, 0, null);
            // The mark's bottom edge meets the image's bottom edge at x 0: a 100 px mark on a 1000
            // px image starts at y 900; a mark taller than the image is cut off at the top.
            canvas.drawBitmap(mask, 0, src.getHeight() - mask_h, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

            // Both inputs are recycled here, leaving the copy as the only usable bitmap; with
            // either input null nothing is drawn or recycled and null is returned.
            if(!src.isRecycled()) {
                src.recycle();
            }
            if (!mask.isRecycled()) {
                mask.recycle();
            }
        }
        return newb;
    }

    public static Bitmap decodeFile(String pathName) {

        Bitmap bm = null;
        InputStream is = null;

        try {
            is = new FileInputStream(pathName);

            BitmapFactory.Options options = new BitmapFactory.Options();

            // Default options decode at full size; a missing or unreadable file gives null.
            bm = BitmapFactory.decodeStream(is, null, options);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return bm;
    }

    public static Bitmap decodeResource(Resources res, int resId,
                                         BitmapFactory.Options options) {
        Bitmap bm = null;
        InputStream is = null;
        try {
            // Opening through a TypedValue records the resource's density, which
            // decodeResourceStream uses to scale the bitmap.
            final TypedValue value = new TypedValue();
            is = res.openRawResource(resId, value);

            bm = BitmapFactory.decodeResourceStream(res, value, is, null, options);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // A null result while the options ask to reuse an existing bitmap through inBitmap is
        // reported by throwing rather than by returning null.
        if (bm == null && options != null && options.inBitmap != null) {
            throw new IllegalArgumentException("Problem decoding into existing bitmap");
        }

        return bm;
    }

    /**
     * 根据图片生成文件
     *
     * @param newb
     * @param filePath
     * @return
     */
    public static File decodeBitmapToFile(Bitmap newb, String filePath) {
        File file = null;
        if (!isEmptyBitmap(newb)) {
            file = new File(filePath);
            File tmpFile = new File(filePath + ".tmp");
            try {

                // The PNG is written to a temporary file first; only then does it replace the old
                // file. The PNG format ignores the quality value 100.
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                tmpFile.createNewFile();
                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(tmpFile));

                boolean written = newb.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
                if (!written) {
                    throw new IOException("Bitmap compress failed");
                }
                // Rename moves the finished PNG onto the target path; if compress or rename fails
                // the temporary file is deleted, null is returned and the bitmap is left
                // unrecycled.
                if (!tmpFile.renameTo(file)) {
                    throw new IOException("Rename to target file failed");
                }
                if(!newb.isRecycled()) {
                    newb.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
                tmpFile.delete();
                file = null;
            }
        }
        return file;
    }

    public static boolean isEmptyBitmap(Bitmap bitmap) {
        return (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0);
    }

    /**
     * 给指定图片文件添加水印，并覆盖原图片文件。
     *
     * @param context
     * @param imgPath
     * @param waterMarkId
     * @return
     */
    public static String addWaterMark(Context context, String imgPath, int waterMarkId) {
        // Returns imgPath itself when the path is empty, the id is not positive, a decode fails or
        // the write fails; otherwise the absolute path of the rewritten file, which is the same
        // location.
        String newFilePath = imgPath;

        if (!TextUtils.isEmpty(imgPath) && waterMarkId > 0) {
            Bitmap imgBitmap = decodeFile(imgPath);
            Bitmap waterMarkBitmap = decodeResource(context.getResources(), waterMarkId, new BitmapFactory.Options());

            if (!isEmptyBitmap(imgBitmap) && !isEmptyBitmap(waterMarkBitmap)) {
                Bitmap newBitmap = setWaterMaskToBitMap(imgBitmap, waterMarkBitmap);
                if (!isEmptyBitmap(newBitmap)) {
                    File newFile = decodeBitmapToFile(newBitmap, imgPath);
                    if (newFile != null && newFile.exists()) {
                        newFilePath = newFile.getAbsolutePath();
                    }
                }
            }

        }

        return newFilePath;
    }

    /**
     * 获取水印图片
     *
     * @param context
     * @param imgPath
     * @param waterMarkId 水印图片
     * @return
     */
    public static Bitmap getWaterMarkedBitMap(Context context, String imgPath, int waterMarkId) {
        // Same steps without writing: the composite or null comes back, and the decoded inputs are
        // already recycled when it does.
        Bitmap newBitmap = null;

        if (!TextUtils.isEmpty(imgPath) && waterMarkId > 0) {
            Bitmap imgBitmap = decodeFile(imgPath);
            Bitmap waterMarkBitmap = decodeResource(context.getResources(), waterMarkId, new BitmapFactory.Options());

            if (!isEmptyBitmap(imgBitmap) && !isEmptyBitmap(waterMarkBitmap)) {
                newBitmap = setWaterMaskToBitMap(imgBitmap, waterMarkBitmap);
            }

        }

        return newBitmap;
    }


}
