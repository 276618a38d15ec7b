package runnables;

import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;
import com.belmevel.libaibless.widgets.LorbeVikSettingWidget;

/** UI-thread task for the blessing setting widget; 26 takes the chosen voice as the widget's own and shows it. */
public final class WidgetTaskRunnable implements Runnable {
    public final LorbeVikSettingWidget widget;
    public final int mode;
    public final Object payload;

    public WidgetTaskRunnable(LorbeVikSettingWidget widget, int mode, Object payload) {
        this.widget = widget;
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (mode == 26) {
            LorbeVikVoiceBgmEntity.TimbresDTO timbre = (LorbeVikVoiceBgmEntity.TimbresDTO) payload;
            widget.selectedTimbre = timbre;
            widget.showVoice(timbre);
        }
    }
}
