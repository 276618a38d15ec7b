package app.order;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.utils.SpConfig;

import app.base.RequestCallback2;

public class OrderPresenter extends BasePresenter {
    public final RequestCallback2 requestCallback;

    public OrderPresenter(RequestCallback2 iRequestCallback) {
        super(iRequestCallback);
        this.requestCallback = iRequestCallback;
        // The returned instance is not kept; the call is made only for its effect on SpConfig.
        SpConfig.getInstance();
    }
}
