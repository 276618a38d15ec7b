/*
 * Listener for the function-use permission popup. When onConfirm2 fires, it uploads the image path
 * that was captured at click time, through the fragment's uploadPicture.
 */
package lorvebex;

import com.belmevel.baselib.pop.PopFuncUsePerm;

public final class UploadPermissionCallback implements PopFuncUsePerm.FuncUsePermListener {
    public final LorveBexFragment fragment;
    public final String imagePath;

    public UploadPermissionCallback(LorveBexFragment fragment, String imagePath) {
        this.fragment = fragment;
        this.imagePath = imagePath;
    }

    /**
     * Runs the same upload path as a direct submit.
     */
    @Override
    public final void onConfirm2() {
        LorveBexFragment target = this.fragment;
        String path = this.imagePath;
        int flag = LorveBexFragment.defaultFlag;
        target.uploadPicture(path);
    }
}
