/*
 * Reminder popup bound to an activity. onViewCreated routes taps on the confirm text and on the
 * close image to onClick. That method dismisses first, and only for the confirm text it calls the
 * optional remindListener.
 */
package com.belmevel.libpicdance.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.libpicdance.R;

import razerdp.basepopup.BasePopupWindow;

public class PopZaltaRelMakingRemind extends BasePopupWindow implements View.OnClickListener {

    public TextView confirmText;
    public ImageView closeImage;

    public PopZaltaRelMakingRemind(BaseBindActivity act) {
        super(act);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_pic_dance_making_remind);
    }

    @Override
    public final void onClick(View v) {
        // Both views dismiss; only the confirm text triggers the callback afterwards.
        dismiss();
        if (v == confirmText) {
            if (remindListener != null) {
                remindListener.onRemindConfirmed();
            }
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        confirmText = contentView.findViewById(R.id.tv_click_check);
        closeImage = contentView.findViewById(R.id.img_pop_close);

        confirmText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    public interface RemindListener {
        void onRemindConfirmed();
    }

    /**
     * Optional; when null, confirming behaves the same as closing.
     */
    public RemindListener remindListener;
}
