/*
 * Shows a confirm-before-delete popup with a dismiss button and a delete button, built from the
 * pop_delete_remind layout. Both buttons go to onClick, which closes the popup. Only for the
 * delete button does it then call the optional OnDeleteConfirmListener. Callers such as
 * PopDetailMoreTools set the tvTitle text and the listener field after construction and before
 * showing it.
 */
package com.belmevel.quatetor.pop;

import com.belmevel.quatetor.R;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

/**
 * 删除提醒弹窗
 */
public class PopDeleteRemind extends BasePopupWindow implements View.OnClickListener {

    /**
     * Public so the caller can replace the prompt text. PopDetailMoreTools writes to it right
     * after the constructor returns, which relies on onViewCreated having already filled it.
     */
    public TextView tvTitle;
    public TextView tvdismiss;
    public TextView tvdelete;
    /**
     * Optional. When it is null, a delete tap only runs dismiss().
     */
    public OnDeleteConfirmListener listener;

    public PopDeleteRemind(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_delete_remind);
    }

    @Override
    public final void onViewCreated(View contentView) {
        tvTitle = contentView.findViewById(R.id.tvTitle);
        ImageView icon = contentView.findViewById(R.id.icon);
        TextView title = contentView.findViewById(R.id.title);
        tvdismiss = contentView.findViewById(R.id.tvdismiss);
        tvdelete = contentView.findViewById(R.id.tvdelete);

        tvdismiss.setOnClickListener(this);
        tvdelete.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // dismiss() runs on every click, before the check. Only a tap on tvdelete reaches the listener.
        dismiss();
        if (v == tvdelete){
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    /**
     * Callback for a confirmed delete. onConfirm runs after the popup has already been dismissed.
     */
    public interface OnDeleteConfirmListener {
        void onConfirm();
    }


}
