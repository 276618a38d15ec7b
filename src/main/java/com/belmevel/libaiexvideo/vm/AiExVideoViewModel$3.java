package com.belmevel.libaiexvideo.vm;

import tasks.PostResultRunnable;

import com.belmevel.quatetor.ui.QueryFailedRunnable;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.net.RequestCallback;

import com.belmevel.baselib.utils.CommonUtils;

import runnables.QuerySuccessRunnable;

/**
 * Callback for queryExchange; same flow as the submit callback but with an ExVideoEntity payload.
 */
public final class AiExVideoViewModel$3 extends RequestCallback {

    public final AiExVideoViewModel viewModel;
    public final int tabId;

    public AiExVideoViewModel$3(AiExVideoViewModel viewModel, int tabId) {
        this.viewModel = viewModel;
        this.tabId = tabId;
    }

    @Override
    public final void onFailed(String msg) {
        // Uses the same "&tabId=<id>" suffix as the success log.
        UserManage.reportRequestErrorWithExtra("queryExchange", msg, CommonUtils.stringBuilderOf("&tabId=").append(tabId).toString());
        viewModel.handler.post(new QueryFailedRunnable(17, this));
    }

    @Override
    public final void onSuccess(String dataJson) {
        final HttpResult result = (HttpResult) viewModel.gson.fromJson(dataJson, new AiExVideoViewModel$3$1().getType());
        // Non-zero codes are posted with the whole result and are not logged.
        if (result.code == 0) {
            String msg = result.msg;
            UserManage.reportRequestErrorWithExtra("queryExchange", msg, CommonUtils.stringBuilderOf("&tabId=").append(tabId).toString());
            // Only the callback is posted; the parsed payload is not passed on here.
            viewModel.handler.post(new QuerySuccessRunnable(16, this));
        } else {
            viewModel.handler.post(new PostResultRunnable(this, 6, result));
        }
    }
}
