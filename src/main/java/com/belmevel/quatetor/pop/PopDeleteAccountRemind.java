/*
 * Confirmation popup for deleting the account. It inflates pop_delete_account, slides in from the
 * bottom and back out, and closes when either button or the area outside it is tapped.
 */
package com.belmevel.quatetor.pop;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.belmevel.quatetor.R;


import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * Confirm and cancel share one handler that only calls dismiss(), so both buttons behave the same here.
 */
public class PopDeleteAccountRemind extends BasePopupWindow implements View.OnClickListener {

    public TextView confirmButton;
    public TextView cancelButton;

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_delete_account);
    }

    /**
     * The slide uses view Animation objects rather than the Animator pair used by some other
     * popups here.
     */
    @Override
    protected final Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected final Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    @Override
    public final void onClick(View view) {
        dismiss();
    }

    @Override
    public final void onViewCreated(View contentView) {
        confirmButton = contentView.findViewById(R.id.confirm_button);
        cancelButton = contentView.findViewById(R.id.cancel_btn);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // This is set in onViewCreated rather than in the constructor, and it lets a tap outside
        // the content dismiss the popup.
        setOutSideDismiss(true);
    }

    public PopDeleteAccountRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }
}
