/*
 * Supplies a ViewPager2 with exactly two pages for one music id: a play page and a words page.
 * Both are created in the constructor and share one argument bundle under KEY_MUSIC_ID.
 */
package app.beltara.history;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belmevel.libaimusic.ui.fragment.BeltaRaPlayFragment;
import com.belmevel.libaimusic.ui.fragment.BeltaRaWordsFragment;

import java.util.ArrayList;

public final class MusicPagerAdapter extends FragmentStateAdapter {
    public int musicId;
    public ArrayList fragments;

    public MusicPagerAdapter(FragmentActivity fragmentActivity, int i) {
        super(fragmentActivity);
        this.musicId = i;
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_MUSIC_ID", this.musicId);
        this.fragments = new ArrayList();
        Fragment beltaRaPlayFragment = new BeltaRaPlayFragment();
        Fragment beltaRaWordsFragment = new BeltaRaWordsFragment();
        beltaRaPlayFragment.setArguments(bundle);
        beltaRaWordsFragment.setArguments(bundle);
        this.fragments.add(beltaRaPlayFragment);
        this.fragments.add(beltaRaWordsFragment);
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment createFragment(int i) {
        // Position 0 is the play page and 1 the words page; each call returns the same stored
        // instance, and any other position throws from ArrayList.get.
        return (Fragment) this.fragments.get(i);
    }
}
