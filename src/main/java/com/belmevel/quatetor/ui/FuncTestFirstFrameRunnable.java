/*
 * Applies one of two UI updates to a video schedule activity, chosen by the action code given at
 * construction; any code other than 0 takes the default branch.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

public final class FuncTestFirstFrameRunnable implements Runnable {
	public final int action;
	public final AiFuncTestVideoScheduleActivity activity;

	public FuncTestFirstFrameRunnable(AiFuncTestVideoScheduleActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void run() {
		final AiFuncTestVideoScheduleActivity activity = this.activity;
		switch (action) {
			case 0:
				// Skipped while the player is hidden, so no seek to currentSeconds happens then.
				if (activity.videoView.getVisibility() == View.VISIBLE) {
					activity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
					activity.onSeek(activity.currentSeconds);
				}
				break;
			default:
				activity.progressClipView.setVisibility(View.VISIBLE);
				activity.moreButton.setVisibility(View.VISIBLE);
				activity.loadClipView.setVisibility(View.GONE);
				break;
		}
	}
}
