/*
 * A confirm dialog for withdrawing consent to the user agreement. Cancel only closes it. Agree
 * clears the collected phone entry, sets the user state to -1, stores protocol_agree as false and
 * then finishes every activity held in the activity stack. All the stored changes are written
 * before any activity is finished.
 */
package com.belmevel.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.CollectInfo;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActivityStack;
import com.belmevel.baselib.utils.ActivityStackProvider;
import com.belmevel.baselib.utils.SpConfig;

import app.core.AppContext;

import java.util.Iterator;

import razerdp.basepopup.BasePopupWindow;

/**
 * 用户协议取消
 */
public class PopAgreeCancel extends BasePopupWindow implements View.OnClickListener {
    public TextView agreeView;
    public TextView cancelView;

    public PopAgreeCancel(Activity activity) {
        super(activity);
        setContentView(R.layout.pop_agree_cancel);
    }


    @Override
    public final void onClick(View v) {
        // Only the cancel button dismisses; the agree path finishes activities instead of calling
        // dismiss().
        if (v == cancelView) {
            dismiss();
        } else if (v == agreeView) {
            String key = UserManage.phoneLabel;
            // An entry must already exist under this key, because getCollectStr() is called on the
            // result without a null check.
            CollectInfo collectInfo = UserManage.getUserBean().personalCollect.get(key);
            CollectInfo newInfo = new CollectInfo();

            if (!"".equals(collectInfo.getCollectStr())) {
                newInfo.setCollectCount(0);
            } else {
                if (key.equals(UserManage.appVersionLabel)) {
                    newInfo.setCollectCount(0);
                } else {
                    newInfo.setCollectCount(0);
                }
            }
            // The old entry is replaced, not edited: the new CollectInfo has an empty collect
            // string and a count of 0, and it is persisted by saveUserBean().
            newInfo.setCollectStr("");
            UserManage.getUserBean().personalCollect.put(key, newInfo);
            UserManage.saveUserBean();
            // The consent flag is stored under the preference key protocol_agree, and apply()
            // writes it asynchronously.
            SpConfig.setUserState(-1);
            SpConfig.getInstance();
            SpConfig.getPrefs().edit().putBoolean("protocol_agree", false).apply();

            // Null entries from the stack's iterator are skipped, so finish() is called only on
            // real activities.
            ActivityStack stack = ActivityStackProvider.activityStack;
            Iterator it = stack.activityIterator();
            while (it.hasNext()) {
                Activity activity = (Activity) it.next();
                if (activity == null) {
                    continue;
                }
                activity.finish();
            }
            // The stack is cleared after the loop, so that iteration never runs while the
            // collection is being cleared.
            stack.clearActivities();
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        agreeView = contentView.findViewById(R.id.tv_correct);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        TextView dialogMsgView = contentView.findViewById(R.id.tv_dialog_msg);
        // The message is filled by formatting string_cancel_get_info with the app name, and both
        // strings come from the current activity.
        dialogMsgView.setText(AppContext.getCurrentActivity().getString(R.string.string_cancel_get_info, AppContext.getCurrentActivity().getString(R.string.ar_app_name)));
        cancelView.setOnClickListener(this);
        agreeView.setOnClickListener(this);
    }
}
