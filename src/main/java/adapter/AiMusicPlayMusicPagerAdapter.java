package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belmevel.libaimusic.ui.fragment.BeltaRaPlayFragment;
import com.belmevel.libaimusic.ui.fragment.BeltaRaWordsFragment;

/** The two pages of the music play screen: the disc (0) and the words (1). */
public final class AiMusicPlayMusicPagerAdapter extends FragmentStateAdapter {
    public final int musicId;

    public AiMusicPlayMusicPagerAdapter(FragmentActivity activity, int musicId) {
        super(activity);
        this.musicId = musicId;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return position == 0 ? new BeltaRaPlayFragment() : new BeltaRaWordsFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
