/*
 * Handles a tap on a demo card by copying the demo into the AiImgVideoFragment that is the
 * adapter's callback. It sets the prompt and loads two or three images into the fragment's slot
 * views. It then stores their paths and refreshes the slots, and registers each image as the crop
 * source for its slot. A null callback makes the tap do nothing.
 */
package imgvideo.adapter;

import android.view.View;

import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.baselib.utils.DensityUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.libimgvideo.ui.fragment.AiImgVideoFragment;

import app.lorrotor.ImageLayout;
import com.belmevel.baselib.manager.CropImageRepository;

/**
 * Fills the fragment's prompt, loads the demo's images into its slots and records each filled
 * slot's source image for cropping.
 */
public final class DemoPicClickListener implements View.OnClickListener {
    public final DemoPicAdapter owner;
    public final InspirationListDTO inspiration;

    public DemoPicClickListener(final DemoPicAdapter owner, final InspirationListDTO inspiration) {
        this.owner = owner;
        this.inspiration = inspiration;
    }

    @Override
    public final void onClick(final View view) {
        if(this.owner.callback != null) {
            InspirationListDTO item = this.inspiration;
            AiImgVideoFragment modul = (AiImgVideoFragment) this.owner.callback;
            modul.binding.thirdQuateTorPrinter.setText(item.inspirationWords);

            // The right slot is filled only when there are exactly three images. Any other count,
            // including more than three, clears it. Fewer than two images makes get(1) below throw
            // IndexOutOfBoundsException.
            boolean isShowTripleImage = item.allImg.size() == 3;

            var imageView = modul.binding.thirdLeftImgChooseLocal;
            var imageUrl = item.allImg.get(0);
            // Each image is scaled to a width of 94 dp, converted to pixels for the screen
            // density.
            int size = DensityUtils.dpToPx(94);
            ImageLoader.loadBitmapScaledToWidth(modul.activity, imageView, imageUrl, size, modul.getImageSize());
            imageView = modul.binding.thirdMiddleImgChooseLocal;
            imageUrl = item.allImg.get(1);
            size = DensityUtils.dpToPx(94);
            ImageLoader.loadBitmapScaledToWidth(modul.activity, imageView, imageUrl, size, modul.getImageSize());
            if (isShowTripleImage) {
                imageView = modul.binding.thirdRightImgChooseLocal;
                imageUrl = item.allImg.get(2);
                size = DensityUtils.dpToPx(94);
                ImageLoader.loadBitmapScaledToWidth(modul.activity, imageView, imageUrl, size, modul.getImageSize());
                modul.rightImgPath = item.allImg.get(2);
                modul.updateRightSlot(1);
            } else {
                modul.clearRightImg();
            }

            modul.leftImgPath = item.allImg.get(0);
            modul.middleImgPath = item.allImg.get(1);
            modul.inspirationItem = item;
            AiImgVideoHistoryEntity.ListDTO historyItem = modul.historyItem;
            // A history entry is dropped only when its video type matches the demo's. An entry of
            // another type is kept.
            if (historyItem != null && historyItem.videoType == item.videoType) {
                modul.historyItem = null;
            }
            modul.updateLeftSlot(1);
            modul.updateMiddleSlot(1);

            // Crop sources are keyed by ImageLayout id. The size check below gives the same answer
            // as isShowTripleImage, because inspirationItem was just set to the same item.
            String var = modul.inspirationItem.allImg.get(0);
            CropImageRepository.saveSource(ImageLayout.ThirdLeft.id, var);
            var = modul.inspirationItem.allImg.get(1);
            CropImageRepository.saveSource(ImageLayout.ThirdMiddle.id, var);
            if (modul.inspirationItem.allImg.size() == 3) {
                var = modul.inspirationItem.allImg.get(2);
                CropImageRepository.saveSource(ImageLayout.ThirdRight.id, var);
            }
        }
    }
}
