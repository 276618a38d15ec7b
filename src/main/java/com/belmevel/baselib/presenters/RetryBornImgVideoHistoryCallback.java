/*
 * Handles the reply to a retry of one image-to-video history entry. It hides the loading indicator
 * on every path and hands the entry's index back through onRetryResult. For code 1 it also
 * refreshes the AI image video history tab.
 */
package com.belmevel.baselib.presenters;

import android.app.Activity;

import app.lorrotor.HomeTab;
import app.async.UiTaskRunnable;
import app.base.BaseHttpPresenter;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

public final class RetryBornImgVideoHistoryCallback extends BaseHttpPresenter {
    public final ImgVideoHistoryPresenter presenter;
    public final Activity activity;
    /**
     * Position of the retried entry, returned unchanged so the view can tell which entry the
     * result is for.
     */
    public final int index;

    public RetryBornImgVideoHistoryCallback(ImgVideoHistoryPresenter presenter, Contact.ImgVideoHistoryDataView view, Activity activity, int index) {
        super(view);
        this.presenter = presenter;
        this.activity = activity;
        this.index = index;
    }

    /**
     * A transport error is reported and reaches the view as code 0 with the error text.
     */
    @Override
    public void onError(String errorMsg) {
        UserManage.reportRequestFailure("retryBornImgVideoHistory", errorMsg);
        presenter.view12.hideLoading();
        presenter.view12.onRetryResult(0, index, errorMsg);
    }

    @Override
    public void onSuccess(Object o) {
        HttpResult<String> result = (HttpResult<String>) o;
        presenter.view12.hideLoading();
        int code = result.code;
        // Code 0 is reported, the message is posted to the UI thread through UiTaskRunnable with
        // the activity and 21, and then the view is told.
        if (code == 0) {
            UserManage.reportRequestFailure("retryBornImgVideoHistory", result.msg);
            activity.runOnUiThread(new UiTaskRunnable(activity, 21, result.msg));
            presenter.view12.onRetryResult(code, index, result.msg);
        } else if (code == 1) {
            presenter.view12.onRetryResult(code, index, result.msg);
            ListenerManager.getInstance().refreshHistory(HomeTab.AI_IMG_VIDEO.id);
        }
    }
}
