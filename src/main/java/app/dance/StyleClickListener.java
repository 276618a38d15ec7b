/*
 * On each tap, writes the card's entity into the hosting activity's selectedStyle field and
 * configures the activity's one preview popup. The popup is created on the first tap and reused
 * after that, so later taps reconfigure the same instance.
 */
package app.dance;

import android.view.View;
import android.view.ViewGroup;

import com.belmevel.baselib.pop.PopCornerVideoPreview;
import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;
import com.belmevel.libpicdance.ui.AiZaltaRelMoreTemplateActivity;

/**
 * Opens the corner video preview for the clicked style. A non-null adapter listener must be an
 * AiZaltaRelMoreTemplateActivity; any other type throws ClassCastException.
 */
public final class StyleClickListener implements View.OnClickListener{
    /**
     * The adapter's listener is read at click time, so a listener set after binding still takes
     * effect.
     */
    public final StyleAdapter adapter;
    public final DanceStyleConfigEntity entity;
    public StyleClickListener(StyleAdapter adapter, DanceStyleConfigEntity entity){
        this.adapter = adapter;
        this.entity = entity;
    }
    @Override
    public final void onClick(View v) {
        StyleAdapter.StyleAdapterListener listener = adapter.listener;
        // With no listener set, a tap does nothing.
        if(listener!=null){
            DanceStyleConfigEntity currentEntity = entity;
            ((AiZaltaRelMoreTemplateActivity)listener).selectedStyle = currentEntity;
            if (((AiZaltaRelMoreTemplateActivity)listener).videoPreview == null) {
                ((AiZaltaRelMoreTemplateActivity)listener).videoPreview = new PopCornerVideoPreview(((AiZaltaRelMoreTemplateActivity)listener));
            }

            PopCornerVideoPreview popCornerVideoPreview = ((AiZaltaRelMoreTemplateActivity)listener).videoPreview;
            ViewGroup.LayoutParams dpo = popCornerVideoPreview.dataCard.getLayoutParams();
            // The height becomes width / 9 * 16, a portrait 9:16 card. For example, a width of 540
            // gives 960.
            dpo.height = (int) (dpo.width / 9.0F * 16.0F);
            popCornerVideoPreview.dataCard.setLayoutParams(dpo);
            ((AiZaltaRelMoreTemplateActivity)listener).videoPreview.audioView.setVisibility(View.VISIBLE);
            ((AiZaltaRelMoreTemplateActivity)listener).videoPreview.makeSameView.setText("使用模版");
            ((AiZaltaRelMoreTemplateActivity)listener).videoPreview.loadVideo(currentEntity.videoCover, currentEntity.url);
            ((AiZaltaRelMoreTemplateActivity)listener).videoPreview.actionListener = (AiZaltaRelMoreTemplateActivity)listener;
            ((AiZaltaRelMoreTemplateActivity)listener).videoPreview.showPopupWindow();
        }
    }
}
