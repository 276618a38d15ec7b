/*
 * A Runnable that, on SDK 34 and later, passes the three READ_MEDIA permission names to the
 * activity's permissionLauncher through a(...). On earlier versions it shows a toast directing the
 * user to grant storage access in settings.
 */
package app.photoselect;

import android.os.Build;
import android.widget.Toast;

public final class PermissionRequestTask implements Runnable {
    public final PhotoSelectActivity fragment;

    public PermissionRequestTask(PhotoSelectActivity photoSelectActivity) {
        fragment = photoSelectActivity;
    }

    @Override
    public final void run() {
        int i = Build.VERSION.SDK_INT;
        if (i >= 34) {
            this.fragment.permissionLauncher.a(Build.VERSION.SDK_INT >= 34 ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"} : Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        } else if (i >= 33) {
            Toast.makeText(this.fragment.requireContext(), "请去设置中授予存储权限", 
                    0).show();
        } else {
            Toast.makeText(this.fragment.requireContext(), "请去设置中授予存储权限", 
                    0).show();
        }
    }
}
