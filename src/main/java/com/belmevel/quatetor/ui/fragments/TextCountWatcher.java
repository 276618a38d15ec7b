/*
 * Updates InspirationFragment2's input UI after each edit, based on the count from
 * countCharacters. Three UserManage limits decide the hint group, submitReady and the action
 * label. It also shows a count against largeLimit, toggles the secondary row and restarts a
 * delayed funnel report.
 */
package com.belmevel.quatetor.ui.fragments;

import android.text.Editable;
import android.text.Html;
import android.view.View;

import app.lorrotor.ScriptAction;
import app.text.TextWatcherAdapter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

public final class TextCountWatcher extends TextWatcherAdapter {
    public final InspirationFragment2 fragment;

    public TextCountWatcher(InspirationFragment2 fragment) {
        this.fragment = fragment;
    }

    // Reported once typing has paused for 500 ms
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public final void run() {
            fragment.trackingHelper.reportEvent(1, FunnelEventReporter.editFunnelId);
            fragment.trackingHelper.reportEvent(1, FunnelEventReporter.editFunnelIdSecond);
        }
    };

    @Override
    public final void afterTextChanged(Editable s) {
        // All work is skipped while the fragment is not added, since every step touches the
        // fragment's views or handler.
        if (fragment.isAdded()) {
            String text = s.toString();
            int length = fragment.countCharacters(text);
            if (length >= UserManage.smallLimit) {
                fragment.binding.groupWidget.setVisibility(View.VISIBLE);
            } else {
                fragment.binding.groupWidget.setVisibility(View.GONE);
            }
            // groupWidget ends up visible only for lengths from smallLimit up to just below
            // mediumLimit, because reaching mediumLimit hides it again.
            final boolean reachesMakeThreshold = length >= UserManage.mediumLimit;
            // This is reset on every edit, so submitReady is true only while the length is at
            // least mediumLimit.
            fragment.submitReady = false;
            if (reachesMakeThreshold) {
                fragment.submitReady = true;
                fragment.binding.groupWidget.setVisibility(View.GONE);
                ((android.widget.TextView) fragment.binding.extraView).setText(ScriptAction.MakeVideo.name);
            } else {
                // Below mediumLimit, the label reads Continue for empty input and LingGan
                // otherwise.
                if (length == 0) {
                    ((android.widget.TextView) fragment.binding.extraView).setText(ScriptAction.Continue.name);
                } else {
                    ((android.widget.TextView) fragment.binding.extraView).setText(ScriptAction.LingGan.name);
                }
            }

            ((android.widget.TextView) fragment.binding.contentPanel).setText(length > UserManage.largeLimit ? Html.fromHtml("<font color='#FF0000'>" + length + "</font>/" + UserManage.largeLimit) : (length + "/" + UserManage.largeLimit));
            // The counter above turns red past largeLimit, for example 520/500. Empty input hides
            // the secondary row and leftItem. Non-empty input shows the row and enables extraView
            // only when no inspiration is selected and the input is neither busy nor printing;
            // otherwise it leaves the row as it was.
            if (length == 0) {
                fragment.binding.secondaryRow.setVisibility(View.GONE);
                fragment.binding.leftItem.setVisibility(View.GONE);
            } else {
                if (!fragment.inspirationSelected && !fragment.inputEdit.busy && !fragment.printing){
                    fragment.binding.secondaryRow.setVisibility(View.VISIBLE);
                    fragment.binding.extraView.setEnabled(true);
                }
            }

            // The pending runnable is removed before reposting. Edits less than 500 ms apart
            // therefore keep pushing the report back, and only the last one fires.
            fragment.uiHandler.removeCallbacks(updateRunnable);
            fragment.uiHandler.postDelayed(updateRunnable, 500);
        }
    }
}
