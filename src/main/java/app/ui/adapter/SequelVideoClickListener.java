/*
 * Plays a sequel video in a popup when its row is tapped, built new on each tap and stored on the
 * adapter as popPlayer. The video container is sized to the video's aspect ratio, within the
 * screen width less 32 dp and a 500 dp height cap. If videoSize does not split into exactly two
 * parts on a colon, the container keeps its layout size, no URL or cover is set and playback is
 * not started, but the popup still shows.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.view.RoundOutlineProvider;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.VideoSequelModelEntity;
import com.belmevel.baselib.pop.PopSequelVideoPlay;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;

public final class SequelVideoClickListener implements View.OnClickListener {
    public final SequelVideoAdapter host;
    public final VideoSequelModelEntity entity;

    public SequelVideoClickListener(SequelVideoAdapter sequelVideoAdapter, VideoSequelModelEntity videoSequelModelEntity) {
        this.host = sequelVideoAdapter;
        this.entity = videoSequelModelEntity;
    }

    @Override
    public void onClick(View v) {
        host.popPlayer=new PopSequelVideoPlay(host.context,host);
        host.popPlayer.video = entity;
        int distance = ImageLayoutUtil.dpToPx(32);
        int screenWidth=NetworkUtils.getScreenWidth(host.popPlayer.getContext());
        int  width = screenWidth - distance;
        int  maxHeight = ImageLayoutUtil.dpToPx(500);
        int  height = maxHeight;

        // videoSize is read as width:height, for example 9:16.
        String[] resolution = entity.videoSize.split(":");
        if(resolution.length==2) {
            int width2= NetworkUtils.parseInt(resolution[0]);
            int height2 = NetworkUtils.parseInt(resolution[1]);
            // Example on a 1080-wide screen where dpToPx(32) gives 96 and dpToPx(500) gives 1500:
            // width is 984. For 9:16, matchHeight is 984*16/9 = 1749, which is over the cap, so
            // width becomes 1500*9/16 = 843 and height stays 1500. For 16:9, matchHeight is 553
            // and width stays 984.
            int matchHeight = (width * height2) / width2;
            if(matchHeight>maxHeight){
                width = (maxHeight * width2) / height2;
            }else {
                height=matchHeight;
            }
            ViewGroup.LayoutParams layoutParams = host.popPlayer.videoContainer.getLayoutParams();
            layoutParams.width=width;
            layoutParams.height=height;
            host.popPlayer.videoContainer.setLayoutParams(layoutParams);

            float radius = host.popPlayer.getContext().getResources().getDimension(R.dimen.dp_16);
            // Corners are rounded by an outline provider built from the new size with radius
            // dp_16, and the video view is clipped to that outline.
            host.popPlayer.videoView.setOutlineProvider(new RoundOutlineProvider(layoutParams,radius));
            host.popPlayer.videoView.setClipToOutline(true);
            host.popPlayer.videoView.setUrl(entity.videoUrl);
            host.popPlayer.coverImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithCacheFlag(host.popPlayer.getContext(), host.popPlayer.coverImage,entity.videoCover,true);
        }
        // Tapping outside the popup dismisses it.
        host.popPlayer.setOutSideDismiss(true);
        host.popPlayer.showPopupWindow();
        // plays as soon as the popup shows
        if(resolution.length==2) {
            host.popPlayer.videoView.start();
        }
    }
}
