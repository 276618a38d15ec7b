/*
 * Observes the history request's HttpResult and fills the activity's history list from it. Loading
 * is hidden first in every case. A null result shows a toast and a code of 0 shows the server
 * message if there is one, and both mark the activity as having no data. Any other code marks it
 * as having data and hands the result list to the adapter.
 */
package app.lorbevik;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaibless.LorbeVikActivity;

import java.util.List;

public final class LorbeVikResultObserver implements Observer {
    public final LorbeVikActivity activity;

    public LorbeVikResultObserver(LorbeVikActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        HttpResult httpResult = (HttpResult) obj;
        this.activity.hideLoading();
        if (httpResult == null) {
            Toast.makeText(this.activity, "数据获取失败，请稍候重试", Toast.LENGTH_SHORT).show();
            LorbeVikActivity.setHasData(this.activity, false);
            return;
        }
        int code = httpResult.code;
        String str = httpResult.msg;
        // A code of 0 means the request brought no data
        if (code == 0) {
            LorbeVikActivity.setHasData(this.activity, false);
            if (!TextUtils.isEmpty(str)) {
                Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        LorbeVikActivity.setHasData(this.activity, true);
        // The result is cast to a raw List without checks, so its elements must be what
        // historyAdapter binds.
        this.activity.historyAdapter.setData((List) httpResult.result);
    }
}
