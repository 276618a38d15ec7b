/*
 * Popup shown while a presentation is being generated. The close icon only dismisses it. Confirm
 * dismisses it, opens the AI PPT history tab and finishes the activity held by the listener.
 */
package com.lorvozo.libaippt.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.lorrotor.HomeTab;
import app.ppt.callbacks.AiPowerPointMakingRemindListener;

import com.belmevel.baselib.utils.ActionRouter;
import com.lorvozo.libaippt.R;

import razerdp.basepopup.BasePopupWindow;

public class PopPPTMakingRemind extends BasePopupWindow implements View.OnClickListener {
    public TextView confirmView;
    public ImageView closeView;
    public RemindListener remindListener;

    public interface RemindListener {
    }

    public PopPPTMakingRemind(Context context) {
        super(context);
        setContentView(R.layout.pop_ppt_making_remind);
    }

    @Override
    public void onViewCreated(View view) {
        this.confirmView = view.findViewById(R.id.tv_click_check);
        this.closeView = view.findViewById(R.id.img_pop_close);
        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == confirmView) {
            if (this.remindListener != null) {
                // remindListener must be an AiPowerPointMakingRemindListener, or this cast throws.
                AiPowerPointMakingRemindListener makingRemindListener = (AiPowerPointMakingRemindListener) remindListener;
                // Routes to history before finishing the activity that showed the popup.
                ActionRouter.getInstance().openHistory(HomeTab.AI_PPT_FILE.id);
                makingRemindListener.activity.finish();
            }
        }
    }
}
