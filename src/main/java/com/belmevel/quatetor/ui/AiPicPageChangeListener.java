package com.belmevel.quatetor.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.belmevel.baselib.entities.AiPicDbDataEntity;

/**
 * Page change callback; remembers the id of the shown picture and updates
 * the regenerate and edit controls for it.
 */
public final class AiPicPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final AiPicDetailActivity activity;

    @Override
    public final void onPageSelected(int position) {
        AiPicDbDataEntity entity = (AiPicDbDataEntity) this.activity.bornPictures.get(position);
        this.activity.pictureId = entity._id;
        this.activity.getClass();
        AiPicDetailActivity detailActivity = this.activity;
        // The controls are updated only when pictureId - 1 > 1, that is id 3 or higher. For id 2,
        // 1 > 1 is false and the old visibility stays.
        if (detailActivity.pictureId - 1L > 1L) {
            detailActivity.binding.regenerateLayout.setVisibility(detailActivity.canRegenerate() ? 0 : 8);
            AiPicDetailActivity detailActivity2 = this.activity;
            detailActivity2.binding.editEntryLayout.setVisibility(!detailActivity2.isPictureEditable() ? 8 : 0);
        }
    }

    public AiPicPageChangeListener(AiPicDetailActivity activity) {
        this.activity = activity;
    }

}
