package task;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;

/**
 * Run on a worker: reads the picked video's path, then shows it in the upload view's slot at
 * index on the UI thread. kind is the caller's import kind (2: an indexed example video).
 */
public final class VideoImportTask implements Runnable {
    public final QuateTorFuncTestVideoUploadView view;
    public final ActivityResult result;
    public final Activity activity;
    public final int index;

    public VideoImportTask(QuateTorFuncTestVideoUploadView view, ActivityResult result, Activity activity, int index, int kind) {
        this.view = view;
        this.result = result;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        String path = FileUtils.getFilePathByUri(result.getData().getData());
        activity.runOnUiThread(() -> view.showExampleVideo(index, path));
    }
}
