package com.belmevel.quatetor.ui.fragments;

import com.belmevel.libaimusic.pop.PopMusicStyle$2;
import com.belmevel.libaimusic.viewmodel.BeltaRaPlayViewModel$PlayCallback;
import app.guide.GuideRadioFragment$FadeOutListener;
import guide.StartLoadListener;

/** Left out of the build: DispatchRunnable's first text of case 22 (BaseBindActivity keeps its loading popup private); nothing calls it. */
final class DispatchRunnableLeftOut {
    void case22(AiImgVideoPlayActivity videoPlayActivity) {
                View view = videoPlayActivity.loadingView;
                // loadingView may be null, and then nothing is hidden.
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
    }
}
