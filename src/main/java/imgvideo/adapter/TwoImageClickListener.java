/*
 * Copies the tapped preset's prompt into the prompt field of the DoubleImgVideoFragment that is
 * the adapter's callback, replacing any text there. With no callback the tap is ignored. A
 * callback of another type throws ClassCastException.
 */
package imgvideo.adapter;

import android.view.View;

import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;
import com.belmevel.libimgvideo.ui.fragment.DoubleImgVideoFragment;

public final class TwoImageClickListener implements View.OnClickListener {
    public final TwoImageAdapter adapter;
    public final ImgToVideoConfigResultV5Entity.TwoImage twoImage;

    public TwoImageClickListener(TwoImageAdapter adapter, ImgToVideoConfigResultV5Entity.TwoImage twoImage) {
        this.adapter = adapter;
        this.twoImage = twoImage;
    }

    @Override
    public final void onClick(final View view) {
        if(this.adapter.callback != null) {
            ((DoubleImgVideoFragment) this.adapter.callback).binding.doubleQuateTorPrinter.setText(this.twoImage.prompt);
        }
    }
}
