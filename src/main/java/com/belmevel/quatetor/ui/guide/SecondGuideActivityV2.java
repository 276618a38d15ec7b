/*
 * Runs a four-step guide that swaps fragment pages inside one container and shows a "current of
 * total" page counter. initViews builds the ordered page list, shows the first page, and registers
 * this activity in two places: as the shared step listener in UserManage and as a back handler.
 * Page changes arrive through onStepChange, which records the index and posts the switch. Going
 * back uses the back callback, which the back arrow also triggers. currentPage is the one index
 * both paths read and write, and releaseData drops the shared listener.
 */
package com.belmevel.quatetor.ui.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;

import app.base.BaseFragment;

import java.util.ArrayList;

import guidecallback.GuideStepListener;

import utils.FunnelTracker;

import com.belmevel.quatetor.ui.ViewFinder;

import databinding.GuideV2Binding;

import guidestep.GoToPageRunnable;
import guidestep.GuideStepFourFragment;
import guidestep.GuideStepOneFragment;
import guidestep.GuideStepThreeFragment;
import guidestep.GuideStepTwoFragment;

public class SecondGuideActivityV2 extends BaseBindActivity<BasePresenter> implements GuideStepListener {
    public GuideV2Binding binding;
    /**
     * Zero-based index into guidePages; the counter shows it plus one.
     */
    public int currentPage;
    /**
     * 注册各种Fragment引导页
     */
    public ArrayList<Class<? extends BaseFragment<?>>> guidePages;
    public Handler handler;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.guide_v2, null, false);
        // id is moved to each view just before its lookup, so a null lookup makes the exception
        // name the first missing view; e.g. back_view found but page_container absent leaves id at
        // page_container.
        int id = R.id.back_view;
        ImageView backView = (ImageView) ViewFinder.findView(R.id.back_view, view);
        if (backView != null) {
            id = R.id.page_container;
            FrameLayout container = (FrameLayout) ViewFinder.findView(R.id.page_container, view);
            if (container != null) {
                id = R.id.page_text;
                TextView pageText = (TextView) ViewFinder.findView(R.id.page_text, view);
                if (pageText != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    binding = new GuideV2Binding(root, backView, container, pageText);
                    return root;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListener() {
        binding.backView.setOnClickListener(this);
    }

    @Override
    public final void initViews() {
        FunnelTracker.track();
        handler = new Handler(Looper.getMainLooper());

        //初始化引导页
        guidePages = new ArrayList<>();
        guidePages.add(GuideStepOneFragment.class);
        guidePages.add(GuideStepTwoFragment.class);
        guidePages.add(GuideStepThreeFragment.class);
        guidePages.add(GuideStepFourFragment.class);

        //显示第一页
        binding.backView.setVisibility(View.INVISIBLE);
        // The counter starts at 1 of guidePages.size(), i.e. 1 of 4, and the back arrow stays
        // hidden on the first page.
        binding.pageText.setText(getString(R.string.guide_page_num, String.valueOf(1), String.valueOf(guidePages.size())));

        // Publishes this activity through a static field so onStepChange can be reached from
        // elsewhere; releaseData clears it.
        UserManage.guideStepListener = this;
        OnBackPressedDispatcher onBackPressedDispatcher =
                getOnBackPressedDispatcher();
        // Always enabled, so it consumes every back press, and on page 0 nothing happens and the
        // activity stays open. From currentPage 2 a press gives index 1, shows
        // GuideStepTwoFragment and sets the text to 2 of 4.
        OnBackPressedCallback onBackPressedCallback =
                new OnBackPressedCallback(
                        true
                ) {
                    @Override
                    public final void handleOnBackPressed() {
                        //可以实现 返回上一页
                        if (currentPage > 0) {
                            currentPage--;
                            showPage(guidePages.get(currentPage));
                            binding.pageText.setText(getString(R.string.guide_page_num, String.valueOf(currentPage + 1), String.valueOf(guidePages.size())));
                            //如果是第一页，不显示返回
                            if (currentPage == 0) {
                                binding.backView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                };
        onBackPressedDispatcher.addCallback(onBackPressedCallback);

        showPage(GuideStepOneFragment.class);
    }

    /**
     * Hands the page class to replaceFragment with the container id as target, and the same id
     * inside the bundle.
     */
    public final void showPage(Class<? extends BaseFragment<?>> guidePages) {
        Bundle bundle = new Bundle();
        bundle.putInt("AI_GUIDE_CONTAINER_ID", binding.container.getId());
        replaceFragment(getSupportFragmentManager(), guidePages, binding.container.getId(), bundle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.backView) {
            // Routing the arrow through the dispatcher makes it take the same step-back path as a
            // system back press.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void onStepChange(int page) {
        currentPage = page;
        // currentPage changes at once but the switch runs 500 ms later on the main thread, so a
        // back press in that window steps back from the new index.
        handler.postDelayed(new GoToPageRunnable(page, 0, this), 500);
    }

    @Override
    public final void releaseData() {
        // Clears only if the field still holds this instance, so a guide that registered later
        // stays hooked.
        if (UserManage.guideStepListener == this) {
            UserManage.guideStepListener = null;
        }
    }

    @Override
    public final void initData() {
    }
}
