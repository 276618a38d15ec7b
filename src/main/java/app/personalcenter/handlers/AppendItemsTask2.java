/*
 * Adds the given items after the existing entries of the widget's sequel adapter data and notifies
 * the adapter of only the new positions.
 */
package app.personalcenter.handlers;

import com.belmevel.quatetor.widgets.QuateTorPersonSelectWidget;

import java.util.List;

import app.ui.adapter.SequelVideoAdapter;

/**
 * 向列表追加数据的处理器
 */
public final class AppendItemsTask2 implements Runnable {
    public final QuateTorPersonSelectWidget widget;
    public final List items;

    public AppendItemsTask2(QuateTorPersonSelectWidget widget, List items) {
        this.widget = widget;
        this.items = items;
    }

    @Override
    public void run() {
        SequelVideoAdapter adapter = widget.sequelAdapter;
        List newItems = this.items;
        List dataList = adapter.items;
        // Captured before addAll: with 3 existing rows and 2 new ones, the notify covers positions
        // 3 and 4.
        int length = dataList.size();
        dataList.addAll(newItems);
        adapter.notifyItemRangeInserted(length, newItems.size());
    }
}
