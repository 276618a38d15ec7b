/*
 * Handles the server's reply to starting a song from the lyrics screen, always hiding the loading
 * first and then taking the first branch that matches. On success it stores the tasks together
 * with the text, the style names set on the activity and the like state, so the history can show
 * them.
 */
package task;

import android.text.TextUtils;
import android.widget.Toast;

import com.belmevel.baselib.entities.beltara.BeltaRaScriptReportEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.libaimusic.BeltaRaScriptAnswerActivity;
import com.belmevel.libaimusic.mgr.MusicProgressManage;

import app.core.AppContext;
import app.lorrotor.AiTaskType;
import app.lorrotor.HomeTab;
import app.lorrotor.ResultCode;

/**
 * Lyrics screen: reply of start_task. Success saves the song tasks with the chosen style, opens
 * the music history and closes the screen; a network error offers a retry; a running task only
 * dismisses the reminder; any other reply shows its message.
 */
public final class StartTaskRunnable implements Runnable {
    public final BeltaRaScriptAnswerActivity activity;
    public final int code;
    public final BeltaRaScriptReportEntity data;
    public final String msg;
    public final int taskType;

    public StartTaskRunnable(BeltaRaScriptAnswerActivity activity, int code, BeltaRaScriptReportEntity data, String msg, int taskType) {
        this.activity = activity;
        this.code = code;
        this.data = data;
        this.msg = msg;
        this.taskType = taskType;
    }

    @Override
    public void run() {
        BeltaRaScriptAnswerActivity a = activity;
        a.hideLoading();
        // A code of 1 without a body is not treated as success; it falls through to the network
        // and message checks.
        if (code == 1 && data != null) {
            MusicProgressManage.saveScriptTasks(data, a.binding.printerEditText.getText().toString(), a.genderName,
                    a.typeName, a.emotionName, a.instrumentName, a.rhythmName, a.likeState, a.getIdeaContent());
            UserManage.recordFuncUse(HomeTab.AI_MUSIC.id);
            ActionRouter.getInstance().openHistory(HomeTab.AI_MUSIC.id);
            // Finish comes after opening the history, so the lyrics screen does not stay behind
            // it.
            a.finish();
        } else if (code == ResultCode.NetworkError.code) {
            a.showNetworkRemind(AiTaskType.AudioStartTask);
        } else if ("当前存在进行中的任务".equals(msg)) {
            UserManage.reportLogWithParam(AppContext.context, "music_start_task", "&haveMaking=1&type=" + taskType);
            DialogHelper.dismissReminder();
        } else if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(a, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
