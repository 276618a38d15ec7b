/*
 * Loads the AI tools catalogue and hands the outcome to the view. loadAiToolsCatalogue builds the
 * attribution parameter from the view's context and subscribes to the DataService request. An
 * anonymous callback then sends errors and responses to onAiToolsResult and reports failures under
 * the "getwritedir" label.
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.AttributionHelper;

import java.util.List;

public final class AiToolsCatalogPresenter extends BasePresenter {
    /**
     * Typed view the callback calls onAiToolsResult on; the same object is also passed to the base
     * constructor.
     */
    public final Contact.AiToolsCatalogueView view13;

    public AiToolsCatalogPresenter(Contact.AiToolsCatalogueView view) {
        super(view);
        this.view13 = view;
    }

    /**
     * 获取工具目录
     */
    public void loadAiToolsCatalogue() {
        String acsParam = AttributionHelper.getAcsParam(view13.getViewContext());

        subscribeObservable(
                DataService.getInstance().getAiToolsCatalogue("quatetor", acsParam),
                new BaseHttpPresenter(view13) {
                    @Override
                    public void onError(String errorMsg) {
                        // A transport failure reaches the view as code 500 with the error text and
                        // a null list, then is reported.
                        view13.onAiToolsResult(500, errorMsg, null);
                        UserManage.reportRequestFailure("getwritedir", errorMsg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        HttpResult result = (HttpResult) o;
                        // Every code reaches the view first, with the result cast unchecked to a
                        // raw List; only code 0 is also reported, with "&code=0" appended.
                        view13.onAiToolsResult(result.code, result.msg, (List) result.result);
                        if(result.code == 0){
                            String extra = "&code=0";
                            UserManage.reportRequestErrorWithExtra("getwritedir", result.msg, extra);
                        }
                    }
                }
        );
    }
}
