/*
 * Hosts a screen that inflates its layout by hand, binds a frame container and two image buttons,
 * and shows AiImgVideoBFragment inside that container. inflateContentView must run before
 * initViews, because initViews reads the binding it creates. initViews also creates the view model
 * that onNewIntent later fills from a "param" extra. A click on the history icon sends an
 * analytics event, and a click on the close icon finishes the activity.
 */
package com.belmevel.libimgvideo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belmevel.quatetor.ui.ViewFinder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.belmevel.libimgvideo.ui.fragment.AiImgVideoBFragment;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.utils.AnalyticsManager;


import app.lorrotor.HomeTab;

import de.AiImgVideoViewModel;

import wd.ActivityAiImgVideoBinding;

public class AiImgVideoActivity extends BaseBindActivity<BasePresenter> {
    public ActivityAiImgVideoBinding binding;
    public ImageView imgMusicHistory;
    public AiImgVideoViewModel viewModel;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View root = getLayoutInflater().inflate(R.layout.activity_ai_img_video, null, false);
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id = R.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(id, root);
        if (frameContainer != null) {
            id = R.id.img_music_history;
            ImageView musicHistoryView = (ImageView) ViewFinder.findChildViewById(id, root);
            if (musicHistoryView != null) {
                id = R.id.img_page_close;
                ImageView pageCloseView = (ImageView) ViewFinder.findChildViewById(id, root);
                if (pageCloseView != null) {
                    id = R.id.view_top_bar;
                    // The top bar is only checked for presence and is not passed to the binding.
                    if (ViewFinder.findChildViewById(id, root) != null) {
                        binding = new ActivityAiImgVideoBinding(rootLayout, frameContainer, musicHistoryView, pageCloseView, 0);
                        return rootLayout;
                    }
                }
            }
        }
        // id still holds the lookup that failed; if frame_container is found but img_music_history
        // is not, the message names img_music_history.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void initViews() {
        binding.imgPageClose.setOnClickListener(this);
        imgMusicHistory = binding.imgMusicHistory;
        imgMusicHistory.setOnClickListener(this);
        // The fragment is placed in the container's id, so it fills the frame bound above.
        replaceFragment(getSupportFragmentManager(), AiImgVideoBFragment.class, binding.frameContainer.getId());

        ViewModelProvider.NewInstanceFactory factory = new ViewModelProvider.NewInstanceFactory();
        // Scoped to this activity, the provider hands back the same instance on later calls
        // instead of building a new one.
        viewModel = new ViewModelProvider(this, factory).get(AiImgVideoViewModel.class);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String param = intent.getStringExtra("param");
        // A missing or empty extra leaves the current page parameter unchanged.
        if (!TextUtils.isEmpty(param)) {
            viewModel.pageParam.setValue(param);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference, so other views that share this listener do nothing.
        if (v == imgMusicHistory) {
            AnalyticsManager.getInstance().onHistoryClick(HomeTab.AI_IMG_VIDEO.id);

        } else if (v == binding.imgPageClose) {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
