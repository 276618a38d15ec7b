package b0;

import android.view.View;

import com.belmevel.baselib.manager.AiModelManage;
import com.privatro.libaiperson.DallaVoMakeActivity;

import dialogs.AiCreateDialog;

/** AI-person screen (kind 11): the topic from the AI-writing dialog starts the copy stream. */
public final class AiWriteTopicListener implements AiCreateDialog.OnResultListener {
    public final DallaVoMakeActivity activity;

    public AiWriteTopicListener(int kind, DallaVoMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String topic) {
        // An unfinished print is cancelled and cleared first, as for a prompt chip.
        if (!activity.etInput.isPrintFinished) {
            AiModelManage.getInstance().cancelRequests();
            activity.etInput.stopPrint();
            activity.etInput.setText("");
        }
        activity.viewBinding.tvAiCreatea.setVisibility(View.GONE);
        AiModelManage.getInstance().requestBigModel(58, topic, false, activity);
    }
}
