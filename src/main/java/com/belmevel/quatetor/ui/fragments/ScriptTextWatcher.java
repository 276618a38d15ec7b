/*
 * After each edit to the script, the fragment's own counter measures the text, and that one length
 * drives the label, the button text and the clear control together.
 */
package com.belmevel.quatetor.ui.fragments;

import android.text.Editable;
import android.text.Html;
import android.view.View;

import app.lorrotor.ScriptAction;
import app.text.TextWatcherAdapter;

/**
 * Keeps MivoViaFragment's count label (red over 5000), clear button and generate label in step
 * with the script's length.
 */
public final class ScriptTextWatcher extends TextWatcherAdapter {
    public final MivoViaFragment fragment;

    public ScriptTextWatcher(MivoViaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits that arrive while the fragment is not added are ignored, so its binding's views
        // are not touched then.
        if (!fragment.isAdded()) {
            return;
        }
        int length = fragment.countChars(s.toString());
        // Only the number turns red: 5001 shows a red "5001" and then "/5000", while exactly 5000
        // stays plain.
        fragment.binding.countText.setText(length > 5000
                ? Html.fromHtml("<font color='#FF0000'>" + length + "</font>/5000") : (length + "/5000"));
        // An empty script offers Continue rather than MakeVideo and hides the clear control.
        fragment.binding.generateButton.setText(length == 0 ? ScriptAction.Continue.name : ScriptAction.MakeVideo.name);
        fragment.binding.clearLayout.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
    }
}
