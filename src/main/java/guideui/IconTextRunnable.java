package guideui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Shows the next loading row (its icon and label) once the row before it is done. */
public final class IconTextRunnable implements Runnable {
    public final ImageView icon;
    public final TextView text;

    public IconTextRunnable(ImageView icon, TextView text) {
        this.icon = icon;
        this.text = text;
    }

    @Override
    public void run() {
        icon.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
    }
}
