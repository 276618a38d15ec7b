package app.mivovia;

import app.guide.DelayedTaskRunnable;

import android.text.TextUtils;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ShareUtils;

import app.core.AppContext;

public final class ShareVideoCallback implements FileUtils.OnFileWrittenListener {

    public final LoadingHolder holder;

    public ShareVideoCallback(LoadingHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFileWritten(String videoPath) {
        // Everything runs on the current activity's UI thread; the inner runOnUiThread call is
        // already on that thread, so it runs at once.
        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (holder.loadingView != null)
                    AppContext.getCurrentActivity().runOnUiThread(new DelayedTaskRunnable(19, holder));
                if (!TextUtils.isEmpty(videoPath)) {
                    ShareUtils.shareFile(AppContext.getCurrentActivity(), videoPath, "video/*");
                } else {
                    UserManage.reportLog(AppContext.getCurrentActivity(), "videoShareFail");
                }
            }
        });
    }
}
