package tasks;

import com.belmevel.libaimusic.widgets.BeltaRaControlWidget;

/** Music player: sets the progress bar's length to the song's duration (seconds, bar in ms). */
public final class DurationRunnable implements Runnable {
    public final int seconds;
    public final BeltaRaControlWidget widget;
    public final int kind;

    public DurationRunnable(int seconds, BeltaRaControlWidget widget, int kind) {
        this.seconds = seconds;
        this.widget = widget;
        this.kind = kind;
    }

    @Override
    public void run() {
        widget.seekBar.setMax(seconds * 1000);
    }
}
