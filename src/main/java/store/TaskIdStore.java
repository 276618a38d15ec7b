package store;

/** Keeps the task id of the last retried pic-dance task (set when a retry is accepted). */
public final class TaskIdStore {
    public static volatile String lastTaskId;

    public static void save(String taskId) {
        lastTaskId = taskId;
    }
}
