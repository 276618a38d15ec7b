package app.dispatch;

import android.widget.ImageView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.BgmVoiceEntity;

/**
 * UI-thread task picked by kind; kind 28 marks a voice as playing and shows the playing icon.
 */
public final class IconUpdateTask implements Runnable {
    private final Object target;
    private final int kind;
    private final Object argument;

    public IconUpdateTask(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 28) {
            ((BgmVoiceEntity) target).isPlay = true;
            ((ImageView) argument).setImageResource(R.mipmap.listen_timeout);
        }
    }
}
