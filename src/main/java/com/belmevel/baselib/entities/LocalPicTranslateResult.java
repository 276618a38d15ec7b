/*
 * Holds one locally saved translated-image record and carries it between Android components as a
 * Parcelable. The two name helpers split fileName at dots, and the parcel methods write and read
 * the four fields in one fixed order.
 */
package com.belmevel.baselib.entities;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import debug.DebugLog;

/**
 * 本地保存的翻译图片结果实体类
 */
public class LocalPicTranslateResult implements Parcelable {

    // 本条记录的id
    public int pId;

    // 本地文件名(含拓展名)
    public String fileName;

    // 本地文件大小
    public long size;

    // 原图uri
    public Uri normalImgUri;

    /**
     * 根据文件名，得到文件拓展名
     */
    public String getFileFormat() {
        DebugLog.d("tracer getFileFormat file name -> " + fileName);
        // Returns the text after the first dot, so "photo.jpg" gives "jpg"; a name with no dot
        // comes back whole. fileName must be non-null here and in the helper below.
        if (fileName.contains(".")) {
            return fileName.split("\\.")[1];
        }
        return fileName;
    }

    /**
     * 获取不含拓展名的文件名
     */
    public String getFileNameWithoutFormat() {
        DebugLog.d("tracer getFileNameWithoutFormat file name -> " + fileName);
        // Keeps the text before the first dot: "photo.jpg" gives "photo", and "photo" also gives
        // "photo".
        return fileName.split("\\.")[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        // The read order int, String, long, Parcelable must match writeToParcel exactly, or each
        // field reads another field's bytes.
        pId = in.readInt();
        fileName = in.readString();
        size = in.readLong();
        normalImgUri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pId);
        dest.writeString(fileName);
        dest.writeLong(size);
        dest.writeParcelable(normalImgUri, flags);
    }

    public static final Parcelable.Creator<LocalPicTranslateResult> CREATOR = new Parcelable.Creator<LocalPicTranslateResult>() {
        @Override
        public LocalPicTranslateResult createFromParcel(Parcel in) {
            return new LocalPicTranslateResult(in);
        }

        @Override
        public LocalPicTranslateResult[] newArray(int size) {
            return new LocalPicTranslateResult[size];
        }
    };

    public LocalPicTranslateResult(Parcel in) {
        readFromParcel(in);
    }

    public LocalPicTranslateResult() {

    }
}
