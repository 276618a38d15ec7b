package app.callback;

/** Receives playback events; each event carries the presenter's state at the time. */
public interface PlaybackEventListener {

    /** The presenter's state an event is reported with. */
    final class PresenterState {
    }
}
