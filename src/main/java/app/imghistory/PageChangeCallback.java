/*
 * Selects the tabLayout tab whose position matches the page ViewPager2 now shows, so the tabs
 * follow swipes.
 */
package app.imghistory;

import androidx.viewpager2.widget.ViewPager2;

import com.belmevel.libimgvideo.ui.AiImgVideoSameIdeaActivity;
import com.google.android.material.tabs.TabLayout;

/** Keeps the label tabs on the page that is shown. */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final AiImgVideoSameIdeaActivity activity;

    public PageChangeCallback(AiImgVideoSameIdeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = activity.tabLayout.getTabAt(position);
        // getTabAt gives null when no tab exists at that position, and a tab that is already
        // selected is left alone.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }
}
