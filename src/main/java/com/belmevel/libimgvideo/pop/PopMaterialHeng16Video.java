/*
 * Plays a looping inspiration video in a popup that closes only through its close or use buttons,
 * because back press and outside taps are disabled. The caller sets inspiration and useCallback,
 * then calls playVideo with a URL once onViewCreated has bound the views. Taps on the card or on
 * the overlay click view toggle playback and the play icon, the audio button toggles volume, and
 * onDismiss releases the player.
 */
package com.belmevel.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.baselib.widgets.CustomerPlayerView;
import com.belmevel.libimgvideo.R;

import imgvideo.adapter.InspirationAdapter2;

import razerdp.basepopup.BasePopupWindow;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class PopMaterialHeng16Video extends BasePopupWindow implements View.OnClickListener {
    public final Context context;
    public VideoView videoView;
    public TextView promptView;
    public TextView usePromptButton;
    public CardView cardView;
    public ImageView closeButton;
    public ImageView playButton;
    public ImageView audioButton;
    public RelativeLayout clickView;
    /**
     * Starts true regardless of the video's content; only the audio button changes it.
     */
    public boolean audioOn = true;
    public InspirationListDTO inspiration;
    public InspirationAdapter2.InspirationCallback useCallback;
    public CustomerPlayerView playerView;

    public PopMaterialHeng16Video(FragmentActivity activity) {
        super(activity);
        this.context = activity;
        setBackPressEnable(false);
        setOutSideDismiss(false);
        setContentView(R.layout.round_heng_16video_play);
    }


    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == usePromptButton) {
            // The callback receives whatever inspiration holds at tap time, null if the caller
            // never set it; the popup closes either way.
            if (useCallback != null) {
                useCallback.onItemClick(inspiration);
            }
            dismiss();
        } else if (v == cardView) {
            // A playing video is paused and the play icon shown; otherwise playback starts and the
            // icon is hidden.
            if (videoView.isPlaying()) {
                playButton.setVisibility(View.VISIBLE);
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            } else {
                playButton.setVisibility(View.GONE);
                videoView.start();
            }
        } else if (v == audioButton) {
            // Volume is set to 0 or 1 on both channels and the icon swapped; with no videoView,
            // neither the icon nor audioOn changes.
            if (audioOn) {
                if (videoView != null) {
                    audioButton.setImageResource(com.belmevel.baselib.R.mipmap.pay_audio_close);
                    videoView.setVolume(0, 0);
                    audioOn = false;
                }
            } else {
                if (videoView != null) {
                    videoView.setVolume(1, 1);
                    audioButton.setImageResource(com.belmevel.baselib.R.mipmap.pay_audio);
                    audioOn = true;
                }
            }
        } else if (v == clickView) {
            // Same toggle as the card, so both tap areas behave alike.
            if (videoView.isPlaying()) {
                playButton.setVisibility(View.VISIBLE);
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            } else {
                playButton.setVisibility(View.GONE);
                videoView.start();
            }
        }
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();
        // Releasing the player when the popup closes stops the looping playback.
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public final void onViewCreated(View v) {
        promptView = v.findViewById(R.id.tv_prompt);
        audioButton = v.findViewById(R.id.img_audio);
        usePromptButton = v.findViewById(R.id.use_prompt_btn);
        cardView = v.findViewById(R.id.card_video);
        closeButton = v.findViewById(R.id.close_btn);
        playButton = v.findViewById(R.id.play_btn);
        clickView = v.findViewById(R.id.click_view);
        usePromptButton.setOnClickListener(this);
        cardView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        clickView.setOnClickListener(this);
        // videoView and playerView are bound after the listeners are set; playVideo needs both.
        videoView = v.findViewById(R.id.video_view);
        playerView = v.findViewById(R.id.dis_frg_cv);
    }

    public final void playVideo(String mp4_url) {
        try {
            // A new controller is built on each call, and playerView is added to it after the URL
            // is set. Any exception is printed and swallowed, leaving the popup open without
            // playback.
            BaseVideoController controller = new StandardVideoController(app.core.AppContext.getCurrentActivity());
            videoView.setVideoController(controller);
            videoView.setUrl(mp4_url);
            controller.addControlComponent(playerView, true);
            videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
            videoView.setLooping(true);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
