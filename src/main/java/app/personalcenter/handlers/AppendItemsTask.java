/*
 * Appends a batch of items to the end of the widget's sequel adapter list, then tells the adapter
 * about just that inserted range.
 */
package app.personalcenter.handlers;

import com.belmevel.quatetor.widgets.QuateTorPersonSelectWidget;

import java.util.List;

import app.ui.adapter.SequelVideoAdapter;

/**
 * 向列表追加数据的处理器
 */
public final class AppendItemsTask implements Runnable {
    public final QuateTorPersonSelectWidget widget;
    public final List items;

    public AppendItemsTask(QuateTorPersonSelectWidget widget, List items) {
        this.widget = widget;
        this.items = items;
    }

    @Override
    public void run() {
        SequelVideoAdapter adapter = widget.sequelAdapter;
        List newItems = this.items;
        List dataList = adapter.items;
        // The size is read before addAll so it marks where insertion starts: 10 old rows plus 5
        // new ones notifies positions 10 to 14.
        int length = dataList.size();
        dataList.addAll(newItems);
        adapter.notifyItemRangeInserted(length, newItems.size());
    }
}
