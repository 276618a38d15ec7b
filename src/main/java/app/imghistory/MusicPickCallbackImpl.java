package app.imghistory;

import com.belmevel.libimgvideo.pop.PopImgToVideoMusicBg;
import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;

/** The play screen as the music popup's listener: the popup pauses its video and re-dubs its video through it. */
public final class MusicPickCallbackImpl implements PopImgToVideoMusicBg.MusicPickListener {
    public final AiImgVideoPlayActivity host;

    public MusicPickCallbackImpl(AiImgVideoPlayActivity host) {
        this.host = host;
    }
}
