/*
 * Feeds a ViewPager2 from a fixed list of theme fragments supplied by the caller. The page count
 * is the list size. Each fragment handed out gets the adapter's scroll callback attached, which at
 * first is the InspirationFragment2 given at construction.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.ui.fragments.IdeaThemeFragment;
import com.belmevel.baselib.net.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 创作内容的适配器
 */
public final class FragmentListAdapter extends FragmentStateAdapter {
    public Contact.IdeaHintScrollCallBack callback;
    public final List<IdeaThemeFragment> fragments;

    public FragmentListAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, ArrayList<IdeaThemeFragment> myFragments, InspirationFragment2 myFragment) {
        super(fragmentManager,lifecycle);
        fragments=myFragments;
        callback=myFragment;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public @NonNull
    Fragment createFragment(int position) {
        IdeaThemeFragment fragment = fragments.get(position);
        // Assigned on every request, so a new value of callback reaches the fragments handed out
        // after the change.
        fragment.scrollCallback=callback;
        return fragment;
    }

}
