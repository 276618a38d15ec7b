/*
 * Task success callback with an empty body, so the result object passed to it is simply ignored.
 */
package hms.tasks;

import com.huawei.hmf.tasks.OnSuccessListener;

public final class SuccessListener implements OnSuccessListener {

    /**
     * 成功回调OnSuccessListener
     */
    @Override
    public void onSuccess(Object o) {
        // Success
    }
}
