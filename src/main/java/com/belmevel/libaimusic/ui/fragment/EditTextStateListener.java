/*
 * Reacts to the keyboard state of the fragment's printer edit text by starting or stopping an
 * auto-scroll loop. The loop is one Runnable cached in fragment.layoutListener and run on
 * fragment.mainHandler, reposting itself every 100 ms, so any removeCallbacks on that field, here
 * or in WaitForEditReadyTask, stops it.
 */
package com.belmevel.libaimusic.ui.fragment;

import android.view.View;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

public final class EditTextStateListener implements QuateTorPrinterEditText.PrinterStepListener {
    public final BeltaRaFragment fragment;

    public EditTextStateListener(BeltaRaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardShown() {
        BeltaRaFragment fragment = this.fragment;
        fragment.mainHandler.removeCallbacks(fragment.layoutListener);
    }

    @Override
    public void onKeyboardHidden() {
        QuateTorPrinterEditText inputText = fragment.inputText;
        // When the keyboard hides, the cursor moves to the end of the text and input is disabled
        // before the scrolling decision is made.
        inputText.setSelection(inputText.getText().toString().length());
        fragment.inputText.setEnabled(false);
        if (fragment.editWidget.scrolledToBottom) {
            if (fragment.layoutListener == null) {
                // 每100毫秒滚动到底部
                fragment.layoutListener = new Runnable() {
                    @Override
                    public void run() {
                        EditTextStateListener.this.fragment.editWidget.editScrollView.fullScroll(View.FOCUS_DOWN);
                        BeltaRaFragment fragment = EditTextStateListener.this.fragment;
                        fragment.mainHandler.postDelayed(fragment.layoutListener, 100);
                    }
                };
            }
            this.fragment.mainHandler.post(fragment.layoutListener);
        } else {
            fragment.mainHandler.removeCallbacks(fragment.layoutListener);
        }
    }
}
