/*
 * Records the index of the page selected in the example pager on the activity, so code that reads
 * currentPosition gets the page now shown.
 */
package com.belmevel.quatetor.ui;

import androidx.viewpager2.widget.ViewPager2;

public final class PicExamplePageListener extends ViewPager2.OnPageChangeCallback {
    public final AiPicExampleDetailActivity activity;

    public PicExamplePageListener(AiPicExampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
    }
}
