/*
 * The menu's two labels both go to onClick, which first dismisses the menu and then either shows
 * the delete confirmation or builds a report popup aimed at musicId. Confirming calls onConfirm,
 * which posts the song id to the delete endpoint. A transport failure or a reply without code 1
 * shows a failure toast. A success refreshes the AI music history and finishes the hosting
 * activity, all on the UI thread. musicId and musicName are read at tap time, so they must be set
 * before the menu is used.
 */
package com.belmevel.libaimusic.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.net.ApiConstant;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.libaimusic.ui.fragment.MusicHistoryFragment;
import com.belmevel.libaimusic.viewmodel.BeltaRaPlayViewModel;

import java.io.IOException;

import app.json.JsonParser;
import app.lorrotor.HomeTab;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import razerdp.basepopup.BasePopupWindow;

/**
 * "More" menu of the music player: report the song, or delete it (after a confirmation) on the
 * server, which refreshes the music history and closes the player.
 */
public class PopMusicPlayToolMore extends BasePopupWindow implements View.OnClickListener, PopDeleteRemind.ConfirmListener {
    public TextView reportView;
    public TextView deleteView;
    public MusicHistoryFragment fragment;
    /**
     * Sent both as the report target id and as the ids value of the delete request.
     */
    public int musicId;
    public BeltaRaListEntity musicEntity;
    public String musicName;
    public BeltaRaPlayViewModel viewModel;
    public PopIllegalReport reportPop;
    public PopDeleteRemind deleteRemindPop;

    public PopMusicPlayToolMore(Context context) {
        super(context);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
        setContentView(R.layout.pop_detail_more_tools);
    }

    /** The report popup, which receives the picked screenshot. */
    public PopIllegalReport getReportPop() {
        return reportPop;
    }

    @Override
    public void onViewCreated(View contentView) {
        deleteView = contentView.findViewById(R.id.tv_tool_delete);
        reportView = contentView.findViewById(R.id.tv_tool_report);
        deleteView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == deleteView) {
            // The confirmation popup is built once, with this menu as its listener, and reused on
            // later deletes. The report popup is rebuilt on every tap, so getReportPop returns the
            // latest one.
            if (deleteRemindPop == null) {
                deleteRemindPop = new PopDeleteRemind(getContext());
                deleteRemindPop.listener = this;
            }
            deleteRemindPop.showPopupWindow();
        } else if (v == reportView) {
            reportPop = new PopIllegalReport(getContext());
            reportPop.setTarget(9, String.valueOf(musicId));
            reportPop.reportSource = musicName;
            reportPop.showPopupWindow();
        }
    }

    @Override
    public void onConfirm() {
        // Captured here because the network callbacks below need it to post toasts and to finish
        // on the UI thread.
        Activity activity = getContext();
        FormBody body = new FormBody.Builder().add("acsparam", AttributionHelper.getAcsParam())
                .add("appCode", "quatetor").add("ids", String.valueOf(musicId)).build();
        DataService.postEnqueue(ApiConstant.BASE_URL + "/papp/ai_audio/del", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> Toast.makeText(activity, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a reply with code 1 means the song was deleted.
                boolean ok = response.isSuccessful() && JsonParser.parseObject(response.body().string()).getIntValue("code") == 1;
                // The body was already consumed into ok, so the response can be closed before the
                // UI work is scheduled.
                response.close();
                if (!ok) {
                    activity.runOnUiThread(() -> Toast.makeText(activity, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show());
                    return;
                }
                // The history of the AI music tab is refreshed first, then the player activity is
                // closed.
                activity.runOnUiThread(() -> {
                    ListenerManager.getInstance().refreshHistory(HomeTab.AI_MUSIC.id);
                    activity.finish();
                });
            }
        });
    }
}
