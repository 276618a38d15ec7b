/*
 * Handles an inspiration detail for DoubleImgVideoFragment. The JSON is parsed into
 * inspirationDetail, a selectedInspiration of the same type is cleared, and the page scrolls to
 * the top. A double-image detail with exactly two paths then fills the prompt editor and both
 * image slots. Each slot gets its path, a state of 1 and a scaled preview load: the left slot from
 * index 0 and the right slot from index 1.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;

import app.json.JsonParser;
public final class InspirationPhotosObserver implements Observer<String> {
    public final DoubleImgVideoFragment f;

    public InspirationPhotosObserver(DoubleImgVideoFragment doubleImgVideoFragment) {
        this.f = doubleImgVideoFragment;
    }

    @Override
    public void onChanged(String str) {
        DoubleImgVideoFragment doubleImgVideoFragment = this.f;
        AiInspirationDetailEntity.ResultBean inspiration = new JsonParser().fromJson(AiInspirationDetailEntity.ResultBean.class, str);
        // Null is stored as well, so a payload that yields nothing clears the previous detail and
        // changes nothing else.
        doubleImgVideoFragment.inspirationDetail = inspiration;
        if (inspiration != null) {
            // video type: 1 single image, 2 double images, 3 three images
            int i;
            if (inspiration.getFunctionName().equals("双图模式")) {
                i = 2;
            } else if (doubleImgVideoFragment.inspirationDetail.getFunctionName().equals("三图模式")) {
                i = 3;
            } else {
                i = 1;
            }
            InspirationListDTO selectedInspiration = doubleImgVideoFragment.selectedInspiration;
            // Only a selection whose videoType equals the new type is cleared. For example, a
            // selected type 3 survives a double-image detail.
            if (selectedInspiration != null && i == selectedInspiration.videoType) {
                doubleImgVideoFragment.selectedInspiration = null;
            }
            // scrollToTop runs for every non-null detail, even when the slots are left unfilled.
            doubleImgVideoFragment.scrollToTop();
            // A double-image detail with one or three paths fills nothing, so both slots keep
            // their earlier images.
            if (i == 2 && doubleImgVideoFragment.inspirationDetail.getThreeImgPhonePath().size() == 2) {
                doubleImgVideoFragment.binding.doubleQuateTorPrinter.setText(doubleImgVideoFragment.inspirationDetail.getPrompts());
                doubleImgVideoFragment.leftImgPath = String.valueOf(doubleImgVideoFragment.inspirationDetail.getThreeImgPhonePath().get(0));
                doubleImgVideoFragment.updateLeftState(1);
                ImageLoader.loadBitmapScaledToWidth(doubleImgVideoFragment.activity, doubleImgVideoFragment.binding.doubleLeftImgChooseLocal, doubleImgVideoFragment.leftImgPath, ImageLayoutUtil.dpToPx(168), doubleImgVideoFragment.getPreviewWidth());
                doubleImgVideoFragment.rightImgPath = String.valueOf(doubleImgVideoFragment.inspirationDetail.getThreeImgPhonePath().get(1));
                doubleImgVideoFragment.updateRightState(1);
                ImageLoader.loadBitmapScaledToWidth(doubleImgVideoFragment.activity, doubleImgVideoFragment.binding.doubleRightImgChooseLocal, doubleImgVideoFragment.rightImgPath, ImageLayoutUtil.dpToPx(168), doubleImgVideoFragment.getPreviewWidth());
            }
        }
    }
}
