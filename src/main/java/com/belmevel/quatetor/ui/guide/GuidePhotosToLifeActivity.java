/*
 * Runs a swipeable onboarding pager in which each entry of the static GuidePageBean.guidePageList
 * becomes a VideoHistoryFragment page with a circle indicator below it. The viewTwo button moves
 * to the next page, and on the last page it opens SecondPhotosToLifeGuideActivity and closes this
 * one. Selecting page 0, 1 or 2 reports the matching step of one funnel. Back closes the screen
 * only on a second press within two seconds; the first press runs a ViewActionTask instead.
 */
package com.belmevel.quatetor.ui.guide;

import app.bean.GuidePageBean;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import app.guide.ViewActionTask;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.widgets.CircleIndicator3;

import app.ui.binding.ThreeViewGroupBinding;

public class GuidePhotosToLifeActivity extends BaseBindActivity<BasePresenter> {
    public ThreeViewGroupBinding binding;
    public FunnelEventReporter funnelEventReporter;
    public PhotosPagerAdapter pagerAdapter;

    /**
     * The page count and each page's content both come from the shared static list, so its size
     * decides how many pages exist.
     */
    public final class PhotosPagerAdapter extends FragmentStateAdapter {
        public PhotosPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public final int getItemCount() {
            return GuidePageBean.guidePageList.size();
        }

        @Override
        public final Fragment createFragment(int i) {
            GuidePageBean guidePageBean = GuidePageBean.guidePageList.get(i);
            Fragment fragment = new VideoHistoryFragment();
            Bundle bundle = new Bundle();
            // The bean is stored under the key "GUDIE_BEAN" exactly as spelled, which the fragment
            // must read with the same key, and GuidePageBean must be Serializable for
            // putSerializable.
            bundle.putSerializable("GUDIE_BEAN", guidePageBean);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View inflate = getLayoutInflater().inflate(R.layout.three, (ViewGroup) null, false);
        int i = R.id.viewOne;
        CircleIndicator3 circleIndicator3 = (CircleIndicator3) ViewFinder.findChildViewById(R.id.viewOne, inflate);
        if (circleIndicator3 != null) {
            i = R.id.viewTwo;
            TextView textView = (TextView) ViewFinder.findChildViewById(R.id.viewTwo, inflate);
            if (textView != null) {
                i = R.id.viewThree;
                ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findChildViewById(R.id.viewThree, inflate);
                if (viewPager2 != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    this.binding = new ThreeViewGroupBinding(constraintLayout, circleIndicator3, textView, viewPager2, 0);
                    return constraintLayout;
                }
            }
        }
        // Reached only if one of the three lookups failed; i names the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Compares references, so only the bound viewTwo instance triggers paging.
        if (view == (TextView) this.binding.viewTwo) {
            ViewPager2 viewPager2 = (ViewPager2) this.binding.viewThree;
            int currentItem = viewPager2.getCurrentItem();
            // With three pages, items 0 and 1 advance with a smooth scroll and item 2 leaves; with
            // an empty list, size - 1 is -1, so the first click leaves at once.
            if (currentItem < GuidePageBean.guidePageList.size() - 1) {
                ((ViewPager2) this.binding.viewThree).setCurrentItem(currentItem + 1, true);
            } else {
                startActivity(new Intent(this, (Class<?>) SecondPhotosToLifeGuideActivity.class));
                finish();
            }
        }
    }

    @Override
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, 0, true);
        new Handler(Looper.getMainLooper());
        this.funnelEventReporter = FunnelEventReporter.getInstance();
        TextView textView = (TextView) this.binding.viewTwo;
        // Clicks are routed to this activity's onClick, which pages forward or leaves.
        textView.setOnClickListener(this);
        this.pagerAdapter = new PhotosPagerAdapter(this);
        ((ViewPager2) this.binding.viewThree).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int i) {
                // Only pages 0–2 report a step; any later page reports nothing.
                if (i == 0) {
                    GuidePhotosToLifeActivity.this.funnelEventReporter.reportFunnelStep(0, FunnelEventReporter.funnelId1906);
                } else if (i == 1) {
                    GuidePhotosToLifeActivity.this.funnelEventReporter.reportFunnelStep(1, FunnelEventReporter.funnelId1906);
                } else if (i == 2) {
                    GuidePhotosToLifeActivity.this.funnelEventReporter.reportFunnelStep(2, FunnelEventReporter.funnelId1906);
                }
            }
        });
        ((ViewPager2) this.binding.viewThree).setAdapter(this.pagerAdapter);
        ((ViewPager2) this.binding.viewThree).setOffscreenPageLimit(1);
        ((CircleIndicator3) this.binding.viewOne).setViewPager((ViewPager2) this.binding.viewThree);
        // Lets the indicator dots follow later data changes in the adapter, and not only page
        // swipes.
        this.pagerAdapter.registerAdapterDataObserver(((CircleIndicator3) this.binding.viewOne).getAdapterDataObserver());
        // A second back press within two seconds closes the screen.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            public long lastBackPressTime;

            @Override
            public final void handleOnBackPressed() {
                long jCurrentTimeMillis = System.currentTimeMillis();
                // lastBackPressTime starts at 0, so the first press always takes this branch; it
                // records the time and runs ViewActionTask with code 2 on the UI thread.
                if (jCurrentTimeMillis - this.lastBackPressTime > 2000) {
                    this.lastBackPressTime = jCurrentTimeMillis;
                    GuidePhotosToLifeActivity guidePhotosToLifeActivity = GuidePhotosToLifeActivity.this;
                    guidePhotosToLifeActivity.runOnUiThread(new ViewActionTask(2, guidePhotosToLifeActivity));
                } else {
                    // Reached only when this press comes 2000 ms or less after the recorded one.
                    GuidePhotosToLifeActivity.this.finish();
                }
            }
        });
    }
}
