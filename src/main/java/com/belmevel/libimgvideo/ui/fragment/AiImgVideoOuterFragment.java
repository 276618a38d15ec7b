/*
 * Hosts the tab container for the three image-to-video modes. createView inflates the layout and
 * wraps its tab strip and pager in a binding. initViews then gets the activity-scoped
 * MakeVideoViewModel, registers observers on its live data, and links the tabs to the pager.
 * Because the ViewModel comes from the activity, its live data is shared with the other fragments
 * of that activity, and the observers here react to values those fragments post. createView must
 * run before initViews and onResume, since both read the binding.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.viewmodel.MakeVideoViewModel;

import java.util.ArrayList;

import imgvideo.adapter.ImgVideoPagerAdapter;
import app.base.BaseFragment;
import app.ui.binding.TwoViewBinding;
import app.lifecycle.ViewModelFactory;

/**
 * 轻量容器 Fragment，承载三个 AI 图生视频子类型的 Tab（单图/双图/三图）。
 */
public class AiImgVideoOuterFragment extends BaseFragment<BasePresenter> {
    public static final int DEFAULT_TAB = 0;
    public TwoViewBinding binding;
    public MakeVideoViewModel viewModel;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated without a parent, so it is not attached here; it is returned as the
        // fragment's view.
        View view = inflater.inflate(R.layout.fragment_ai_img_video_outer, null, false);
        int id = R.id.middle_tab_layout;
        TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(id, view);
        if (tabLayout != null) {
            id = R.id.middle_view_pager;
            ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(id, view);
            if (pager != null) {
                binding = new TwoViewBinding((ConstraintLayout) view, tabLayout, pager, 1);
                return binding.getRoot();
            }
        }
        // Reached when either view is missing. id still holds the ID of the lookup that failed, so
        // the message names the tab layout if it was absent, and otherwise the pager.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {

        // 初始化 ViewModel
        viewModel = new ViewModelProvider(activity, new ViewModelFactory()).get(MakeVideoViewModel.class);
        // 监听 stateTextH
        viewModel.stateTextH.observe(activity, new TabSelectionObserver(this));

        // Each observer uses the activity as its lifecycle owner, so it follows the activity's
        // lifecycle rather than this fragment's view.
        viewModel.stateTextP.observe(activity, new VideoTypeTabObserver(this));
        viewModel.stateTextU.observe(activity, new TabBadgeObserver(this));
        viewModel.loadingFlag.observe(activity, new OuterTabLoadingObserver(this));
        viewModel.listE.observe(activity, new InspirationDispatchObserver(this));
        // Swiping is turned off, so pages change only through tab taps. The offscreen limit equals
        // the adapter's page count, so every page is created and kept instead of being rebuilt on
        // each switch.
        ImgVideoPagerAdapter pagerAdapter = new ImgVideoPagerAdapter(this);
        ((ViewPager2) binding.viewTwo).setAdapter(pagerAdapter);
        ((ViewPager2) binding.viewTwo).setUserInputEnabled(false);
        ((ViewPager2) binding.viewTwo).setOffscreenPageLimit(pagerAdapter.getItemCount());
        ((TabLayout) binding.viewOne).setTabRippleColor(null);

        // SecondTabConfigurator reads these labels in order, so indexes 0, 1 and 2 match the
        // single-, double- and triple-image pages. The mediator is attached after the adapter is
        // set, because attach needs an adapter.
        ArrayList<String> tabWordList = new ArrayList<>();
        tabWordList.add("单图动起来");
        tabWordList.add("双图互动");
        tabWordList.add("三图融合");
        new TabLayoutMediator((TabLayout) binding.viewOne, (ViewPager2) binding.viewTwo,
                new SecondTabConfigurator(this, tabWordList)).attach();

        ((ViewPager2) binding.viewTwo).registerOnPageChangeCallback(new WordPageChangeCallback());

        ((TabLayout) binding.viewOne).addOnTabSelectedListener(new SecondTabSelectionListener(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the state value tied to the visible tab is cleared: tab 0 resets stateTextM, tab 1
        // stateTextN and tab 2 stateTextO. A position of -1, meaning no tab is selected, clears
        // none of them.
        int currentIndex = ((TabLayout) binding.viewOne).getSelectedTabPosition();
        if (currentIndex == 0) {
            viewModel.stateTextM.setValue("");
        }
        if (currentIndex == 1) {
            viewModel.stateTextN.setValue("");
        }
        if (currentIndex == 2) {
            viewModel.stateTextO.setValue("");
        }
    }

    /**
     * Left empty; all setup happens in initViews.
     */
    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
    }
}
