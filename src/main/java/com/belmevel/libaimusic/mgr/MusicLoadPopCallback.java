/*
 * Reacts to a saved file. NetworkUtils.onFileSaved is told first. When the holder has a loading
 * view, a DispatchRunnable carrying the holder is posted to the current activity's UI thread. Then
 * a toast task runs on the given activity's UI thread: ResultToastRunnable for an empty path,
 * ToastMessageTask with the path otherwise.
 */
package com.belmevel.libaimusic.mgr;

import android.app.Activity;
import android.text.TextUtils;

import com.belmevel.quatetor.manage.ToastMessageTask;
import com.belmevel.quatetor.pop.ResultToastRunnable;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;

import app.core.AppContext;

public final class MusicLoadPopCallback implements FileUtils.OnFileWrittenListener {
    public final LoadingHolder callback;
    public final Activity activity;

    public MusicLoadPopCallback(LoadingHolder callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onFileWritten(String url) {
        NetworkUtils.onFileSaved(this.activity, url);
        // The holder must not be null, since its loadingView is read directly.
        LoadingHolder callback = this.callback;
        if (callback.loadingView != null) {
            AppContext.getCurrentActivity().runOnUiThread(new DispatchRunnable(16, callback));
        }

        if (TextUtils.isEmpty(url)) {
            Activity activity = this.activity;
            activity.runOnUiThread(new ResultToastRunnable(activity, 3));
        } else {
            Activity activity = this.activity;
            activity.runOnUiThread(new ToastMessageTask(activity, url, 3));
        }
    }
}
