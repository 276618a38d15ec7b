package app.permission;

/** Outcome of a runtime permission request. */
public interface PermissionResultCallback {

    void onGranted();

    void onDenied();
}
