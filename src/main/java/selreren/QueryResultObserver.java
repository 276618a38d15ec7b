/*
 * Handles enhance-task query results for the history fragment and drives the polling loop. While
 * the entity reports getIsInlineOrBorn, it posts ActionRunnable type 0 to query again after one
 * second. Once that turns false, it reloads the first history page and refreshes the enhance tab.
 */
package selreren;

import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaipicenhance.entities.AiPicQueryEntity;

import app.lorrotor.HomeTab;

public final class QueryResultObserver implements Observer {

    public final EnhanceHistoryFragment fragment;

    public QueryResultObserver(EnhanceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        HttpResult result = (HttpResult) obj;
        // Null values are ignored. Code 1 is handled as a result, and any other code shows the
        // server's msg as a toast.
        if (result == null) return;
        if (result.code == 1) {
            AiPicQueryEntity entity = (AiPicQueryEntity) result.result;
            if (entity.getIsInlineOrBorn()) {
                ((RecyclerView) fragment.viewBinding.childView)
                        .postDelayed(new ActionRunnable(this, 0, entity), 1000);
            } else {
                fragment.viewModel.loadHistory("");
                ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_ENHANCE.id);
            }
        } else {
            Toast.makeText(fragment.context, result.msg, Toast.LENGTH_SHORT).show();
        }
    }
}
