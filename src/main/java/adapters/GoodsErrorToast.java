package adapters;

import android.content.Context;

import com.belmevel.baselib.utils.ToastUtils;

/** Kind 1: a pay page's goods list did not load; the server's message is shown. */
public final class GoodsErrorToast implements Runnable {
    private final Context context;
    private final int kind;
    private final String message;

    public GoodsErrorToast(Context context, int kind, String message) {
        this.context = context;
        this.kind = kind;
        this.message = message;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ToastUtils.show(context, message);
        }
    }
}
