/*
 * Page-change callback for a ViewPager2; its page-selected hook changes no state at all.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.viewpager2.widget.ViewPager2;

public final class WordPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public WordPageChangeCallback() {
    }

    @Override
    public final void onPageSelected(int position) {
    }
}
