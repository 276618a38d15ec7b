/*
 * Handles a tap on a history row's manage area. In edit mode it flips the task's checked flag,
 * mirrors it in the row checkbox and asks the fragment to update its delete button; tasks that
 * can't be edited show a toast instead. Outside edit mode it opens a finished PPT through the
 * fragment's pptLauncher. The web viewer is used when the task's v is 0, and the image detail
 * screen otherwise.
 */
package app.ppt;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lorvozo.libaippt.entities.AiPPTTaskEntity;
import com.lorvozo.libaippt.ui.PowerPointImageDetailActivity;
import com.lorvozo.libaippt.ui.PowerPointWebActivity;
import com.lorvozo.libaippt.ui.fragment.AiPPTHistoryFragment;

public final class PptItemClickListener implements View.OnClickListener {
    public final PptHistoryAdapter adapter;
    public final AiPPTTaskEntity task;
    public final CheckBox checkBox;



    public PptItemClickListener(PptHistoryAdapter adapter, AiPPTTaskEntity task, CheckBox checkBox) {
        this.adapter = adapter;
        this.task = task;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        // Reads the adapter's editMode at click time, not at bind time, so switching modes changes
        // what a tap does without rebinding.
        if(adapter.editMode) {
            if(task.getIsEditable()) {
                task.checked=!task.checked;
                checkBox.setChecked(task.checked);
                if (adapter.listener != null)
                    ((AiPPTHistoryFragment) adapter.listener).updateDelButton();
            } else {
                // "制作中的PPT不可删除" tells the user that a PPT still being made can't be deleted.
                Toast.makeText(adapter.getContext(), "制作中的PPT不可删除", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Taps on unfinished tasks, or with no listener set, do nothing. The listener must be
            // an AiPPTHistoryFragment, or the cast below throws ClassCastException.
            if(task.getIsSuccess() && adapter.listener != null) {
                AiPPTHistoryFragment fragment = (AiPPTHistoryFragment) adapter.listener;
                if (task.v == 0) {
                    FragmentActivity activity = fragment.activity;
                    // Builds the POWERPOINTID string from the task id with an empty suffix through
                    // FormHelper.concat.
                    String pptId = android.support.v4.media.FormHelper.concat(new StringBuilder(), task.id, "");
                    String taskId = task.taskId;
                    String title = task.title;
                    androidx.activity.result.ActivityResultLauncher<Intent> launcher = fragment.pptLauncher;
                    int launchFlag = PowerPointWebActivity.DEFAULT_STATE;
                    Intent intent = new Intent(activity, PowerPointWebActivity.class);
                    intent.putExtra("ToPreView", false);
                    intent.putExtra("TASKID", taskId);
                    intent.putExtra("POWERPOINTID", pptId);
                    intent.putExtra("POWERPOINTNAME", title);
                    launcher.launch(intent);
                } else {
                    FragmentActivity activity = fragment.activity;
                    String taskId = task.taskId;
                    String title = task.title;
                    androidx.activity.result.ActivityResultLauncher<Intent> launcher = fragment.pptLauncher;
                    int launchFlag = PowerPointImageDetailActivity.DEFAULT_VALUE;
                    Intent intent = new Intent(activity, PowerPointImageDetailActivity.class);
                    intent.putExtra("ToPreView", false);
                    intent.putExtra("TASKID", taskId);
                    intent.putExtra("POWERPOINTNAME", title);
                    // The detail screen receives the whole task entity, which putExtra accepts
                    // only because AiPPTTaskEntity is Serializable or Parcelable.
                    intent.putExtra("POWERPOINTITEM", task);
                    launcher.launch(intent);
                }
            }
        }
    }
}
