/*
 * Loads an inspiration detail into ImgVideoSingleFragment's promptDetail. For a plain single-image
 * inspiration it fills the editor: the prompts become the text and the first path becomes
 * imagePath. The upload state is then switched to 1 and that image is loaded into the preview.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.widget.ViewAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;

import app.json.JsonParser;
public final class InspirationObserver implements Observer<String> {
    public final ImgVideoSingleFragment f;

    public InspirationObserver(ImgVideoSingleFragment imgVideoSingleFragment) {
        this.f = imgVideoSingleFragment;
    }

    @Override
    public void onChanged(String str) {
        boolean z = false;
        // promptDetail is replaced even by null, which then skips everything below.
        this.f.promptDetail = new JsonParser().fromJson(AiInspirationDetailEntity.ResultBean.class, str);
        if (this.f.promptDetail != null) {
            int i = 1;
            if (this.f.promptDetail.getFunctionName().equals("双图模式")) {
                i = 2;
            } else if (this.f.promptDetail.getFunctionName().equals("三图模式")) {
                i = 3;
            }
            // A selected inspiration of the same video type is dropped; one of another type is
            // kept.
            if (this.f.selectedInspiration != null && i == this.f.selectedInspiration.videoType) {
                this.f.selectedInspiration = null;
            }
            this.f.resetScrollAndButton();
            // Qualifying needs type 1, at least one path and an empty style. Anything else leaves
            // the editor untouched.
            if (i == 1 && !this.f.promptDetail.getThreeImgPhonePath().isEmpty() && this.f.promptDetail.getStyle().isEmpty()) {
                z = true;
            }
            if (z) {
                AiInspirationDetailEntity.ResultBean resultBean = this.f.promptDetail;
                // The special-effect tip is dismissed only while view14 is showing view8.
                if (((ViewAnimator) this.f.viewBinding.view14).getCurrentView() == (ConstraintLayout) this.f.viewBinding.view8) {
                    this.f.dismissSpecialEffectTip();
                }
                this.f.resetScrollAndButton();
                this.f.viewBinding.printerEditText.setText(resultBean.getPrompts());
                this.f.imagePath = resultBean.getThreeImgPhonePath().get(0);
                this.f.switchUploadState(1);
                ImageLoader.loadBitmapScaledToWidth(this.f.activity, this.f.viewBinding.imageView9, this.f.imagePath, ImageLayoutUtil.dpToPx(168), this.f.getPreviewWidth());
            }
        }
    }
}
