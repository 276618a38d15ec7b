/*
 * Forwards taps on the add-more entry to the adapter's OnMediaActionListener, and drops any click
 * that ClickGuard.isFastClick flags.
 */
package app.cropper.ui;

import android.view.View;

import app.click.ClickGuard;

public final class AddButtonClickListener implements View.OnClickListener {
    public final LocalMediaAdapter adapter;

    public AddButtonClickListener(LocalMediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.isFastClick(v)) return;
        // The listener is read when the tap happens, and a null listener turns the tap into a
        // no-op.
        LocalMediaAdapter.OnMediaActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onAddMoreClick();
        }
    }
}
