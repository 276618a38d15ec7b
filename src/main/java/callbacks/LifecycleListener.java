package callbacks;

/**
 * A page that drops its pending handler work when it goes away.
 */
public interface LifecycleListener {
    void releaseHandler();
}
