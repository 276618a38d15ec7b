package app.music;

import androidx.viewpager2.widget.ViewPager2;

import com.belmevel.libaimusic.ui.BeltaRaPlayActivity;

/** Moves the two-dot indicator of the play page to the page shown (0 disc, 1 words). */
public final class PageScrollListener extends ViewPager2.OnPageChangeCallback {
    public final BeltaRaPlayActivity activity;

    public PageScrollListener(BeltaRaPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.binding.dividerMiddle.setAlpha(position == 0 ? 1f : 0.4f);
        activity.binding.dividerBottom.setAlpha(position == 0 ? 0.4f : 1f);
    }
}
