/*
 * Runs UI work chosen by caseId, carrying an int code and a data object whose type depends on the
 * case. The two constructors set the same four fields and differ only in argument order and in the
 * type of data. Case 0 and the default branch read code against ResultCode values. Cases 1 and 3
 * pass code and a Boolean on to scroll-state methods. Case 2 treats code 0 as the signal to close
 * the activity.
 */
package com.belmevel.quatetor.ui;

import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.async.UiTaskRunnable;
import app.renewal.RenewalFragment;
import app.lorrotor.ResultCode;

import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.ui.fragments.AiChatFragment;

// UI 任务，按 caseId 分派，携带结果码与附加数据
public final class CaseDispatchUiRunnable implements Runnable {
    public final int caseId;

    public final Object target;

    /**
     * Payload for the branch: a String message in cases 0, 2 and default, and a Boolean in cases 1
     * and 3.
     */
    public final Object data;

    /**
     * Result or state code that each branch reads in its own way.
     */
    public final int code;

    public CaseDispatchUiRunnable(final int code, final int caseId, final Object target, final Object data) {
        this.caseId = caseId;
        this.target = target;
        this.data = data;
        this.code = code;
    }

    /**
     * Same fields as the other constructor; the String-first argument order is what tells the two
     * apart.
     */
    public CaseDispatchUiRunnable(final String data, final int code, final int caseId, final Object target) {
        this.caseId = caseId;
        this.target = target;
        this.code = code;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                final AmendFramesActivity activity2 = (AmendFramesActivity) target;
                int code0 = this.code;
                String msg0 = (String) data;
                activity2.hideLoading();
                // Case 0 always hides loading first. A network error runs UiTaskRunnable task 15
                // with the message, a failure shows a generic error toast, and any other code does
                // nothing more.
                if (code0 == ResultCode.NetworkError.code) {
                    activity2.runOnUiThread(new UiTaskRunnable(activity2, 15, msg0));
                } else if (code0 == ResultCode.Failure.code) {
                    com.belmevel.baselib.utils.FileUtils.showToast(activity2, "当前系统错误，请稍后重试");
                }
                return;
            case 1:
                final ChatActivity.DialogueListener listener2 = (ChatActivity.DialogueListener) target;
                Boolean can = (Boolean) data;
                int code1 = this.code;
                listener2.chatActivity.updateScrollState(code1, can);
                return;
            case 2:
                final AiChangeBoardListActivityV2 activity1 = (AiChangeBoardListActivityV2) target;
                String tips1 = (String) data;
                int code = this.code;
                // Case 2 hides one view and shows another by resource id, with the activity as the
                // click listener of the shown view. The tip toast appears for any code, but only
                // code 0 closes the activity.
                activity1.findViewById(2131361956).setVisibility(View.GONE);
                activity1.findViewById(2131363222).setVisibility(View.VISIBLE);
                activity1.findViewById(2131363222).setOnClickListener(activity1);
                Toast.makeText(activity1, tips1, Toast.LENGTH_SHORT).show();
                if (code == 0) {
                    activity1.closeAfterBorn();
                }
                return;
            case 3:
                final AiChatFragment listener = (AiChatFragment) target;
                Boolean canScroll = (Boolean) data;
                int state1 = this.code;
                // The cast assumes the host is a ChatToolsActivity. The update is skipped when
                // dataPassListener is null or the fragment is no longer added.
                if (listener.dataPassListener != null && listener.isAdded()) {
                    // 是否 滚动到底部 按钮显示 回调
                    ((ChatToolsActivity) listener.requireActivity())
                            .updateScrollButton(state1, canScroll);
                }
                return;
            default:
                final RenewalFragment fragment = (RenewalFragment) target;
                int code2 = this.code;
                String msg2 = (String) data;
                // Default branch hides the content and input and shows the header. A network error
                // sets a fixed footer text with no toast; any other code shows the message both in
                // the footer and as a toast.
                fragment.binding.contentLayout.setVisibility(View.GONE);
                fragment.binding.headerLayout.setVisibility(View.VISIBLE);
                fragment.binding.inputView.setVisibility(View.GONE);
                if (code2 == ResultCode.NetworkError.code) {
                    fragment.binding.footerText.setText("网络出现异常");
                } else {
                    fragment.binding.footerText.setText(msg2);
                    Toast.makeText(fragment.context, msg2, Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
