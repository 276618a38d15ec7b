/*
 * A permission-explanation popup with name and reminder texts and two buttons. Either button
 * closes it, and only the confirm button asks an activity to open the app's system settings. That
 * activity is reached by casting the public listener to PermissionSetCallback.
 */
package com.belmevel.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belmevel.quatetor.ui.PermissionSetCallback;
import com.belmevel.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 授权说明 Pop
 */
public class PermissionSetReminder extends BasePopupWindow implements View.OnClickListener {
    public Listener listener;
    public TextView nameView;
    public TextView remindView;
    public TextView cancelView;
    public TextView correctView;


    public PermissionSetReminder(Context context) {
        super(context);
        setContentView(R.layout.pop_permission_set_reminder);
    }

    /**
     * dismiss() runs on every click, cancel included; only correctView goes on to open the app settings.
     */
    @Override
    public final void onClick(View v) {
        dismiss();
        if (v == correctView) {
            if (listener != null) {
                // Whatever is stored in listener must also be a PermissionSetCallback, because it
                // is cast to one; its activity field supplies openAppSettings().
                PermissionSetCallback callback=(PermissionSetCallback)listener;
                callback.activity.openAppSettings();
            }
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        nameView = contentView.findViewById(R.id.tv_permission_name);
        remindView = contentView.findViewById(R.id.tv_permission_remind);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        correctView = contentView.findViewById(R.id.tv_correct);
        // Both buttons share this one listener, and onClick tells them apart by identity.
        cancelView.setOnClickListener(this);
        correctView.setOnClickListener(this);
    }


    /**
     * Has no methods; in this class its only use is as the declared type of listener, which
     * onClick casts.
     */
    public interface Listener {

    }
}
