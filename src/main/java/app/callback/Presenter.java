package app.callback;

/** A presenter passed round as an event; State is the stage it reports. */
public interface Presenter {
    interface State {
    }
}
