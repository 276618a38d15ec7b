package detail;

import com.belmevel.libaipicmosaic.pop.PopMosaicDetail;
import com.google.android.material.tabs.TabLayout;

/** Dot tabs of the redraw viewer: tints the selected dot and turns the pager to its image. */
public final class DetailTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final PopMosaicDetail pop;

    public DetailTabSelectedListener(PopMosaicDetail pop) {
        this.pop = pop;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab == null) return;
        PopMosaicDetail.updateTabIndicator(pop, tab, true);
        pop.imagePager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        PopMosaicDetail.updateTabIndicator(pop, tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
