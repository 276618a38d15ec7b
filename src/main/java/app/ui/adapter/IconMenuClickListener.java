/*
 * Opens the demo activity for the tapped menu item, passing its display name, its service function
 * name and an empty string; taps do nothing while the adapter's listener is null.
 */
package app.ui.adapter;

import android.view.View;

import app.lorrotor.PicFunction;
import com.belmevel.quatetor.ui.InspirationPlayDemoActivity;

public final class IconMenuClickListener implements View.OnClickListener {
    public final IconMenuAdapter adapter;       // 当前 Adapter 实例
    public final PicFunction item;             // 当前被点击的数据项

    public IconMenuClickListener(IconMenuAdapter adapter, PicFunction item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            InspirationPlayDemoActivity.start(item.getDisplayName(), item.serviceFunName, "");
        }
    }

}
