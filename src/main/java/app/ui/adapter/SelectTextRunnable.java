/*
 * Sets one TextView's selected state to true whenever it runs, as a Runnable that can be posted or
 * scheduled.
 */
package app.ui.adapter;

import android.widget.TextView;

public final class SelectTextRunnable implements Runnable {

    public final TextView textView;

    public SelectTextRunnable(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.setSelected(true);
    }

}
