package rolling;

/** Which way a RollingTextView's characters roll. */
public enum RollingDirection {
    SCROLL_UP, SCROLL_DOWN
}
