/*
 * Shows a topic-input dialog whose confirm button trims the text and, when anything remains,
 * closes the dialog and passes the topic to the listener set on the public field.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.privatro.libaiperson.R;

/** AI writing: the user types a topic; a non-empty topic is handed to onResultListener. */
public class AiCreateDialog extends Dialog {
    public interface OnResultListener {
        void onResult(String topic);
    }

    public OnResultListener onResultListener;

    public AiCreateDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_ai_create);
        EditText input = findViewById(R.id.et_ai_create_topic);
        findViewById(R.id.tv_ai_create_confirm).setOnClickListener(v -> {
            String topic = input.getText().toString().trim();
            // Whitespace-only input trims to empty, so the dialog stays open and nothing is
            // called.
            if (topic.isEmpty()) {
                return;
            }
            dismiss();
            if (onResultListener != null) {
                onResultListener.onResult(topic);
            }
        });
    }
}
