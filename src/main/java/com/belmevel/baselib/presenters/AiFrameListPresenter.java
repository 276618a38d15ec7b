/*
 * Requests the storyboard list for a task and routes the reply through an AiFrameListCallback.
 */
package com.belmevel.baselib.presenters;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;

public final class AiFrameListPresenter extends BasePresenter {
    public final Contact.AiFrameListDataView view5;

    public AiFrameListPresenter(Contact.AiFrameListDataView view) {
        super(view);
        view5 = view;
    }

    /** Loads the boards of a video task; the answer goes to view. */
    public final void getAiFrameList(String taskId, Contact.AiFrameListDataView view) {
        // The view argument receives the result instead of view5, and it is passed both as the
        // base view and as the result target.
        subscribeObservable(DataService.getInstance().getFrameList(AttributionHelper.getAcsParam(), "quatetor", taskId), new AiFrameListCallback(view, view));
    }

}
