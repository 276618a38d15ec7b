package com.belmevel.baselib.presenters;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;

import app.lorrotor.ResultCode;

/**
 * Submit-video callback. It carries taskId so the view can match each result to its task.
 */
public final class ExchangeVideoPresenter$2 extends  com.belmevel.baselib.net.RequestCallback{
    public final ExchangeVideoPresenter presenter;
    public final String taskId;
    public ExchangeVideoPresenter$2(ExchangeVideoPresenter presenter,String taskId) {
        this.presenter=presenter;
        this.taskId=taskId;
    }

    @Override
    public final void onSuccess(String resultStr) {
        HttpResult<String> result = (HttpResult<String>) presenter.gson.fromJson(resultStr, new TypeToken<HttpResult<String>>() {}.getType());
        // Code 0 counts as a failure and is reported.
        if (result.code == 0) {
            UserManage.reportRequestFailure("submitVideo",result.msg);
        }
        presenter.dataView.onSubmitVideoResult(result.code,result.result,taskId,result.msg);
    }

    @Override
    public final void onFailed(String msg) {
        // Network failure uses ResultCode.NetworkError.code and an empty result, not 0 and null as
        // the query path does.
        presenter.dataView.onSubmitVideoResult(ResultCode.NetworkError.code,"",taskId,msg);
        UserManage.reportRequestFailure("submitVideo",msg);
    }
}
