/*
 * Narrows RenewalPresenter to a SubscribeDataView. Because the same object is passed to super,
 * SubscribeDataView must be usable as a RenewalResultDataView.
 */
package app.order;

import com.belmevel.baselib.net.Contact;

public final class SubscribeDataPresenter extends RenewalPresenter {
    public final Contact.SubscribeDataView subscribeView;

    public SubscribeDataPresenter(Contact.SubscribeDataView subscribeView) {
        super(subscribeView);
        this.subscribeView = subscribeView;
    }
}
