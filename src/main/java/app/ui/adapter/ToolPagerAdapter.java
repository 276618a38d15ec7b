/*
 * Builds the pages of a ViewPager2 from a list of home tabs, creating one history fragment for
 * each supported tab. setTabs fills fragments and fragmentIds in step, so index i of one matches
 * index i of the other. positionOfType and getFragment translate between tab ids and pager
 * positions. setTabs has to run before the pager asks for items, because getItemCount and
 * createFragment read the fragment list directly.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.privatro.libaiperson.fragment.DallaVoHistoryFragment;
import com.privatro.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libaibless.ui.fragment.LorbeVikHistoryFragment;
import com.belmevel.libaimusic.ui.fragment.MusicHistoryFragment;
import com.belmevel.libaipicmosaic.fragment.PelviNorHistoryFragment;
import com.belmevel.libpicdance.ui.fragment.ZaltaRelHistoryFragment;
import com.lorvozo.libaippt.ui.fragment.AiPPTHistoryFragment;

import lorvebex.history.LorveBexHistoryFragment;
import app.lorrotor.HomeTab;
import app.base.BaseFragment;
import app.imghistory.AiImgVideoHistoryFragment;
import selreren.EnhanceHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public final class ToolPagerAdapter extends FragmentStateAdapter
{
    /**
     * 界面id集合
     */
    public ArrayList<Integer> fragmentIds;

    /**
     * Instances are created once in setTabs and returned as they are by createFragment and
     * getFragment.
     */
    public ArrayList<BaseFragment<?>> fragments;

    /**
     * 获取界面所在的位置
     * @param tabId id
     * @return 位置
     */
    public int positionOfType(int tabId) {
        // An unknown id, or a call before setTabs, falls back to position 0, so a caller cannot
        // tell a miss from the first tab.
        if (fragmentIds == null) {
            return 0;
        }
        for (int i = 0; i < fragmentIds.size(); i++) {
            Integer fragmentId = fragmentIds.get(i);
            if (fragmentId != null && tabId == fragmentId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 获取界面
     * @param position 位置
     */
    public BaseFragment<?> getFragment(int position){
        // Returns null instead of throwing when the position is out of range or the list is empty;
        // for example, position 3 with three fragments gives null.
        if(fragments==null || fragments.isEmpty() || position<0 || position>=fragments.size())
            return null;
        return fragments.get(position);
    }

    public ToolPagerAdapter(@NonNull FragmentActivity baseFragment) {
        super(baseFragment);
    }

    public void setTabs(List<HomeTab> showTabList){
        // Both lists are replaced rather than appended to, so each call rebuilds the whole page
        // set.
        fragmentIds = new ArrayList<>();
        fragments = new ArrayList<>();
        for(int i=0;i<showTabList.size();i++)
        {
            HomeTab homeTab= showTabList.get(i);
            int id=homeTab.id;
            // The assistant tab never gets a page.
            if(id== HomeTab.AI_ASSISTANT.id)
                continue;
            // AI_MUSCLE is matched by identity here and by id further down. It is skipped when the
            // channel equals the literal; otherwise it reaches the LorveBexHistoryFragment branch.
            if(homeTab== HomeTab.AI_MUSCLE){
                if("toutiao".equals(UserManage.getUmChannel()))
                    continue;
            }
            // Each branch adds a fragment and its id together, and a tab matching no branch adds
            // nothing, so there can be fewer positions than tabs. For example, [AI_ASSISTANT,
            // AI_VIDEO, AI_MUSIC] maps AI_VIDEO to 0 and AI_MUSIC to 1.
            if(id== HomeTab.AI_VIDEO.id)
            {
                fragments.add(new VideoHistoryFragment());
                fragmentIds.add(id);
            }
            else if(id== HomeTab.AI_MIX_VIDEO.id)
            {
                fragments.add(new QuateTorManageFragment());
                fragmentIds.add(id);
            }
            else if(id== HomeTab.AI_IMG_VIDEO.id)
            {
                fragments.add(new AiImgVideoHistoryFragment());
                fragmentIds.add(id);
            }
            else if(id== HomeTab.AI_MUSIC.id)
            {
                fragments.add(new MusicHistoryFragment());
                fragmentIds.add(id);
            }else if(id== HomeTab.AI_PIC_DANCE.id)
            {
                fragments.add(new ZaltaRelHistoryFragment());
                fragmentIds.add(id);
            }else if(id== HomeTab.FUNC_TEST_ANIM.id)
            {
                // The test page is added only on a debug channel with the user's
                // animVideoTestOnOrOff flag set. It reuses ZaltaRelHistoryFragment.
                if(UserManage.isDebugChannel()&& UserManage.getUserBean().animVideoTestOnOrOff) {
                    fragments.add(new ZaltaRelHistoryFragment());
                    fragmentIds.add(id);
                }
            }
            else if(id== HomeTab.AI_PPT_FILE.id)
            {
                fragments.add(new AiPPTHistoryFragment());
                fragmentIds.add(id);
            }
            else if(id== HomeTab.AI_MUSCLE.id)
            {
                fragments.add(new LorveBexHistoryFragment());
                fragmentIds.add(id);
            }
            else if(id== HomeTab.AI_PERSON.id)
            {
                fragments.add(new DallaVoHistoryFragment());
                fragmentIds.add(id);
            }
            else if(id== HomeTab.AI_PIC_ENHANCE.id)
            {
                fragments.add(new EnhanceHistoryFragment());
                fragmentIds.add(id);
            }
            else if(id== HomeTab.AI_PIC_MOSAIC.id)
            {
                fragments.add(new PelviNorHistoryFragment());
                fragmentIds.add(id);
            }
            else if(id== HomeTab.AI_PIC_SING.id)
            {
                fragments.add(new CalnoVikHistoryFragment());
                fragmentIds.add(id);
            }
            else if(id== HomeTab.AI_BLESSING.id)
            {
                fragments.add(new LorbeVikHistoryFragment());
                fragmentIds.add(id);
            }
        }
    }


    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new one, so each request for a position yields
        // the same object.
        return fragments.get(position);
    }


}
