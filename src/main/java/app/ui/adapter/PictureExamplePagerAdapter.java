/*
 * Pages fragments for ViewPager2. The page count comes from items and each page's fragment from
 * fragments at the same index, so both must be set and fragments must be at least as long as
 * items.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belmevel.baselib.entities.PictureExampleResultBean;

import java.util.ArrayList;
import java.util.List;

public final class PictureExamplePagerAdapter extends FragmentStateAdapter {
    public List<PictureExampleResultBean> items;
    public ArrayList fragments = new ArrayList();

    public PictureExamplePagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final int getItemCount() {
        // Throws NullPointerException if items has not been assigned.
        return items.size();
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        // Returns the stored fragment rather than building one.
        return (Fragment) fragments.get(position);
    }
}
