package app.imghistory;

import android.view.View;

import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;

/** Dance player UI step; case 2: the download failed, so the failed page with its retry shows. */
public final class AppActionRunnable implements Runnable {
    public final int type;
    public final AiZaltaRelPlayActivity activity;

    public AppActionRunnable(int type, AiZaltaRelPlayActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (type == 2) {
            activity.downloadFailedView.setVisibility(View.VISIBLE);
        }
    }
}
