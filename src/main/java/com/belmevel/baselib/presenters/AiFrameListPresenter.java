package com.belmevel.baselib.presenters;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.net.Contact;

/**
 * Presenter holding the storyboard list view as view5.
 */
public final class AiFrameListPresenter extends BasePresenter {
    public final Contact.AiFrameListDataView view5;

    public AiFrameListPresenter(Contact.AiFrameListDataView view) {
        super(view);
        view5 = view;
    }

}
