/*
 * Checks a LocalMedia by its MIME type before it may be selected. A video is opened with a muted
 * MediaPlayer, its duration is read, and anything over five minutes is refused with a toast. Media
 * whose type contains neither video nor image is always allowed.
 */
package app.photoselect;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.photoselect2.MediaGridAdapter;

import com.moying.basetoolslibrary.photoselect.entity.LocalMedia;

import java.io.IOException;

public final class MediaFilter implements MediaGridAdapter.ItemCallback {
    public final PhotoSelectActivity fragment;

    public MediaFilter(PhotoSelectActivity photoSelectActivity) {
        this.fragment = photoSelectActivity;
    }

    // Returns true when the media must not be selected.
    @Override
    public final boolean isMediaAllowed(LocalMedia localMedia) {
        if (localMedia.mimeType.contains("video")) {
            if (localMedia.mimeType.contains("")) {
                String str = localMedia.path;
                // The finally block releases this player whether the check returns normally or an
                // exception leaves the try block.
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(this.fragment.requireContext(), Uri.parse(str));
                    mediaPlayer.setVolume(0.0f, 0.0f);
                    // prepare() is synchronous, so getDuration() below is read only after the
                    // source has loaded.
                    mediaPlayer.prepare();
                    // Converts milliseconds to minutes: 360000 ms gives 360 s and 6.0 minutes,
                    // which is refused, while exactly 300000 ms gives 5.0 and passes because the
                    // test is strictly greater than.
                    float duration = ((float) mediaPlayer.getDuration()) / 1000.0f;
                    float f = duration / 60.0f;
                    Log.i("media_check", "选择的视频时长 分钟 = " + f);
                    if (f > 5.0f) {
                        Toast.makeText(this.fragment.requireContext(), "不可选择超过5分钟的视频哦", 
                                0).show();
                        return true;
                    }
                    return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    mediaPlayer.release();
                }
            }
            Toast.makeText(this.fragment.requireContext(), "", 
                    0).show();
            return true;
        } else if (localMedia.mimeType.contains("image")) {
            String mimeType = localMedia.mimeType;
            Log.i("media_check", "当前选中的图片 mimeType = " + mimeType);
            if (!mimeType.contains("png") && !mimeType.contains("jpg") && !mimeType.contains("jpeg") && !mimeType.contains("")) {
                Toast.makeText(this.fragment.requireContext(), "不可选择除 png/jpg/jpeg/webp 类型以外的图片", 
                        0).show();
                return true;
            }
            return false;
        } else {
            return false;
        }
    }
}
