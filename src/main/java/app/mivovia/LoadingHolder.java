/*
 * Shares one loading pop-up view between the save, share and file callbacks.
 */
package app.mivovia;

import com.belmevel.baselib.widgets.LoadingPopView;

public final class LoadingHolder {
    public LoadingPopView loadingView;
    public static volatile LoadingHolder _instance;
}
