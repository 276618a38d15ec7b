package com.lorvozo.libaippt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import app.lifecycle.ViewModelFactory;
import app.quatetor.network.AiPptViewModel;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.quatetor.R;
import com.lorvozo.libaippt.ui.fragment.PowerPointConfigFragment;

/**
 * One-click PPT home, opened from the explore tab: hosts the topic and template page
 * (PowerPointConfigFragment) under a back button.
 */
public class AiPowerPointActivity extends BaseBindActivity<BasePresenter> {
    public ImageView backButton;
    public FrameLayout container;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View inflateContentView() {
        View root = getLayoutInflater().inflate(R.layout.activity_ai_power_point, null, false);
        backButton = root.findViewById(R.id.ppt_back);
        container = root.findViewById(R.id.ppt_container);
        return root;
    }

    @Override
    public void initViews() {
        replaceFragment(getSupportFragmentManager(), PowerPointConfigFragment.class, container.getId());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            onBackPressed();
        }
    }

    /** The page observes this with ResultDispatcher: a shown template panel is hidden, else the page finishes. */
    @Override
    public void onBackPressed() {
        new ViewModelProvider(this, new ViewModelFactory()).get(AiPptViewModel.class).auditLiveData.setValue(true);
    }

    @Override
    public void releaseData() {
    }
}
