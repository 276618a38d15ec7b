/*
 * Updates the counter under the prompt field after each edit, checking the text length against a
 * limit of 200. Past 200, the count is drawn in red through HTML. For example, "ab c\nd" counts 4
 * and shows "4/200".
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

public final class TextLengthWatcher implements TextWatcher {

    public final AiImgVideoFragment fragment;

    public TextLengthWatcher(AiImgVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits that arrive while the fragment is not added are skipped, so its binding is touched
        // only while the fragment is attached.
        if (fragment.isAdded()) {
            // Line breaks and spaces are not counted
            int len = s.toString().replaceAll("\n", "").replaceAll(" ", "").length();
            if (len > 200) {
                fragment.binding.thirdTvWords.setText(Html.fromHtml("<font color='#FF0000'>" + len + "</font>/" + 200));
            } else {
                fragment.binding.thirdTvWords.setText(String.valueOf(len) + "/" + String.valueOf(200));
            }
        }
    }
}
