/*
 * Click listener that opens ProtocolWebActivity from the given container's context, passing a
 * fixed title and the agreement address that UserManage returns.
 */
package app.personalcenter.handlers;

import android.view.View;

import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.ProtocolWebActivity;

public final class AutoRenewalAgreementClickListener implements View.OnClickListener {
    public final QuateTorPersonalCenterFuncContainer container;

    public AutoRenewalAgreementClickListener(QuateTorPersonalCenterFuncContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        // The address is fetched from UserManage on every click, not in the constructor, so each
        // click uses the value current at that moment.
        ProtocolWebActivity.start(this.container.context, "\u81ea\u52a8\u7eed\u8d39\u534f\u8bae", UserManage.getVipAgreementUrl());
    }
}
