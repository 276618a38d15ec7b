package y0;

/** Receives whether a text passed the content audit. */
public interface CheckResultReceiver {
    void onChecked(boolean passed);
}
