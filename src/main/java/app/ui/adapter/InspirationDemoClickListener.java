/*
 * Handles a tap on an inspiration demo card. It reports the click to several funnels and an event,
 * posts a click report carrying the demo's gameplayId, then opens the creation screen that matches
 * the demo's funName. Each target screen receives the whole InspirationDemoBean under the extra
 * key "message". Nothing happens unless the adapter has a listener; that listener is cast to
 * InspirationPlayDemoActivity and serves both for reporting and as the Context that starts the
 * next activity.
 */
package app.ui.adapter;

import app.net.ReportCallback;
import android.content.Intent;
import android.view.View;

import com.belmevel.quatetor.ui.AiInspirationBannerVideoV2Activity;
import com.belmevel.quatetor.ui.AiInspirationRalriTraActivity;
import com.belmevel.quatetor.ui.AiInspirationPicToPicActivity;
import com.belmevel.quatetor.ui.AiInspirationWordsToPicActivity;
import com.belmevel.quatetor.ui.AiViDuImgVideoActivity;
import com.belmevel.quatetor.ui.InspirationPlayDemoActivity;
import com.belmevel.baselib.entities.InspirationDemoBean;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.lorrotor.PicFunction;
import app.core.AppContext;

public final class InspirationDemoClickListener implements View.OnClickListener {
    public final InspirationDemoAdapter adapter;
    public final InspirationDemoBean bean;

    public InspirationDemoClickListener(InspirationDemoAdapter inspirationDemoAdapter, InspirationDemoBean inspirationDemoBean) {
        this.adapter = inspirationDemoAdapter;
        this.bean = inspirationDemoBean;
    }

    @Override
    public final void onClick(View view) {
        // A null listener makes the tap a no-op: no reports and no navigation.
        if (this.adapter.listener != null) {
            InspirationDemoBean inspirationDemoBean = this.bean;
            // A listener of any other type makes this cast throw ClassCastException before any
            // report is sent.
            InspirationPlayDemoActivity inspirationPlayDemoActivity = (InspirationPlayDemoActivity) this.adapter.listener;
            // Step 2 is reported to three funnels and one event, all before the click report and
            // the navigation.
            inspirationPlayDemoActivity.utils.reportFunnelStep(2, FunnelEventReporter.demoClickFunnel);
            inspirationPlayDemoActivity.utils.reportFunnelStep(2, FunnelEventReporter.inspirationFunnel);
            inspirationPlayDemoActivity.utils.reportEvent(2, FunnelEventReporter.demoClickEvent);
            inspirationPlayDemoActivity.utils.reportFunnelStep(2, FunnelEventReporter.playDemoFunnel);
            int gameplayId = inspirationDemoBean.gameplayId;
            // The form carries acsparam built from the application context, a fixed appCode and
            // gameplayId turned into a String. The navigation below does not depend on this
            // request's result.
            DataService.postEnqueue("https://app.service.example/papp/ai_gameplay/report_click", android.support.v4.media.FormHelper.formOf("acsparam", android.support.v4.media.AppHelper.acsParam(AppContext.context), "appCode", "quatetor").add("gameplayId", "" + gameplayId).build(), new ReportCallback());
            // funName is checked against each PicFunction in this order and the first match wins;
            // a funName that matches none of the four opens the banner video screen.
            if (PicFunction.WordToPic.matchesName(inspirationDemoBean.funName)) {
                int defaultValue = AiInspirationWordsToPicActivity.DEFAULT_STATE;
                Intent intent = new Intent(inspirationPlayDemoActivity, AiInspirationWordsToPicActivity.class);
                intent.putExtra("message", inspirationDemoBean);
                inspirationPlayDemoActivity.startActivity(intent);
            } else if (PicFunction.PicToPic.matchesName(inspirationDemoBean.funName)) {
                int defaultValue = AiInspirationPicToPicActivity.DEFAULT_VALUE;
                Intent intent2 = new Intent(inspirationPlayDemoActivity, AiInspirationPicToPicActivity.class);
                intent2.putExtra("message", inspirationDemoBean);
                inspirationPlayDemoActivity.startActivity(intent2);
            } else if (PicFunction.RalriTra.matchesName(inspirationDemoBean.funName)) {
                int defaultValue = AiInspirationRalriTraActivity.DEFAULT_VALUE;
                Intent intent3 = new Intent(inspirationPlayDemoActivity, AiInspirationRalriTraActivity.class);
                intent3.putExtra("message", inspirationDemoBean);
                inspirationPlayDemoActivity.startActivity(intent3);
            } else if (PicFunction.ThirdPicVideo.matchesName(inspirationDemoBean.funName)) {
                int noSelection = AiViDuImgVideoActivity.NO_SELECTION;
                Intent intent4 = new Intent(inspirationPlayDemoActivity, AiViDuImgVideoActivity.class);
                intent4.putExtra("message", inspirationDemoBean);
                inspirationPlayDemoActivity.startActivity(intent4);
            } else {
                int defaultValue = AiInspirationBannerVideoV2Activity.DEFAULT_VALUE;
                Intent intent5 = new Intent(inspirationPlayDemoActivity, AiInspirationBannerVideoV2Activity.class);
                intent5.putExtra("message", inspirationDemoBean);
                inspirationPlayDemoActivity.startActivity(intent5);
            }
        }
    }
}
