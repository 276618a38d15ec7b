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

    /**
     * Each state is checked independently. The tab states go through performClick so the tabs'
     * normal click handling runs.
     */
    @Override
    public final void onChanged(Object obj) {
        BoardInfo boardInfo = (BoardInfo) obj;
        AiAssistantActivity instance = this.activity;
        if (boardInfo == BoardInfo.CancelEdit) {
            instance.exitEditMode();
        }

        if (boardInfo == BoardInfo.toLifeHelp) {
            ((TextView) instance.binding.tvLifeHelp).performClick();
        }
        if (boardInfo == BoardInfo.toAiTool) {
            ((TextView) instance.binding.tvAiTool).performClick();
        }

        // The making state hides the content and shows both the making layout and its image.
        if (boardInfo == BoardInfo.Making) {
            instance.binding.layoutContent.setVisibility(View.GONE);
            instance.binding.layoutMaking.setVisibility(View.VISIBLE);
            ((ImageView) instance.binding.ivMaking).setVisibility(View.VISIBLE);
        }
    }
}
