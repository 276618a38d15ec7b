package com.huawei.hmf.tasks;

/**
 * Stand-in for com.huawei.hmf.tasks.OnSuccessListener (Huawei HMF tasks, not on Maven Central):
 * called with the result of a task that succeeded.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
