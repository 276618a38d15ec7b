/*
 * Presenter over BasePresenter that adds a lookup of lifetime VIP goods. It fetches the goods list
 * through getGoodsList, using an adapter view that forwards loading and context calls to a target
 * view, then picks the wanted item and reports it back on the main thread.
 */
package app.order;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.PayChannelConfig;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.SpConfig;

import app.base.BaseView;

import java.util.List;

public class OrderPresenter extends BasePresenter {
    public final BaseView requestCallback;

    public OrderPresenter(BaseView iRequestCallback) {
        super(iRequestCallback);
        this.requestCallback = iRequestCallback;
        SpConfig.getInstance();
    }

    /**
     * Loads the goods and hands the first lifetime one (periodType 4) to view, or to this
     * presenter's view when null, on the main thread; code 0 when there is none.
     */
    public final void loadForeverVipGoods(Contact.ExchangeForeverVipDataView view) {
        // When view is null, requestCallback is cast, so the view given to the constructor must
        // then implement ExchangeForeverVipDataView or a ClassCastException is thrown.
        final Contact.ExchangeForeverVipDataView target = view != null ? view : (Contact.ExchangeForeverVipDataView) requestCallback;
        getGoodsList(new Contact.GoodsListDataView() {
            @Override
            public void showLoading() {
                target.showLoading();
            }

            @Override
            public void hideLoading() {
                target.hideLoading();
            }

            @Override
            public Context getViewContext() {
                return target.getViewContext();
            }

            @Override
            public void onGoodResult(List<GoodsEntity> data, PayChannelConfig channelConfig, String message, int from) {
                GoodsEntity forever = null;
                // The scan stops at the first match, and a from of 0 or a null list skips it
                // entirely; for example, periodTypes [1, 4, 4] pick index 1.
                for (int i = 0; from != 0 && data != null && i < data.size() && forever == null; i++) {
                    if (data.get(i).periodType == 4) forever = data.get(i);
                }
                final GoodsEntity goods = forever;
                // The Handler moves the callback onto the main thread, whichever thread
                // onGoodResult runs on.
                new Handler(Looper.getMainLooper()).post(() -> target.onForeverVipGoodsResult(goods, message, goods == null ? 0 : from));
            }
        });
    }
}
