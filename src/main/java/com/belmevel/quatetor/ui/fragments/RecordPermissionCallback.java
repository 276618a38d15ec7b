/*
 * Handles the result of a permission request for AiChatFragment2 and acts only on the RECORD_AUDIO
 * entry. A grant dismisses any existing permission popup and clicks the voice button again. A
 * denial builds a new two-button reminder popup and shows it.
 */
package com.belmevel.quatetor.ui.fragments;

import android.Manifest;
import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.pop.PopReminder;

import java.util.Map;

import listeners.ReminderActionListener;

public final class RecordPermissionCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final AiChatFragment2 owner;

    public RecordPermissionCallback(AiChatFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        // Every other permission in the map is skipped.
        for (String permission : result.keySet()) {
            Boolean granted = result.get(permission);
            // 检查结果
            if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                // A null value counts as denied, and it also keeps the Boolean from being unboxed
                // when it is null.
                if (granted != null && granted) {
                    if (owner. permissionPopup != null) {
                        owner. permissionPopup.dismiss();
                    }
                    // performClick runs the voice button's own click handler again now that the
                    // permission is granted.
                    owner.binding.voiceButton.performClick();
                } else {

                    Context context = owner.requireContext();
                    // A new popup is created on each denial and passed to both listeners.
                    PopReminder permissionPopup = new PopReminder(context);
                    permissionPopup.showTwoButtons("请开启麦克风权限，为您提供语音识别",
                            new ReminderActionListener(owner, permissionPopup, context, 1),
                            new ReminderDismissListener(owner, permissionPopup));

                    permissionPopup.showPopupWindow();


                }

            }

        }
    }
}
