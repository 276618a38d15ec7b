/*
 * Binds the PPT-making reminder popup's listener interface to one answer activity, which is held
 * in a final field for the listener's whole life.
 */
package app.ppt.callbacks;

import com.lorvozo.libaippt.pop.PopPPTMakingRemind;
import com.lorvozo.libaippt.ui.AiPowerPointAnswerActivity;

/**
 * PopPPTMakingRemind 回调
 */
public final class AiPowerPointMakingRemindListener implements PopPPTMakingRemind.RemindListener {
    public final AiPowerPointAnswerActivity activity;

    public AiPowerPointMakingRemindListener(AiPowerPointAnswerActivity activity) {
        this.activity = activity;
    }
}
