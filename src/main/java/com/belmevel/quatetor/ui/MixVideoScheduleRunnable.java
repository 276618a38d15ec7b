/*
 * Switches the mix-video progress page between two view states by action code. Code 0 hides the
 * clip strip, more button and bottom bar, disables the playback controls and shows the generating
 * views. Any other value shows those first three views again.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

/**
 * 功能：AI混剪视频进度页的界面状态切换
 */
public final class MixVideoScheduleRunnable implements Runnable {

	public final int action;
	public final AiMixVideoScheduleActivity activity;

	public MixVideoScheduleRunnable(AiMixVideoScheduleActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void run() {
		AiMixVideoScheduleActivity activity = this.activity;
		switch (action) {
			case 0:
				setLoadingState(activity);
				break;
			default:
				setErrorState(activity);
				break;
		}
	}

	private void setLoadingState(AiMixVideoScheduleActivity activity) {
		activity.clipView.setVisibility(View.GONE);
		activity.moreButton.setVisibility(View.GONE);

		activity.bottomLayout.setVisibility(View.GONE);
		activity.playPauseButton.setEnabled(false);
		activity.fullscreenButton.setEnabled(false);
		activity.durationText.setText("00:00");
		activity.timeText.setEnabled(false);

		activity.generatingMask.setVisibility(View.VISIBLE);
		activity.generatingOverlay.setVisibility(View.VISIBLE);
	}

	/**
	 * Only re-shows views; it does not touch the playback buttons, time text or generating views.
	 */
	private void setErrorState(AiMixVideoScheduleActivity activity) {
		activity.clipView.setVisibility(View.VISIBLE);
		activity.moreButton.setVisibility(View.VISIBLE);
		activity.bottomLayout.setVisibility(View.VISIBLE);
	}
}
