/*
 * A Runnable that, when run, builds a PopDeleteRemind on the stored activity, sets its title and
 * confirm listener, then shows it. The popup is created in run rather than in the constructor, so
 * posting this task delays creating the popup until it executes.
 */
package c0;

import android.app.Activity;

import com.belmevel.baselib.pop.PopDeleteRemind;

/** Shows the delete confirmation with the given title (kind 4 of its group). */
public final class DeleteRemindTask implements Runnable {
    public final Activity activity;
    public final String title;
    public final PopDeleteRemind.ConfirmListener listener;

    public DeleteRemindTask(Activity activity, String title, PopDeleteRemind.ConfirmListener listener, int kind) {
        this.activity = activity;
        this.title = title;
        this.listener = listener;
    }

    @Override
    public void run() {
        PopDeleteRemind pop = new PopDeleteRemind(activity);
        pop.setTitle(title);
        pop.listener = listener;
        pop.showPopupWindow();
    }
}
