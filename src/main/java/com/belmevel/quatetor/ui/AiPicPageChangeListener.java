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
        // The controls are updated for every picture with a stored id, that is id 1 or higher.
        if (detailActivity.pictureId > 0L) {
            detailActivity.binding.regenerateLayout.setVisibility(detailActivity.canRegenerate() ? 0 : 8);
            AiPicDetailActivity detailActivity2 = this.activity;
            detailActivity2.binding.editEntryLayout.setVisibility(!detailActivity2.isPictureEditable() ? 8 : 0);
        }
    }

    public AiPicPageChangeListener(AiPicDetailActivity activity) {
        this.activity = activity;
    }

}
