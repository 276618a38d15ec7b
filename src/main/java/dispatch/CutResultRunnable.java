/*
 * Runs after a recording is trimmed: it hides the loading view, then either reports failure when
 * no file path came back or opens the check screen with the file and the effects checkbox state,
 * then closes this screen.
 */
package dispatch;

import android.text.TextUtils;
import android.widget.Toast;

import com.privatro.libaiperson.RecordMeiyanVideoActivity;
import com.privatro.libaiperson.ui.DallaVoCorrectActivity;

/** Beauty-camera screen (kind 26): the trimmed recording goes on to the figure check screen. */
public final class CutResultRunnable implements Runnable {
    public final RecordMeiyanVideoActivity activity;
    public final String file;

    public CutResultRunnable(RecordMeiyanVideoActivity activity, int kind, String file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        activity.hideLoading();
        // Null and empty paths both count as failure.
        if (TextUtils.isEmpty(file)) {
            Toast.makeText(activity, "录制失败", Toast.LENGTH_SHORT).show();
            return;
        }
        DallaVoCorrectActivity.start(file, activity.binding.cbOpenSpecialEffects.isChecked(), true);
        activity.finish();
    }
}
