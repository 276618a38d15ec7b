package dispatch;

import android.widget.ImageView;

import com.belmevel.baselib.R;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;

/** Main-thread update of an audio row when its playback ends: marks it stopped, shows the play icon. */
public final class SelectorRunnable implements Runnable {
    public final LorbeVikVoiceBgmEntity.BagAudiosDTO audio;
    public final int mode;
    public final ImageView icon;

    public SelectorRunnable(LorbeVikVoiceBgmEntity.BagAudiosDTO audio, int mode, ImageView icon) {
        this.audio = audio;
        this.mode = mode;
        this.icon = icon;
    }

    @Override
    public void run() {
        audio.isPlay = false;
        icon.setImageResource(R.mipmap.listen_play);
    }
}
