package com.belmevel.quatetor.pop;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup with a confirm button and a looping Lottie view; confirm calls e().
 */
public class PopVideoBorn extends BasePopupWindow implements View.OnClickListener {


    public TextView confirmButton;
    public LottieAnimationView loadingAnim;

    protected PopVideoBorn() {
        super(null);
    }

    @Override
    public View k() {
        return d(R.layout.window_video_born);
    }

    @Override
    public void r(View contentView) {
        loadingAnim = contentView.findViewById(2131363218);
        TextView titleText = contentView.findViewById(R.id.tvContent);
        confirmButton = contentView.findViewById(R.id.btnComn);
        confirmButton.setOnClickListener(this);
        loadingAnim.g();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            e();
        }
    }

    /**
     * The override acts on loadingAnim after super.e(). loadingAnim is assigned in r(), so r()
     * must have run first.
     */
    @Override
    public void e() {
        super.e();
        loadingAnim.c();
    }
}
