/*
 * Listener for the PopKFTeach popup that holds a reference to the personal-center function
 * container; it overrides no listener methods here.
 */
package app.personalcenter.handlers;

import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.baselib.pop.PopKFTeach;

/**
 * PopKFTeach弹窗的回调处理器
 */
public final class FuncContainerTeachListener implements PopKFTeach.Listener {
    public final QuateTorPersonalCenterFuncContainer container;

    public FuncContainerTeachListener(QuateTorPersonalCenterFuncContainer container) {
        this.container = container;
    }
}
