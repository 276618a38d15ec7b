/*
 * Hands the given list to the widget's sequel tag adapter through setData, then asks the adapter
 * to refresh.
 */
package app.personalcenter.handlers;

import com.belmevel.quatetor.widgets.QuateTorPersonSelectWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置列表数据并刷新的处理器
 */
public final class SetListTask implements Runnable {
    public final QuateTorPersonSelectWidget widget;
    public final List items;

    /**
     * The constructor takes an ArrayList, though the field is declared as a List.
     */
    public SetListTask(QuateTorPersonSelectWidget widget, ArrayList items) {
        this.widget = widget;
        this.items = items;
    }

    @Override
    public void run() {
        widget.sequelTagAdapter.setData(items);
        widget.sequelTagAdapter.notifyDataChanged();
    }
}
