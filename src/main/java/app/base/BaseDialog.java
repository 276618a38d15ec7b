package app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/** Base of the app's dialogs: onCreate sets the layout of getLayoutId, then runs initView. */
public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract int getLayoutId();

    /** Finds and sets up the views once the layout is in place. */
    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }
}
