/*
 * Receives the path of a picture file written by FileUtils and, on the current activity's UI
 * thread, uploads it for the task through ZaltaRelManager.submitOriginalPic. An empty written path
 * makes it upload the original picture path instead, so the task always gets one picture.
 */
package app.zaltarel;

import com.belmevel.baselib.utils.FileUtils;

import app.core.AppContext;

public final class CompressResultCallback implements FileUtils.OnFileWrittenListener {
    public final String taskId;
    public final String originalPath;

    public CompressResultCallback(String taskId, String originalPath) {
        this.taskId = taskId;
        this.originalPath = originalPath;
    }

    @Override
    public void onFileWritten(final String compressedPath) {
        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!compressedPath.isEmpty()) {
                    ZaltaRelManager.submitOriginalPic(compressedPath, taskId);
                } else {
                    ZaltaRelManager.submitOriginalPic(originalPath, taskId);
                }
            }
        });
    }
}
