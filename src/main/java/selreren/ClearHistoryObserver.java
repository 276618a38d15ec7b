/*
 * Handles the response to clearing all enhance history. A null response or a null result payload
 * is ignored. Code 1 broadcasts a history refresh for the enhance tab and re-requests the list;
 * any other code shows the server message.
 */
package selreren;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.lorrotor.HomeTab;

import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.net.HttpResult;

/**
 * 监听清空全部历史记录的结果。
 *
 * <p>成功后：
 * <ol>
 *   <li>通过 {@link ListenerManager} 通知其他监听者刷新</li>
 *   <li>重新拉取历史列表刷新本页</li>
 * </ol>
 */
public final class ClearHistoryObserver implements Observer {
    public final EnhanceHistoryFragment owner;

    public ClearHistoryObserver(EnhanceHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        HttpResult clearResult = (HttpResult) o;
        // A failed clear that has no result payload returns here, so no message is shown for it.
        if (clearResult == null || clearResult.result == null) {
            return;
        }
        if (clearResult.code == 1) {
            ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_ENHANCE.id);
            // The empty argument re-requests the list from its start instead of continuing after
            // the last page.
            owner.viewModel.loadHistory("");
            return;
        }
        Toast.makeText(owner.activity, clearResult.msg, Toast.LENGTH_SHORT).show();
    }
}
