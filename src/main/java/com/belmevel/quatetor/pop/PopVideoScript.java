/*
 * Shows a video task's script in a popup with the like widget beside it. Callers fill contentText
 * and likeView after construction, because this class never sets their content.
 */
package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.widgets.QuateTorLikeStateLandWidget;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shows the full script of a video task, with the like/dislike buttons of that task.
 */
public class PopVideoScript extends BasePopupWindow implements View.OnClickListener {
    public QuateTorLikeStateLandWidget likeView;
    public TextView contentText;

    public PopVideoScript(Activity context) {
        super(context);
        setContentView(createPopupById(R.layout.pop_video_script));
    }

    @Override
    public void onViewCreated(View contentView) {
        likeView = findViewById(R.id.video_script_like);
        contentText = findViewById(R.id.video_script_content);
        findViewById(R.id.video_script_close).setOnClickListener(this);
    }

    /**
     * The close view is the only view given this listener, so any click here dismisses the popup.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
