/*
 * Watches the script input and keeps the screen's counters, hints and pending text check in step
 * with it. Every edit refreshes the word count. After an edit, custom and history scripts update
 * the hint views, may request background music and restart a one-second delayed text check. Auto
 * scripts restart that check only once printing has finished. Finally, the abbreviation tip and
 * checkbox are updated from the character count of the edited text.
 */
package com.belmevel.quatetor.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belmevel.baselib.manager.UserManage;

import app.lorrotor.ScriptSource;

public final class ScriptAnswerTextWatcher implements TextWatcher {
    public final AiScriptAnswerActivity activity;

    public ScriptAnswerTextWatcher(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, before afterTextChanged.
        activity.updateWordCount(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputText = s.toString();
        if (activity.fromType == ScriptSource.Custom.id
                || activity.fromType == ScriptSource.History.id) {
            // The minimum limit is checked against getInputText(), while the abbreviation rule
            // below counts the raw editable text.
            String trim = activity.getInputText();
            if (activity.countChars(trim) >= UserManage.minLimit) {
                // Only custom scripts fetch background music. A debug-channel build returns right
                // after, skipping the hint views, the delayed check and the abbreviation update.
                if (activity.fromType == ScriptSource.Custom.id)
                    activity.requestBgm();
                if (UserManage.isDebugChannel()) return;
                activity.binding.hintTv.setVisibility(View.GONE);
                activity.binding.autoStartTipTv.setVisibility(View.VISIBLE);
            } else {
                // An empty input returns as well, so no check is scheduled and the abbreviation
                // state is left as it was.
                if (activity.countChars(trim) == 0) { //清空直接隐藏
                    activity.binding.hintTv.setVisibility(View.GONE);
                    activity.binding.autoStartTipTv.setVisibility(View.GONE);
                    return;
                }
                activity.binding.hintTv.setVisibility(View.VISIBLE);
                activity.binding.autoStartTipTv.setVisibility(View.GONE);
            }
            // Removing the pending runnable before reposting it debounces typing: the check runs
            // once, one second after the last qualifying edit.
            activity.handler.removeCallbacks(activity.textCheckRunnable);
            activity.handler.postDelayed(activity.textCheckRunnable, 1000);
        } else if (activity.fromType == ScriptSource.Auto.id) {
            // Auto scripts schedule the check only once printing is done, so edits made during
            // printing start nothing.
            if (activity.inputText.printFinished) {
                activity.handler.removeCallbacks(activity.textCheckRunnable);
                activity.handler.postDelayed(activity.textCheckRunnable, 1000);
            }
        }
        // Above 800 counted characters the tip shows, unless abbreviation is already on or showAbbreviation
        // is off. At 800 or fewer, abbreviation is switched off.
        if (activity.countChars(inputText) > 800) {
            if (activity.abbreviated) {
                activity.binding.abbreviationInfoTv.setVisibility(View.GONE);
            } else {
                if (activity.showAbbreviation) {
                    activity.binding.abbreviationInfoTv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            activity.abbreviated = false;
            activity.binding.abbreviationCb.setChecked(false);
            activity.binding.abbreviationInfoTv.setVisibility(View.GONE);
        }
        activity.refreshAbbreviationUi();
    }
}
