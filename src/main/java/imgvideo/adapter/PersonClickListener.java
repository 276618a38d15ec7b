/*
 * Copies the tapped person's prompt into the prompt field of the ImgVideoSingleFragment that is
 * the adapter's callback, replacing any text there. With no callback the tap is ignored. A
 * callback of another type throws ClassCastException.
 */
package imgvideo.adapter;

import android.view.View;

import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;
import com.belmevel.libimgvideo.ui.fragment.ImgVideoSingleFragment;

public final class PersonClickListener implements View.OnClickListener {
    public final PersonAdapter owner;
    public final ImgToVideoConfigResultV5Entity.Person person;

    public PersonClickListener(final PersonAdapter owner, final ImgToVideoConfigResultV5Entity.Person person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public final void onClick(final View view) {
        if(this.owner.callback != null) {
            ((ImgVideoSingleFragment) this.owner.callback).viewBinding.printerEditText.setText(this.person.prompt);
        }
    }
}
