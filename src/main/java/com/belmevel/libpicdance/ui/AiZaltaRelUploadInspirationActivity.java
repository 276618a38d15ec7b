/*
 * Inspiration detail page for pic dance. The inspirationParam extra is parsed into a detail whose
 * title and first image fill the page. A tap on the upload area runs funnel reporting, usage and
 * VIP checks before asking AiZaltaRelViewModel to start generation with the detail's style, image
 * and sameId. Result and loading updates from the view model go to InspirationResultObserver and
 * InspirationRefreshObserver, both bound to this activity, while refreshData shows or hides the
 * user's points. Steps 3, 4 and 5 of funnelId1669 are sent as the page opens, as the upload is
 * tapped, and when a usage check blocks it; confirming the remind pop-up opens the history and
 * closes the page.
 */
package com.belmevel.libpicdance.ui;

import com.belmevel.baselib.utils.ActionRouter;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.click.ClickGuard;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.belmevel.quatetor.IApplication;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.libpicdance.R;

import com.belmevel.libpicdance.pop.PopZaltaRelMakingRemind;
import com.belmevel.libpicdance.viewmodel.AiZaltaRelViewModel;

import java.lang.ref.WeakReference;

import com.belmevel.libaimusic.viewmodel.ViewModelFactory;

import app.lorrotor.HomeTab;

import observers.InspirationRefreshObserver;
import observers.InspirationResultObserver;

import app.json.JsonParser;
import uploadbinding.ActivityAiPicDanceUploadInspirationBinding;

import com.belmevel.quatetor.ui.ViewFinder;

/*照片跳舞灵感详情页面*/
public class AiZaltaRelUploadInspirationActivity extends BaseBindActivity<BasePresenter> implements PopZaltaRelMakingRemind.RemindListener {
    public ActivityAiPicDanceUploadInspirationBinding binding;
    public AiZaltaRelViewModel viewModel;
    /**
     * Shared reporter from FunnelEventReporter.getInstance(), set first in initData so it exists
     * even when the page finishes early for a missing param.
     */
    public FunnelEventReporter viewStateHelper;

    /**
     * Parsed from inspirationParam in initData; when parsing yields null, the title falls back and
     * upload taps end without generating.
     */
    public AiInspirationDetailEntity.ResultBean inspirationDetail;

    /*刷新点数的显示*/
    @Override
    public final void refreshData() {
        super.refreshData();
        // Points are shown only when enabled, using the current user's aiZaltaRelPoints. Otherwise
        // the view is GONE and takes no space.
        if (UserManage.isShowPoints()) {
            binding.quateTorPoints.setPointsCount(UserManage.getUserBean().aiZaltaRelPoints); // 更新点数
            binding.quateTorPoints.setVisibility(View.VISIBLE);
        } else {
            binding.quateTorPoints.setVisibility(View.GONE);
        }
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_upload_inspiration, null, false);
        // viewId tracks the current lookup so the thrown message names the first missing view;
        // here the points view is checked before the root is cast.
        int viewId = R.id.ai_box_points;
        QuateTorPointsView quateTorPoints = (QuateTorPointsView) ViewFinder.findChildViewById(viewId, view);
        if (quateTorPoints != null) {
            ConstraintLayout root = (ConstraintLayout) view;
            viewId = R.id.frame_container;
            // frame_container, tv_upload_tag, view_bottom_bg and view_top_bar must exist but are
            // not stored in the binding.
            if ((ConstraintLayout) ViewFinder.findChildViewById(viewId, view) != null) {
                viewId = R.id.img_func_frame;
                ImageView imgFuncFrame = (ImageView) ViewFinder.findChildViewById(viewId, view);
                if (imgFuncFrame != null) {
                    viewId = R.id.img_page_close;
                    ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(viewId, view);
                    if (imgPageClose != null) {
                        viewId = R.id.pic_dance_history;
                        ImageView zaltaRelHistory = (ImageView) ViewFinder.findChildViewById(viewId, view);
                        if (zaltaRelHistory != null) {
                            viewId = R.id.tv_title;
                            TextView tvTitle = (TextView) ViewFinder.findChildViewById(viewId, view);
                            if (tvTitle != null) {
                                viewId = R.id.tv_upload_tag;
                                if ((TextView) ViewFinder.findChildViewById(viewId, view) != null) {
                                    viewId = R.id.view_bottom_bg;
                                    if (ViewFinder.findChildViewById(viewId, view) != null) {
                                        viewId = R.id.view_click_upload;
                                        View viewClickUpload = ViewFinder.findChildViewById(viewId, view);
                                        if (viewClickUpload != null) {
                                            viewId = R.id.view_top_bar;
                                            if (ViewFinder.findChildViewById(viewId, view) != null) {
                                                // Only the seven views passed here are reachable
                                                // through the binding afterwards.
                                                binding = new ActivityAiPicDanceUploadInspirationBinding(root, quateTorPoints,
                                                        imgFuncFrame, imgPageClose, zaltaRelHistory, tvTitle, viewClickUpload);
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // 布局中缺少必需的控件
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        viewStateHelper = FunnelEventReporter.getInstance();
        String param = getIntent().getStringExtra("inspirationParam");

        // An empty or absent param closes the page before any listener, view model or funnel step
        // is set up, so the screen never becomes interactive.
        if (TextUtils.isEmpty(param)) {
            finish();
            return;
        }

        // Step 3 is sent both as an event and as a funnel step, and only after the param check
        // passes.
        viewStateHelper.reportEvent(3, FunnelEventReporter.funnelId1669);
        viewStateHelper.reportFunnelStep(3, FunnelEventReporter.funnelId1669);


        JsonParser mParser = new JsonParser();
        inspirationDetail = mParser.fromJson(AiInspirationDetailEntity.ResultBean.class, param);
        binding.imgPageClose.setOnClickListener(this);
        binding.zaltaRelHistory.setOnClickListener(this);
        binding.viewClickUpload.setOnClickListener(this);

        ViewModelFactory factory = new ViewModelFactory();
        // Same factory and activity scope as the upload page, so each of the two activities gets
        // its own AiZaltaRelViewModel instance.
        viewModel = new ViewModelProvider(this, factory).get(AiZaltaRelViewModel.class);

        // Registered with this activity as lifecycle owner, so both observers stop receiving
        // updates once it is destroyed.
        viewModel.resultData.observe(this, new InspirationResultObserver(this));
        viewModel.loadingData.observe(this, new InspirationRefreshObserver(this));

        binding.tvTitle.setText(inspirationDetail != null ? inspirationDetail.getTitle() : "照片跳舞");
        if (inspirationDetail != null) {
            // Loads the first entry of getThreeImgPhonePath, so the detail must carry at least one
            // path; the two boolean flags are passed to ImageLoader as they stand.
            ImageLoader.loadImageWithOptions(this, binding.imgFuncFrame,
                    inspirationDetail.getThreeImgPhonePath().get(0), true, false);
        }
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void releaseData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.imgPageClose) {
            finish();
        } else if (v == binding.zaltaRelHistory) {
            ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_DANCE.id);
        } else if (v == binding.viewClickUpload) {
            // Step 4 is reported before the fast-click guard, so even taps that the guard drops
            // are counted.
            viewStateHelper.reportEvent(4, FunnelEventReporter.funnelId1669);
            viewStateHelper.reportFunnelStep(4, FunnelEventReporter.funnelId1669);

            // ClickGuard decides per view whether this tap came too soon after the last one; such
            // taps stop here with no generation.
            if (ClickGuard.isFastClick(v)) {
                return;
            }
            // Without a parsed detail there is no style, image or sameId to generate with.
            if (inspirationDetail == null) {
                return;
            }

            viewStateHelper.reportEvent(4, FunnelEventReporter.funnelId1669);

            // With same-uses left, a blocked usage check (pay page already shown) ends the click
            // with state 5. Otherwise it falls through to the login gate or generation.
            if (UserManage.getUserSameNum() > 0) {
                // 将 Activity 包装为弱引用
                WeakReference<Context> contextRef = new WeakReference<>(this);
                Context context = contextRef.get();
                if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PIC_DANCE.id)) {
                    TextUtils.isEmpty("");
                    viewStateHelper.reportEvent(5, FunnelEventReporter.funnelId1669);
                    viewStateHelper.reportFunnelStep(5, FunnelEventReporter.funnelId1669);
                    return;
                }
            }

            // When the VIP gate applies the router's handler opens the login page and no generation
            // starts. Otherwise generation runs once the usage check passes; it uses the style
            // parsed as an int, so a non-numeric style
            // throws NumberFormatException, along with the first image path and sameId as a
            // string.
            if (UserManage.shouldShowVipGate()) {
                // The router's handler is cast to IApplication, so the handler in use must
                // implement it or the click throws ClassCastException.
                ActionRouter.RouteHandler function = ActionRouter.getInstance().handler;
                Intent intent = new Intent();
                ((IApplication) function).startPage(this, intent);
            } else if (!FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PIC_DANCE.id)) {
                // 使用灵感详情的参数发起生成
                viewModel.startGeneration(Integer.parseInt(inspirationDetail.getStyle()), inspirationDetail.getThreeImgPhonePath().get(0), inspirationDetail.getSameId().toString());
            }
        }
    }

    public PopZaltaRelMakingRemind remindPopup;

    /**
     * Callback for the remind pop-up's listener; finishing after opening the history means going
     * back from the history page does not return to this detail.
     */
    @Override
    public final void onRemindConfirmed() {
        ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_DANCE.id);
        finish();
    }
}
