/*
 * Pages through the successful images of one history task in a ViewPager that wraps around. The
 * constructor keeps only infos that report success, getCount reports a near-endless page count,
 * and instantiateItem maps each position back into the kept list. Each page is a fresh image view
 * whose identity serves as the page key for isViewFromObject and destroyItem.
 */
package app.daltador.history;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;

import app.core.AppContext;

import java.util.ArrayList;
import java.util.List;

public final class HistoryImagePagerAdapter extends PagerAdapter {
    /**
     * Taken from AppContext at construction, so pages are built against the activity current at
     * that moment.
     */
    public final Activity activity;
    public final ArrayList<PelviNorHistoryEntity.ImgInfo> items;
    public final ArrayList<View> imageViews;

    public HistoryImagePagerAdapter(List<PelviNorHistoryEntity.ImgInfo> list) {
        list.size();
        activity = AppContext.getCurrentActivity();
        items = new ArrayList<>();
        imageViews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PelviNorHistoryEntity.ImgInfo imgInfo = list.get(i);
            // Failed, illegal or unfinished infos are dropped here, so positions only ever refer
            // to successful images.
            if (imgInfo.getIsSuccess()) {
                items.add(imgInfo);
                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                imageViews.add(imageView);
            }
        }
        items.size();
    }

    // Practically endless paging; positions wrap around the items
    @Override
    public final int getCount() {
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the view itself as the page object, so identity is the whole
        // check.
        return view == obj;
    }

    @Override
    public final void destroyItem(ViewGroup view, int position, Object obj) {
        // Removes the view that instantiateItem added for this page.
        view.removeView((View) obj);
    }

    @Override
    public final Object instantiateItem(ViewGroup view, int i) {
        // The position is taken modulo the item count, e.g. with 3 items position 7 shows item 1.
        // If no image succeeded, items is empty and getCount is 0, so no page is instantiated.
        int i2 = i % items.size();
        PelviNorHistoryEntity.ImgInfo imgInfo = items.get(i2);
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // If loading throws, the trace is printed and the view is returned without being added to
        // the container.
        try {
            ImageLoader.loadImageWithCacheFlag(activity, imageView, imgInfo.imgUrl, true);
            view.addView(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageView;
    }
}
