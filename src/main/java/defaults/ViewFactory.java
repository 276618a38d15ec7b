/*
 * Abstract contract that a subclass fills in to supply an item count, a type for each position, a
 * view built for a type from a Context, and a reset hook.
 */
package defaults;

import android.content.Context;
import android.view.View;

public abstract class ViewFactory {

    /**
     * 获取条目总数
     */
    public abstract int getCount();

    /**
     * 获取条目类型
     */
    public abstract int getItemType(int position);

    /**
     * 创建条目视图
     */
    public abstract View createView(Context context, int type);

    /**
     * 重置
     */
    public abstract void reset();
}
