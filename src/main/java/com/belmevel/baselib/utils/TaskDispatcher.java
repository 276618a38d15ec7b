/*
 * A process-wide holder built once through double-checked locking, owning a cached thread pool, a
 * context passed through AiFuncUtils.weakContext, and a pending task list. The first caller's
 * context is the one kept.
 */
package com.belmevel.baselib.utils;

import android.content.Context;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.guide.AiFuncUtils;

public final class TaskDispatcher {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile TaskDispatcher instance = null;

    public ExecutorService executor;

    public final Context context;

    public Handler handler;

    public int taskCount;

    public final ArrayList pendingTasks;

    public TaskDispatcher(Context contextValue) {
        // A cached pool makes threads as needed and reuses idle ones, so the number of tasks
        // running at once is not capped.
        this.executor = Executors.newCachedThreadPool();
        this.context = (Context) AiFuncUtils.weakContext(contextValue);
        this.pendingTasks = new ArrayList<>();
    }

    public static TaskDispatcher getInstance(Context context) {
        if (instance == null) { // 第一次检查
            synchronized (TaskDispatcher.class) {
                if (instance == null) { // 第二次检查
                    // Only the first call builds the instance; later calls return it and ignore
                    // the context they pass.
                    instance = new TaskDispatcher(context);
                }
            }
        }
        return instance;
    }

    public static void formatTimestamp(long timestamp) {
        // The pattern gives text like yyyyMMdd-HH-mm-ss in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH-mm-ss");
        dateFormat.format(new Date(timestamp));
    }
}
