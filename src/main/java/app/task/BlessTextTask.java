package app.task;

import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;

import bless.ui.BlessVoiceDialog;
import lorbevik.task.LorbeVikTaskHelper;
import y0.CheckResultReceiver;

/**
 * Audit result of the blessing text typed in the voice dialog: a passed text becomes the content
 * of the chosen AI voice, which is saved, and the dialog closes. The loading state ends either way.
 */
public final class BlessTextTask implements CheckResultReceiver {
    public final BlessVoiceDialog dialog;
    public final int mode;
    public final String text;

    public BlessTextTask(BlessVoiceDialog dialog, int mode, String text) {
        this.dialog = dialog;
        this.mode = mode;
        this.text = text;
    }

    @Override
    public void onChecked(boolean passed) {
        dialog.resetVoiceState();
        if (!passed) {
            return;
        }
        dialog.mainHandler.post(() -> {
            LorbeVikVoiceBgmEntity.TimbresDTO timbre = dialog.aiVoiceView.selectedTimbre;
            if (timbre != null) {
                timbre.voiceContent = text;
                LorbeVikTaskHelper.saveSelectedVoice(timbre);
            }
            dialog.dismiss();
        });
    }
}
