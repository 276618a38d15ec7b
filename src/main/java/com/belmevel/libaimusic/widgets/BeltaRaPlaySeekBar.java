package com.belmevel.libaimusic.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Progress bar of the music player, in milliseconds. Play updates are ignored while the user drags;
 * letting go seeks the player of the control widget that listens to it.
 */
public class BeltaRaPlaySeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    public SeekBarDragClickListener dragClickListener;
    public boolean dragging;

    /** The control widget whose player a drag moves. */
    public interface SeekBarDragClickListener {
    }

    public BeltaRaPlaySeekBar(Context context) {
        this(context, null);
    }

    public BeltaRaPlaySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BeltaRaPlaySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnSeekBarChangeListener(this);
    }

    public void setOnSeekBarDragClickListener(SeekBarDragClickListener listener) {
        dragClickListener = listener;
    }

    public void setPlayProgress(int millis) {
        if (!dragging) {
            setProgress(millis);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dragging = false;
        if (dragClickListener instanceof BeltaRaControlWidget) {
            ((BeltaRaControlWidget) dragClickListener).audioPlayer.seekTo(getProgress());
        }
    }
}
