/*
 * Reacts to each BoardInfo value sent to the assistant activity. Each check compares by identity
 * and changes the activity's binding: it leaves edit mode, clicks a tab view, or swaps which views
 * are visible for the making state.
 */
package com.belmevel.quatetor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.board.BoardInfo;

public final class AssistantStateObserver implements Observer {
    public final AiAssistantActivity activity;

    public AssistantStateObserver(AiAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        BoardInfo boardInfo = (BoardInfo) obj;
        AiAssistantActivity instance = this.activity;
        if (boardInfo == BoardInfo.CancelEdit) {
            instance.exitEditMode();
        }

        // Tabs change through performClick, so the tab view's own click listener does the switch,
        // just as a user tap would.
        if (boardInfo == BoardInfo.toLifeHelp) {
            ((TextView) instance.binding.extraView).performClick();
        }
        if (boardInfo == BoardInfo.toAiTool) {
            ((TextView) instance.binding.listView).performClick();
        }

        // The making state leaves edit mode: the select-all text hides, the back and edit icons show.
        if (boardInfo == BoardInfo.Making) {
            instance.binding.titleText.setVisibility(View.GONE);
            instance.binding.coverView.setVisibility(View.VISIBLE);
            ((ImageView) instance.binding.playView).setVisibility(View.VISIBLE);
        }
    }
}
