package dispatch;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.libaibless.ui.AiMpCreateCharacterActivity;

/** Answer of a screen started for a result: a picture it hands back goes into the upload widget. */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final AiMpCreateCharacterActivity activity;

    public ActivityResultHandler(int kind, AiMpCreateCharacterActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null && data.getData() != null) {
            activity.getViewBinding().uploadWidget.setUploadedPicture(data.getData());
        }
    }
}
