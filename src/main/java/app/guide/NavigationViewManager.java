package app.guide;

import android.view.View;

import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;

/** Dance player UI step; case 22: the video has expired, so share and save are hidden. */
public final class NavigationViewManager implements Runnable {
    public final int type;
    public final AiZaltaRelPlayActivity activity;

    public NavigationViewManager(int type, AiZaltaRelPlayActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (type == 22) {
            activity.shareLayout.setVisibility(View.GONE);
            activity.saveLayout.setVisibility(View.GONE);
        }
    }
}
