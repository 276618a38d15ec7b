/*
 * Order presenter that also keeps its view typed as PayPointsDataView, the same object the base
 * presenter holds as an order view.
 */
package com.belmevel.baselib.presenters;

import com.belmevel.baselib.net.Contact;

public final class PayPointsPresenter extends AddOrderPresenter {
    public final Contact.PayPointsDataView payView;
    public PayPointsPresenter(Contact.PayPointsDataView view) {
        super(view);
        payView = view;
    }
}
