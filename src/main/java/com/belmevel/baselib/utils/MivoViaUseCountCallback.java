/*
 * HTTP callback that logs the reply on success, then asks a new BasePresenter built on a fresh
 * ReportView to refresh user info. Errors are only logged.
 */
package com.belmevel.baselib.utils;

import android.util.Log;

import app.http.HttpRequest;
import com.belmevel.baselib.base.BasePresenter;
import report.ReportView;

public final class MivoViaUseCountCallback implements HttpRequest.HttpCallback {


    @Override
    public void onSuccess(String pevtreport) {
        Log.d("applog","reportMivoViaUseCount_pevtreport="+pevtreport);

        new BasePresenter(new ReportView()).refreshUserInfo();

    }

    @Override
    public void onError(int code, String msg) {
        Log.d("applog","reportMivoViaUseCount_onRequestError1_code="+code+",msg="+msg);

    }
}
