/*
 * Saves the smear view's stroke bitmap to a file on a background executor. The switch has only a
 * default branch, so every type runs it. That branch deletes an older clip file and picks a
 * compression quality from the size of the existing clip file. It then submits a SaveBitmapTask
 * with the bitmap, the target path and a ConditionalSmearForwarder built from the view and the
 * flag.
 */
package com.belmevel.quatetor.ui;

import app.db.DaoSessionFactory;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.StoryboardModifyManager;
import com.belmevel.baselib.entities.StoryboardModifyTaskEntity;
import com.belmevel.baselib.entities.StoryboardPictureEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.QuateTorSmearImageView;
import com.belmevel.baselib.widgets.ConditionalSmearForwarder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.ui.adapter.StoryboardAdapter;

public final class SmearImageUiRunnable implements Runnable {
    // 0 and 1 drive screens of another version (kept in the left-out file of this class),
    // otherwise QuateTorSmearImageView
    public final int type;
    /**
     * Cast to QuateTorSmearImageView when run, so it must be an instance of that view.
     */
    public final KeyEvent.Callback target;
    /**
     * Passed unchanged into the ConditionalSmearForwarder.
     */
    public final boolean flag;

    public SmearImageUiRunnable(KeyEvent.Callback callback, boolean flag, int type) {
        this.type = type;
        this.target = callback;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                QuateTorSmearImageView smearImageView = (QuateTorSmearImageView) this.target;
                boolean flag = this.flag;
                String dirPath = FileUtils.getQuatetorDir(smearImageView.context, "ai_pic_mosaic");
                File file = new File(dirPath, "clip_bitmap.png");
                // Only clip_bitmap.png is deleted; ai_pic_mosaic_clip_bitmap.png below is the path
                // handed to the save task.
                if (file.exists()) {
                    file.delete();
                }
                File clipFile = new File(dirPath, "ai_pic_mosaic_clip_bitmap.png");
                // 60 when the existing clip file is larger than 10 MB, else 100
                int quality = clipFile.length() / 1024.0F / 1024.0F > 10.0F ? 60 : 100;
                Bitmap bitmap = smearImageView.strokeBitmap;
                String path = clipFile.getPath();
                ConditionalSmearForwarder forwarder = new ConditionalSmearForwarder(smearImageView, flag);
                // The save runs off the calling thread; run returns as soon as the task is
                // submitted.
                FileUtils.getExecutor().submit(new SaveBitmapTask(quality, bitmap, forwarder, path));
                return;
            }
        }
    }
}
