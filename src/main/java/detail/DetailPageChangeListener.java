/*
 * Keeps the viewer's dot tabs in step with its ViewPager. On each page selection it selects the
 * tab at the page index modulo the image count, and it ignores scroll progress and scroll state.
 */
package detail;

import androidx.viewpager.widget.ViewPager;

import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;
import com.belmevel.libaipicmosaic.pop.PopMosaicDetail;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/** Redraw viewer pager: selects the dot tab of the image turned to. */
public final class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PopMosaicDetail pop;
    /**
     * The reference is kept, not copied, so the list's size at each page change decides the
     * mapping.
     */
    public final List<PelviNorHistoryEntity.ImgInfo> imgInfos;

    public DetailPageChangeListener(PopMosaicDetail pop, List<PelviNorHistoryEntity.ImgInfo> imgInfos) {
        this.pop = pop;
        this.imgInfos = imgInfos;
    }

    @Override
    public void onPageSelected(int position) {
        // The modulo maps a pager with more pages than images onto the dots: page 5 over 3 images
        // selects tab 2. imgInfos must not be empty, since a size of 0 makes the modulo throw
        // ArithmeticException.
        TabLayout.Tab tab = pop.tabLayout.getTabAt(position % imgInfos.size());
        // getTabAt returns null when the index is past the tab count, and the selection is then
        // skipped.
        if (tab != null) tab.select();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
