/*
 * Holds one globally reachable PickerHost; volatile makes a write to it visible to other threads.
 */
package app.imagepick;

public class PickerHost {
    public static volatile PickerHost instance;
}
