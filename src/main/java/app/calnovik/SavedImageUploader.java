/*
 * Waits for an asynchronous JPEG save to finish, then switches to the current activity's UI thread
 * and uploads the saved file for its task. If the save reports an empty path, it uploads the
 * unscaled original instead.
 */
package app.calnovik;

import com.belmevel.baselib.utils.FileUtils;

import app.core.AppContext;

/**
 * ai 特效保存本地原图上传监听
 */
public final class SavedImageUploader implements FileUtils.OnFileWrittenListener {
    public final String taskId;
    public final String originalPath;

    public SavedImageUploader(String taskId, String originalPath) {
        this.taskId = taskId;
        this.originalPath = originalPath;
    }

    @Override
    public void onFileWritten(String path) {
        AppContext.getCurrentActivity().runOnUiThread(() -> {
            if (!path.isEmpty()) {
                CalnoVikTaskManager.uploadOriginalPicture(path, taskId);
            } else {
                CalnoVikTaskManager.uploadOriginalPicture(originalPath, taskId);
            }
        });
    }
}
