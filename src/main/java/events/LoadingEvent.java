package events;

/** Posted when a loading step has finished. */
public final class LoadingEvent {
}
