/*
 * initView puts message into the text view and makes cancel dismiss the dialog. The confirm button
 * runs clickListener when one is set, and otherwise just dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belmevel.quatetor.R;

import app.base.BaseDialog;

/** Tells why a permission is needed; "去设置" runs clickListener (which opens the app's settings). */
public class PermissionSettingDialog extends BaseDialog {

    /**
     * Read only in initView, so a listener assigned after that call is not attached to the button.
     */
    public View.OnClickListener clickListener;
    public String message;

    public PermissionSettingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_setting;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.permission_setting_message)).setText(message);
        findViewById(R.id.permission_setting_cancel).setOnClickListener(v -> dismiss());
        View confirm = findViewById(R.id.permission_setting_confirm);
        // The given listener replaces dismissal, so it must close the dialog itself if the dialog
        // should go away.
        if (clickListener != null) confirm.setOnClickListener(clickListener);
        else confirm.setOnClickListener(v -> dismiss());
    }
}
