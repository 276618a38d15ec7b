package messaging;

import android.widget.ImageView;

import com.belmevel.baselib.widgets.AiComparisonImageView;
import com.bumptech.glide.Glide;

/**
 * UI-thread steps picked by type: 11 loads a network picture (second) into the comparison view
 * (first) through its ImageView (third).
 */
public final class MessageRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int type;

    public MessageRunnable(Object first, Object second, Object third, int type) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 11) {
            AiComparisonImageView view = (AiComparisonImageView) first;
            ImageView imageView = (ImageView) third;
            Glide.with(view).asBitmap().load((String) second).into(new AiComparisonImageView.ImageLoadTarget(view, imageView));
        }
    }
}
