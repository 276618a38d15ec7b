/*
 * Task failure callback with an empty body, so the exception it receives is dropped.
 */
package hms.tasks;

import com.huawei.hmf.tasks.OnFailureListener;

public final class FailureListener implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {
    }
}
