package com.belmevel.quatetor.ui;

import android.widget.SeekBar;

import com.belmevel.quatetor.widgets.ScalableVideoView;

public final class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	public final MivoViaInspirationActivity activity;

	public VideoSeekBarListener(MivoViaInspirationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
		// Only user drags seek the video. Programmatic progress updates are ignored so playback
		// does not seek onto itself.
		if (z) {
			ScalableVideoView videoView = activity.binding.videoView;
			videoView.seekTo(i);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
