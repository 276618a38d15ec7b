package handlers;

/** Which horizontal edges of a zoomed image touch the view's edges. */
public enum EdgeState {
    EDGE_NONE, EDGE_LEFT, EDGE_RIGHT, EDGE_BOTH
}
