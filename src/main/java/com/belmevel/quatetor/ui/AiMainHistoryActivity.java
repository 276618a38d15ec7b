/*
 * Shows the AI history layout. inflateContentView returns the inflated root as a ConstraintLayout,
 * and initViews obtains an AiTaskViewModel scoped to this activity through the shared factory.
 * initData and releaseData do nothing.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.lifecycle.AiTaskViewModel;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;

public class AiMainHistoryActivity extends BaseBindActivity<BasePresenter> {

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Inflation returns the root view directly, and the cast requires that root to be a
        // ConstraintLayout.
        View inflate = getLayoutInflater().inflate(R.layout.ai_main_history, null, false);
        if (inflate == null) {
            throw new NullPointerException("rootView");
        }
        return (ConstraintLayout) inflate;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void initViews() {
        AiTaskViewModel aiTaskViewModel = new androidx.lifecycle.ViewModelProvider(this, new com.belmevel.libaimusic.viewmodel.ViewModelFactory()).get(AiTaskViewModel.class);
    }

}
