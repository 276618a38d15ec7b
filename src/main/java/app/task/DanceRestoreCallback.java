/*
 * Receives the path of a written restore file, then hides loading and finishes the restore
 * activity on the UI thread. A non-empty path is stored in mediaResult and returned with RESULT_OK
 * under KEY_BUNDLE_DATA. An empty path shows a toast and finishes without setting a result.
 */
package app.task;

import android.app.Activity;
import android.content.Intent;

import com.belmevel.baselib.ui.AiZaltaRelRestoreActivity;
import com.belmevel.baselib.utils.FileUtils;

import app.core.AppContext;
import app.util.ListUtils;
public final class DanceRestoreCallback implements FileUtils.OnFileWrittenListener {
    public final AiZaltaRelRestoreActivity activity;

    public DanceRestoreCallback(AiZaltaRelRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFileWritten(String path) {
        final String path2 = path;
        // runOnUiThread runs the block at once when already on the UI thread and queues it
        // otherwise; the thread is reached through the current activity, not the stored one.
        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.hideLoading();
                // An empty path means nothing was written. Only a non-empty path is returned, with
                // RESULT_OK and the updated mediaResult.
                if (!path2.isEmpty()) {
                    Intent data = new Intent();
                    activity.mediaResult.setRestoreFilePath(path2);
                    data.putExtra("KEY_BUNDLE_DATA", activity.mediaResult);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                    return;
                }
                ((ListUtils) null).showToast("截取失败，请重试", 0);
                // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
                activity.finish();
            }
        });
    }
}
