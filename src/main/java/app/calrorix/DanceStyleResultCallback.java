/*
 * Handles the result of a style-picking screen launched from AiZaltaRelMakeActivity. On RESULT_OK
 * with a DanceStyleConfigEntity under KEY_DANCE_STYLE_DATA, it records the style on the activity,
 * sets the global DanceStyleState flag and highlights the style in the adapter.
 */
package app.calrorix;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dance.DanceStyleState;

import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;
import com.belmevel.libpicdance.ui.AiZaltaRelMakeActivity;

public final class DanceStyleResultCallback implements ActivityResultCallback {
    public final AiZaltaRelMakeActivity activity;
    public DanceStyleResultCallback(AiZaltaRelMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        Intent data = activityResult.getData();
        // Cancelled results and results without an Intent are ignored, so the previous selection
        // is left untouched.
        if (activityResult.getResultCode() == Activity.RESULT_OK && data != null) {
            DanceStyleConfigEntity dance_style =
                    (DanceStyleConfigEntity) data.getSerializableExtra("KEY_DANCE_STYLE_DATA");
            if (dance_style != null) {
                activity.selectedStyle = dance_style;
                DanceStyleState.styleSelected = Boolean.TRUE;
                activity.styleAdapter.selectStyle(dance_style);
            }
        }
    }
}
