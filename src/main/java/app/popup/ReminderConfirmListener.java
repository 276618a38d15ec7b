package app.popup;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.pop.PopReminder;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.quatetor.ui.PersonalCenterActivity;

import app.ui.adapter.ChatDialogueAdapter;

/**
 * Clicks picked by kind: 1 copies the chat answer (payload; its icon sits beside the one that asks again); 2 confirms
 * the account cancellation on the personal center (owner), marking the account cancelled; 3 keeps the auto-renewal
 * and closes the reminder (payload).
 */
public final class ReminderConfirmListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object payload;

    public ReminderConfirmListener(Object owner, int kind, Object payload) {
        this.owner = owner;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1: {
                Activity activity = ((ChatDialogueAdapter) owner).activity;
                ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("answer", ((ChatDialogueEntity) payload).getAnswer()));
                Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: {
                ((PopReminder) payload).dismiss();
                PersonalCenterActivity activity = (PersonalCenterActivity) owner;
                // as logging out does: the header resets and the 退出登录 row goes; then the account is marked cancelled
                activity.refreshUserView(true);
                SpConfig.getPrefs().edit().putInt("user_state", 1).apply();
                Toast.makeText(activity, "账号已注销", Toast.LENGTH_SHORT).show();
                break;
            }
            case 3:
                ((PopReminder) payload).dismiss();
                break;
        }
    }
}
