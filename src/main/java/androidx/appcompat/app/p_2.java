package androidx.appcompat.app;

import com.belmevel.baselib.utils.ToastUtils;
import com.belmevel.quatetor.ui.VipPayActivity;

/** Runnable group (target, kind, value); each kind is one small UI step. */
public final class p_2 implements Runnable {
    public final Object a;
    public final int b;
    public final Object c;

    public p_2(Object target, int kind, Object value) {
        this.a = target;
        this.b = kind;
        this.c = value;
    }

    @Override
    public final void run() {
        switch (b) {
            case 25:
                // The goods list did not load: the server's message is shown.
                ToastUtils.show((VipPayActivity) a, (String) c);
                return;
            case 29:
                // GuideAiStartActivity: the first text starts printing after its delay.
                ((com.belmevel.baselib.widgets.QuateTorPrinterEditText) c).startPrint();
                return;
            default:
        }
    }
}
