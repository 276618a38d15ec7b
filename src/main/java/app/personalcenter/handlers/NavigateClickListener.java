/*
 * Click listener that starts one of three activities from the container's context, chosen by the
 * action code set at construction. Code 0 opens ProtocolWebActivity with title and address extras.
 * Code 1 opens TestUiActivity. Any other code opens RenewalUnsubscribeActivityV2.
 */
package app.personalcenter.handlers;

import android.content.Intent;
import android.view.View;

import com.belmevel.quatetor.ui.RenewalUnsubscribeActivityV2;
import com.belmevel.quatetor.ui.test.TestUiActivity;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.baselib.ui.ProtocolWebActivity;

public final class NavigateClickListener implements View.OnClickListener {
    public final int action;
    public final QuateTorPersonalCenterFuncContainer container;

    public NavigateClickListener(QuateTorPersonalCenterFuncContainer quateTorPersonalCenterFuncContainer, int i) {
        this.action = i;
        this.container = quateTorPersonalCenterFuncContainer;
    }

    @Override
    public final void onClick(View view) {
        // Any value besides 0 and 1, such as 2 or -1, falls through to the default branch.
        switch (this.action) {
            case 0: {
                // Privacy policy page
                Intent intent = new Intent(this.container.getContext(), ProtocolWebActivity.class);
                // PROTOCOL_TITLE and PROTOCOL_URL are the extra keys ProtocolWebActivity is
                // started with here. The same keys are used by the other protocol listeners in
                // this package.
                intent.putExtra("PROTOCOL_TITLE", "\u9690\u79c1\u653f\u7b56");
                intent.putExtra("PROTOCOL_URL", "https://protocol.example/privacyAgreement?a=quatetor&t=5");
                this.container.getContext().startActivity(intent);
                return;
            }
            case 1: {
                Intent intent = new Intent(this.container.context, TestUiActivity.class);
                this.container.context.startActivity(intent);
                return;
            }
            // This branch uses the container's context field, while case 0 uses getContext().
            default: {
                Intent intent = new Intent(this.container.context, RenewalUnsubscribeActivityV2.class);
                this.container.context.startActivity(intent);
                return;
            }
        }
    }
}
