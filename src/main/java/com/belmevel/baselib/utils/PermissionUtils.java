/*
 * Decides which album permissions to request and whether the app has full, partial or no album
 * access on the running Android version. It checks whether the app may write to the album, and
 * shows a dialog that sends the user to the app's settings page. Version checks are at API 29, 33
 * and 34, and every permission test goes through granted, so a null context always reads as not
 * granted. Most public methods are aliases that forward unchanged to getAlbumPermissions,
 * getPermissionState, isPhotoPickerAvailable, checkPermission or showSettingsDialog.
 */
package com.belmevel.baselib.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import app.core.AppContext;

/**
 * Album, storage, camera and microphone permissions. Album states: 1 full access, 2 access to the
 * pictures the user picked (Android 14), 3 no access.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Read and write external storage. checkPermission launches this array when a write needs
     * permission below API 29.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Refers to the same array object as STORAGE_PERMISSIONS, so an element changed through either
     * name is changed for both; the same holds for cameraAndAudioPermissions.
     */
    public static final String[] storagePermissions = STORAGE_PERMISSIONS;
    public static final String[] CAMERA_AUDIO_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] cameraAndAudioPermissions = CAMERA_AUDIO_PERMISSIONS;
    public static final String[] RECORD_AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    /**
     * A null context returns false without asking the system, so callers that pass a missing
     * current activity get state 3 or the request path.
     */
    private static boolean granted(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // ---- album access ----

    /** The permissions that give access to the album on this Android version. */
    public static String[] getAlbumPermissions() {
        // On API 34 and up, READ_MEDIA_VISUAL_USER_SELECTED is requested alongside images and
        // video, so the user can choose partial access. A new array is built on each call, so
        // callers may modify the result.
        if (Build.VERSION.SDK_INT >= 34) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /**
     * Each getter from here to requestCallback returns a fresh array from getAlbumPermissions.
     */
    public static String[] getMediaPermissions() {
        return getAlbumPermissions();
    }

    public static String[] getStoragePermissions() {
        return getAlbumPermissions();
    }

    public static String[] getStoragePermission() {
        return getAlbumPermissions();
    }

    public static String[] getAlbumPermission() {
        return getAlbumPermissions();
    }

    public static String[] getRequiredPermissions() {
        return getAlbumPermissions();
    }

    public static String[] requestCallback() {
        return getAlbumPermissions();
    }

    /** 1 full access, 2 only user-picked pictures, 3 none. */
    public static int getPermissionState(Context context) {
        // Full access is tested before partial access, and either images or video alone counts as
        // full. Worked cases: API 34 with only USER_SELECTED granted gives 2; API 33 with nothing
        // granted gives 3; API 30 with READ_EXTERNAL_STORAGE gives 1. State 2 can only occur on
        // API 34 and up.
        if (Build.VERSION.SDK_INT >= 33) {
            if (granted(context, Manifest.permission.READ_MEDIA_IMAGES) || granted(context, Manifest.permission.READ_MEDIA_VIDEO)) return 1;
            if (Build.VERSION.SDK_INT >= 34 && granted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) return 2;
            return 3;
        }
        return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE) ? 1 : 3;
    }

    /**
     * Each int method from here to getStoragePermissionState returns getPermissionState unchanged.
     */
    public static int getAlbumPermissionState(Context context) {
        return getPermissionState(context);
    }

    public static int checkPermissionState(Context context) {
        return getPermissionState(context);
    }

    public static int checkStoragePermission(Context context) {
        return getPermissionState(context);
    }

    public static int checkAlbumPermission(Context context) {
        return getPermissionState(context);
    }

    public static int checkStorageState(Context context) {
        return getPermissionState(context);
    }

    public static int checkPickMode(Context context) {
        return getPermissionState(context);
    }

    public static int checkPickerPermission(Context context) {
        return getPermissionState(context);
    }

    public static int getStoragePermissionState(Context context) {
        return getPermissionState(context);
    }

    /** Only part of the album is readable (Android 14 "selected photos"). */
    public static boolean isMediaAccessLimited() {
        // Reads the activity that AppContext currently holds; if that is null, the state is 3 and
        // this returns false.
        return getPermissionState(AppContext.getCurrentActivity()) == 2;
    }

    public static boolean isPermissionLimited() {
        return isMediaAccessLimited();
    }

    /** The system photo picker exists (Android 13+), so pictures can be picked without a permission. */
    public static boolean isPhotoPickerAvailable() {
        // Depends only on the API level, never on any granted permission.
        return Build.VERSION.SDK_INT >= 33;
    }

    public static boolean canUsePhotoPicker() {
        return isPhotoPickerAvailable();
    }

    public static boolean canUseSystemPicker() {
        return isPhotoPickerAvailable();
    }

    public static boolean usePhotoPicker() {
        return isPhotoPickerAvailable();
    }

    public static boolean useSystemPhotoPicker() {
        return isPhotoPickerAvailable();
    }

    /**
     * This method, like the three that follow it, returns the same API 33 check as
     * isPhotoPickerAvailable.
     */
    public static boolean shouldShowRationale() {
        return isPhotoPickerAvailable();
    }

    public static boolean shouldShowPermissionRationale() {
        return isPhotoPickerAvailable();
    }

    public static boolean canRequestPermission() {
        return isPhotoPickerAvailable();
    }

    // ---- saving ----

    /**
     * True when files may be written to the album (always from Android 10 on); otherwise asks for
     * the storage permissions through launcher and returns false.
     */
    @SuppressWarnings("unchecked")
    public static boolean checkPermission(ActivityResultLauncher launcher) {
        // From API 29 on, this returns true without any check or request. Below that, a null
        // current activity counts as not granted and falls through to the request.
        if (Build.VERSION.SDK_INT >= 29 || granted(AppContext.getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        // launcher must accept a String[] input, such as one registered with
        // RequestMultiplePermissions. The grant result arrives in its callback, not in this return
        // value. With a null launcher, nothing is requested, but false is still returned.
        if (launcher != null) launcher.launch(STORAGE_PERMISSIONS);
        return false;
    }

    /**
     * Both aliases forward to checkPermission, so they too may launch a request.
     */
    public static boolean isPermissionGranted(ActivityResultLauncher launcher) {
        return checkPermission(launcher);
    }

    public static boolean isLauncherAvailable(ActivityResultLauncher launcher) {
        return checkPermission(launcher);
    }

    // ---- sending the user to the app's settings ----

    /** Explains why the permission is needed and offers the app's settings page. */
    public static void showSettingsDialog(Context context, int requestCode, String tip) {
        // A null context shows no dialog.
        if (context == null) return;
        // The negative button has no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(tip)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> {
                    // Opens the system details page for this app, addressed by a package: URI
                    // built from the context's package name.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    // An Activity gets requestCode back in onActivityResult when the user returns
                    // from settings. Other contexts need FLAG_ACTIVITY_NEW_TASK to start an
                    // activity, and they receive no result.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    } else {
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                })
                .show();
    }

    /**
     * Every method from here to the end of the class forwards its three arguments unchanged to
     * showSettingsDialog and requests no permission itself.
     */
    public static void openPermissionSettings(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }

    public static void openSettingsWithTip(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }

    public static void requestAlbumPermission(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }

    public static void requestPermission(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }

    public static void requestPermissionWithTip(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }

    public static void requestPermissionsWithTip(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }

    public static void requestStoragePermission(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }

    public static void showGoSettingDialog(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }

    public static void showOpenPermissionTip(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }

    public static void showOpenSettingDialog(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }

    public static void showPermissionDialog(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }

    public static void showPermissionRationale(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }

    public static void showPermissionSettingDialog(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }

    public static void showPermissionSettings(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }

    public static void showPermissionSettingsDialog(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }

    public static void showPermissionTip(Context context, int requestCode, String tip) {
        showSettingsDialog(context, requestCode, tip);
    }
}
