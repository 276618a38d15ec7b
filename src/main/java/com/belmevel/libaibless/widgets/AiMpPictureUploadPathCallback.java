/*
 * Stores the path of a written file on the upload widget as its picture path, and ignores an empty
 * path.
 */
package com.belmevel.libaibless.widgets;

import com.belmevel.baselib.utils.FileUtils;

public final class AiMpPictureUploadPathCallback implements FileUtils.OnFileWrittenListener {
    public final AiMpPictureUploadWidget widget;

    public AiMpPictureUploadPathCallback(AiMpPictureUploadWidget aiMpPictureUploadWidget) {
        this.widget = aiMpPictureUploadWidget;
    }

    @Override
    public final void onFileWritten(String str) {
        // An empty path leaves the path the widget already holds.
        if (str.isEmpty()) {
            return;
        }
        this.widget.picturePath = str;
    }
}
