package com.belmevel.quatetor.ui.fragments;

import android.app.Activity;

import com.belmevel.baselib.widgets.LoadingPopView;

import app.mivovia.LoadingHolder;

/** Shows the loading popup over the activity while a video is fetched for sharing or saving (kind 10). */
public final class ActivityTaskRunnable implements Runnable {
    public final LoadingHolder holder;
    public final int kind;
    public final Activity activity;

    public ActivityTaskRunnable(LoadingHolder holder, int kind, Activity activity) {
        this.holder = holder;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind == 10) {
            holder.loadingView = new LoadingPopView(activity);
            holder.loadingView.showPopupWindow();
        }
    }
}
