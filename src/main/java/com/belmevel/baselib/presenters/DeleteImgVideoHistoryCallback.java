/*
 * Handles the reply to a delete of image-to-video history for ImgVideoHistoryPresenter. Failures
 * are reported under "deleteImgVideoHistory", and the view's onDeleteResult always receives the
 * code and message. Code 1 also triggers a history refresh for the AI image video tab.
 */
package com.belmevel.baselib.presenters;

import app.lorrotor.HomeTab;
import app.base.BaseHttpPresenter;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

public final class DeleteImgVideoHistoryCallback extends BaseHttpPresenter {
    public final ImgVideoHistoryPresenter presenter;

    public DeleteImgVideoHistoryCallback(ImgVideoHistoryPresenter presenter, Contact.ImgVideoHistoryDataView view) {
        super(view);
        this.presenter = presenter;
    }

    /**
     * Reports first, then gives the view code 0 with the error text.
     */
    @Override
    public void onError(String errorMsg) {
        UserManage.reportRequestFailure("deleteImgVideoHistory", errorMsg);
        presenter.view12.onDeleteResult(0, errorMsg);
    }

    @Override
    public void onSuccess(Object o) {
        HttpResult<String> result = (HttpResult<String>) o;
        int code = result.code;
        // Code 0 is reported as a failure but is still passed to the view below.
        if (code == 0) {
            UserManage.reportRequestFailure("deleteImgVideoHistory", result.msg);
        }
        presenter.view12.onDeleteResult(code, result.msg);
        // The refresh runs only after the view has been told, and only for code 1; other nonzero
        // codes just reach the view.
        if (code == 1) {
            ListenerManager.getInstance().refreshHistory(HomeTab.AI_IMG_VIDEO.id);
        }
    }
}
