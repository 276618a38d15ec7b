package callbacks;

import android.media.MediaPlayer;
import android.view.View;

import com.belmevel.libimgvideo.pop.PopMaterialVideo;

/** The popup's preview is ready: the still cover and the play icon give way to the looping video. */
public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PopMaterialVideo pop;

    public MusicPreparedListener(PopMaterialVideo pop) {
        this.pop = pop;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        pop.videoImage.setVisibility(View.GONE);
        pop.playButton.setVisibility(View.GONE);
        mp.start();
    }
}
