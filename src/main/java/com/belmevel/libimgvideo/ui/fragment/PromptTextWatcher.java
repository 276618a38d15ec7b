/*
 * Keeps AiWordVideoFragment in step with its prompt editor after each edit. It shows a character
 * count against a limit of 300 and drops a selected history or inspiration whose text no longer
 * matches. It also enables the make button only when the text is non-empty.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class PromptTextWatcher implements TextWatcher {
    public final AiWordVideoFragment f;

    public PromptTextWatcher(AiWordVideoFragment aiWordVideoFragment) {
        this.f = aiWordVideoFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Nothing is updated unless the fragment is added.
        if (this.f.isAdded()) {
            String obj = editable.toString();
            // line breaks and spaces do not count towards the limit
            int length = obj.replaceAll("\n", "").replaceAll(" ", "").length();
            // Example: "ab c\nd" counts 4 and shows a plain 4/300; a count of 301 shows the number
            // in red.
            if (length > 300) {
                this.f.views.tvWordCount.setText(Html.fromHtml("<font color='#FF0000'>" + length + "</font>/300"));
            } else {
                this.f.views.tvWordCount.setText(String.valueOf(length).concat("/").concat(String.valueOf(300)));
            }
            if (!(this.f.selectedHistory == null || obj.equals(this.f.selectedHistory.prompt))) {
                this.f.selectedHistory = null;
            }
            if (!(this.f.selectedInspiration == null || obj.equals(this.f.selectedInspiration.inspirationWords))) {
                this.f.selectedInspiration = null;
            }
            // Text made only of spaces and line breaks still enables the button, even though it
            // counts 0 towards the limit.
            this.f.updateMakeButton(!TextUtils.isEmpty(obj));
        }
    }
}
