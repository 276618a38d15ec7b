package com.belmevel.quatetor.ui;

import android.content.res.ColorStateList;
import android.text.Editable;
import androidx.core.content.ContextCompat;

/**
 * Case 0 of SmearImageUiRunnable: nothing passes type 0, and it drives script-answer views
 * (edit/view mode layouts, answerMode icons) that the present AiScriptAnswerActivity does not
 * have. Kept verbatim; nothing calls this class.
 */
final class SmearImageUiRunnableLeftOut {
    Object target;
    boolean flag;

    void run(int type) {
        switch (type) {
            case 0: {
                // Here flag says whether the script may be edited. It is stored, and it also
                // toggles the edit text and the title bar tool.
                AiScriptAnswerActivity aiScriptAnswerActivity = (AiScriptAnswerActivity) this.target;
                boolean editable = this.flag;
                // View mode is set first as the default, and the editable branch overrides both
                // layouts.
                aiScriptAnswerActivity.binding.viewModeLayout.setVisibility(0);
                aiScriptAnswerActivity.binding.editModeLayout.setVisibility(8);
                aiScriptAnswerActivity.editable = editable;
                aiScriptAnswerActivity.scriptEditText.setEnabled(editable);
                aiScriptAnswerActivity.binding.titleBar.setToolVisible(editable);
                if (editable) {
                    aiScriptAnswerActivity.binding.editPanel.setVisibility(0);
                    // Puts the cursor after the last character of the script.
                    aiScriptAnswerActivity.scriptEditText.setSelection(aiScriptAnswerActivity.getScriptContent().length());
                    aiScriptAnswerActivity.binding.editTipsView.setVisibility(0);
                    aiScriptAnswerActivity.binding.editActionsLayout.setVisibility(0);
                    aiScriptAnswerActivity.binding.viewModeLayout.setVisibility(8);
                    aiScriptAnswerActivity.binding.editModeLayout.setVisibility(0);
                    aiScriptAnswerActivity.binding.modeSwitchLayout.setVisibility(0);
                    aiScriptAnswerActivity.binding.answerActionsLayout.setVisibility(8);
                    aiScriptAnswerActivity.updateEditViews();
                    // answerMode picks the icons: 0 shows both, 1 shows only the auto-script icon,
                    // and 2 shows only the select icon, tinted white. Any other value leaves the
                    // icons untouched.
                    int answerMode = aiScriptAnswerActivity.answerMode;
                    if (answerMode == 0) {
                        aiScriptAnswerActivity.binding.selectIcon.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755214));
                        aiScriptAnswerActivity.binding.autoScriptIcon.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755250));
                        aiScriptAnswerActivity.binding.selectIcon.setVisibility(0);
                        aiScriptAnswerActivity.binding.autoScriptIcon.setVisibility(0);
                    } else if (answerMode == 1) {
                        aiScriptAnswerActivity.binding.selectIcon.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755214));
                        aiScriptAnswerActivity.binding.selectIcon.setVisibility(8);
                        aiScriptAnswerActivity.binding.autoScriptIcon.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755251));
                        aiScriptAnswerActivity.binding.autoScriptIcon.setVisibility(0);
                    } else if (answerMode == 2) {
                        aiScriptAnswerActivity.binding.selectIcon.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755215));
                        aiScriptAnswerActivity.binding.selectIcon.setImageTintList(ColorStateList.valueOf(-1));
                        aiScriptAnswerActivity.binding.autoScriptIcon.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755250));
                        aiScriptAnswerActivity.binding.autoScriptIcon.setVisibility(8);
                        aiScriptAnswerActivity.binding.selectIcon.setVisibility(0);
                    }
                } else {
                    aiScriptAnswerActivity.binding.editPanel.setVisibility(8);
                    aiScriptAnswerActivity.binding.editTipsView.setVisibility(8);
                    aiScriptAnswerActivity.binding.editActionsLayout.setVisibility(8);
                    aiScriptAnswerActivity.binding.viewModeLayout.setVisibility(0);
                    aiScriptAnswerActivity.binding.editModeLayout.setVisibility(8);
                    aiScriptAnswerActivity.binding.answerActionsLayout.setVisibility(0);
                }
                Editable text = aiScriptAnswerActivity.scriptEditText.getText();
                // A null text is passed on as an empty string, so onContentChanged never receives
                // null.
                aiScriptAnswerActivity.onContentChanged(text == null ? "" : text.toString());
                return;
            }
        }
    }
}
