/*
 * Describes one local picture or video item and lets it travel as an Android Parcelable.
 * writeToParcel, the Parcel constructor and readFromParcel must handle the fields in the same
 * order. Getters fall back from the restore path to filePath, and from the chosen imitation URL to
 * imitationVideoUrl. setNormalImgFilePathFromUri fills filePath from the content resolver's
 * "_data" column.
 */
package com.belmevel.baselib.entities;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belmevel.baselib.utils.TaskDispatcher;

public class LocalPictureVideoResult implements Parcelable {

    public int pId;
    public boolean itemEnter;
    public String fileName;
    public String smWordPath;
    public long duration;
    public long size;
    public String date;
    public Uri uri;
    public String filePath;
    private String restoreFilePath;
    public boolean isNotAddBlackStroke;

    // 是否是模拟数据
    public boolean isImitation;
    public String imitationVideoUrl;
    // 选择的模拟数据 url
    public String chooseImitationVideoUrl;
    public boolean isAddDoor;

    public LocalPictureVideoResult() {
    }

    /**
     * A null or empty chosen URL falls back to imitationVideoUrl, so callers get either the chosen
     * URL or its default.
     */
    public String getChooseImitationVideoUrl() {
        if (TextUtils.isEmpty(chooseImitationVideoUrl)) {
            return imitationVideoUrl;
        }
        return chooseImitationVideoUrl;
    }

    /**
     * Returns the text between the first and second dot, so "photo.jpg" gives "jpg". A name with
     * no dot comes back whole.
     */
    public String getFileFormat() {
        if (fileName.contains(".")) {
            return fileName.split("\\.")[1];
        }
        return fileName;
    }

    /**
     * Returns the text before the first dot, so "photo.jpg" gives "photo".
     */
    public String getFileNameWithoutFormat() {
        return fileName.split("\\.")[0];
    }

    /**
     * Decodes the whole file only to read its size, then recycles the bitmap. Returns {width,
     * height}, or {0, 0} when decoding yields null.
     */
    public int[] getPicSizeArr(){

        Bitmap bitmap = BitmapFactory.decodeFile(this.filePath);
        if (bitmap == null) return new int[]{0,0};
        int[] widthHeightArr = new int[]{bitmap.getWidth(), bitmap.getHeight()};
        bitmap.recycle();
        return widthHeightArr;

    }


    public String getRestoreFilePath() {
        if (TextUtils.isEmpty(restoreFilePath)) {
            return filePath;
        }
        return restoreFilePath;
    }

    public void setRestoreFilePath(String restoreFilePath) {
        this.restoreFilePath = restoreFilePath;
    }

    /**
     * Divides by 1000 with integer truncation, so 2500 gives 2.
     */
    public int getVideoSecDuration() {
        return (int) (duration / 1000);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or moving a field means changing
     * this constructor, readFromParcel and writeToParcel together.
     */
    public LocalPictureVideoResult(Parcel in) {
        pId = in.readInt();
        itemEnter = in.readByte() != 0;
        fileName = in.readString();
        smWordPath = in.readString();
        size = in.readLong();
        date = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        filePath = in.readString();
        restoreFilePath = in.readString();
        isNotAddBlackStroke = in.readByte() != 0;
        isImitation = in.readByte() != 0;
        imitationVideoUrl = in.readString();
        chooseImitationVideoUrl = in.readString();
        duration = in.readLong();
        isAddDoor = in.readByte() != 0;
    }

    /**
     * Uses the same read order as the Parcel constructor but refills an existing instance.
     */
    public void readFromParcel(Parcel in) {
        pId = in.readInt();
        itemEnter = in.readByte() != 0;
        fileName = in.readString();
        smWordPath = in.readString();
        size = in.readLong();
        date = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        filePath = in.readString();
        restoreFilePath = in.readString();
        isNotAddBlackStroke = in.readByte() != 0;
        isImitation = in.readByte() != 0;
        imitationVideoUrl = in.readString();
        chooseImitationVideoUrl = in.readString();
        duration = in.readLong();
        isAddDoor = in.readByte() != 0;
    }


    /**
     * Rebuilds instances through the Parcel constructor, as the Parcelable contract requires.
     */
    public static final Creator<LocalPictureVideoResult> CREATOR = new Creator<LocalPictureVideoResult>() {
        @Override
        public LocalPictureVideoResult createFromParcel(Parcel in) {
            return new LocalPictureVideoResult(in);
        }

        @Override
        public LocalPictureVideoResult[] newArray(int size) {
            return new LocalPictureVideoResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as one byte, 1 or 0, and read back as a non-zero test.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pId);
        dest.writeByte((byte) (itemEnter ? 1 : 0));
        dest.writeString(fileName);
        dest.writeString(smWordPath);
        dest.writeLong(size);
        dest.writeString(date);
        dest.writeParcelable(uri, flags);
        dest.writeString(filePath);
        dest.writeString(restoreFilePath);
        dest.writeByte((byte) (isNotAddBlackStroke ? 1 : 0));
        dest.writeByte((byte) (isImitation ? 1 : 0));
        dest.writeString(imitationVideoUrl);
        dest.writeString(chooseImitationVideoUrl);
        dest.writeLong(duration);
        dest.writeByte((byte) (isAddDoor ? 1 : 0));
    }

    /**
     * Setting this to false also blanks imitationVideoUrl, so getChooseImitationVideoUrl then
     * yields an empty string unless a URL was chosen.
     */
    public void setIsImitationData(boolean isImitationData) {
        this.isImitation = isImitationData;
        if (!isImitationData) {
            imitationVideoUrl = "";
        }
    }

    // 从 content uri 查询真实文件路径，查不到时退回 uri 的 path
    public void setNormalImgFilePathFromUri(Context context, Uri uri) {
        // The resolver comes from the dispatcher's context field, not directly from the context
        // argument.
        TaskDispatcher dispatcher = TaskDispatcher.getInstance(context);
        Cursor cursor = null;
        String path;
        try {
            // Asks only for the "_data" column. When the cursor is null or has no row, the uri's
            // own path is used.
            cursor = dispatcher.context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                path = cursor.getString(columnIndex);
            } else {
                path = uri.getPath();
            }
        } catch (Exception e) {
            // On any failure the cursor is closed here and set to null so the finally block skips
            // it, and the uri's path is used instead.
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            path = uri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached on every branch. The value may be null when the uri has no path.
        filePath = path;
    }
}
