package androidx.appcompat.widget;

import android.view.View;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.quatetor.manage.MixVideoTaskManager;
import com.privatro.libaiperson.DallaVoMakeActivity;

/**
 * Shrinker-made task group. Kind 23: polls the mix task's schedule again. Other kinds (18): the
 * AI-person screen clears generated copy that failed the word check.
 */
public final class w0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public w0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 23) {
            MixVideoTaskManager.pollSchedule((TaskEntity) target);
            return;
        }
        DallaVoMakeActivity activity = (DallaVoMakeActivity) target;
        activity.etInput.setText("");
        activity.viewBinding.tvAiCreatea.setVisibility(View.VISIBLE);
    }
}
