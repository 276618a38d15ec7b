/*
 * Per-task interval, timeout and retry settings. Constructor arguments run id, interval, connect
 * timeout, read timeout, retry count, flag, which is not the field order. For example, Pay has
 * interval 2000, connect 1000, read 1000 and 2 retries.
 */
package app.lorrotor;

public enum TaskConfig {
    FirstStartApp(0, 3 * 1000, 10 * 1000, 5 * 1000, 3, true),
    Pay(1, 2 * 1000, 1 * 1000, 1 * 1000, 2, false),
    StartApp(2, 3 * 1000, 10 * 1000, 5 * 1000, 3, true);

    public final int id;
    public final int intervalTime;
    public final int retryNum;
    public final int connectTimeout;
    public final int readTimeout;
    public final boolean is_activate;

    private TaskConfig(int id, int intervalTime, int connectTimeout, int readTimeout, int retryNum, boolean is_activate) {
        this.id = id;
        this.intervalTime = intervalTime;
        this.retryNum = retryNum;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.is_activate = is_activate;
    }

    /**
     * An unknown id falls back to Pay, so findById(7) returns Pay, never null.
     */
    public static TaskConfig findById(int id) {
        for (TaskConfig taskConfig : TaskConfig.values()) {
            if (taskConfig.id == id) {
                return taskConfig;
            }
        }
        return TaskConfig.Pay;
    }
}
