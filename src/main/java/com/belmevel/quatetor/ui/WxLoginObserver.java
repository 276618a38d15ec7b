/*
 * Takes the code string given to LoginActivity's observer and posts it to a login endpoint through
 * DataService. The form carries param, appCode and code fields. The response goes to a
 * PromptCallback bound to the activity's view model, not back to this observer.
 */
package com.belmevel.quatetor.ui;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.viewmodel.PromptCallback;
import com.belmevel.quatetor.viewmodel.PromptViewModel;
import com.belmevel.baselib.net.DataService;

import app.core.AppContext;
import okhttp3.FormBody;

public final class WxLoginObserver implements Observer {

    public final LoginActivity activity;

    public WxLoginObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        PromptViewModel viewModel = this.activity.viewModel;
        FormBody formBody = android.support.v4.media.FormHelper.formOf("param", android.support.v4.media.AppHelper.acsParam(AppContext.context),
                        "appCode", "quatetor")
                .add("code", str)
                .build();
        DataService.postEnqueue("https://service.example".concat("/papp/wxloginai"), formBody, new PromptCallback(viewModel));
    }
}
