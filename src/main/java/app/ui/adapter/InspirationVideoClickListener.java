/*
 * Handles a tap on one inspiration demo row. It reports funnel steps through the host fragment's
 * statsManager and posts a click report for the demo's gameplayId. It then opens the activity that
 * matches the demo's funName, passing the demo as the "message" extra. Nothing happens when the
 * adapter has no callback; when it has one, it must be an InspirationFragment or the cast throws.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belmevel.quatetor.ui.AiInspirationBannerVideoV2Activity;
import com.belmevel.quatetor.ui.AiInspirationRalriTraActivity;
import com.belmevel.quatetor.ui.AiInspirationPicToPicActivity;
import com.belmevel.quatetor.ui.AiInspirationWordsToPicActivity;
import com.belmevel.quatetor.ui.AiViDuImgVideoActivity;
import com.belmevel.quatetor.ui.fragments.InspirationFragment;
import com.belmevel.quatetor.viewmodel.PlayListViewModel;
import com.belmevel.baselib.entities.InspirationDemoBean;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.lorrotor.PicFunction;
import app.callback.ExposureListener;
import app.core.AppContext;
import app.net.ReportCallback;

public final class InspirationVideoClickListener implements View.OnClickListener {

    public final InspirationVideoAdapter adapter;
    public final InspirationDemoBean demo;

    public InspirationVideoClickListener(InspirationVideoAdapter inspirationVideoAdapter, InspirationDemoBean inspirationDemoBean) {
        this.adapter = inspirationVideoAdapter;
        this.demo = inspirationDemoBean;
    }

    @Override
    public final void onClick(View view) {
        ExposureListener adapterCallback = this.adapter.callback;
        if (adapterCallback != null) {
            InspirationDemoBean demo = this.demo;
            InspirationFragment fragment = (InspirationFragment) adapterCallback;
            // Four funnel steps are reported on each tap, in this order, all with first argument
            // 2.
            fragment.statsManager.reportEvent(2, FunnelEventReporter.STEP_GAMEPLAY_CLICK);
            fragment.statsManager.reportEvent(2, FunnelEventReporter.STEP_GAMEPLAY_SELECT);
            // Unlike the report calls around it, the first-click step goes through reportFunnelStep.
            fragment.statsManager.reportFunnelStep(2, FunnelEventReporter.STEP_GAMEPLAY_FIRST_CLICK);
            fragment.statsManager.reportEvent(2, FunnelEventReporter.STEP_GAMEPLAY_OPEN);
            PlayListViewModel viewModel = fragment.viewModel;
            int gameplayId = demo.gameplayId;
            viewModel.getClass();
            // The form fields acsparam, appCode and gameplayId (converted to a string) are sent
            // with a new ReportCallback before any screen opens.
            DataService.postEnqueue("https://api.service.example/papp/ai_gameplay/report_click",
                    android.support.v4.media.FormHelper.formOf("acsparam", android.support.v4.media.AppHelper.acsParam(AppContext.context), "appCode",
                    "quatetor").add("gameplayId", "" + gameplayId).build(), new ReportCallback());
            // Opens the screen that matches the demo's function
            if (PicFunction.WordToPic.matchesName(demo.funName)) {
                // Names are tested in the order WordToPic, PicToPic, RalriTra, ThirdPicVideo, and
                // the first match wins. Any funName matching none of them opens
                // AiInspirationBannerVideoV2Activity.
                Activity activity = fragment.activity;
                int flag = AiInspirationWordsToPicActivity.DEFAULT_STATE;
                Intent intent = new Intent(activity, AiInspirationWordsToPicActivity.class);
                // Every branch puts the whole demo bean under the same "message" key, so each
                // target screen must look it up there.
                intent.putExtra("message", demo);
                activity.startActivity(intent);
            } else if (PicFunction.PicToPic.matchesName(demo.funName)) {
                Activity activity = fragment.activity;
                int flag = AiInspirationPicToPicActivity.DEFAULT_VALUE;
                Intent intent = new Intent(activity, AiInspirationPicToPicActivity.class);
                intent.putExtra("message", demo);
                activity.startActivity(intent);
            } else if (PicFunction.RalriTra.matchesName(demo.funName)) {
                Activity activity = fragment.activity;
                int flag = AiInspirationRalriTraActivity.DEFAULT_VALUE;
                Intent intent = new Intent(activity, AiInspirationRalriTraActivity.class);
                intent.putExtra("message", demo);
                activity.startActivity(intent);
            } else if (PicFunction.ThirdPicVideo.matchesName(demo.funName)) {
                Activity activity = fragment.activity;
                int flag = AiViDuImgVideoActivity.NO_SELECTION;
                Intent intent = new Intent(activity, AiViDuImgVideoActivity.class);
                intent.putExtra("message", demo);
                activity.startActivity(intent);
            } else {
                Activity activity = fragment.activity;
                int flag = AiInspirationBannerVideoV2Activity.DEFAULT_VALUE;
                Intent intent = new Intent(activity, AiInspirationBannerVideoV2Activity.class);
                intent.putExtra("message", demo);
                activity.startActivity(intent);
            }
        }
    }
}
