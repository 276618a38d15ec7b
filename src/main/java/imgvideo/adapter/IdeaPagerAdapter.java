/*
 * Supplies one IdeaListFragment page per idea in the list it was given, and passes each idea to
 * its page as JSON.
 */
package imgvideo.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.belmevel.libimgvideo.ui.fragment.IdeaListFragment;

import java.util.List;

import app.json.JsonParser;

public final class IdeaPagerAdapter extends FragmentStateAdapter {

    /**
     * Held by reference, and getItemCount reads its current size on every call.
     */
    public final List<ImgToVideoConfigResultEntity.IdeaEntity> ideaList;

    public IdeaPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<ImgToVideoConfigResultEntity.IdeaEntity> ideaList) {
        super(fragmentActivity);
        this.ideaList = ideaList;
    }

    @Override
    public int getItemCount() {
        return ideaList.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        ImgToVideoConfigResultEntity.IdeaEntity ideaEntity = ideaList.get(position);
        IdeaListFragment fragment = new IdeaListFragment();
        Bundle args = new Bundle();
        // Each page gets its own new Bundle, holding the idea serialized by JsonParser under
        // KEY_BUNDLE_DATA.
        args.putString("KEY_BUNDLE_DATA", JsonParser.toJson(ideaEntity));
        fragment.setArguments(args);
        return fragment;
    }
}
