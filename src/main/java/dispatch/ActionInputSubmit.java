package dispatch;

import com.lorvozo.libaippt.ui.fragment.PowerPointConfigFragment;

import popup.PowerPointInputPopup;

/** Full-screen input of the PPT page: the submitted text goes back into the page's field. */
public final class ActionInputSubmit implements PowerPointInputPopup.SubmitListener {
    public final PowerPointConfigFragment fragment;

    public ActionInputSubmit(int kind, PowerPointConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmit(String text) {
        fragment.binding.etInputPptContent.setText(text);
        fragment.binding.etInputPptContent.setSelection(text.length());
    }
}
