/*
 * Shows the result of an image request on the drawing fragment: caseId 0 toasts that the image was
 * generated, and any other value dismisses the network reminder popup.
 */
package com.belmevel.quatetor.ui.fragments;

import android.widget.Toast;

public final class ImageResultRunnable implements Runnable {
    public final int caseId;
    public final AiDrawingFragment fragment;

    public ImageResultRunnable(AiDrawingFragment aiDrawingFragment, int i) {
        this.caseId = i;
        this.fragment = aiDrawingFragment;
    }

    @Override
    public final void run() {
        int i = this.caseId;
        AiDrawingFragment aiDrawingFragment = this.fragment;
        switch (i) {
            case 0:
                Toast.makeText(aiDrawingFragment.fragmentActivity, "图片生成成功", Toast.LENGTH_SHORT).show();
                return;
            default:
                aiDrawingFragment.networkRemindPopup.dismiss();
                return;
        }
    }
}
