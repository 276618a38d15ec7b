/*
 * An image button that switches a MediaPlayer between full and zero volume and swaps its icon to
 * match, with each click flipping the current state. Nothing changes while player is null or
 * NetworkUtils.isActionBlocked() returns true. Because of that, the constructor's setSoundOn(true)
 * sets no icon, since player is still null at that point.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.NetworkUtils;

public class QuateTorVolumeControl extends AppCompatImageView implements View.OnClickListener {
    /**
     * Holds the last applied state; it stays as it was when setSoundOn returns early, so a click
     * in that case changes nothing.
     */
    public boolean soundOn = true;
    public MediaPlayer player;

    public QuateTorVolumeControl(@androidx.annotation.NonNull Context context) {
        this(context, null);
    }

    public QuateTorVolumeControl(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorVolumeControl(@androidx.annotation.NonNull Context context,  @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        java.util.Objects.requireNonNull(context);

        setSoundOn(true);
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        setSoundOn(!soundOn);
    }

    public final void setSoundOn(boolean isOn) {
        if (NetworkUtils.isActionBlocked()) return;
        if (player == null){
            return;
        }

        soundOn = isOn;
        if (isOn) {
            setImageResource(R.mipmap.pay_audio);
            // Both channels are set together, with 1.0 as full volume and 0.0 as silence.
            player.setVolume(1.0f, 1.0f);
        } else {
            setImageResource(R.mipmap.pay_audio_close);
            player.setVolume(0.0f, 0.0f);
        }
    }
}
