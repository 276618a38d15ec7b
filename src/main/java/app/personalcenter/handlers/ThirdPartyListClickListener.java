/*
 * Click listener for the container that branches on its action code. Code 0 opens
 * ProtocolWebActivity with a fixed title and address. Any other code shows a PopKFTeach popup
 * built around the container.
 */
package app.personalcenter.handlers;

import android.content.Intent;
import android.view.View;

import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.baselib.pop.PopKFTeach;
import com.belmevel.baselib.ui.ProtocolWebActivity;

public final class ThirdPartyListClickListener implements View.OnClickListener {
    public final int action;
    public final QuateTorPersonalCenterFuncContainer container;

    public ThirdPartyListClickListener(QuateTorPersonalCenterFuncContainer quateTorPersonalCenterFuncContainer, int i) {
        this.action = i;
        this.container = quateTorPersonalCenterFuncContainer;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Third-party information sharing list page
                Intent intent = new Intent(this.container.getContext(), ProtocolWebActivity.class);
                // The extras use the same PROTOCOL_TITLE and PROTOCOL_URL keys as the other
                // protocol pages in this package.
                intent.putExtra("PROTOCOL_TITLE", "\u7b2c\u4e09\u65b9\u4fe1\u606f\u5171\u4eab\u6e05\u5355");
                intent.putExtra("PROTOCOL_URL", "https://protocol.example/SdkPrivacy?a=quatetor");
                this.container.getContext().startActivity(intent);
                return;
            }
            // The popup is created fresh on each click and shown at once; no reference is kept.
            default: {
                // FuncContainerTeachListener gets the container so the popup's callbacks can act on it.
                new PopKFTeach(this.container.context, new FuncContainerTeachListener(this.container)).showPopupWindow();
                return;
            }
        }
    }
}
