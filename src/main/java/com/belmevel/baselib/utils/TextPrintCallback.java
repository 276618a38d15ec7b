package com.belmevel.baselib.utils;

import android.content.Intent;
import android.view.View;

import app.dance.DanceHorizontalAdapter;
import app.json.JsonParser;

import com.belmevel.libpicdance.ui.AiZaltaRelMakeActivity;
import com.belmevel.libpicdance.ui.AiZaltaRelMoreTemplateActivity;

/**
 * Click on a dance style group's "more" button (type 1): opens the full template list at that
 * group; the chosen style comes back to the make screen through its albumPicker launcher.
 */
public final class TextPrintCallback implements View.OnClickListener {
    public final int position;
    public final int type;
    public final Object owner;
    public final Object data;

    public TextPrintCallback(int position, int type, Object owner, Object data) {
        this.position = position;
        this.type = type;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        AiZaltaRelMakeActivity activity = (AiZaltaRelMakeActivity) ((DanceHorizontalAdapter) owner).listener;
        // Without a host or a loaded style list there is nothing to show.
        if (activity == null || activity.styleConfigResponse == null) {
            return;
        }
        Intent intent = new Intent(activity, AiZaltaRelMoreTemplateActivity.class);
        intent.putExtra("params", JsonParser.toJson(activity.styleConfigResponse));
        intent.putExtra("position", position);
        activity.albumPicker.launch(intent);
    }
}
