package com.belmevel.quatetor.pop;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;

import razerdp.basepopup.BasePopupWindow;

/** Popup next to a making task that shows how far the video has got: the progress its card shows, or away from a
 *  card the task's schedule (0..1 as percent). */
public class PopWatchProgressWindow extends BasePopupWindow {

    public ProgressBar progressBar;
    public TextView progressText;
    /** The card (progress bar) whose 查看画面 opened the popup, or null when opened elsewhere. */
    public QuateTorConvertProgressBar card;

    public PopWatchProgressWindow(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.pop_watch_progress));
    }

    @Override
    public void onViewCreated(View contentView) {
        progressBar = contentView.findViewById(R.id.watch_progress_bar);
        progressText = contentView.findViewById(R.id.watch_progress_text);
    }

    /** Shows the task's current progress, as its card shows it. */
    public void updateTask(TaskEntity task) {
        if (card != null && progressBar != null) {
            progressBar.setMax(card.progressBar.getMax());
            progressBar.setProgress(card.getProgress());
            progressText.setText(card.statusText.getText());
            return;
        }
        if (task == null || progressBar == null) return;
        int percent = Math.max(0, Math.min(100, (int) (NetworkUtils.parseFloat(task.schedule) * 100)));
        progressBar.setProgress(percent);
        progressText.setText(percent + "%");
    }

    public void updateProgress(TaskEntity task) {
        updateTask(task);
    }

    @Override
    public void showPopupWindow(View anchor) {
        card = null;
        for (View v = anchor; v != null && card == null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof QuateTorConvertProgressBar) card = (QuateTorConvertProgressBar) v;
        }
        updateTask(null);
        super.showPopupWindow(anchor);
    }

    public void showAt(View anchor) {
        showPopupWindow(anchor);
    }
}
