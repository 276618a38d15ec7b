/*
 * Builds a screen with two tabbed video-making pages. createView inflates the layout and binds the
 * required child views, or fails naming the first one that is missing. initViews then wires the
 * pager, tabs and button and starts the config request. Two activity-scoped view models hold the
 * state: MakeVideoViewModel receives button presses, hidden-state flags and the pager height, and
 * AiImgVideoBViewModel is observed for config, loading, report and extra results. The selected tab
 * decides which shared LiveData a click or visibility change goes to, so createView must run
 * before initViews, and initViews before any onClick or onHiddenChanged.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belmevel.quatetor.ui.CaseDispatchObserver;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.PlayGuideDataEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;
import com.belmevel.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.belmevel.libimgvideo.viewmodel.ImgToVideoConfigCallback;
import com.belmevel.libimgvideo.viewmodel.MakeVideoViewModel;

import imgvideo.adapter.ImgToVideoPagerAdapter;
import app.base.BaseFragment;
import app.ui.binding.AiImgVideoBBinding;
import app.lifecycle.ViewModelFactory;

import java.util.ArrayList;

public class AiImgVideoBFragment extends BaseFragment<BasePresenter> {
    /**
     * Set only by createView; every later method reads views through it.
     */
    public AiImgVideoBBinding binding;

    /**
     * Both view models are assigned in initViews, so onClick and onHiddenChanged depend on
     * initViews having run first.
     */
    public AiImgVideoBViewModel viewModel;
    public MakeVideoViewModel sharedViewModel;
    public static final int FIRST_TAB_INDEX = 0;
    public ImgToVideoConfigResultV5Entity configResult;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent and not attached; the framework attaches the returned root
        // later.
        View view = inflater.inflate(R.layout.fragment_ai_img_video_b, null, false);
        int viewId = R.id.ai_box_points;
        QuateTorPointsView quateTorPointsView = (QuateTorPointsView) ViewFinder.findChildViewById(viewId, view);
        // Each lookup is nested in the previous one, so viewId always names the first required
        // view that was not found, and the exception below reports that id.
        if (quateTorPointsView != null) {
            viewId = R.id.make_video_btn_view;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(viewId, view);
            if (constraintLayout != null) {
                viewId = R.id.outer_tab_layout;
                TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(viewId, view);
                if (tabLayout != null) {
                    viewId = R.id.outer_view_pager;
                    ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findChildViewById(viewId, view);
                    if (viewPager2 != null) {
                        viewId = R.id.tv_make_video;
                        TextView textView = (TextView) ViewFinder.findChildViewById(viewId, view);
                        if (textView != null) {
                            viewId = R.id.tv_make_video_btn;
                            TextView textView2 = (TextView) ViewFinder.findChildViewById(viewId, view);
                            if (textView2 != null) {
                                viewId = R.id.tv_make_video_no_enabled_btn;
                                View binding = ViewFinder.findChildViewById(viewId, view);
                                if (binding != null) {
                                    viewId = R.id.v_top_tab_bg;
                                    View bindingView = ViewFinder.findChildViewById(viewId, view);
                                    if (bindingView != null) {
                                        // The root is passed twice, once as the binding root and
                                        // once as the layout field, so both refer to the same
                                        // ConstraintLayout.
                                        this.binding = new AiImgVideoBBinding((ConstraintLayout) view, quateTorPointsView, (ConstraintLayout) view, constraintLayout, tabLayout, viewPager2, textView, textView2, binding, bindingView);
                                        return this.binding.getRoot();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; it turns the id into its resource name for the
        // error message.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        FunnelEventReporter.getInstance();

        // Scoping to requireActivity shares this instance with other fragments of the same
        // activity that use this factory.
        MakeVideoViewModel sharedViewModel = new ViewModelProvider(requireActivity(), new ViewModelFactory()).get(MakeVideoViewModel.class);
        this.sharedViewModel = sharedViewModel;
        // These observers are bound to the activity's lifecycle rather than the fragment's, so
        // they stay active as long as the activity does; only extraResult below follows this
        // fragment.
        sharedViewModel.makeVideoBtn.observe(this.activity, new MakeVideoButtonObserver(this));

        AiImgVideoBViewModel viewModel1 = new ViewModelProvider(requireActivity(), new ViewModelFactory()).get(AiImgVideoBViewModel.class);
        this.viewModel = viewModel1;
        viewModel1.configResult.observe(this.activity, new ImgConfigObserver(this));
        viewModel1.loading.observe(this.activity, new LoadingObserver(this));
        viewModel1.reportResult.observe(this.activity, new VideoHistoryObserver(this));
        viewModel1.extraResult.observe(this, new CaseDispatchObserver(4, this));

        ImgToVideoPagerAdapter adapter = new ImgToVideoPagerAdapter(this);
        this.binding.outerViewPager.setAdapter(adapter);
        // Swiping is disabled, so pages change only through tab selection.
        this.binding.outerViewPager.setUserInputEnabled(false);
        // A limit equal to the item count keeps every page alive offscreen, so switching tabs
        // never recreates a page.
        this.binding.outerViewPager.setOffscreenPageLimit(adapter.getItemCount());
        this.binding.outerTabLayout.setTabRippleColor(null);
        ArrayList titles = new ArrayList();
        titles.add("图生视频");
        titles.add("文生视频");
        // The adapter has to be set before attach, because TabLayoutMediator throws if the
        // ViewPager2 has no adapter yet; attach then calls OuterTabConfigurator once per page.
        TabLayoutMediator mediator = new TabLayoutMediator(this.binding.outerTabLayout, this.binding.outerViewPager, new OuterTabConfigurator(this, titles));
        mediator.attach();
        this.binding.outerViewPager.registerOnPageChangeCallback(new ImgPageChangeCallback());
        this.binding.outerTabLayout.addOnTabSelectedListener(new OuterTabSelectionListener(this));
        this.binding.makeVideoBtnView.setOnClickListener(this);
        // Deferred with post so the height is read after layout instead of as 0; the pixel height
        // is sent as a decimal string, for example 1200 becomes "1200".
        this.binding.outerViewPager.post(new Runnable() {
            @Override
            public final void run() {
                int height = AiImgVideoBFragment.this.binding.outerViewPager.getHeight();
                AiImgVideoBFragment.this.sharedViewModel.stateTextY.setValue("" + height);
            }
        });
        // The request is started only after all observers are registered.
        onLoadStart();
    }

    public final void onLoadStart() {
        int gameplayId;
        PlayGuideDataEntity playGuideData = UserManage.getPlayGuideDataEntity();
        // Uses gameplayId 0 when no guide data is stored; a stored id of 7 yields the query
        // "?gameplayId=7".
        if (playGuideData != null) {
            gameplayId = playGuideData.gameplayId;
        } else {
            gameplayId = 0;
        }

        AiImgVideoBViewModel viewModel = this.viewModel;
        String url = "https://api.example" + "/papp/imgtovideoconfigV5" + "?gameplayId=" + gameplayId;
        // The callback receives this fragment's viewModel and handles the response asynchronously.
        DataService.getEnqueue(url, new ImgToVideoConfigCallback(viewModel));
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Tab 0 sends the flag to loadingFlag; any other position, including -1 when no tab is
        // selected, sends it to flagD.
        if (this.binding.outerTabLayout.getSelectedTabPosition() == 0) {
            sharedViewModel.loadingFlag.setValue(hidden);
        } else {
            sharedViewModel.flagD.setValue(hidden);
        }
    }

    public final void onLoadEnd() {
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onClick(View view) {
        // Only the make-video button is handled. setValue notifies observers on every press, even
        // though the same empty string is set each time.
        if (view == this.binding.makeVideoBtnView) {
            if (this.binding.outerTabLayout.getSelectedTabPosition() == 0) {
                sharedViewModel.stateTextH.setValue("");
            } else {
                sharedViewModel.stateTextL.setValue("");
            }
        }
    }
}
