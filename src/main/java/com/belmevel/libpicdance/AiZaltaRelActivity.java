/*
 * Hosts the pic-dance feature. Inflation checks each required view and builds the binding.
 * initData then loads the feature fragment with the caller's KEY_BUNDLE_DATA, wires the top-bar
 * buttons and, when an inspirationParam extra is present, opens the inspiration detail page on
 * top. The user's animVideoTestOnOrOff flag switches both the title and the history tab that the
 * history button opens, and all clicks go through this activity's onClick.
 */
package com.belmevel.libpicdance;

import com.belmevel.baselib.utils.ActionRouter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libpicdance.ui.AiZaltaRelUploadInspirationActivity;
import com.belmevel.libpicdance.ui.fragment.ZaltaRelFragment;

import app.lorrotor.HomeTab;

import pagebinding.ActivityAiPicDanceBinding;

import com.belmevel.quatetor.ui.ViewFinder;

/**
 * Host page for the pic-dance feature. It shows ZaltaRelFragment in frame_container, with history
 * and close buttons in the top bar.
 */
public class AiZaltaRelActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Assigned only when every required view is found during inflation; initData and onClick read
     * it without null checks, so they depend on inflateContentView having run first.
     */
    public ActivityAiPicDanceBinding binding;

    @Override
    public final View inflateContentView() {
        // Inflated with no parent, and the root is then cast to ConstraintLayout, so the layout's
        // top-level element must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance, null, false);
        ConstraintLayout root = (ConstraintLayout) view;
        // viewId is updated before each lookup, so when a lookup returns null it still holds that
        // view's id and the exception below names the first missing view, for example
        // tv_page_title if only the title is absent.
        int viewId = R.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(viewId, view);
        if (frameContainer != null) {
            viewId = R.id.img_page_close;
            ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(viewId, view);
            if (imgPageClose != null) {
                viewId = R.id.pic_dance_history;
                ImageView zaltaRelHistory = (ImageView) ViewFinder.findChildViewById(viewId, view);
                if (zaltaRelHistory != null) {
                    viewId = R.id.tv_page_title;
                    TextView tvPageTitle = (TextView) ViewFinder.findChildViewById(viewId, view);
                    if (tvPageTitle != null) {
                        viewId = R.id.view_top_bar;
                        View viewTopBar = ViewFinder.findChildViewById(viewId, view);
                        if (viewTopBar != null) {
                            // The root is passed for both of the first two constructor arguments,
                            // and the binding's root becomes the content view.
                            return (binding = new ActivityAiPicDanceBinding(root, root, frameContainer, imgPageClose,
                                    zaltaRelHistory, tvPageTitle, viewTopBar)).getRoot();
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
        // A missing extra gives null here, and the fragment then receives a bundle whose
        // KEY_BUNDLE_DATA is null rather than no bundle.
        String data = getIntent().getStringExtra("KEY_BUNDLE_DATA");
        Bundle bundle = new Bundle();
        bundle.putString("KEY_BUNDLE_DATA", data);
        replaceFragment(getSupportFragmentManager(), ZaltaRelFragment.class,
                binding.frameContainer.getId(), bundle);
        binding.zaltaRelHistory.setOnClickListener(this);
        binding.imgPageClose.setOnClickListener(this);

        // 打开动画详情页面
        String inspirationParam = getIntent().getStringExtra("inspirationParam");
        if (!TextUtils.isEmpty(inspirationParam)) {
            // Started right after the fragment is placed, so the detail page opens over this host
            // and closing it returns here.
            Intent testAnimInspirationIntent = new Intent(this, AiZaltaRelUploadInspirationActivity.class);
            testAnimInspirationIntent.putExtra("inspirationParam", inspirationParam);
            startActivity(testAnimInspirationIntent);
        }

        // 测试动画视频功能
        if((UserManage.getUserBean() != null) && UserManage.getUserBean().animVideoTestOnOrOff) {
            binding.tvPageTitle.setText("动画视频");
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
        if (v == binding.zaltaRelHistory) {

            // 测试动画视频功能
            if((UserManage.getUserBean() != null) && UserManage.getUserBean().animVideoTestOnOrOff) {
                // Uses the test tab's history when the flag is on, matching the title switch in
                // initData.
                ActionRouter.getInstance().openHistory(HomeTab.FUNC_TEST_ANIM.id);
            }else{
                ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_DANCE.id);
            }
        } else if (v == binding.imgPageClose) {
            finish();
        }
    }
}
