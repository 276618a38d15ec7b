package actions;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.quatetor.ui.AiInspirationTiaoshiBannerVideoActivity;

import java.util.Map;

/** Storage permission answer; id 10: once all are granted, the tiaoshi screen reopens the slot that asked. */
public final class PermissionResultAction implements ActivityResultCallback<Map<String, Boolean>> {
    public final int id;
    public final Object target;

    public PermissionResultAction(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        if (id == 10 && !result.containsValue(false)) {
            AiInspirationTiaoshiBannerVideoActivity activity = (AiInspirationTiaoshiBannerVideoActivity) target;
            // Slot 2 is the right picture; slot 1 is the left one in double mode, else the single one.
            if (activity.pendingPickSlot == 2) {
                activity.binding.layoutRightAdd.performClick();
            } else if (activity.videoType == 2) {
                activity.binding.layoutLeftAdd.performClick();
            } else {
                activity.binding.layoutSingleAdd.performClick();
            }
        }
    }
}
