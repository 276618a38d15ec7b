/*
 * Runs a camera-based selection step that calls openCamera on first creation and leaves selection
 * when the launched screen returns cancelled. A captured LocalMedia becomes either a dispatched
 * result or an exit, depending on the code that applySelection returns. When permissions are
 * rechecked, only the camera is required on Android Q and later, and the camera plus external
 * storage write below that.
 */
package app.photoselect;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belmevel.quatetor.R;

import com.moying.basetoolslibrary.photoselect.entity.LocalMedia;

import app.permission.PermissionConfig;
import app.permission.PermissionHelper;
import app.photobase.PhotoSelectBaseActivity;
import app.photoutil.AndroidQUtils;
import com.belmevel.baselib.utils.ToastUtils;

public class CameraPickerFragment extends PhotoSelectBaseActivity {
    public static final String TAG = CameraPickerFragment.class.getSimpleName();

    @Override
    public final void onMediaSelected(LocalMedia localMedia) {
        // A return of 0 from applySelection is the only case that dispatches; any other code ends
        // selection.
        if (applySelection(localMedia, false) == 0) {
            dispatchResult();
        } else {
            exitSelection();
        }
    }

    @Override
    public final int getEmptyLayoutId() {
        return R.layout.psp_empty;
    }

    @Override
    public final void onRequestPermissions(String[] permissions) {
        prepareLaunch();
        config.getClass();
        boolean granted = PermissionHelper.isGranted(requireContext(), new String[]{Manifest.permission.CAMERA});
        // On Android Q and later only the camera grant computed above counts; below Q both CAMERA
        // and WRITE_EXTERNAL_STORAGE must be granted before the camera opens.
        if (!AndroidQUtils.isAndroidQ() ? PermissionHelper.isGranted(requireContext(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}) : granted) {
            openCamera();
        } else {
            // The camera is checked first, so when both permissions are missing only the camera
            // message shows; selection ends in either case.
            if (!PermissionHelper.isGranted(requireContext(), new String[]{Manifest.permission.CAMERA})) {
                ToastUtils.show(requireContext(), getString(R.string.ps_camera));
            } else if (!PermissionHelper.isGranted(requireContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                ToastUtils.show(requireContext(), getString(R.string.ps_jurisdiction));
            }
            exitSelection();
        }
        // Runs after both branches, leaving currentPermissions as an empty array whatever the
        // outcome.
        PermissionConfig.currentPermissions = new String[0];
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 0 is Activity.RESULT_CANCELED, so backing out of the launched screen ends selection;
        // other result codes are left to the superclass call above.
        if (resultCode == 0) {
            exitSelection();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A null bundle means a fresh creation; when the fragment is restored from saved state,
        // the camera is not opened a second time.
        if (bundle == null) {
            openCamera();
        }
    }
}
