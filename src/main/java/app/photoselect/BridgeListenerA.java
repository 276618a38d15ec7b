/*
 * Adapts a PhotoSelectActivity to the PickerCallback interface by holding a final reference to it.
 */
package app.photoselect;

import app.photolistener.PickerCallback;

public final class BridgeListenerA implements PickerCallback {
    public final PhotoSelectActivity fragment;

    public BridgeListenerA(PhotoSelectActivity photoSelectActivity) {
        fragment = photoSelectActivity;
    }
}
