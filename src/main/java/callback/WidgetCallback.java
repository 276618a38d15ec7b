package callback;

/** Marks the blessing setting widget as a receiver of the make-page callbacks. */
public interface WidgetCallback {
}
