/*
 * Shows a reminder from pop_video_born_remind whose check button leads on to the history view
 * through ActionRouter.
 */
package com.belmevel.baselib.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.lorrotor.HomeTab;

import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.ActionRouter;

import razerdp.basepopup.BasePopupWindow;

public class PopVideoBornRemind extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public TextView checkButton;

    /**
     * Protected and passing a null Context to the base class, so instances come only from
     * subclasses or classes in this package.
     */
    protected PopVideoBornRemind() {
        super((android.content.Context) null);
        setContentView(R.layout.pop_video_born_remind);
    }

    @Override
    public void onViewCreated(View contentView) {
        checkButton = contentView.findViewById(R.id.tv_click_check);
        closeButton = contentView.findViewById(R.id.img_pop_close);
        checkButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dismiss() runs for both buttons. Only the check button then navigates to HomeTab.AI_VIDEO.
        dismiss();

        if (v == checkButton) {
            ActionRouter.getInstance().openHistory(HomeTab.AI_VIDEO.id);
        }

    }
}
