/*
 * Base activity for view-model screens. onCreate builds one loading popup, sets the root view from
 * createRootView, then calls setupViews, observeViewModel and loadData. Clicks go to an empty
 * onClick that subclasses override.
 */
package com.belmevel.baselib.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belmevel.baselib.widgets.LoadingPopView;

/**
 * Base of the view-model screens: sets the root view, then runs setupViews, observeViewModel and
 * loadData in that order.
 */
public abstract class BaseBindVmActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int STATE_FLAG = 0;
    public LoadingPopView loadingView;

    public abstract View createRootView();

    public abstract void setupViews();

    public abstract void observeViewModel();

    public abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setContentView and before any hook runs, so setupViews, observeViewModel
        // and loadData can all use loadingView.
        loadingView = new LoadingPopView(this);
        setContentView(createRootView());
        setupViews();
        observeViewModel();
        loadData();
    }

    @Override
    public void onClick(View v) {
    }
}
