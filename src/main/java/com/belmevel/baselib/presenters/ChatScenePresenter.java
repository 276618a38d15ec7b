/*
 * Fetches a chat scene by name and delivers a ChatSceneModeEntity to the view. loadChatScene signs
 * the request with the attribution parameter from the view's context and passes the scene string
 * to getChatScene unchanged. An anonymous callback sends errors and responses to onSceneResult and
 * reports failures under "getchatscene". Each response first goes through JsonParser.checkResult
 * before the view sees it.
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.ChatSceneModeEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.AttributionHelper;
import app.json.JsonParser;
public final class ChatScenePresenter extends BasePresenter {
    public final Contact.ChatSceneView view15;

    public ChatScenePresenter(Contact.ChatSceneView view) {
        super(view);
        this.view15 = view;
    }

    /**
     * 获取聊天场景
     */
    public void loadChatScene(String scene) {
        String acsParam = AttributionHelper.getAcsParam(view15.getViewContext());

        subscribeObservable(
                DataService.getInstance().getChatScene("quatetor", acsParam, scene),
                new BaseHttpPresenter(view15) {
                    @Override
                    public void onError(String errorMsg) {
                        // Transport failures become code 500 with the error text and a null
                        // entity.
                        view15.onSceneResult(500, errorMsg, null);
                        UserManage.reportRequestFailure("getchatscene", errorMsg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        HttpResult<ChatSceneModeEntity> result = (HttpResult<ChatSceneModeEntity>) o;
                        // Runs before the view is notified; an exception thrown here would skip
                        // both the view call and the report.
                        JsonParser.checkResult(result);
                        view15.onSceneResult(result.code, result.msg, result.result);
                        // Code 0 is reported only after the view has been told.
                        if(result.code == 0){
                            String extra = "&code=0";
                            UserManage.reportRequestErrorWithExtra("getchatscene", result.msg, extra);
                        }
                    }
                }
        );
    }
}
