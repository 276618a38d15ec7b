package app.events;

/** Hands one event to each registered listener (see CameraCallbackTask case 1). */
public final class EventDispatcher {

    /** Delivers the event to one listener. */
    public interface EventInvoker {
        void invoke(Object listener);
    }

    /** Collects the flags of the events a listener was sent. */
    public interface FlagCollector {
        void onEvent(int flag);
    }

    /** One registered listener, its collected flags and its state. */
    public static final class ListenerEntry {
        public Object listener;
        public FlagCollector callback;
        public boolean notified;
        public boolean cancelled;
    }
}
