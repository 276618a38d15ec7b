/*
 * Forwards a written file path to ActionRunnable, together with this callback and the value 12, on
 * the current activity's UI thread.
 */
package app.mivovia;

import app.guide.ActionRunnable;

import com.belmevel.baselib.utils.FileUtils;

import app.core.AppContext;

public final class UiThreadCallback implements FileUtils.OnFileWrittenListener {
    public final LoadingHolder owner;

    public UiThreadCallback(LoadingHolder loadingHolder) {
        this.owner = loadingHolder;
    }

    @Override
    public void onFileWritten(String filePath) {
        AppContext.getCurrentActivity().runOnUiThread(new ActionRunnable(this, 12, filePath));
    }
}
