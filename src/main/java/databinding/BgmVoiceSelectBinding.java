/*
 * Gives direct, final access to the views of one music-and-voice selection strip, all set once by
 * the constructor, with getRoot returning the root field.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/** Views of the BGM and voice select strip. */
public final class BgmVoiceSelectBinding implements ViewBinding {

    /**
     * Named root rather than rootView here; getRoot returns it.
     */
    public final ConstraintLayout root;
    /**
     * Each Group toggles visibility for all views it references in one call.
     */
    public final Group quateTorBgmVoiceSelectEmptyGroup;
    public final Group quateTorBgmVoiceSelectGroup;
    public final ImageView voiceIcon;
    public final ImageView rotateBgmImage;
    public final TextView bgmText;
    public final TextView textView;
    public final TextView prValueText;
    public final TextView voiceText;
    public final TextView voiceValText;

    /**
     * Five TextViews arrive in sequence and are told apart only by position, so argument order
     * must match the field order. No null checks are made.
     */
    public BgmVoiceSelectBinding(ConstraintLayout root, Group quateTorBgmVoiceSelectEmptyGroup, Group quateTorBgmVoiceSelectGroup, ImageView voiceIcon, ImageView rotateBgmImage, TextView bgmText, TextView textView, TextView prValueText, TextView voiceText, TextView voiceValText) {
        this.root = root;
        this.quateTorBgmVoiceSelectEmptyGroup = quateTorBgmVoiceSelectEmptyGroup;
        this.quateTorBgmVoiceSelectGroup = quateTorBgmVoiceSelectGroup;
        this.voiceIcon = voiceIcon;
        this.rotateBgmImage = rotateBgmImage;
        this.bgmText = bgmText;
        this.textView = textView;
        this.prValueText = prValueText;
        this.voiceText = voiceText;
        this.voiceValText = voiceValText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
