package app.common;

/** A guide screen the guide pages drive: onAction moves it to the given step. */
public interface ActionHandler {
    void onAction(int step);
}
