package app.dispatch;

import android.text.TextUtils;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.quatetor.ui.MivoViaInspirationActivity;

/** Download result of the inspiration video (kind 8): plays the cached file, or the show URL when the download failed. */
public final class DispatchCallback implements FileUtils.OnFileWrittenListener {
    public final int kind;
    public final Object target;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFileWritten(String path) {
        MivoViaInspirationActivity activity = (MivoViaInspirationActivity) target;
        activity.runOnUiThread(() -> {
            activity.videoUrl = TextUtils.isEmpty(path) ? activity.detailEntity.getResult().getShowList().get(0) : path;
            activity.binding.videoView.setVideoPath(activity.videoUrl);
        });
    }
}
