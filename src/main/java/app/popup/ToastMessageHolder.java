package app.popup;

import android.content.Context;

import com.belmevel.baselib.widgets.LoadingPopView;

/** A screen's context for its toasts and its loading popup, made on first use. */
public final class ToastMessageHolder {
    public Context context;
    public LoadingPopView loadingPopView;
}
