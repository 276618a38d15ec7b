/*
 * Page-change callback for the outer ViewPager2; its page-selected hook changes no state.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.viewpager2.widget.ViewPager2;

public final class ImgPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public ImgPageChangeCallback() {
    }

    @Override
    public final void onPageSelected(int position) {
    }
}
