/*
 * Fetches the chat tool scene for a scene key and hands code, message and the scene entity to
 * view9; a failed request becomes code 500 with a null entity.
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.ChatToolsSceneModeEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.AttributionHelper;

public final class OrienteerScenePresenter extends BasePresenter {
    public final Contact.ToolsOrienteerSceneView view9;

    public OrienteerScenePresenter(Contact.ToolsOrienteerSceneView view9) {
        super(view9);
        this.view9 = view9;
    }

    public final void queryScene(String sceneKey) {
        // The attribution parameter is rebuilt from view9's context on every call.
        String acsParam = AttributionHelper.getAcsParam(view9.getViewContext());
        subscribeObservable(DataService.getInstance().getChatToolsScene( "quatetor", acsParam, sceneKey),
                new BaseHttpPresenter(view9) {
                    @Override
                    public final void onSuccess(Object t) {
                        HttpResult httpResult = (HttpResult) t;
                        // The result is cast to ChatToolsSceneModeEntity, and a null result
                        // reaches the view as null.
                        view9.onSceneResult(httpResult.code, httpResult.msg, (ChatToolsSceneModeEntity) httpResult.result);
                        // A code of 0 is reported under getwritescene after the view has been
                        // told.
                        if (httpResult.code == 0) {
                            UserManage.reportRequestErrorWithExtra("getwritescene", httpResult.msg, "&code=0");
                        }
                    }

                    @Override
                    public final void onError(String errorMsg) {
                        view9.onSceneResult(500, errorMsg, null);
                        UserManage.reportRequestFailure("getwritescene", errorMsg);
                    }
                });
    }
}
