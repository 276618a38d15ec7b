/*
 * Click listener for the container with two branches chosen by the action code. Code 0 opens
 * PicPikTestActivity. Every other code opens ProtocolWebActivity with a title and an address
 * passed as extras.
 */
package app.personalcenter.handlers;

import android.content.Intent;
import android.view.View;

import com.belmevel.quatetor.ui.test.PicPikTestActivity;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.baselib.ui.ProtocolWebActivity;

public final class UserAgreementClickListener implements View.OnClickListener {
    public final int action;
    public final QuateTorPersonalCenterFuncContainer container;

    public UserAgreementClickListener(QuateTorPersonalCenterFuncContainer quateTorPersonalCenterFuncContainer, int i) {
        this.action = i;
        this.container = quateTorPersonalCenterFuncContainer;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is matched, so every other value, negative ones included, takes the default
        // branch.
        switch (this.action) {
            case 0: {
                Intent intent = new Intent(this.container.context, PicPikTestActivity.class);
                this.container.context.startActivity(intent);
                return;
            }
            default: {
                // User agreement page
                Intent intent = new Intent(this.container.getContext(), ProtocolWebActivity.class);
                // These extras use the same PROTOCOL_TITLE and PROTOCOL_URL keys as the other
                // protocol listeners.
                intent.putExtra("PROTOCOL_TITLE", "\u7528\u6237\u534f\u8bae");
                intent.putExtra("PROTOCOL_URL", "https://protocol.example/AiUserAgreement?a=quatetor");
                this.container.getContext().startActivity(intent);
                return;
            }
        }
    }
}
