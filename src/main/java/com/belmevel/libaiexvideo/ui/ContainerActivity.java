/*
 * Shows ExchangeContainerFragment inside a bare layout. inflateContentView wraps the layout root
 * in a binding, and initViews uses that root's id as the fragment container, so inflation must
 * come before initViews.
 */
package com.belmevel.libaiexvideo.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.libaiexvideo.R;

import bindings.ContainerBinding;
import fragments.ExchangeContainerFragment;

public class ContainerActivity extends BaseBindActivity<BasePresenter> {

    public ContainerBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_container, null, false);
        // A null inflation result is reported as a NullPointerException naming the root view,
        // instead of failing later in the cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        ConstraintLayout root = (ConstraintLayout) view;
        binding = new ContainerBinding(root);
        return root;
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is placed directly inside the layout root, which is located by the root's
        // own id.
        int resId = binding.root.getId();
        replaceFragment(fragmentManager, ExchangeContainerFragment.class, resId);
    }
}
