/*
 * Receives the path of a written picture and opens the share sheet for it from the activity in
 * front, typed as any image.
 */
package saver;

import android.text.TextUtils;

import app.core.AppContext;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ShareUtils;

/** Shares the downloaded picture, like a local one. */
public final class PictureSaveCallback implements FileUtils.OnFileWrittenListener {
    public final PictureSaver saver;

    public PictureSaveCallback(PictureSaver saver) {
        this.saver = saver;
    }

    @Override
    public void onFileWritten(String path) {
        // An empty path means nothing was written, so no share sheet opens.
        if (!TextUtils.isEmpty(path)) {
            ShareUtils.shareFile(AppContext.getCurrentActivity(), path, "image/*");
        }
    }
}
