/*
 * Runs once a song file has been written for sharing. It stores the written path on the song
 * entity, then closes the holder's loading dialog, if there is one, and opens the share sheet for
 * the file as MPEG audio.
 */
package com.belmevel.libaimusic.mgr;

import android.app.Activity;

import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ShareUtils;

import app.core.AppContext;

/** Song downloaded for sharing: keeps the local path on the song, ends the loading and shares the file. */
public final class DownloadShareCallback implements FileUtils.OnFileWrittenListener {
    public final LoadingHolder holder;
    public final BeltaRaListEntity entity;

    public DownloadShareCallback(LoadingHolder holder, BeltaRaListEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onFileWritten(String path) {
        entity.localAudioUrl = path;
        Activity activity = AppContext.getCurrentActivity();
        // runOnUiThread makes the dismiss and the share run on the UI thread, whatever thread
        // delivered the written path.
        activity.runOnUiThread(() -> {
            if (holder.loadingView != null) {
                holder.loadingView.dismiss();
            }
            ShareUtils.shareFile(activity, path, "audio/mpeg");
        });
    }
}
