/*
 * Handles the return from a screen launched for audio permission. Any permission popup still open
 * is dismissed whatever the result. If RECORD_AUDIO is now granted, the fragment's voice button is
 * clicked programmatically so the user's original action continues.
 */
package com.belmevel.quatetor.ui.fragments;

import androidx.activity.result.ActivityResult;
import androidx.core.content.ContextCompat;

import razerdp.basepopup.BasePopupWindow;

public final class RecordAudioPermissionCallback implements androidx.activity.result.ActivityResultCallback {
    public final AiChatFragment2 fragment;

    public RecordAudioPermissionCallback(AiChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        int resultCode = ((ActivityResult) result).getResultCode();
        BasePopupWindow popup = fragment.permissionPopup;
        if (popup != null) {
            // The popup is dismissed before the permission check, so it closes even when
            // permission was denied.
            popup.dismiss();
        }
        // A value of 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.RECORD_AUDIO") == 0) {
            fragment.binding.voiceButton.performClick();
        }
    }
}
