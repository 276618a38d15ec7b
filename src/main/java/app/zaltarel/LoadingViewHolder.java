/*
 * Static, volatile holder of the loading popup view reference.
 */
package app.zaltarel;

import com.belmevel.baselib.widgets.LoadingPopView;

// 弹窗UI引用持有者
public final class LoadingViewHolder {
    // 全局单例
    public static volatile LoadingViewHolder instance;

    public LoadingPopView loadingView;
}
