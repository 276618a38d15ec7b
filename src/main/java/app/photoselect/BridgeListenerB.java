/*
 * Adapts a PhotoSelectActivity to the PickerListener interface by holding a final reference to it.
 */
package app.photoselect;

import app.photolistener.PickerListener;

public final class BridgeListenerB implements PickerListener {
    public final PhotoSelectActivity fragment;

    public BridgeListenerB(PhotoSelectActivity photoSelectActivity) {
        fragment = photoSelectActivity;
    }
}
