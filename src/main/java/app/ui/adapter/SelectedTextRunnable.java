/*
 * Marks the held TextView as selected when run, so the change can be deferred by posting this
 * runnable.
 */
package app.ui.adapter;

import android.widget.TextView;

public final class SelectedTextRunnable implements Runnable {

    public final TextView textView;

    public SelectedTextRunnable(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        this.textView.setSelected(true);
    }
}
