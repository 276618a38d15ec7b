/*
 * Click handler that shows the function-test video script popup. The popup is created on the first
 * click and kept on the activity, so later clicks show the same instance.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

import com.belmevel.quatetor.pop.PopVideoScript;
import com.belmevel.baselib.manager.UserManage;

public final class FuncTestScriptClickListener implements View.OnClickListener {
    public final AiFuncTestVideoScheduleActivity activity;

    public FuncTestScriptClickListener(AiFuncTestVideoScheduleActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        String videoScript = UserManage.getUserBean().mivoViaFuncTestScript;
        // Setup runs only when the popup is created, so the script text is read on the first click
        // and later clicks do not refresh it.
        if (activity.scriptPopup == null) {
            activity.scriptPopup = new PopVideoScript(activity);

            activity.scriptPopup.likeView.setState(-1, activity.taskId);
            activity.scriptPopup.contentText.setText(videoScript);
        }
        activity.scriptPopup.showPopupWindow();
    }
}
