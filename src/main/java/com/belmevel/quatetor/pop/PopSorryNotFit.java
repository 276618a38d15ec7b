/*
 * Single-button notice popup. The confirm button is the only view given a click listener here, and
 * it dismisses the popup.
 */
package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;

public class PopSorryNotFit extends BasePopupWindow implements View.OnClickListener {
    public TextView confirmButton;

    public PopSorryNotFit(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.windows_sorry_not_fit);
    }

    @Override
    public void onViewCreated(View contentView) {
        // Found by a numeric id instead of an R.id name. If the layout lacks that id, the next
        // line throws.
        confirmButton = contentView.findViewById(2131364262);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            dismiss();
        }
    }
}
