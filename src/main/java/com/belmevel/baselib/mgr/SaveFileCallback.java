package com.belmevel.baselib.mgr;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.widget.Toast;

import com.belmevel.baselib.utils.FileUtils;

/**
 * End of a video save: the file is added to the gallery and the user told; an empty path means
 * the save failed.
 */
public final class SaveFileCallback implements FileUtils.OnFileWrittenListener {
    public final Activity activity;

    public SaveFileCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileWritten(String path) {
        activity.runOnUiThread(() -> {
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(activity, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
            Toast.makeText(activity, "已保存到相册", Toast.LENGTH_SHORT).show();
        });
    }
}
