/*
 * Runs one of three view actions on the drawing fragment, chosen by caseId: jump to the last
 * history item, scroll smoothly to it, or show the picture preview and set edit mode.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.View;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;

public final class FragmentActionRunnable2 implements Runnable {
    public final int caseId;
    public final AiDrawingFragment fragment;

    public FragmentActionRunnable2(AiDrawingFragment aiDrawingFragment, int i) {
        this.caseId = i;
        this.fragment = aiDrawingFragment;
    }

    @Override
    public final void run() {
        int i = this.caseId;
        AiDrawingFragment aiDrawingFragment = this.fragment;
        switch (i) {
            case 0:
                // With picAdapter's count at 10 the target is position 9, the last item.
                aiDrawingFragment.binding.rvHistory.scrollToPosition(aiDrawingFragment.picAdapter.getItemCount() - 1);
                break;
            case 1:
                aiDrawingFragment.binding.rvHistory.smoothScrollToPosition(aiDrawingFragment.picAdapter.getItemCount() - 1);
                break;
            default:
                aiDrawingFragment.binding.picPreviewLayout.setVisibility(View.VISIBLE);
                // The preview loads picFilePath with corners of 8 dp converted to pixels, showing
                // the loading drawable until the image arrives.
                ImageLoader.loadRoundedImage(aiDrawingFragment.fragmentActivity, aiDrawingFragment.binding.ivPreview, aiDrawingFragment.picFilePath, ImageLayoutUtil.dpToPx(8), aiDrawingFragment.fragmentActivity.getDrawable(R.drawable.ai_drawing_pic_loading));
                // Edit mode follows the keyboard space's current height, so a height of zero exits
                // edit mode.
                if (aiDrawingFragment.binding.keyboardSpace.getHeight() > 0) {
                    aiDrawingFragment.enterEditMode();
                } else {
                    aiDrawingFragment.exitEditMode();
                }
                break;
        }
    }
}
