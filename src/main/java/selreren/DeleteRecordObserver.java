/*
 * Handles the response to deleting one history record. On code 1 it re-requests the list from its
 * start, confirms with a toast and broadcasts a refresh for the enhance tab; any other code shows
 * the server message.
 */
package selreren;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.lorrotor.HomeTab;

import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.net.HttpResult;

/**
 * 监听删除单条记录的结果。
 *
 * <p>成功后刷新本页列表，并通过 {@link ListenerManager#refreshHistory(int)} 通知其他监听者。
 */
public final class DeleteRecordObserver implements Observer {
    public final EnhanceHistoryFragment owner;

    public DeleteRecordObserver(EnhanceHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        HttpResult deleteResult = (HttpResult) o;
        // Unlike ClearHistoryObserver, only a null response is rejected, so a failure whose result
        // payload is null still reaches the message toast.
        if (deleteResult == null) {
            return;
        }
        if (deleteResult.code == 1) {
            owner.viewModel.loadHistory("");
            Toast.makeText(owner.activity, "记录删除成功", Toast.LENGTH_SHORT).show();
            ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_ENHANCE.id);
            return;
        }
        Toast.makeText(owner.activity, deleteResult.msg, Toast.LENGTH_SHORT).show();
    }
}
