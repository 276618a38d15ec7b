/*
 * Dialog that builds its layout in code: a dark vertical column with a "完成" bar on top and an
 * editor filling the rest. The constructor puts the given text in the editor and picks the hint by
 * mode. submitListener is only read when 完成 is tapped, so it can be set after the dialog is built.
 */
package popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvozo.libaippt.R;

/**
 * Full-screen editor for the long text or outline of the PPT page. "完成" hands the text to
 * submitListener and closes.
 */
public final class PowerPointInputPopup extends Dialog {
    /**
     * May stay null; in that case tapping 完成 only closes the dialog.
     */
    public SubmitListener submitListener;

    public interface SubmitListener {
        void onSubmit(String text);
    }

    public PowerPointInputPopup(Context context, int pptMode, String text) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFF121212);
        TextView done = new TextView(context);
        done.setText("完成");
        done.setTextColor(Color.WHITE);
        done.setGravity(Gravity.END);
        // These are raw pixels, not dp, so the padding looks smaller on denser screens.
        done.setPadding(40, 40, 40, 40);
        EditText input = new EditText(context);
        input.setGravity(Gravity.TOP);
        input.setTextColor(Color.WHITE);
        // Mode 3 gets the outline hint; every other mode gets the long-text hint.
        input.setHint(pptMode == 3 ? R.string.string_et_hint_ppt_outline : R.string.string_et_hint_ppt_long_text);
        input.setText(text);
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the editor take all the height left under the 完成 bar.
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The listener gets the editor's current text before the dialog closes; an empty editor
        // passes an empty string.
        done.setOnClickListener(v -> {
            if (submitListener != null) {
                submitListener.onSubmit(input.getText().toString());
            }
            dismiss();
        });
        Window window = getWindow();
        if (window != null) {
            // Makes the window background transparent, so only the root's dark colour shows.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(root);
    }
}
