/*
 * Copies the tapped text preset's prompt into the input of the AiWordVideoFragment that is the
 * adapter's callback, replacing any text there. With no callback the tap is ignored.
 */
package imgvideo.adapter;

import android.view.View;

import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;
import com.belmevel.libimgvideo.ui.fragment.AiWordVideoFragment;

public final class TextClickListener implements View.OnClickListener {
    public final TextAdapter owner;
    public final ImgToVideoConfigResultV5Entity.Text text;

    public TextClickListener(final TextAdapter owner, final ImgToVideoConfigResultV5Entity.Text text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick(final View view) {
        if(this.owner.callback != null) {
            AiWordVideoFragment modul = (AiWordVideoFragment) this.owner.callback;
            modul.views.inputText.setText(this.text.prompt);
            // 33 is View.FOCUS_UP, so fullScroll moves the scroll view to its top.
            modul.views.scrollView.fullScroll(33);
        }
    }
}
