/*
 * Download callback that ignores the written file path, so the download in playSource finishes
 * with no follow-up work.
 */
package com.belmevel.baselib.pop;

import com.belmevel.baselib.utils.FileUtils;

public final class SilentDownloadListener implements FileUtils.OnFileWrittenListener {
    @Override
    public final void onFileWritten(String destinationPath) {
        // 不做任何UI反馈
    }
}
