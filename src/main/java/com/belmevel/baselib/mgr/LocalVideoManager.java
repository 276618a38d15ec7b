/*
 * Reads the file path, display name and byte size of every video in external MediaStore, newest
 * added first, and appends one LocalVideoEntity per row to videoList. It runs on whatever thread
 * calls run, so handler must be set first or no message is sent. A null cursor or a
 * RuntimeException still ends in a message, with 0 when no rows were added.
 */
package com.belmevel.baselib.mgr;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;

import com.belmevel.baselib.entities.LocalVideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's videos from MediaStore (newest first) into videoList, then tells handler:
 * what 0 when none was found, 1 otherwise.
 */
public final class LocalVideoManager implements Runnable {
    public static volatile LocalVideoManager instance;
    public final List<LocalVideoEntity> videoList = new ArrayList<>();
    public Handler handler;
    private final Context context;

    public LocalVideoManager(Context context) {
        // The application context is kept so the instance does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                LocalVideoEntity entity = new LocalVideoEntity();
                // The indexes 0, 1 and 2 follow the order of the columns array above; reordering
                // that array changes which value lands in which field.
                entity.normalVideoPath = cursor.getString(0);
                entity.fileName = cursor.getString(1);
                entity.size = cursor.getLong(2);
                videoList.add(entity);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (handler != null) {
            handler.sendEmptyMessage(videoList.isEmpty() ? 0 : 1);
        }
    }
}
