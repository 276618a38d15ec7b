/*
 * Applies an inspiration detail to the AI image-video screen when its JSON arrives. The parsed
 * bean is always stored on the fragment, even when it is null. The mode is derived from the
 * function name, and a pending inspiration item of the same type is cleared. The page then scrolls
 * to the top. For three-image details with at least two paths, the prompt and images are filled
 * in.
 */
package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;

import app.lorrotor.ImageLayout;
import jsonmapper.JsonMapper;
import androidx.lifecycle.Observer;

public final class InspirationDetailObserver implements Observer {
    public final AiImgVideoFragment owner;

    public InspirationDetailObserver(AiImgVideoFragment aiImgVideoFragment) {
        this.owner = aiImgVideoFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AiImgVideoFragment aiImgVideoFragment = this.owner;
        int i = AiImgVideoFragment.DEFAULT_MODE;
        aiImgVideoFragment.getClass();
        String str = (String) obj;
        aiImgVideoFragment.resultBean = new JsonMapper().fromJson(AiInspirationDetailEntity.ResultBean.class, str);
        if (aiImgVideoFragment.resultBean != null) {
            // The mode comes from the function name: "双图模式" (two-image) gives 2, "三图模式"
            // (three-image) gives 3, and anything else gives 1.
            int i2 = aiImgVideoFragment.resultBean.getFunctionName().equals("双图模式") ? 2 : aiImgVideoFragment.resultBean.getFunctionName().equals("三图模式") ? 3 : 1;
            InspirationListDTO inspirationListDTO = aiImgVideoFragment.inspirationItem;
            // The pending inspirationItem is dropped only when its videoType equals the derived
            // mode. For example, a three-image detail clears a videoType 3 item but keeps a
            // videoType 1 one.
            if (inspirationListDTO != null && i2 == inspirationListDTO.videoType) {
                aiImgVideoFragment.inspirationItem = null;
            }
            aiImgVideoFragment.scrollToTop();
            if (i2 == 3 && aiImgVideoFragment.resultBean.getThreeImgPhonePath().size() >= 2) {
                aiImgVideoFragment.binding.thirdQuateTorPrinter.setText(aiImgVideoFragment.resultBean.getPrompts());
                aiImgVideoFragment.applyInspirationDetailImage(ImageLayout.ThirdLeft.id);
                aiImgVideoFragment.applyInspirationDetailImage(ImageLayout.ThirdMiddle.id);
                // Only exactly three paths fill the right slot. Otherwise the right image is
                // cleared, and that includes details with more than three paths.
                if (aiImgVideoFragment.resultBean.getThreeImgPhonePath().size() == 3) {
                    aiImgVideoFragment.applyInspirationDetailImage(ImageLayout.ThirdRight.id);
                } else {
                    aiImgVideoFragment.clearRightImg();
                }
            }
        }
    }
}
