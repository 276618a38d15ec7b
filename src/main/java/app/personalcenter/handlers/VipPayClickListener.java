/*
 * Click handler that starts VipPayActivity from the activity AppContext reports as current.
 */
package app.personalcenter.handlers;

import android.view.View;

import app.dallavo.AppUtils;
import com.belmevel.quatetor.ui.VipPayActivity;
import app.core.AppContext;

/**
 * 点击事件处理器，启动VIP支付Activity
 */
public final class VipPayClickListener implements View.OnClickListener {
    public VipPayClickListener() {
    }

    @Override
    public void onClick(View view) {
        AppUtils.startActivity(AppContext.getCurrentActivity(), VipPayActivity.class);
    }
}
