package listener;

import android.view.View;

import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;

/**
 * Tap on the mask shown over the drawing page while the keyboard is up (kind 1): closes the
 * keyboard, which ends the edit layout.
 */
public final class MaskClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MaskClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ((AiDrawingFragment) target).hideKeyboard();
    }
}
