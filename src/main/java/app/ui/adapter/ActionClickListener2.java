/*
 * Handles clicks for three different owners, and the `kind` set at construction picks the
 * behaviour. Kind 0 copies a chat answer to the clipboard. Kind 1 opens a chat for a tool
 * directory entry. Any other kind submits the stored refund reason, dismisses the popup and moves
 * on to the renewal result screen. `owner` and `data` are cast to the types that each kind
 * expects, so a mismatched pair throws ClassCastException on the first click.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belmevel.quatetor.AiToolsKindsofActivity;
import com.belmevel.quatetor.ui.ChatToolsActivity;
import com.belmevel.quatetor.ui.RenewalResultActivity;
import com.belmevel.baselib.entities.AiToolsDirEntity;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopReminder;
import com.belmevel.baselib.utils.AttributionHelper;

import app.core.AppContext;
import app.dispatch.ActivityHolder;
import app.order.RefundReasonCallback;
import app.order.SubscribeDataPresenter;
import app.renewal.RenewalFragment;
import razerdp.basepopup.BasePopupWindow;

public final class ActionClickListener2 implements View.OnClickListener
{
    /**
     * Only 0 and 1 have their own branches; every other value, such as 2 or -1, runs the renewal
     * branch.
     */
    public final int kind;
    /**
     * Kind 0 needs a ChatDialogueAdapter2, kind 1 a ChildDirAdapter, and any other kind a
     * RenewalFragment.
     */
    public final Object owner;
    public final Object data;

    public ActionClickListener2(Object owner, int kind, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View imageView)
    {
        switch (this.kind) {
            case 0:
                // The clipboard service comes from the adapter's activity, and the entity's answer
                // is stored as plain text under the label "answer" before a short toast is shown.
                ChatDialogueAdapter2 context = (ChatDialogueAdapter2) this.owner;
                ChatDialogueEntity entity = (ChatDialogueEntity) this.data;
                ((ClipboardManager) context.activity.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("answer", entity.getAnswer()));
                Activity activity = context.activity;
                Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
                return;

            case 1:
                ChildDirAdapter target = (ChildDirAdapter) this.owner;
                AiToolsDirEntity.ChildDirBean childDirBean = (AiToolsDirEntity.ChildDirBean) this.data;
                ChildDirAdapter.ChildDirListener listener = target.listener;
                // With no listener the click does nothing. When a listener is set, it must be an
                // ActivityHolder whose target is an AiToolsKindsofActivity, or the casts throw.
                if (listener != null) {
                    AiToolsKindsofActivity kindsActivity = (AiToolsKindsofActivity) ((ActivityHolder) listener).target;
                    ChatToolsActivity.startChat(kindsActivity, childDirBean, 0L);
                }
                return;

            default:
                RenewalFragment fragment = (RenewalFragment) this.owner;
                BasePopupWindow basePopupWindow = (PopReminder) this.data;
                int i = RenewalFragment.DEFAULT_VALUE;
                // The presenter sends the refund reason held on the fragment, together with the
                // user code and the attribution parameter, and RefundReasonCallback gets the same
                // code.
                SubscribeDataPresenter dataPresenter = (SubscribeDataPresenter) fragment.getPresenter();
                String code = fragment.refundReason;
                String userCode = UserManage.getUserCode();
                AppContext.getCurrentActivity();
                String acsParam = AttributionHelper.getAcsParam();
                dataPresenter.subscribeObservable(DataService.getInstance().renewalReason("quatetor", acsParam, code, userCode),
                    new RefundReasonCallback(dataPresenter.subscribeView, code));
                // The popup is dismissed and navigation follows straight after the request is
                // handed to the presenter; none of it waits on the callback's result in this
                // method.
                basePopupWindow.dismiss();
                Activity activity2 = fragment.activity;
                int num = RenewalResultActivity.MODE_RESULT;
                Intent intent = new Intent(activity2, RenewalResultActivity.class);
                intent.putExtra("KEY_IS_RENEWAL_ALL", true);
                activity2.startActivity(intent);
                // The fragment's activity finishes after starting the result screen, so going back
                // from the result skips it.
                fragment.activity.finish();
        }
    }
}
