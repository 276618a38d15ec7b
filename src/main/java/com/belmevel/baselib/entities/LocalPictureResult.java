/*
 * Holds one local picture's metadata (id, name, size, date, content Uri, file path) and passes it
 * between Android components as a Parcelable. The file path can be filled from a content Uri by
 * reading its _data column, with the Uri's own path as the fallback. writeToParcel, readFromParcel
 * and the Parcel constructor must handle the fields in the same order, because a Parcel is read
 * back by position.
 */
package com.belmevel.baselib.entities;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.belmevel.baselib.utils.UriPathUtils;

public class LocalPictureResult implements Parcelable {
    public int pId;
    public String fileName;
    public String smWordPath;

    /**
     * Returns the text after the first dot, or the whole name when there is no dot. For example,
     * "photo.jpg" gives "jpg" and "photo" gives "photo". fileName must be non-null.
     */
    public String getFileFormat() {
        String fileFormat = fileName;
        if (fileName.contains(".")) {
            String[] strings = fileName.split("\\.");
            if (strings.length > 1) {
                fileFormat = strings[1];
            }
        }
        return fileFormat;
    }

    /**
     * Returns the text before the first dot, so "photo.jpg" gives "photo". A name with no dot is
     * returned whole.
     */
    public String getFileNameWithoutFormat() {
        String fileFormat = fileName;
        if (fileName.contains(".")) {
            String[] strings = fileName.split("\\.");
            fileFormat = strings[0];
        }
        return fileFormat;
    }

    public boolean itemEnter;
    public long size;
    public String date;

    public android.net.Uri imgUri;

    public String imgFilePath;

    /**
     * Falls back to uri.getPath() on a null cursor, an empty result, a missing _data column or any
     * exception from the query. The cursor is closed in finally on every path. The query runs
     * through the UriPathUtils instance's context rather than through the context argument
     * directly.
     */
    public void setNormalImgFilePathFromUri(Context context, Uri uri) {
        UriPathUtils pathUtils = UriPathUtils.getInstance(context);
        Cursor cursor = null;
        String path;
        try {
            cursor = pathUtils.context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                path = cursor.getString(columnIndex);
            } else {
                path = uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            path = uri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        imgFilePath = path;
    }

    public LocalPictureResult() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format, and both readFromParcel and the Parcel constructor
        // read in exactly this order. Adding or moving a field means changing all three.
        dest.writeInt(pId);
        dest.writeByte(itemEnter ? (byte) 1 : (byte) 0);
        dest.writeString(fileName);
        dest.writeString(smWordPath);
        dest.writeLong(size);
        dest.writeString(date);
        dest.writeParcelable(imgUri, flags);
        dest.writeString(imgFilePath);
    }

    /**
     * Refills an existing instance from a Parcel, using the same order as the Parcel constructor
     * below.
     */
    public void readFromParcel(Parcel in) {
        pId = in.readInt();
        itemEnter = in.readByte() != 0;
        fileName = in.readString();
        smWordPath = in.readString();
        size = in.readLong();
        date = in.readString();
        // The Uri class loader is passed so the nested Parcelable can be recreated.
        imgUri = in.readParcelable(Uri.class.getClassLoader());
        imgFilePath = in.readString();
    }

    public LocalPictureResult(Parcel in) {
        pId = in.readInt();
        itemEnter = in.readByte() != 0;
        fileName = in.readString();
        smWordPath = in.readString();
        size = in.readLong();
        date = in.readString();
        imgUri = in.readParcelable(Uri.class.getClassLoader());
        imgFilePath = in.readString();
    }

    public static final Creator<LocalPictureResult> CREATOR = new Creator<LocalPictureResult>() {
        @Override
        public LocalPictureResult createFromParcel(Parcel in) {
            return new LocalPictureResult(in);
        }

        @Override
        public LocalPictureResult[] newArray(int size) {
            return new LocalPictureResult[size];
        }
    };
}
