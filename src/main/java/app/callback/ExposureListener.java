package app.callback;

/** The inspiration page an inspiration list adapter reports its item clicks to. */
public interface ExposureListener {
}
