package b1;

import android.view.View;

import com.privatro.libaiperson.DallaVoMakeActivity;

/** AI-person screen (kind 1): the AI-writing button shows again once the printed text is finished. */
public final class AiWriteButtonTask implements Runnable {
    public final DallaVoMakeActivity activity;
    public final boolean finished;

    public AiWriteButtonTask(int kind, DallaVoMakeActivity activity, boolean finished) {
        this.activity = activity;
        this.finished = finished;
    }

    @Override
    public void run() {
        activity.viewBinding.tvAiCreatea.setVisibility(finished ? View.VISIBLE : View.GONE);
    }
}
