/*
 * Registers a downloaded source image with CropImageRepository under its task id once the download
 * has written the file.
 */
package app.mivovia;

import android.text.TextUtils;

import com.belmevel.baselib.manager.CropImageRepository;
import com.belmevel.baselib.utils.FileUtils;

public final class SaveCacheCallback implements FileUtils.OnFileWrittenListener {

    public final int taskId;

    public SaveCacheCallback(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public void onFileWritten(String filePath) {
        // Empty or null paths register nothing.
        if (!TextUtils.isEmpty(filePath)) {
            CropImageRepository.getInstance().saveSource(this.taskId, filePath);
        }
    }
}
