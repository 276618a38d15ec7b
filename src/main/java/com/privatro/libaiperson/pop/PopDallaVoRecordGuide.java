/*
 * Guide popup with a close button, a record button and a do-not-remind check box. onViewCreated
 * binds these views, sets their listeners and reports funnel event 3. Every change of the check
 * box is written to the user bean and saved. Tapping the label text toggles the box and goes
 * through the same save path. The show and dismiss animations slide the popup in from the bottom
 * and back down.
 */
package com.privatro.libaiperson.pop;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.privatro.libaiperson.R;
import com.privatro.libaiperson.RecordMeiyanVideoActivity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import app.core.AppContext;


import razerdp.basepopup.BasePopupWindow;

public class PopDallaVoRecordGuide extends BasePopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public ImageView closeButton;
    public TextView recordNowButton;
    public CheckBox notRemindCheckBox;
    public TextView notRemindText;

    public PopDallaVoRecordGuide(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_ai_person_record_guide);
    }

    @Override
    public void onViewCreated(View view) {
        FunnelEventReporter.getInstance().reportEvent(3, FunnelEventReporter.funnelId1702);
        closeButton = view.findViewById(R.id.img_pop_close);
        recordNowButton = view.findViewById(R.id.tv_record_now);
        notRemindCheckBox = view.findViewById(R.id.cb_not_remind);
        notRemindText = view.findViewById(R.id.tv_not_remind);
        closeButton.setOnClickListener(this);
        notRemindText.setOnClickListener(this);
        recordNowButton.setOnClickListener(this);
        notRemindCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view == notRemindText) {
            // setChecked calls onCheckedChanged only when the state changes, and flipping the
            // current value always changes it, so each tap on the label saves the preference.
            notRemindCheckBox.setChecked(!notRemindCheckBox.isChecked());
        } else if (view == closeButton) {
            dismiss();
        } else if (view == recordNowButton) {
            // Calls dismiss() before starting the recording screen, as the close path does.
            dismiss();
            RecordMeiyanVideoActivity.start2(AppContext.getCurrentActivity());
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The flag is set on the in-memory user bean and then persisted, so the stored value
        // follows every toggle of the box.
        UserManage.getUserBean().isNotRemindRecordGuide = isChecked;
        UserManage.saveUserBean();
    }

    @Override
    protected Animator onCreateShowAnimator() {
        // Slides in from the bottom, matching the slide back down in the dismiss animator below.
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animator onCreateDismissAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }
}
