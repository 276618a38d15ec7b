/*
 * Handles the chat catalogue reply for a ChatCataloguePresenter and delivers results to that
 * presenter's view8 rather than holding a view itself; errors arrive as code 500 with a null list
 * and are reported under getchatdir.
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import com.belmevel.baselib.entities.ChatCatalogueEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

import java.util.ArrayList;
import java.util.List;

public final class ChatCatalogueCallback extends BaseHttpPresenter {
    public final ChatCataloguePresenter chatCataloguePresenter;
    public ChatCatalogueCallback(ChatCataloguePresenter chatCataloguePresenter, Contact.ChatCatalogueView view8) {
        super(view8);
        this.chatCataloguePresenter = chatCataloguePresenter;
    }

    @Override
    public final void onSuccess(Object t) {
        HttpResult httpResult = (HttpResult) t;
        // Only a code of 1 is filtered: entries whose scene key is "free" are dropped, so free, a,
        // b reaches the view as a, b; other codes pass the raw result through.
        if (httpResult.code == 1) {
            List<ChatCatalogueEntity> list = (List<ChatCatalogueEntity>) httpResult.result;
            List<ChatCatalogueEntity> list2 = new ArrayList<>();
            for (ChatCatalogueEntity catalogueEntity : list) {
                if (catalogueEntity.getSceneKey().equals("free")) {
                    continue;
                }
                list2.add(catalogueEntity);
            }
            chatCataloguePresenter.view8.onCatalogueResult(httpResult.code, httpResult.msg, list2);
        } else {
            chatCataloguePresenter.view8.onCatalogueResult(httpResult.code, httpResult.msg, (List) httpResult.result);
        }
        // A code of 0 is also reported as a request error, after the view has been told.
        if (httpResult.code == 0) {
            UserManage.reportRequestErrorWithExtra("getchatdir", httpResult.msg, "&code=0");
        }
    }

    @Override
    public final void onError(String errorMsg) {
        chatCataloguePresenter.view8.onCatalogueResult(500, errorMsg, null);
        UserManage.reportRequestFailure("getchatdir", errorMsg);
    }
}
