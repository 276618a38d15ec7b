package timing;

/** A timeline of timed work; Long.MIN_VALUE means no time. */
public interface Clock {
    long nextTime();

    boolean runUntil(long time);

    boolean isActive();

    long lastTime();

    void seek(long time);
}
