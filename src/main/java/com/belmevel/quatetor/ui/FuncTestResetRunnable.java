/*
 * Applies one of two UI updates to a video schedule activity, chosen by the action code. Code 0
 * puts the page into its generating state. Any other value refreshes the time text and scrolls the
 * clip strip back to the start.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

public final class FuncTestResetRunnable implements Runnable {
	public final int action;
	public final AiFuncTestVideoScheduleActivity activity;

	public FuncTestResetRunnable(AiFuncTestVideoScheduleActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void run() {
		final AiFuncTestVideoScheduleActivity activity = this.activity;
		switch (action) {
			case 0: {
				activity.progressClipView.setVisibility(View.GONE);
				activity.moreButton.setVisibility(View.GONE);
				activity.loadClipView.setVisibility(View.VISIBLE);
				activity.playButton.setEnabled(false);
				activity.openPlayerButton.setEnabled(false);
				activity.statusText.setText("00:00");
				activity.timeText.setEnabled(false);
				activity.generatingOverlay.setVisibility(View.VISIBLE);
				activity.generatingHint.setVisibility(View.VISIBLE);
				break;
			}
			default: {
				activity.updateTimeText();
				// Runs after updateTimeText and scrolls to position 0, which is the strip's first
				// clip.
				activity.progressClipView.recyclerView.smoothScrollToPosition(0);
				break;
			}

		}
	}
}
