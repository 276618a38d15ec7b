package app.imagepick;

import android.content.Context;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ShareUtils;

import app.core.AppContext;

/**
 * 文件生成监听器
 */
public final class PickImageListener implements FileUtils.OnFileWrittenListener {
    public final PickerHost host;

    public PickImageListener(PickerHost host) {
        this.host = host;
    }

    /**
     * Shares through the app context; host is stored but not read here.
     */
    @Override
    public void onFileWritten(String imagePath) {
        // The wildcard lets any target that accepts images receive the file.
        String picType = "image/*";
        Context context = AppContext.getCurrentActivity();
        ShareUtils.shareFile(context, imagePath, picType);
    }
}
