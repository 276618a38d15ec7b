/*
 * Holds the chat catalogue view in view8, which ChatCatalogueCallback reads through this presenter
 * to deliver catalogue results.
 */
package com.belmevel.baselib.presenters;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.net.Contact;

public final class ChatCataloguePresenter extends BasePresenter {
    public final Contact.ChatCatalogueView view8;
    public ChatCataloguePresenter(Contact.ChatCatalogueView view8) {
        super(view8);
        this.view8 = view8;
    }

}
