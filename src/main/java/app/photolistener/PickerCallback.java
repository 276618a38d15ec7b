package app.photolistener;

/** Something a picture picker hands its picks back to. */
public interface PickerCallback {
}
