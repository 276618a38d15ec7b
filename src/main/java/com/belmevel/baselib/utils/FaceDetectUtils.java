/*
 * Decodes an image file into an RGB_565 bitmap, rotates it by its EXIF orientation and trims it to
 * an even width. It then runs Android's FaceDetector on the result for up to two faces and reads
 * each face's confidence and eye distance.
 */
package com.belmevel.baselib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;

public final class FaceDetectUtils {

    public static volatile FaceDetectUtils sInstance;


    public static void detectFaces(String filePath) {
        Bitmap myBitmap;
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inPreferredConfig = Bitmap.Config.RGB_565; // 默认是Bitmap.Config.ARGB_8888，使用RGB_565则内存能减少一半
        // decodeFile returns null for an unreadable path, in which case there is nothing to
        // detect.
        myBitmap = BitmapFactory.decodeFile(filePath, option);
        if (myBitmap == null) {
            return;
        }
        // Width and height are read only after this step, so they match the bitmap returned here
        // and not the decoded one.
        myBitmap = FileUtils.rotateBitmapByExif(filePath, myBitmap);

        int width = myBitmap.getWidth();
        int height = myBitmap.getHeight();
        // Android's FaceDetector needs an even bitmap width, so an odd width loses its last
        // column. For example, 1081 px becomes 1080 and the bitmap is cropped from the left edge.
        if ((width & 1) != 0) {
            width--;
            myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, width, height);
        }
        int maxImgs = 2;
        FaceDetector.Face[] faces;
        FaceDetector fd;
        faces = new FaceDetector.Face[maxImgs]; //保存人脸的数组，允许有两个人脸对像。
        // The detector's size must match the bitmap passed to findFaces, so it uses the trimmed
        // width.
        fd = new FaceDetector(width, height, maxImgs);   //构造方法，传入的图片要求必须是RGB_565格式的。
        int findFaceNum = fd.findFaces(myBitmap, faces); //调用findFaces，得到人脸的数量。并将检测到的人脸数据存放入faces数组中
        // findFaces fills only the first slots it found faces for, and the rest of the fresh array
        // stays null, hence the null check.
        for (int i = 0; i < faces.length; i++) {
            if (faces[i] != null) {
                float confidence = faces[i].confidence();   // 置信系数，某张脸一定是真实的人脸
                float eyesDistance = faces[i].eyesDistance();   // 两眼之间的距离，单位为像素
            }
        }
    }


}
