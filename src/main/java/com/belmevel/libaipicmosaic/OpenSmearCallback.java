/*
 * After a file is written, runs TaskDispatchRunnable(29) on the stored activity's UI thread and
 * opens AiPicSmearActivity with the written path under KEY_IMG_FILE_PATH.
 */
package com.belmevel.libaipicmosaic;

import android.app.Activity;
import android.content.Intent;

import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaipicmosaic.ui.AiPicSmearActivity;

import app.core.AppContext;

public final class OpenSmearCallback implements FileUtils.OnFileWrittenListener {
    public final PelviNorActivity activity;

    public OpenSmearCallback(PelviNorActivity pelviNorActivity) {
        this.activity = pelviNorActivity;
    }

    @Override
    public void onFileWritten(String str) {
        this.activity.runOnUiThread(new TaskDispatchRunnable(29, this));
        // The intent starts from the activity AppContext reports as current, which need not be the
        // stored one.
        Activity current = AppContext.getCurrentActivity();
        Intent intent = new Intent(current, AiPicSmearActivity.class);
        intent.putExtra("KEY_IMG_FILE_PATH", str);
        current.startActivity(intent);
    }
}
