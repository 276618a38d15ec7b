package preview;

import android.view.View;

import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.libimgvideo.pop.PopMaterialHeng16Video;
import com.bumptech.glide.Glide;

/**
 * Posted on the landscape popup's card once it is sized: shows the prompt and the cover, then
 * loops the video when the URL is an mp4 (anything else is shown as a still image).
 */
public final class VideoPreviewTask implements Runnable {
    public final PopMaterialHeng16Video pop;
    public final InspirationListDTO item;

    public VideoPreviewTask(PopMaterialHeng16Video pop, InspirationListDTO item) {
        this.pop = pop;
        this.item = item;
    }

    @Override
    public void run() {
        String url = item.getVideoUrl();
        boolean video = url.endsWith(".mp4");
        pop.cardView.setEnabled(false);
        pop.promptView.setText(item.inspirationWords);
        pop.playButton.setVisibility(View.GONE);
        Glide.with(pop.context).load(video ? item.coverImg : url).into(pop.playerView.thumbView);
        if (video) {
            pop.playVideo(url);
        }
    }
}
