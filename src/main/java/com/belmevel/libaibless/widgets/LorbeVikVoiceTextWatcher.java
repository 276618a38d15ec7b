/*
 * Reacts to each edit of the voice text input. It updates the count label, shows the clear button
 * only when there is text and nothing is being generated, marks the count red once it passes the
 * limit, and copies the text into the selected timbre.
 */
package com.belmevel.libaibless.widgets;

import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;

import java.util.Locale;

import app.text.TextWatcherAdapter;

public final class LorbeVikVoiceTextWatcher extends TextWatcherAdapter {
    public final LorbeVikAiVoiceView view;

    public LorbeVikVoiceTextWatcher(LorbeVikAiVoiceView lorbeVikAiVoiceView) {
        this.view = lorbeVikAiVoiceView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String string = editable.toString();
        LorbeVikAiVoiceView lorbeVikAiVoiceView = this.view;
        // Whitespace is not counted, so "a b c" gives 3, and the label reads "3/" followed by the
        // limit.
        int iLength = UserManage.removeWhitespace(string).length();
        lorbeVikAiVoiceView.inputLimitText.setText(String.format(Locale.CHINA, "%s/" + UserManage.vipLevelLimitA, Integer.valueOf(iLength)));
        if (iLength > 0) {
            // While text is generating, the clear button stays hidden even if the field has text.
            // The print-end handler shows it again.
            if (lorbeVikAiVoiceView.isGenerating) {
                lorbeVikAiVoiceView.clearInputText.setVisibility(View.GONE);
            } else {
                lorbeVikAiVoiceView.clearInputText.setVisibility(View.VISIBLE);
            }
        } else {
            lorbeVikAiVoiceView.clearInputText.setVisibility(View.GONE);
        }
        // Highlight the current count once it goes over the limit
        if (iLength > UserManage.vipLevelLimitA) {
            SpannableString spannableString = new SpannableString("");
            TextView textView = lorbeVikAiVoiceView.inputLimitText;
            String string2 = textView.getText().toString();
            SpannableString spannableString2 = new SpannableString(string2);
            String strValueOf = String.valueOf(iLength);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(lorbeVikAiVoiceView.context.getColor(R.color.color_A92929));
            // The label starts with the count, so the first match is its leading digits. With a
            // limit of 10, "12/10" colors characters 0 to 2. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
            int iIndexOf = string2.indexOf(strValueOf);
            if (iIndexOf != -1) {
                spannableString2.setSpan(foregroundColorSpan, iIndexOf, strValueOf.length() + iIndexOf, 17);
            }
            textView.setText(spannableString2);
        }
        LorbeVikAiVoiceView lorbeVikAiVoiceView2 = this.view;
        LorbeVikVoiceBgmEntity.TimbresDTO timbresDTO = lorbeVikAiVoiceView2.selectedTimbre;
        if (timbresDTO != null) {
            // Copying on every edit keeps the chosen timbre's content in step with the field. With
            // no timbre selected, nothing is stored.
            timbresDTO.voiceContent = lorbeVikAiVoiceView2.inputEditText.getText().toString();
        }
    }
}
