/*
 * Provides the image-to-video mode pages: single image, double image, and a third
 * AiImgVideoFragment page only when UserManage.isThreeImgSwitchOn() is true at construction. The
 * page count is fixed from then on, so a later change of the switch shows up only in a new
 * adapter.
 */
package imgvideo.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libimgvideo.ui.fragment.AiImgVideoFragment;
import com.belmevel.libimgvideo.ui.fragment.DoubleImgVideoFragment;
import com.belmevel.libimgvideo.ui.fragment.ImgVideoSingleFragment;

import java.util.ArrayList;

public final class ImgVideoPagerAdapter extends FragmentStateAdapter {

    public ArrayList fragments;

    public ImgVideoPagerAdapter(@NonNull Fragment fragmentActivity) {
        super(fragmentActivity);
        // 添加Fragment到列表中
        Bundle bundle = new Bundle() ;
        // Every page gets the same Bundle object as its arguments, and createFragment passes that
        // object on, so a value put into one page's arguments is visible to all of them.
        fragments = new ArrayList();
        Fragment imgVideoSingleFragment = new ImgVideoSingleFragment();
        Fragment imgVideoDoubleFragment = new DoubleImgVideoFragment();
        imgVideoSingleFragment.setArguments(bundle);
        imgVideoDoubleFragment.setArguments(bundle);
        fragments.add(imgVideoSingleFragment);
        fragments.add(imgVideoDoubleFragment);
        if (UserManage.isThreeImgSwitchOn()) {
            Fragment aiImgVideoFragment = new AiImgVideoFragment();
            aiImgVideoFragment.setArguments(bundle);
            fragments.add(aiImgVideoFragment);
        }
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
        Fragment fragment;
        // The type is chosen by the stored fragment's exact class rather than its position,
        // because the third page exists only when the switch is on. Any unmatched class becomes
        // ImgVideoSingleFragment.
        if (old.getClass() == AiImgVideoFragment.class) {
            fragment = new AiImgVideoFragment();
        } else if (old.getClass() == DoubleImgVideoFragment.class) {
            fragment = new DoubleImgVideoFragment();
        } else {
            fragment = new ImgVideoSingleFragment();
        }
        fragment.setArguments(old.getArguments());
        fragments.set(position, fragment);
        return fragment;
    }
}
