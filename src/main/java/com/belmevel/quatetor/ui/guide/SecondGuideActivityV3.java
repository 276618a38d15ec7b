/*
 * Plays a looping streamed intro video with a mute toggle and a skip link that opens MainActivity.
 * Playback is set up anew in each onResume and stopped in onPause, so the MediaPlayer reference
 * exists only between onPrepared and the next pause. The muted flag outlives those players. A tap
 * while no player is held just flips it, and onPrepared applies it to the next player through
 * updateVolume.
 */
package com.belmevel.quatetor.ui.guide;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.GuideCoverIconHide;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;

import utils.FunnelTracker;

import com.belmevel.quatetor.ui.ViewFinder;

import databinding.GuideV3Binding;

public class SecondGuideActivityV3 extends BaseBindActivity<BasePresenter> {
    public Handler handler;
    public ImageView volumeButton;
    public GuideV3Binding binding;
    public TextView skipView;
    public VideoView videoView;
    /**
     * Non-null only from onPrepared until onPause; updateVolume dereferences it, so its callers
     * must ensure it is set.
     */
    public MediaPlayer mediaPlayer;
    public boolean muted;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.guide_v3, null, false);
        // id tracks the view about to be checked, so the error names the first one missing;
        // video_title and video_subtitle are only checked for presence and not kept in the
        // binding.
        int id = R.id.sound_view;
        ImageView soundView = (ImageView) ViewFinder.findView(R.id.sound_view, view);
        if (soundView != null) {
            id = R.id.icon_view;
            ImageView iconView = (ImageView) ViewFinder.findView(R.id.icon_view, view);
            if (iconView != null) {
                id = R.id.skip_view;
                TextView skipText = (TextView) ViewFinder.findView(R.id.skip_view, view);
                if (skipText != null) {
                    id = R.id.video_title;
                    if ((TextView) ViewFinder.findView(R.id.video_title, view) != null) {
                        id = R.id.video_subtitle;
                        if ((TextView) ViewFinder.findView(R.id.video_subtitle, view) != null) {
                            id = R.id.video_view;
                            VideoView video = (VideoView) ViewFinder.findView(R.id.video_view, view);
                            if (video != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                binding = new GuideV3Binding(root, soundView, iconView, skipText, video);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }

    @Override
    public final void initViews() {
        handler = new Handler(Looper.getMainLooper());
        FunnelTracker.track();

        // Tints the navigation bar with guide_v3_navigation; click listeners are attached here,
        // while initListener stays empty.
        getWindow().setNavigationBarColor(
                getColor(R.color.guide_v3_navigation));
        volumeButton = binding.soundView;
        videoView = binding.videoView;
        skipView = binding.skipView;

        skipView.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
    }

    @Override
    public final void initListener() {

    }

    /**
     * Sets the held player's left and right volume to 0 when muted or 1 otherwise, and swaps the
     * speaker icon to match.
     */
    public final void updateVolume() {
        if (muted) {
            mediaPlayer.setVolume(0, 0);
            volumeButton.setImageResource(R.drawable.guide_sound_mute);
        } else {
            mediaPlayer.setVolume(1, 1);
            volumeButton.setImageResource(R.drawable.guide_sound_play);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == volumeButton) {
            muted = !muted;
            if (mediaPlayer != null) {
                updateVolume();
            }
        } else if (v == skipView) {
            // Finishing right after starting MainActivity keeps this screen out of the back stack.
            MainActivity.start(this);
            finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Playback is stopped only while the video view is visible, but the player reference is
        // dropped either way, so volume taps until the next prepare only change muted.
        if (videoView.getVisibility() == View.VISIBLE) {
            videoView.stopPlayback();
        }
        mediaPlayer = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The cover icon is shown again on every resume; the runnable posted 400 ms after prepare
        // receives 5 and this activity.
        binding.iconView.setVisibility(View.VISIBLE);
        Uri uri =
                Uri.parse(
                        "https://media.example/quatetor/test_img.mp4"
                );
        // URI and listeners are set on each resume because onPause stops playback.
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(
                new MediaPlayer.OnPreparedListener() {
                    @Override
                    public final void onPrepared(MediaPlayer mp) {
                        SecondGuideActivityV3.this.mediaPlayer = mp;
                        handler.postDelayed(new GuideCoverIconHide(5, SecondGuideActivityV3.this), 400);
                        // Applies the current muted flag to the newly prepared player, so a mute
                        // chosen before a pause carries over.
                        updateVolume();
                    }
                }
        );
        videoView.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public final void onCompletion(MediaPlayer mediaPlayer) {
                        // Restarting on completion loops the video until pause or skip.
                        videoView.start();
                    }
                }
        );
        videoView.start();
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void initData() {
    }
}
