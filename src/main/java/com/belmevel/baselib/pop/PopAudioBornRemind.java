/*
 * A reminder popup with a close image and a check link, where the link can send the user to the AI
 * music tab.
 */
package com.belmevel.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.lorrotor.HomeTab;
import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.ActionRouter;

import razerdp.basepopup.BasePopupWindow;

public class PopAudioBornRemind extends BasePopupWindow implements View.OnClickListener {

    public TextView clickCheckView;
    public TextView remindMsgView;
    public ImageView closeImage;
    /**
     * checked starts false; nothing shown here sets it, so unless a caller changes it a tap on the
     * check text routes to the tab.
     */
    public boolean checked = false;

    public PopAudioBornRemind(Activity activity) {
        super(activity);
        setContentView(R.layout.pop_audio_born_remind);
    }

    @Override
    public final void onClick(View v) {
        // Both the close image and the check text call dismiss(). Only the check text opens the AI music
        // tab, and only while checked is false.
        dismiss();
        if (v == clickCheckView) {
            if (!checked) {
                ActionRouter.getInstance().openHistory(HomeTab.AI_MUSIC.id);
            }
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        clickCheckView = contentView.findViewById(R.id.tv_click_check);
        closeImage = contentView.findViewById(R.id.img_pop_close);
        remindMsgView = contentView.findViewById(R.id.tv_remind_msg);
        clickCheckView.setOnClickListener(this);
        closeImage.setOnClickListener(this);

    }
}
