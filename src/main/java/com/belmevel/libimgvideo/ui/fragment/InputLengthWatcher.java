/*
 * Keeps the two-image prompt's character counter in step with the input after each edit. It counts
 * the text with newlines and spaces removed against a limit of 200, and shows the count in red
 * once it goes over.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

public final class InputLengthWatcher implements TextWatcher {
    public final DoubleImgVideoFragment owner;

    public InputLengthWatcher(DoubleImgVideoFragment doubleImgVideoFragment) {
        this.owner = doubleImgVideoFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        DoubleImgVideoFragment doubleImgVideoFragment = this.owner;
        // The counter is left untouched while the fragment is not added.
        if (doubleImgVideoFragment.isAdded()) {
            // line breaks and spaces are not counted
            int countChars = editable.toString().replaceAll("\n", "").replaceAll(" ", "").length();
            // The limit is strict: 200 shows as plain "200/200", while 201 shows as a red "201"
            // over "/200". Tabs and other whitespace still count, since only "\n" and " " are
            // removed.
            if (countChars > 200) {
                doubleImgVideoFragment.binding.doubleTvWords.setText(Html.fromHtml("<font color='#FF0000'>" + countChars + "</font>/200"));
                return;
            }
            doubleImgVideoFragment.binding.doubleTvWords.setText(String.valueOf(countChars).concat("/").concat(String.valueOf(200)));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
