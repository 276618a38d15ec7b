/*
 * Provides a two-page pager whose first page is an AiImgVideoOuterFragment and whose second is an
 * AiWordVideoFragment.
 */
package imgvideo.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belmevel.libimgvideo.ui.fragment.AiImgVideoOuterFragment;
import com.belmevel.libimgvideo.ui.fragment.AiWordVideoFragment;

import java.util.ArrayList;

public final class ImgToVideoPagerAdapter extends FragmentStateAdapter {

    /**
     * Holds one fragment per page. The constructor's instances act as templates whose arguments
     * createFragment copies, and both share one empty Bundle.
     */
    public ArrayList fragments;

    public ImgToVideoPagerAdapter(@NonNull Fragment fragmentActivity) {
        super(fragmentActivity);
        // 添加Fragment到列表中
        Bundle bundle = new Bundle() ;
        fragments = new ArrayList();
        Fragment aiImgVideoOuterFragment = new AiImgVideoOuterFragment();
        Fragment aiWordVideoFragment = new AiWordVideoFragment();
        aiImgVideoOuterFragment.setArguments(bundle);
        aiWordVideoFragment.setArguments(bundle);
        fragments.add(aiImgVideoOuterFragment);
        fragments.add(aiWordVideoFragment);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // 返回对应的Fragment
        Fragment old = (Fragment) fragments.get(position);
        // FragmentStateAdapter expects a new fragment from each call. A fresh one is therefore
        // built by position, with 0 giving the outer image fragment and any other position the
        // word fragment, and it replaces the template in the list.
        Fragment fragment = position == 0 ? new AiImgVideoOuterFragment() : new AiWordVideoFragment();
        fragment.setArguments(old.getArguments());
        fragments.set(position, fragment);
        return fragment;
    }


}
