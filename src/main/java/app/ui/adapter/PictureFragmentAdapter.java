/*
 * Supplies ViewPager2 pages from a fragment list built elsewhere, with the page count taken from
 * entities. Callers must set entities and fill fragments with at least entities.size() items
 * before the pager asks for pages, since createFragment returns the stored instance at that index.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belmevel.baselib.entities.AiPicDbDataEntity;

import java.util.ArrayList;
import java.util.List;

public final class PictureFragmentAdapter extends FragmentStateAdapter {
  public List<AiPicDbDataEntity> entities;
  public ArrayList fragments;
  
  public PictureFragmentAdapter(final FragmentActivity fragmentActivity) {
    super(fragmentActivity);
    this.fragments = new ArrayList();
  }
  
  @Override
  public final int getItemCount() {
    return this.entities.size();
  }
  
  @Override
  public final Fragment createFragment(final int n) {
    return (Fragment) this.fragments.get(n);
  }
}
