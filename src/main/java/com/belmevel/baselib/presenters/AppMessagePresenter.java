/*
 * Holds the tip list view as view14, which AppMessageCallback reads to deliver results; it defines
 * no request methods of its own.
 */
package com.belmevel.baselib.presenters;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.net.Contact;

public final class AppMessagePresenter extends BasePresenter {
    public final Contact.AppMessageDataView view14;

    public AppMessagePresenter(Contact.AppMessageDataView view) {
        super(view);
        this.view14 = view;
    }
}
