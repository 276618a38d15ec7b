/*
 * Opens a preview popup for a tapped material video in AiWordVideoFragment, the owning
 * VideoAdapter's callback. Both branches report the same funnel event and stop with a toast when
 * offline. Items whose ratio divides to 1 get a PopMaterialHeng16Video sized to their ratio, with
 * a posted preview task. All others get a PopMaterialVideoV2. Each popup is created lazily and
 * kept on the fragment, so later taps reuse it and re-apply its fields.
 */
package imgvideo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.baselib.utils.DensityUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libimgvideo.pop.PopMaterialHeng16Video;
import com.belmevel.libimgvideo.pop.PopMaterialVideoV2;
import com.belmevel.libimgvideo.ui.fragment.AiWordVideoFragment;

import app.core.AppContext;
import preview.VideoPreviewTask;

public final class PopClickListener implements View.OnClickListener {
    public final VideoAdapter owner;
    public final InspirationListDTO inspiration;

    public PopClickListener(final VideoAdapter owner, final InspirationListDTO inspiration) {
        this.owner = owner;
        this.inspiration = inspiration;
    }

    @Override
    public final void onClick(final View view) {
        if(this.owner.callback != null) {
            InspirationListDTO item = this.inspiration;
            AiWordVideoFragment fragment = (AiWordVideoFragment) this.owner.callback;
            // an integer width/height ratio of 1 uses the landscape popup
            if(1 == item.widthRatio / item.heightRatio) {
                fragment.tracker.reportEvent(2, FunnelEventReporter.MATERIAL_VIDEO_EVENT);
                if(!NetworkUtils.isConnected(fragment.activity)) {
                    Toast.makeText(fragment.context, "无法连接到网络", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(fragment.sceneryPop == null) {
                    fragment.sceneryPop = new PopMaterialHeng16Video(fragment.activity);
                }

                fragment.sceneryPop.usePromptButton.setText("使用咒语");
                PopMaterialHeng16Video pop = fragment.sceneryPop;
                pop.inspiration = item;
                ViewGroup.LayoutParams layoutParams = pop.cardView.getLayoutParams();
                // The width is the screen width less 54 dp, and the height is capped at 500 dp. At
                // 3 px per dp, a 1080 px screen gives width 918 and cap 1500. A 16:9 item then
                // gets height 918*9/16 = 516, which is under the cap, so the card is 918 by 516.
                int width = NetworkUtils.getScreenWidth(AppContext.getCurrentActivity()) - DensityUtils.dpToPx(54);
                int height = DensityUtils.dpToPx(500);
                int heightRatio = item.heightRatio;
                int widthRatio = item.widthRatio;
                int fittedHeight = width * heightRatio / widthRatio;
                // cap the height and shrink the width to keep the ratio
                if(fittedHeight > height) {
                    // For example, a width of 1600 and a 1:1 item give 1600, which is over a cap
                    // of 1500. The card then becomes 1500 by 1500.
                    width = widthRatio * height / heightRatio;
                }
                else {
                    height = fittedHeight;
                }
                layoutParams.height = height;
                layoutParams.width = width;
                pop.cardView.setLayoutParams(layoutParams);
                // A tabType of 1 hides the audio button. Any other value shows it with the
                // pay_audio icon.
                if(item.tabType == 1) {
                    pop.audioButton.setVisibility(View.GONE);
                }
                else {
                    pop.audioButton.setVisibility(View.VISIBLE);
                    pop.audioButton.setImageResource(R.mipmap.pay_audio);
                }
                // Posting runs the preview after this click handler returns, once the card's new
                // layout params have already been set.
                pop.cardView.post(new VideoPreviewTask(pop, item));
                PopMaterialHeng16Video shownPop = fragment.sceneryPop;
                shownPop.useCallback = fragment;
                shownPop.showPopupWindow();
                return;
            }

            fragment.tracker.reportEvent(2, FunnelEventReporter.MATERIAL_VIDEO_EVENT);
            if(!NetworkUtils.isConnected(fragment.activity)) {
                Toast.makeText(fragment.context, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }

            if(fragment.personPop == null) {
                fragment.personPop = new PopMaterialVideoV2(fragment.activity);
            }

            // The prompt label and the item are applied on every tap, because the popup is shared
            // across taps.
            fragment.personPop.setPrompt("使用咒语");
            fragment.personPop.bindInspiration(item);
            PopMaterialVideoV2 pop = fragment.personPop;
            pop.useCallback = fragment;
            pop.showPopupWindow();
            return;
        }
    }
}
