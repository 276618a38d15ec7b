/*
 * Presents the reference videos of an image-to-video config as custom tabs paired with a
 * ViewPager2, one tab and one page per entry in the same order. The config arrives as JSON in the
 * KEY_BUNDLE_DATA intent extra. inflateContentView must have built the binding before initViews
 * reads its three controls, and initViews closes the activity when the parsed config or its list
 * is null. Tab and page changes go to TabSelectedListener and PageChangeCallback, which both
 * receive this activity, and releaseData detaches the tab listener. The inspiration list from
 * InspirationListViewModel is observed for the activity's lifecycle.
 */
package com.belmevel.libimgvideo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.belmevel.libimgvideo.viewmodel.InspirationListViewModel;

import java.util.List;

import imgvideo.adapter.IdeaPagerAdapter;

import app.lifecycle.ViewModelFactory;

import app.imghistory.IdeaObserver;
import app.imghistory.PageChangeCallback;
import app.imghistory.TabSelectedListener;

import app.ui.binding.ControlsBinding;

public class AiImgVideoSameIdeaActivity
        extends BaseBindActivity<BasePresenter> {

    public static final int SAME_IDEA_DEFAULT = 0;

    public ControlsBinding binding;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public TabSelectedListener tabListener;
    public ImgToVideoConfigResultEntity configEntity;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_img_video_same_idea, null, false);
        int viewId = R.id.ai_top_bar;
        // viewId always holds the id currently being looked up, so when a lookup returns null the
        // exception below names that view. For example, a missing tab_layout leaves viewId at
        // R.id.tab_layout.
        QuateTorTopBarView topBarView = (QuateTorTopBarView) ViewFinder.findChildViewById(viewId, view);
        if (topBarView != null) {
            viewId = R.id.tab_layout;
            TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(viewId, view);
            if (tabs != null) {
                viewId = R.id.view_pager;
                ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(viewId, view);
                if (pager != null) {
                    // Controls are stored in the order top bar, tabs, pager. initViews reads them
                    // back as the first, second and third control.
                    binding = new ControlsBinding((ConstraintLayout) view, topBarView, tabs, pager, 2);
                    return binding.getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void releaseData() {
        tabLayout.removeOnTabSelectedListener(tabListener);
    }

    @Override
    public final void initViews() {
        ((QuateTorTopBarView) binding.firstControl).historyButton.setVisibility(View.GONE);

        tabLayout = (TabLayout) binding.secondControl;
        viewPager = (ViewPager2) binding.thirdControl;

        String bundleStr = getIntent().getStringExtra("KEY_BUNDLE_DATA");

        // A null parse result closes the activity and stops setup before any tab is built.
        configEntity = android.support.v4.media.AppHelper
                .fromJson(
                        ImgToVideoConfigResultEntity.class,
                        bundleStr
                );
        if (null == configEntity) {
            finish();
            return;
        }

        List<ImgToVideoConfigResultEntity.IdeaEntity> ideas = configEntity.referenceVideos;
        if (null == ideas) {
            finish();
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        int selectPosition = configEntity.selectPosition;

        // Tabs are added in list order, so the tab index, list index and pager page all match.
        // selectPosition relies on this match.
        for (int location = 0; location < ideas.size(); location++) {
            ImgToVideoConfigResultEntity.IdeaEntity ideaEntity = ideas.get(location);
            View view = inflater
                    .inflate(R.layout.layout_tab_item_same_idea, tabLayout, false);
            TextView tvTabName = (TextView) view.findViewById(R.id.tv_tab_name);
            RelativeLayout mMaskView = (RelativeLayout) view.findViewById(R.id.rl_tab_m);
            String labelName = ideaEntity.labelName;
            tvTabName.setText(labelName);
            // A label containing this string gets the highlight colour and a leading icon. Other
            // labels keep the layout's defaults.
            if (labelName.contains("拜年")) {
                tvTabName.setTextColor(getColor(R.color.color_BE4848));
                tvTabName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.xcbn_tab_icon, 0, 0, 0);
            }

            // Use the inflated view as the tab's custom view
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }
        tabListener = new TabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);
        // TabLayout selects the first tab by itself when it is added, which happens before this
        // listener exists. So the listener is called directly here for the tab at selectPosition.
        // This call does not change which tab TabLayout marks as selected.
        tabListener.onTabSelected(tabLayout.getTabAt(selectPosition));

        IdeaPagerAdapter pagerAdapter = new IdeaPagerAdapter(this, ideas);
        // Registering the callback before setAdapter and setCurrentItem lets it see the jump to
        // selectPosition. Passing false makes that jump without smooth scrolling.
        viewPager.registerOnPageChangeCallback(new PageChangeCallback(this));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(configEntity.selectPosition, false);

        InspirationListViewModel viewModel = new ViewModelProvider(this, new ViewModelFactory())
                .get(InspirationListViewModel.class);
        viewModel.inspirationList.observe(this, new IdeaObserver(this));
    }

    @Override
    public final void initData() {

    }

}
