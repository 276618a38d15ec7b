/*
 * On a success reply (code 1) with a body, copies the recommended genre and emotion into the
 * activity's chosen names and their labels, so a later start_task sends them.
 */
package style;

import android.text.TextUtils;
import android.widget.TextView;

import com.belmevel.baselib.entities.beltara.BeltaRaRecStyleEntity;
import com.belmevel.libaimusic.BeltaRaScriptAnswerActivity;

/** Lyrics screen: fills the genre and emotion the server recommends for the script. */
public final class StyleResultRunnable implements Runnable {
    public final BeltaRaScriptAnswerActivity activity;
    public final int code;
    public final BeltaRaRecStyleEntity style;

    public StyleResultRunnable(BeltaRaScriptAnswerActivity activity, int code, BeltaRaRecStyleEntity style) {
        this.activity = activity;
        this.code = code;
        this.style = style;
    }

    @Override
    public void run() {
        // Any other code or a missing body leaves the current choice as it is.
        if (code != 1 || style == null) {
            return;
        }
        // Each value is applied on its own: an empty genre with a set emotion changes only the
        // emotion.
        if (!TextUtils.isEmpty(style.musicGenre)) {
            activity.typeName = style.musicGenre;
            ((TextView) activity.binding.view7).setText(style.musicGenre);
        }
        if (!TextUtils.isEmpty(style.musicEmotions)) {
            activity.emotionName = style.musicEmotions;
            activity.binding.textView5.setText(style.musicEmotions);
        }
    }
}
