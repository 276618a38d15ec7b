/*
 * Shows a live character count for an ImgVideoSingleFragment prompt in its textView10 label,
 * counting without newlines or spaces against a limit of 200.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

public final class CharCountWatcher implements TextWatcher {
    public final ImgVideoSingleFragment owner;
    public CharCountWatcher(ImgVideoSingleFragment owner) {
        this.owner = owner;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // No label updates while the owner is not added.
        if (!owner.isAdded()) {
            return;
        }
        // For example, "ab c\nd" counts as 4. Text of 205 characters shows the 205 in red followed
        // by /200, while exactly 200 stays plain.
        String text = s.toString();
        text = text.replaceAll("\n", "").replaceAll(" ", "");
        int length = text.length();
        if (length > 200) {
            owner.viewBinding.textView10.setText(Html.fromHtml("<font color='#FF0000'>" + length + "</font>/200"));
        } else {
            owner.viewBinding.textView10.setText(length + "/" + 200);
        }
    }
}
