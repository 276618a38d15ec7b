/*
 * Shows a guide popup with a close button, a start button and a tappable check area. The check
 * area toggles the checkbox. Start saves the checkbox state into the user bean, dismisses the
 * popup and calls back. Close only dismisses. onViewCreated must run before onClick, because it
 * fills the view fields that onClick compares against.
 */
package com.privatro.libaipicsing.pop;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.belmevel.baselib.manager.UserManage;
import com.privatro.libaipicsing.R;

import razerdp.basepopup.BasePopupWindow;

/** Photo guide of picture singing: start picks the photo; the box turns the guide off. */
public class PopCalnoVikGuide extends BasePopupWindow implements View.OnClickListener {
    public interface GuideCallback {
        void pickPicture();
    }

    /**
     * Optional; when it is null, start still saves the setting and dismisses, but no picture is
     * picked.
     */
    public GuideCallback callback;
    public View closeButton, startButton, checkArea;
    public CheckBox notRemindCheck;

    public PopCalnoVikGuide(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.pop_ai_pic_sing_guide));
    }

    @Override
    public void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.img_pop_close);
        startButton = contentView.findViewById(R.id.tv_start_upload);
        checkArea = contentView.findViewById(R.id.view_click_check);
        notRemindCheck = contentView.findViewById(R.id.cb_not_remind);
        closeButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        checkArea.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == checkArea) {
            notRemindCheck.setChecked(!notRemindCheck.isChecked());
        } else if (v == startButton) {
            // The setting is saved only on start, so ticking the box and then closing keeps the
            // old value.
            UserManage.getUserBean().isNotRemindAiPsGuide = notRemindCheck.isChecked();
            UserManage.saveUserBean();
            dismiss();
            // Runs after dismiss, so the picture picker starts once the popup is already closing.
            if (callback != null) callback.pickPicture();
        } else if (v == closeButton) {
            dismiss();
        }
    }
}
