package com.belmevel.quatetor.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup with a confirm button and a looping Lottie view; confirm calls dismiss().
 */
public class PopVideoBorn extends BasePopupWindow implements View.OnClickListener {


    public TextView confirmButton;
    public LottieAnimationView loadingAnim;

    public PopVideoBorn(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.window_video_born);
    }

    @Override
    public void onViewCreated(View contentView) {
        loadingAnim = contentView.findViewById(2131363218);
        TextView titleText = contentView.findViewById(R.id.tvContent);
        confirmButton = contentView.findViewById(R.id.btnComn);
        confirmButton.setOnClickListener(this);
        loadingAnim.playAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            dismiss();
        }
    }

    /**
     * The override acts on loadingAnim after super.dismiss(). loadingAnim is assigned in onViewCreated(), so onViewCreated()
     * must have run first.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        loadingAnim.cancelAnimation();
    }
}
