/*
 * A delete confirmation popup with a title, a message and cancel and confirm buttons, which
 * reports the confirm tap through ConfirmListener.
 */
package com.belmevel.baselib.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 删除数据确认
 */
public class PopDeleteRemind extends BasePopupWindow implements View.OnClickListener {
    public ConfirmListener listener;
    public TextView titleView;
    public TextView msgView;
    public TextView cancelView;
    public TextView correctView;


    public PopDeleteRemind(Activity activity) {
        super(activity);
        setContentView(R.layout.pop_delete_remind);
    }

    /**
     * A null or empty title is ignored, so the layout's default title stays. titleView is set only
     * once the content view is ready, so call this after that point.
     */
    public final void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }

    @Override
    public final void onClick(View v) {
        // dismiss() runs for both buttons; onConfirm fires only for correctView and only when a listener
        // is set.
        dismiss();
        if (v == correctView) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        titleView = contentView.findViewById(R.id.tv_remind_title);
        ImageView imageTag = contentView.findViewById(R.id.img_remind_tag);
        msgView = contentView.findViewById(R.id.tv_remind_msg);
        cancelView = contentView.findViewById(R.id.tv_remind_cancel);
        correctView = contentView.findViewById(R.id.tv_remind_correct);
        cancelView.setOnClickListener(this);
        correctView.setOnClickListener(this);
    }


    /**
     * Called only from onClick, after dismiss() has already been requested for the popup.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
