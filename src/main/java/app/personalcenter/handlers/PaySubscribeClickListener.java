/*
 * Builds a new PopPaySubscribeVip popup on each click and shows it on the activity AppContext
 * reports as current.
 */
package app.personalcenter.handlers;

import android.view.View;

import com.belmevel.quatetor.pop.PopPaySubscribeVip;
import app.core.AppContext;

/**
 * 点击事件处理器，显示订阅VIP支付弹窗
 */
public final class PaySubscribeClickListener implements View.OnClickListener {
    public PaySubscribeClickListener() {
    }

    @Override
    public void onClick(View view) {
        new PopPaySubscribeVip(AppContext.getCurrentActivity()).showPopupWindow();
    }
}
