/*
 * Order presenter that also keeps the view in view4, touches the SpConfig instance when built, and
 * passes getGoodsList to the inherited version unchanged.
 */
package com.belmevel.baselib.presenters;

import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.SpConfig;

public final class AddOrderViewPresenter extends AddOrderPresenter {
    public AddOrderViewPresenter(Contact.AddOrderDataView view) {
        super(view);
        view4 = view;
        SpConfig.getInstance();
    }
    public Contact.AddOrderDataView view4;


    @Override
    public final void getGoodsList(Contact.GoodsListDataView view2) {
        super.getGoodsList(view2);
    }
}
