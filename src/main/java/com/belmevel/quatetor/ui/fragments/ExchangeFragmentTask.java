/*
 * Runs one of two UI steps on a VideoExchangeFragment, chosen by the type fixed when the task is
 * built.
 */
package com.belmevel.quatetor.ui.fragments;

import android.widget.Toast;

/** Posted by MivoViaExchangeActivity: 1 restarts the preview, 2 tells that nothing can be edited. */
public final class ExchangeFragmentTask implements Runnable {
    public final VideoExchangeFragment fragment;
    public final int type;

    public ExchangeFragmentTask(VideoExchangeFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        // Every type other than 1, not only 2, shows the toast. requireContext throws if the
        // fragment is no longer attached.
        if (type == 1) {
            fragment.binding.videoView.start();
        } else {
            Toast.makeText(fragment.requireContext(), "暂无可编辑的记录", Toast.LENGTH_SHORT).show();
        }
    }
}
