package com.belmevel.quatetor.pop;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.belmevel.quatetor.R;

import lk.a_2;
import lk.b_2;

import razerdp.basepopup.BasePopupWindow;

/**
 * Confirm and cancel share one handler that only calls e(), so both buttons behave the same here.
 */
public class PopDeleteAccountRemind extends BasePopupWindow implements View.OnClickListener {

    public TextView confirmButton;
    public TextView cancelButton;

    @Override
    public final View k() {
        return d(R.layout.pop_delete_account);
    }

    @Override
    public final Animation l() {
        // The entry animation is built from a_2.q with j(), and the exit from a_2.p with k().
        // PopLogOutRemind uses the same pairing.
        b_2 animationBuilder = new b_2();
        animationBuilder.d(a_2.q);
        return animationBuilder.j();
    }

    @Override
    public final Animation n() {
        b_2 animationBuilder = new b_2();
        animationBuilder.d(a_2.p);
        return animationBuilder.k();
    }

    @Override
    public final void onClick(View view) {
        e();
    }

    @Override
    public final void r(View contentView) {
        confirmButton = contentView.findViewById(R.id.confirm_button);
        cancelButton = contentView.findViewById(R.id.cancel_btn);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        v(true);
    }

    /**
     * Passes a null context to the superclass.
     */
    protected PopDeleteAccountRemind() {
        super(null);
    }
}
