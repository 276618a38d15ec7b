/*
 * Saves bitmaps as JPEG files within a size budget, and shrinks bitmaps so that their longest side
 * is at most 1024 pixels.
 */
package com.belmevel.baselib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.Formatter;

import app.core.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类，提供图片压缩和缩放功能。
 */
public final class ImageCompressUtils {

    // 压缩存储
    public static void compressAndSave(int maxSize, Bitmap bitmap, String savePath) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // This quality 100 encoding only measures the size against maxSize KB, meaning maxSize *
        // 1024 bytes in int arithmetic; e.g. maxSize 200 allows 204800 bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        long length = byteArray.length;
        Formatter.formatFileSize(AppContext.context, length);

        if (length <= maxSize*1024) {// 原图不超过 maxSize KB，直接保存
            try {
                File file = new File(savePath);
                FileOutputStream fos = new FileOutputStream(file);

                // The file gets a fresh quality 90 encoding, not the measured bytes.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        } else {
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);// 压缩图片质量

            byte[] compressedByteArray = stream.toByteArray();
            long compressedLength = compressedByteArray.length;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding with inSampleSize 2 halves each side, so a 4000x3000 image is saved as
            // 2000x1500 at quality 80; savePath is overwritten in both branches.
            options.inSampleSize = 2;

            Bitmap bitmapFromByteArray = BitmapFactory.decodeByteArray(compressedByteArray, 0, compressedByteArray.length, options); // 解码压缩后的图片

            Formatter.formatFileSize(AppContext.context, compressedLength);

            try {
                File file = new File(savePath);
                FileOutputStream fos = new FileOutputStream(file);

                bitmapFromByteArray.compress(Bitmap.CompressFormat.JPEG, 80, fos);// 压缩图片质量
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 缩放到最长边不超过 1024
    public static Bitmap scaleToMaxSize(Bitmap original) {
        int width = original.getWidth();
        int height = original.getHeight();
        int max = 1024;
        int longest = Math.max(width, height);
        if (longest > max) {
            // Keeps the aspect ratio, sets the long side to 1024 and truncates the other:
            // 3000x2000 gives 1024x682, 2000x3000 gives 682x1024, and a square takes the else
            // branch and becomes 1024x1024.
            float aspectRatio = (float) width / height;

            if (width > height) {
                width = max;
                height = (int) (max / aspectRatio);
            } else {
                height = max;
                width = (int) (max * aspectRatio);
            }
            original = Bitmap.createScaledBitmap(original, width, height, true);
        }
        // Bitmaps already within 1024 come back as the same instance, not a copy.
        return original;
    }
}
