package com.belmevel.quatetor.pop;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.belmevel.quatetor.R;

import lk.a_2;
import lk.b_2;

import razerdp.basepopup.BasePopupWindow;

public class PopLogOutRemind extends BasePopupWindow implements View.OnClickListener {

    public TextView confirmButton;
    public TextView cancelButton;

    /**
     * Passes a null context to the superclass.
     */
    protected PopLogOutRemind() {
        super(null);
    }

    @Override
    public final View k() {
        return d(R.layout.pop_log_out_remind);
    }

    @Override
    public final Animation l() {
        // Entry uses a_2.q with j(), and exit uses a_2.p with k(), the same as
        // PopDeleteAccountRemind.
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

    /**
     * Confirm and cancel share this handler, which only calls e(), so both behave the same.
     */
    @Override
    public final void onClick(View view) {
        e();
    }

    @Override
    public final void r(View contentView) {
        confirmButton = contentView.findViewById(R.id.log_out_button);
        cancelButton = contentView.findViewById(R.id.cancel_btn);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        v(true);
    }
}
