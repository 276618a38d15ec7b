/*
 * Each click closes the popup before the listener is reached. A confirm click calls
 * onPointerClick, and a close click calls onNoMore.
 */
package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

/**
 * Reminder popup for a generated board frame; confirm and close go to the host's BoardBornListener.
 */
public class PopBoardBornReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView titleView;
    public TextView confirmView;
    public ImageView closeView;
    /**
     * Optional; when null, both buttons only close the popup.
     */
    public BoardBornListener listener;
    public String boardId;
    public int sortOrder;

    public interface BoardBornListener {
        void onPointerClick();

        void onNoMore();

        void onDone();
    }

    public View onCreateContentView() {
        return createPopupById(2131559012);
    }

    public PopBoardBornReminder(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public final void onViewCreated(View contentView) {
        titleView = (TextView) contentView.findViewById(2131364485);
        confirmView = (TextView) contentView.findViewById(2131364224);
        closeView = (ImageView) contentView.findViewById(2131362908);

        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // dismiss() runs first for both views; the host decides what confirm and close do.
        dismiss();
        if (v == confirmView) {
            BoardBornListener listener = this.listener;
            if (listener != null) {
                listener.onPointerClick();
            }
        } else if (v == closeView && listener != null) {
            listener.onNoMore();
        }
    }


}
