/*
 * Empties the widget's sequel tag adapter by giving it a fresh empty list, then asks it to
 * refresh.
 */
package app.personalcenter.handlers;

import com.belmevel.quatetor.widgets.QuateTorPersonSelectWidget;

import java.util.ArrayList;

import app.base.BaseRecyclerAdapter;

/**
 * 清空列表数据并刷新的处理器
 */
public final class ClearListTask implements Runnable {
    public final QuateTorPersonSelectWidget widget;

    public ClearListTask(QuateTorPersonSelectWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        BaseRecyclerAdapter adapter = widget.sequelTagAdapter;
        ArrayList dataList = new ArrayList<>();
        // The list reference is replaced rather than the old list being cleared, so any other
        // holder of the old list keeps its contents.
        adapter.items = dataList;
        widget.sequelTagAdapter.notifyDataChanged();
    }
}
