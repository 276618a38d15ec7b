package app.callback;

/** A list row's model; its presenter state is handed to the row's event invoker. */
public final class ListItemModel {

    /** The presenter's state for the row. */
    public static final class PresenterState {
    }
}
