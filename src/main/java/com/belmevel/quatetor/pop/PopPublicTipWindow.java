/*
 * Two-button tip popup whose title, button texts and close-button visibility are chosen by an
 * integer type passed to the constructor. A TipListener receives taps on the two text buttons. The
 * type branch fills the views that onViewCreated() binds, and onViewCreated() also registers this
 * class as their click listener. Types 1 and 3 keep the close button visible. Types 2, 4 and 5
 * hide it. Any other type leaves the texts and visibility from the layout untouched.
 */
package com.belmevel.quatetor.pop;

import app.guide.AiFuncUtils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;

public class PopPublicTipWindow extends BasePopupWindow implements View.OnClickListener {
    public ImageView closeButton;
    /**
     * Public with no setter in this class, so callers assign it directly. It is called only after
     * dismiss() has been called.
     */
    public TipListener listener;
    public TextView titleText, negativeButton, positiveButton;

    /**
     * The type branch writes to views that onViewCreated() assigns, so onViewCreated() must have run before this point or
     * these fields are null.
     */
    public PopPublicTipWindow(Activity context, int type) {
        super(context);
        setContentView(onCreateContentView());
        Activity activity = (Activity) AiFuncUtils.weakActivity(context);

        // Types 1 and 3 use the same two button texts (str_145 and str_55). They differ only in
        // the title string.
        if (type == 1) {
            titleText.setText(getContext().getResources().getString(R.string.str_158));
            negativeButton.setText(getContext().getResources().getString(R.string.str_145));
            positiveButton.setText(getContext().getResources().getString(R.string.str_55));
            closeButton.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            titleText.setText(getContext().getResources().getString(R.string.str_193));
            negativeButton.setText(getContext().getResources().getString(R.string.str_192));
            positiveButton.setText(getContext().getResources().getString(R.string.str_194));
            closeButton.setVisibility(View.GONE);
        } else if (type == 3) {
            titleText.setText(getContext().getResources().getString(R.string.str_110));
            negativeButton.setText(getContext().getResources().getString(R.string.str_145));
            positiveButton.setText(getContext().getResources().getString(R.string.str_55));
            closeButton.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            titleText.setText(getContext().getResources().getString(R.string.str_50));
            negativeButton.setText(getContext().getResources().getString(R.string.str_51));
            positiveButton.setText(getContext().getResources().getString(R.string.str_52));
            closeButton.setVisibility(View.GONE);
        } else if (type == 5) {
            titleText.setText(getContext().getResources().getString(2131952362));
            negativeButton.setText(getContext().getResources().getString(R.string.str_51));
            positiveButton.setText(getContext().getResources().getString(R.string.str_146));
            closeButton.setVisibility(View.GONE);
        }
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.window_public_tip);
    }

    @Override
    public void onViewCreated(View contentView) {
        // Turns off the base class's fade effect for this popup.
        setPopupFadeEnable(false);

        titleText = contentView.findViewById(R.id.tvText);
        negativeButton = contentView.findViewById(R.id.btnLeft);
        positiveButton = contentView.findViewById(R.id.btnRight);
        // The close button is found by a numeric id rather than an R.id name.
        closeButton = contentView.findViewById(2131362749);
        negativeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    /**
     * Each button calls dismiss() before notifying the listener. The listener has no null check, so it
     * must be set before either text button is tapped. The close button notifies no one.
     */
    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            dismiss();
            listener.onRightClick();
        } else if (v == negativeButton) {
            dismiss();
            listener.onLeftClick();
        } else if (v == closeButton) {
            dismiss();
        }
    }

    /**
     * onLeftClick goes with negativeButton (btnLeft) and onRightClick with positiveButton
     * (btnRight). There is no callback for the close button.
     */
    public interface TipListener {
        void onLeftClick();

        void onRightClick();
    }
}
