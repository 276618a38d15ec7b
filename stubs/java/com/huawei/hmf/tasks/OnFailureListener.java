package com.huawei.hmf.tasks;

/**
 * Stand-in for com.huawei.hmf.tasks.OnFailureListener (Huawei HMF tasks, not on Maven Central):
 * called with the exception of a task that failed.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
