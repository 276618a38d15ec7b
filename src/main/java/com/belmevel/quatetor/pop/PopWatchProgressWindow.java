package com.belmevel.quatetor.pop;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;

/** Popup next to a making task that shows how far the video has got (schedule 0..1 as percent). */
public class PopWatchProgressWindow extends BasePopupWindow {

    public ProgressBar progressBar;
    public TextView progressText;

    public PopWatchProgressWindow(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.pop_watch_progress));
    }

    @Override
    public void onViewCreated(View contentView) {
        progressBar = contentView.findViewById(R.id.watch_progress_bar);
        progressText = contentView.findViewById(R.id.watch_progress_text);
    }

    /** Shows the task's current progress. */
    public void updateTask(TaskEntity task) {
        if (task == null || progressBar == null) return;
        int percent = Math.max(0, Math.min(100, (int) (NetworkUtils.parseFloat(task.schedule) * 100)));
        progressBar.setProgress(percent);
        progressText.setText(percent + "%");
    }

    public void updateProgress(TaskEntity task) {
        updateTask(task);
    }

    public void showAt(View anchor) {
        showPopupWindow(anchor);
    }
}
