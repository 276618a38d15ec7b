package com.belmevel.baselib.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseFragment;
import app.base.BaseView;

import com.belmevel.baselib.widgets.LoadingPopView;

/**
 * Base of most screens. onCreate makes the presenter, sets the content view, then runs initViews
 * and initData in that order; onDestroy runs releaseData.
 */
public abstract class BaseBindActivity<P extends BasePresenter> extends AppCompatActivity
        implements BaseView, View.OnClickListener {
    private P presenter;
    private LoadingPopView loadingView;

    public abstract P createPresenter();

    public abstract View inflateContentView();

    public abstract void initViews();

    public void initData() {
    }

    public void releaseData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        setContentView(inflateContentView());
        initViews();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        releaseData();
        if (presenter != null && presenter.disposables != null) {
            presenter.disposables.dispose();
        }
        super.onDestroy();
    }

    /** Runs after initData; screens set their click listeners here. */
    public void initListener() {
    }

    /** Runs on every onResume; screens override it to refresh what they show. */
    public void refreshData() {
    }

    public P getPresenter() {
        return presenter;
    }

    public Context getViewContext() {
        return this;
    }

    public void showLoading() {
        // as hideLoading: network callbacks show it too, and the popup shows on the UI thread only
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::showLoading);
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (loadingView == null) {
            loadingView = new LoadingPopView(this);
        }
        if (!loadingView.isShowing()) {
            loadingView.showPopupWindow();
        }
    }

    public void hideLoading() {
        // callers hide it from network callbacks too; the popup is dismissed on the UI thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::hideLoading);
            return;
        }
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
        } else if (loadingView != null) {
            // shown before the window was attached (from initViews), its show still waits for it: drop it
            loadingView.onDestroy();
            loadingView = null;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /** The shown BaseFragment among those added, or null. */
    public BaseFragment<?> getCurrentFragment() {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && f.isAdded() && !f.isHidden()) {
                return (BaseFragment<?>) f;
            }
        }
        return null;
    }

    public static void replaceFragment(FragmentManager fm, Class<? extends Fragment> cls, int containerId) {
        replaceFragment(fm, cls, containerId, null);
    }

    public static void replaceFragment(FragmentManager fm, Class<? extends Fragment> cls, int containerId, Bundle args) {
        replaceFragmentWithTag(fm, cls, containerId, args, cls.getName());
    }

    /** Hides the container's fragments and shows the one tagged tag, adding it (with args) on first use. */
    public static void replaceFragmentWithTag(FragmentManager fm, Class<? extends Fragment> cls, int containerId,
                                              Bundle args, String tag) {
        FragmentTransaction t = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == containerId) {
                t.hide(f);
            }
        }
        Fragment target = fm.findFragmentByTag(tag);
        if (target == null) {
            t.add(containerId, cls, args, tag);
        } else {
            t.show(target);
        }
        t.commitAllowingStateLoss();
    }

    public void switchFragment(FragmentManager fm, Class<? extends Fragment> cls, int containerId) {
        replaceFragment(fm, cls, containerId);
    }
}
