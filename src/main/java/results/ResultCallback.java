/*
 * Handles the result of a page opened from the music controls. On RESULT_OK it reloads the
 * widget's current song, but only when the widget's listener is the play activity.
 */
package results;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.libaimusic.ui.BeltaRaPlayActivity;
import com.belmevel.libaimusic.widgets.BeltaRaControlWidget;

/** Music player: a page opened from the controls that comes back OK reloads the current song. */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final BeltaRaControlWidget widget;

    public ResultCallback(int kind, BeltaRaControlWidget widget) {
        this.kind = kind;
        this.widget = widget;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Any other result code, or a listener of another type, leaves the player as it is. The
        // instanceof test also rejects a null listener.
        if (result.getResultCode() == Activity.RESULT_OK && widget.listener instanceof BeltaRaPlayActivity) {
            ((BeltaRaPlayActivity) widget.listener).loadMusic(widget.currentMusicId);
        }
    }
}
