package com.belmevel.quatetor.ui.fragments;

import com.belmevel.libaimusic.pop.PopMusicStyle;
import com.belmevel.libaimusic.pop.PopMusicStyle$2;
import com.belmevel.libaimusic.viewmodel.BeltaRaPlayViewModel$PlayCallback;
import app.guide.GuideRadioFragment$FadeOutListener;
import guide.StartLoadListener;

/** Left out of the build: DispatchRunnable's case 17 (the music style popup has no request callback; nothing posts it) and first text of case 22 (BaseBindActivity keeps its loading popup private); nothing calls it. */
final class DispatchRunnableLeftOut {
    void case17(Object target) {
        switch (1) {
            case 17:
                PopMusicStyle musicStyle = ((PopMusicStyle$2) target).popMusicStyle;
                musicStyle.D();
                return;
        }
    }

    void case22(AiImgVideoPlayActivity videoPlayActivity) {
                View view = videoPlayActivity.loadingView;
                // loadingView may be null, and then nothing is hidden.
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
    }
}
