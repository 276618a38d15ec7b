/*
 * Popup with a history delete button. The button opens a PopDeleteRemind confirmation that is
 * built on first use with the title text and the ConfirmListener given to the constructor.
 */
package com.belmevel.quatetor.pop;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.pop.PopDeleteRemind;

import razerdp.basepopup.BasePopupWindow;

public class PopHistoryTools extends BasePopupWindow implements View.OnClickListener {

    public PopDeleteRemind.ConfirmListener callback;
    public PopDeleteRemind deleteRemindPopup;
    public TextView deleteButton;
    /**
     * Title for the confirmation popup; set it before the first delete tap.
     */
    public String text;

    public PopHistoryTools(FragmentActivity context, PopDeleteRemind.ConfirmListener callback) {
        super(context);
        setContentView(onCreateContentView());
        this.callback = callback;
        // Draws a strong mask colour behind the popup.
        setBackgroundColor(context.getColor(R.color.mask_strong));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_history_remind);
    }

    @Override
    public final void onClick(View view) {
        if (view == deleteButton) {
            // The confirmation is created only on the first tap and reused afterwards, so changing
            // text later does not retitle it.
            if (deleteRemindPopup == null) {
                deleteRemindPopup = new PopDeleteRemind(getContext());
                deleteRemindPopup.setTitle(text);
                deleteRemindPopup.listener = callback;
            }
            deleteRemindPopup.showPopupWindow();
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        deleteButton = contentView.findViewById(R.id.tv_history_delete);
        deleteButton.setOnClickListener(this);
    }
}
