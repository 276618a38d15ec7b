/*
 * Holds a TransferVipActivity as a PopFindOrderByServiceTip.FindOrderListener; the class declares
 * nothing beyond its constructor and that field.
 */
package app.task;

import com.belmevel.baselib.pop.PopFindOrderByServiceTip;
import com.belmevel.baselib.ui.TransferVipActivity;

public final class TransferVipCallback implements PopFindOrderByServiceTip.FindOrderListener {
    public final TransferVipActivity activity;

    public TransferVipCallback(TransferVipActivity transferVipActivity) {
        this.activity = transferVipActivity;
    }
}
