/*
 * Shows one fragment screen under a title bar. inflateContentView inflates the layout, checks that
 * its required children exist and wraps them in a binding. initViews then reads the page-from
 * value from the launching Intent, sets the title from it, puts ExchangeVideoFragment into the
 * frame container with that value in its arguments, and wires the back and history buttons.
 * initViews reads the binding that inflateContentView fills, so inflation must happen first.
 */
package com.belmevel.libaiexvideo;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.utils.ActionRouter;

import bindings.ExchangeVideoBinding;
import fragments.ExchangeVideoFragment;
import constants.PageFromTitles;
import com.belmevel.quatetor.ui.ViewFinder;

public class AiExchangeVideoActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Fallback when the launching Intent carries no KEY_PAGE_FROM extra.
     */
    public static final int DEFAULT_PAGE_FROM = 0;

    public ExchangeVideoBinding binding;
    public ImageView backButton;
    public ImageView historyButton;
    /**
     * Set once in initViews and reused for the fragment arguments, the title lookup and the
     * history route, so all three see the same value.
     */
    public int pageFrom;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_exchange_video, null, false);
        // Required children are looked up in turn; the first missing one is reported by its id.
        int id = R.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findView(id, view);
        if (frameContainer != null) {
            id = R.id.img_history;
            ImageView imgHistory = (ImageView) ViewFinder.findView(id, view);
            if (imgHistory != null) {
                id = R.id.img_page_close;
                ImageView imgPageClose = (ImageView) ViewFinder.findView(id, view);
                if (imgPageClose != null) {
                    id = R.id.tv_page_title;
                    TextView tvPageTitle = (TextView) ViewFinder.findView(id, view);
                    if (tvPageTitle != null) {
                        id = R.id.view_top_bar;
                        // view_top_bar is only checked for presence and is not passed into the
                        // binding.
                        if (ViewFinder.findView(id, view) != null) {
                            // The cast assumes the layout root is a ConstraintLayout; any other
                            // root type throws ClassCastException here.
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new ExchangeVideoBinding(root, frameContainer, imgHistory, imgPageClose, tvPageTitle, 0);
                            return root;
                        }
                    }
                }
            }
        }
        // id holds the lookup that failed. For example, if img_history is absent, id was last set
        // to R.id.img_history, and that resource name is reported.
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initViews() {
        backButton = binding.backButton;
        historyButton = binding.historyButton;
        pageFrom = getIntent().getIntExtra("KEY_PAGE_FROM", DEFAULT_PAGE_FROM);
        FragmentManager fragmentManager = getSupportFragmentManager();

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_PAGE_FROM", pageFrom);

        // frame_container was found by this id during inflation, so the fragment is placed inside
        // that view.
        int resId = binding.frameContainer.getId();
        String titleStr = PageFromTitles.getTitle(pageFrom);
        binding.title.setText(titleStr);
        replaceFragment(fragmentManager, ExchangeVideoFragment.class, resId, bundle);
        // The activity itself listens, so both clicks arrive in onClick below.
        backButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first. The buttons are then matched by reference against the
        // fields set in initViews.
        super.onClick(v);
        if (v == backButton) {
            finish();
        } else if (v == historyButton) {
            ActionRouter.getInstance().openHistory(pageFrom);
        }
    }
}
