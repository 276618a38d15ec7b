/*
 * Lets the user pick existing media through picker contracts. onViewCreated stores the result of
 * r0 in one of four picker fields, chosen by selectionMode and chooseMode, and then calls
 * openPicker at once if read access is already granted, or requests the permissions for chooseMode
 * and calls openPicker on grant. openPicker repeats the same branch test to choose the field and a
 * MIME type string, so both methods must see the same config values. onDestroy calls b() on
 * whichever picker fields are non-null.
 */
package app.photoselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belmevel.quatetor.R;


import app.permission.PermissionConfig;
import app.permission.PermissionHelper;
import app.permission.PermissionResultCallback;
import app.photobase.PhotoSelectBaseActivity;
import app.photoconfig.PhotoSelectConfig;
import com.belmevel.baselib.utils.ToastUtils;

public class GalleryFragment extends PhotoSelectBaseActivity {
    public static final String TAG = GalleryFragment.class.getSimpleName();
    /**
     * Each of the four fields matches one selectionMode and chooseMode pairing; onViewCreated
     * assigns only one of them, and the others stay null.
     */
    public androidx.fragment.app.m_2 imageMultiPicker;
    public androidx.fragment.app.m_2 imagePicker;
    public androidx.fragment.app.m_2 videoMultiPicker;
    public androidx.fragment.app.m_2 videoPicker;

    @Override
    public final int getEmptyLayoutId() {
        return R.layout.psp_empty;
    }

    @Override
    public final void onRequestPermissions(String[] permissions) {
        prepareLaunch();
        this.config.getClass();
        // Only chooseMode decides which read permissions must be granted; without them a toast
        // shows and selection ends.
        int chooseMode = this.config.chooseMode;
        if (PermissionHelper.isReadGranted(requireContext(), chooseMode)) {
            openPicker();
        } else {
            ToastUtils.show(requireContext(), getString(R.string.ps_jurisdiction));
            exitSelection();
        }
        PermissionConfig.currentPermissions = new String[0];
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 0) {
            exitSelection();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        androidx.fragment.app.m_2 image = this.imagePicker;
        if (image != null) {
            image.b();
        }
        androidx.fragment.app.m_2 video = this.videoPicker;
        if (video != null) {
            video.b();
        }
        androidx.fragment.app.m_2 imageMulti = this.imageMultiPicker;
        if (imageMulti != null) {
            imageMulti.b();
        }
        androidx.fragment.app.m_2 videoMulti = this.videoMultiPicker;
        if (videoMulti != null) {
            videoMulti.b();
        }
    }

    /**
     * Must run after onViewCreated, because it reads the picker field assigned there; called
     * earlier, it would meet a null field and throw NullPointerException.
     */
    public final void openPicker() {
        prepareLaunch();
        PhotoSelectConfig selectConfig = this.config;
        int selectionMode = selectConfig.selectionMode;
        String str = "audio/*";
        int chooseMode = selectConfig.chooseMode;
        if (selectionMode == 1) {
            // chooseMode 0 asks for images and videos together in one combined type string.
            if (chooseMode == 0) {
                this.videoPicker.a("image/*,video/*");
                return;
            }
            androidx.fragment.app.m_2 picker = this.videoMultiPicker;
            if (chooseMode == 2) {
                str = "video/*";
            } else if (chooseMode != 3) {
                str = "image/*";
            }
            picker.a(str);
            return;
        }
        if (chooseMode == 0) {
            this.imagePicker.a("image/*,video/*");
            return;
        }
        androidx.fragment.app.m_2 picker = this.imageMultiPicker;
        if (chooseMode == 2) {
            str = "video/*";
        } else if (chooseMode != 3) {
            str = "image/*";
        }
        picker.a(str);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        PhotoSelectConfig selectConfig = this.config;
        // Mirrors openPicker: with selectionMode 1, chooseMode 0 pairs PickMediaContract with
        // UriResultCallback, and any other chooseMode pairs SingleTypeContract with
        // CameraResultCallback.
        if (selectConfig.selectionMode == 1) {
            if (selectConfig.chooseMode == 0) {
                PickMediaContract contract = new PickMediaContract();
                this.videoPicker = (androidx.fragment.app.m_2) r0(new UriResultCallback(this), contract);
            } else {
                SingleTypeContract contract = new SingleTypeContract();
                this.videoMultiPicker = (androidx.fragment.app.m_2) r0(new CameraResultCallback(this), contract);
            }
        } else if (selectConfig.chooseMode == 0) {
            MultiMixedContract contract = new MultiMixedContract();
            this.imagePicker = (androidx.fragment.app.m_2) r0(new MultiSelectResultCallback(this), contract);
        } else {
            MultiTypeContract contract = new MultiTypeContract();
            this.imageMultiPicker = (androidx.fragment.app.m_2) r0(new MultiTypeResultCallback(this), contract);
        }
        int chooseMode = this.config.chooseMode;
        // When read access is already granted, the picker opens without a permission request.
        if (PermissionHelper.isReadGranted(requireContext(), chooseMode)) {
            openPicker();
            return;
        }
        beforePermissionRequest();
        // Declared final so that the anonymous callback below can pass this same array to
        // onPermissionDenied.
        final String[] permissions = PermissionConfig.getPermissions(this.config.chooseMode);
        prepareLaunch();
        this.config.getClass();
        PermissionHelper helper = PermissionHelper.getInstance();
        // On grant the picker opens; on denial the requested permissions are handed to
        // onPermissionDenied.
        PermissionResultCallback callback = new PermissionResultCallback() {
            @Override
            public final void onGranted() {
                GalleryFragment fragment = GalleryFragment.this;
                String tag = GalleryFragment.TAG;
                fragment.openPicker();
            }

            @Override
            public final void onDenied() {
                GalleryFragment.this.onPermissionDenied(permissions);
            }
        };
        helper.getClass();
        PermissionHelper.requestPermissions(this, permissions, callback);
    }
}
