package com.belmevel.quatetor.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;
import com.belmevel.baselib.net.HttpMsgConstant;
import com.belmevel.libaimuscle.viewmodel.LorveBexViewModel;
import com.belmevel.libaimuscle.viewmodel.LorveBexViewModel$5;
import com.belmevel.libaimusic.pop.PopMusicStyle$2;
import music.MusicPlayListener;
import android.view.View;

/**
 * Left out of the build: DispatchRunnable2 cases that nothing starts, whose targets are not in this
 * version. Case 5 is posted only by d_2 case 23, which only VipPayScaleAnimListener (itself used
 * only from m_2LeftOut) starts.
 */
final class DispatchRunnable2LeftOut {
    private int actionId;
    private Object target;
    void run() {
        switch (actionId) {
            case 1:
                // The schedule list of another version of the screen; case 1 now pauses playback.
                ((MivoViaScheduleActivity) target).binding.scheduleList.smoothScrollToPosition(0);
                break;
            case 5: {
                VipPayActivity activity = (VipPayActivity) target;
                // The loading view is hidden before onPaymentSuccess runs.
                activity.binding.payLoadingView.setVisibility(View.GONE);
                activity.onPaymentSuccess();
                break;
            }
            case 22:
                ((LorveBexViewModel.TaskCallback) target).this$0.processingState.postValue(Boolean.FALSE);
                break;
            case 23:
                ((LorveBexViewModel$5) target).this$0.baseInfo.postValue(null);
                break;
            case 24:
                Toast.makeText(((PopMusicStyle$2) target).pop.context, HttpMsgConstant.NetworkError.msg,
                        Toast.LENGTH_SHORT).show();
                break;
            case 28:
                ((MusicPlayListener) target).host.activity.audioPlayer.pause();
                break;
        }
    }
}
