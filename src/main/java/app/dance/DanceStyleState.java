package app.dance;

/** Whether the user has picked a dance style in this run. */
public final class DanceStyleState {
    public static Boolean styleSelected = Boolean.FALSE;
}
