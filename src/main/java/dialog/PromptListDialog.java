package dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

import callback.ImgVideoModePage;

/**
 * Lists prompt suggestions; the one tapped is handed to the page, which fills its input and
 * submits.
 */
public final class PromptListDialog {
    public final Context context;
    public final List<String> prompts;
    public final ImgVideoModePage page;

    public PromptListDialog(Context context, List<String> prompts, ImgVideoModePage page) {
        this.context = context;
        this.prompts = prompts;
        this.page = page;
    }

    public void show() {
        new AlertDialog.Builder(context).setTitle("选择提示词")
                .setItems(prompts.toArray(new CharSequence[0]), (d, which) -> page.onPromptSet(prompts.get(which)))
                .setNegativeButton("取消", null).show();
    }
}
