package callbacks;

/** The schedule screen that shows the making progress text. */
public interface ScheduleListener {
    void updateProgress(String progressText);
}
