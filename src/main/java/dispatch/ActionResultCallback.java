package dispatch;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lorvozo.libaippt.ui.fragment.PowerPointConfigFragment;

/** Result of a PPT template preview: "use this template" selects the previewed one. */
public final class ActionResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final PowerPointConfigFragment fragment;

    public ActionResultCallback(int mode, PowerPointConfigFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null && data.getBooleanExtra("isUseTemplate", false)) {
            fragment.pptTemplateAdapter.selectTemplate(data.getIntExtra("position", 0));
        }
    }
}
