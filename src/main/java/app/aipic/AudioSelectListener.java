package app.aipic;

import android.text.TextUtils;

import com.belmevel.baselib.utils.FileUtils;
import com.privatro.libaipicsing.widgets.CalnoVikModePlayWidget;

/** Hands the audio track cut out of the picked video to the play widget, on the widget's thread. */
public final class AudioSelectListener implements FileUtils.OnFileWrittenListener {
    public final CalnoVikModePlayWidget playWidget;

    public AudioSelectListener(CalnoVikModePlayWidget playWidget) {
        this.playWidget = playWidget;
    }

    @Override
    public void onFileWritten(String path) {
        // An empty path means the extraction failed; there is no audio to load.
        if (!TextUtils.isEmpty(path)) {
            playWidget.post(() -> playWidget.loadAudio(path));
        }
    }
}
