package com.belmevel.baselib.manager;

import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.widgets.QuateTorAudioPlayView;

import java.util.ArrayList;
import java.util.List;

/** The audio play buttons on screen, so that starting one resets the others and all can be stopped. */
public final class AudioPlayViewManager {
    private static final AudioPlayViewManager INSTANCE = new AudioPlayViewManager();

    public final List<QuateTorAudioPlayView> playViews = new ArrayList<>();

    public static AudioPlayViewManager getInstance() {
        return INSTANCE;
    }

    /** Stops the clip that is playing and shows every button in its "play" state. */
    public void stopAll() {
        for (QuateTorAudioPlayView view : playViews) {
            view.updatePlayIcon(false);
        }
        if (!playViews.isEmpty()) {
            AudioRecordUtils.getInstance(playViews.get(0).getContext()).stopAudioPlay();
        }
    }
}
