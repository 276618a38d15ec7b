/*
 * Links the popup's media player to the TextureView's surface. A new Surface is set when the
 * texture becomes available and is cleared when the texture is destroyed; size changes and frame
 * updates are ignored.
 */
package preview;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.belmevel.baselib.pop.PopCornerVideoPreview;

/**
 * Gives the preview popup's player the texture's surface once it is ready, and drops it when the
 * texture goes away.
 */
public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final PopCornerVideoPreview popup;

    public PreviewSurfaceListener(PopCornerVideoPreview popup) {
        this.popup = popup;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // If the player does not exist yet, the surface is not handed over and nothing happens.
        if (popup.mediaPlayer != null) {
            popup.mediaPlayer.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (popup.mediaPlayer != null) {
            popup.mediaPlayer.setSurface(null);
        }
        // Returning true tells the TextureView it may release the SurfaceTexture, after which
        // nothing should render into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
