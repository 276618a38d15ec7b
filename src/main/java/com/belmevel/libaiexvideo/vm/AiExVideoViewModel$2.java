package com.belmevel.libaiexvideo.vm;

import com.belmevel.quatetor.ui.SubmitSuccessRunnable;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.net.RequestCallback;

import com.belmevel.baselib.utils.CommonUtils;

import results.SubmitResultRunnable;

import runnables.SubmitFailedRunnable;

/**
 * Callback for submitVideo; tabId is kept only to tag the logged request.
 */
public final class AiExVideoViewModel$2 extends RequestCallback {

    public final AiExVideoViewModel viewModel;
    public final int tabId;

    public AiExVideoViewModel$2(AiExVideoViewModel viewModel, int tabId) {
        this.viewModel = viewModel;
        this.tabId = tabId;
    }

    @Override
    public final void onFailed(String msg) {
        // Logged with "&tabId=" plus the id, for example "&tabId=3".
        UserManage.reportRequestErrorWithExtra("submitVideo", msg, CommonUtils.stringBuilderOf("&tabId=").append(tabId).toString());
        viewModel.handler.post(new SubmitFailedRunnable(18, this));
    }

    @Override
    public final void onSuccess(String json) {
        final HttpResult result = (HttpResult) viewModel.gson.fromJson(json, new AiExVideoViewModel$2$1().getType());
        int code = result.code;
        // The cast holds because the type token declares the payload as String.
        String data = (String) result.result;
        String msg = result.msg;
        if (code == 0) {
            // Only code 0 and failures are logged; non-zero codes are posted without logging.
            UserManage.reportRequestErrorWithExtra("submitVideo", msg, CommonUtils.stringBuilderOf("&tabId=").append(tabId).toString());
            viewModel.handler.post(new SubmitSuccessRunnable(this, 8, msg));
        } else {
            // For a non-zero code the payload string, not the message, is passed on.
            viewModel.handler.post(new SubmitResultRunnable(this, 5, data));
        }
    }
}
