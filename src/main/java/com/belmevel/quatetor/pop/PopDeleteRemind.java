package com.belmevel.quatetor.pop;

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
     * tvTitle is public so the creator can set the prompt text after construction;
     * PopDetailMoreTools does this right after building it.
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
        return createPopupById(2131427602);
    }

    @Override
    public final void onViewCreated(View contentView) {
        tvTitle = contentView.findViewById(2131231990);
        ImageView icon = contentView.findViewById(2131231225);
        TextView title = contentView.findViewById(2131231989);
        tvdismiss = contentView.findViewById(2131231986);
        tvdelete = contentView.findViewById(2131231988);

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

    public interface OnDeleteConfirmListener {
        void onConfirm();
    }


}
