/*
 * Watches edits to the video text field and checks whether the new text is empty, without changing
 * any state.
 */
package com.belmevel.quatetor.ui.test;

import android.text.Editable;
import android.text.TextUtils;

import app.text.TextWatcherAdapter;

public final class VideoTextWatcher extends TextWatcherAdapter {


    @Override
    public final void afterTextChanged(Editable s) {
        TextUtils.isEmpty(s.toString());
    }
}
