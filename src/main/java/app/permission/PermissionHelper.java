package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Map;

/** Checks and requests runtime permissions for the photo picker and other screens. */
public final class PermissionHelper {

    private static final PermissionHelper INSTANCE = new PermissionHelper();
    private static int requestCount;

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /** True when every permission is granted (an empty list counts as granted). */
    public static boolean isGranted(Context context, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Whether the media of the picker's mode (0 all, 1 images, 2 videos, 3 audio) is readable. */
    public static boolean isReadGranted(Context context, int chooseMode) {
        return isGranted(context, readPermissions(chooseMode));
    }

    private static String[] readPermissions(int chooseMode) {
        if (Build.VERSION.SDK_INT < 33) return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        switch (chooseMode) {
            case 1:
                return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            case 2:
                return new String[]{Manifest.permission.READ_MEDIA_VIDEO};
            case 3:
                return new String[]{Manifest.permission.READ_MEDIA_AUDIO};
            default:
                return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
    }

    /** Asks for the permissions from the fragment's activity and reports all granted or not. */
    public static void requestPermissions(Fragment fragment, String[] permissions, PermissionResultCallback callback) {
        if (isGranted(fragment.requireContext(), permissions)) {
            callback.onGranted();
            return;
        }
        final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = fragment.requireActivity().getActivityResultRegistry().register(
                "PermissionHelper" + (requestCount++),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    if (!result.containsValue(Boolean.FALSE)) callback.onGranted();
                    else callback.onDenied();
                });
        holder[0].launch(permissions);
    }

    /** Asks for the permissions; the result arrives in the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
