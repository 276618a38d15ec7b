/*
 * Image button that plays or stops one audio clip, identified by audioId and audioPath, through
 * the shared AudioRecordUtils instance. On click it first resets the icon of every other view in
 * AudioPlayViewManager.playViews, then toggles playback. Clicking the clip that is playing stops
 * it, clicking while another clip plays stops that one and starts this one, and clicking when idle
 * starts this one. An AudioPlayCallback is built on first play and reused afterwards.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.manager.AudioPlayViewManager;
import com.belmevel.baselib.utils.AudioRecordUtils;

import app.audio.AudioPlayCallback;

public class QuateTorAudioPlayView extends AppCompatImageView implements View.OnClickListener {
    /**
     * Compared with playedId to choose between stopping and switching, so audioId and audioPath
     * must be set before the first click.
     */
    public int audioId;
    public String audioPath;

    public AudioPlayCallback playCallback;
    public final AudioRecordUtils audioRecordUtils;
    public final Handler mainHandler;

    public QuateTorAudioPlayView(Context context) {
        this(context, null);
    }

    public QuateTorAudioPlayView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public QuateTorAudioPlayView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        AiFuncUtils.weakContext(context);
        audioRecordUtils = AudioRecordUtils.getInstance(context);
        mainHandler = new Handler(Looper.getMainLooper());
        setImageResource(R.mipmap.listen_play);
        setOnClickListener(this);
    }


    /**
     * 设置播放按钮样式
     */
    public void updatePlayIcon(boolean isPlaying) {
        // The listen_timeout icon marks the playing state, and listen_play marks the idle state.
        if (isPlaying) {
            setImageResource(R.mipmap.listen_timeout);
        } else {
            setImageResource(R.mipmap.listen_play);
        }
    }

    @Override
    public void onClick(View v) {
        AudioPlayViewManager audioPlayViewManager = AudioPlayViewManager.getInstance();
        // Views other than this one are reset to the play icon, so after a click only this view
        // can show the playing icon among those in the list.
        for (int i = 0; i < audioPlayViewManager.playViews.size(); i++) {
            // Every entry in playViews must be an QuateTorAudioPlayView, or this cast throws.
            QuateTorAudioPlayView view = audioPlayViewManager.playViews.get(i);
            if (view != this) {
                view.updatePlayIcon(false);
            }
        }

        if (audioRecordUtils.getIsAudioPlay()) {
            // The same id means this clip is playing, so the click stops it.
            if (audioRecordUtils.playedId == audioId) {
                updatePlayIcon(false);
                audioRecordUtils.stopAudioPlay();
            } else {
                // Another clip is playing, so it is stopped before this clip starts, and the icon
                // ends in the playing state.
                updatePlayIcon(false);
                audioRecordUtils.stopAudioPlay();
                updatePlayIcon(true);
                // The callback is created once and reused for later plays of this view.
                if (playCallback == null) {
                    playCallback = new AudioPlayCallback(this);
                }
                audioRecordUtils.playAudioFromPath(audioId, audioPath, playCallback);
            }
        } else {
            updatePlayIcon(true);
            if (playCallback == null) {
                playCallback = new AudioPlayCallback(this);
            }
            audioRecordUtils.playAudioFromPath(audioId, audioPath, playCallback);
        }
    }

    public void setOnAudioPlayClickListener(OnAudioPlayClickListener onAudioPlayClickListener) {

    }


    public interface OnAudioPlayClickListener {
        void onPlayClick();
    }

}
