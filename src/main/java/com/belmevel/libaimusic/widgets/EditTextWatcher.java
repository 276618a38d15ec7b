package com.belmevel.libaimusic.widgets;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libaimusic.mgr.MusicTypeCodes;
import com.belmevel.libaimusic.ui.fragment.BeltaRaFragment;
import com.belmevel.libaimusic.ui.fragment.PlayButtonTextUpdater;

/**
 * Music input: keeps the "count/limit" counter of the current mode (idea 100, lyrics by the Tg
 * switch) with the count red past the limit, shows the clear button while there is text, and hands the count to the
 * music screen.
 */
final class EditTextWatcher implements TextWatcher {
    final BeltaRaEditWidget widget;

    EditTextWatcher(BeltaRaEditWidget widget) {
        this.widget = widget;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        int limit = !widget.getIsSongWordsMode() ? 100
                : UserManage.isTgSwitchOn() ? MusicTypeCodes.typeRemix : MusicTypeCodes.typeLyrics;
        String counter = length + "/" + limit;
        SpannableString text = new SpannableString(counter);
        if (length > limit) {
            text.setSpan(new ForegroundColorSpan(Color.RED), 0, String.valueOf(length).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        widget.wordsLimitText.setText(text);
        widget.clearWordsText.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
        // the music screen checks its limits against this count, and its button label follows it
        if (widget.modeSelectListener != null) {
            BeltaRaFragment fragment = (BeltaRaFragment) widget.modeSelectListener;
            fragment.wordCount = length;
            new PlayButtonTextUpdater(fragment, widget.getIsSongWordsMode(), fragment.activity).run();
        }
    }
}
