/*
 * Popup that fetches the background-music list, shows it in a RecyclerView with a no-music row
 * first, and passes the chosen track back. Three Groups show its state: showPopupWindow and retry
 * show loading, and the callback in loadBgmList shows either the list or the error group. Continue
 * saves selectedBgm as JSON on the user bean, releases row audio, dismisses, and posts the track
 * to the LorbeVikSettingWidget given as selectListener. Any dismiss also releases the adapter's
 * audio widgets.
 */
package com.belmevel.libaibless.pop;

import lorbevik.adapter.BgmSelectAdapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppContext;

import app.click.ClickGuard;

import com.belmevel.quatetor.ui.ResultDispatchRunnable;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.widgets.QuateTorDragListenWidget;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;
import com.belmevel.libaibless.widgets.LorbeVikSettingWidget;

import app.guide.AiFuncUtils;

import app.json.JsonConverter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import razerdp.basepopup.BasePopupWindow;

import com.google.gson.reflect.TypeToken;

/**
 * bgm选择弹窗
 */
public class PopBlessBgmSelector extends BasePopupWindow implements View.OnClickListener, BgmSelectAdapter.SelectionListener {

    /**
     * Has no methods. The continue handler casts selectListener to LorbeVikSettingWidget, so any
     * other implementation throws there.
     */
    public interface BgmSelectListener {
    }

    public ImageView closeButton;

    public TextView retryButton;
    public RecyclerView bgmRecyclerView;
    public TextView continueButton;

    /**
     * Every state change in this class sets all three groups, with exactly one visible: loading,
     * error or list.
     */
    public Group loadingGroup;
    public Group errorGroup;
    public Group bgmListGroup;
    /**
     * Built in onViewCreated and null before that, which is why releaseAudioWidgets checks it.
     */
    public BgmSelectAdapter bgmAdapter;

    /**
     * Set by the caller; when it is null, continue still saves the pick but posts no result.
     */
    public BgmSelectListener selectListener;
    /**
     * The track that continue saves; loadBgmList sets it when it restores a previous pick by
     * description.
     */
    public LorbeVikVoiceBgmEntity.BagAudiosDTO selectedBgm;

    public PopBlessBgmSelector(Activity context) {
        super(context);
        Context ctx = (Context) AiFuncUtils.weakActivity(context);

        // Back press and outside taps do not close it, so closing goes through the close or
        // continue buttons, and both call dismiss(), which releases audio.
        setBackPressEnable(false);
        setOutSideDismiss(false);
        setContentView(R.layout.pop_bless_bgm_selector);
    }

    // 弹窗关闭时清理
    public void releaseAudioWidgets() {
        // Entries that are null are skipped, so rows without a widget do not throw.
        if (bgmAdapter != null) {
            for (int i = 0; i < bgmAdapter.widgets.size(); i++) { // one widget a track: the no-music row has none
                QuateTorDragListenWidget widget = bgmAdapter.widgets.valueAt(i);
                if (widget != null) {
                    widget.release();
                }
            }
        }
    }

    @Override
    public void dismiss() {
        // Calls super first, then frees the row audio widgets, so every path through dismiss() releases
        // playback.
        super.dismiss();
        releaseAudioWidgets();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard reports as too fast are dropped, which keeps a quick second tap
        // from repeating an action such as save and post.
        if(ClickGuard.isFastClick(v)){
            return;
        }

        if(v == closeButton){
            dismiss();
        }else if(v == retryButton){
            // Returns to the loading state and reloads with no item to restore, so no earlier pick
            // is reselected after a retry.
            errorGroup.setVisibility(View.GONE);
            bgmListGroup.setVisibility(View.GONE);
            loadingGroup.setVisibility(View.VISIBLE);

            loadBgmList(null);
        }else if(v == continueButton){
            // The pick is serialized and saved before the popup closes, so it persists even if no
            // listener is set.
            String json = JsonParser.toJson(selectedBgm);
            UserManage.getUserBean().selectedBgmEntityJson = json;
            UserManage.saveUserBean();
            releaseAudioWidgets();

            dismiss();

            if(selectListener != null){
                // Copied to a local, so the posted runnable keeps this track even if selectedBgm
                // changes afterwards.
                LorbeVikVoiceBgmEntity.BagAudiosDTO bgm = selectedBgm;
                LorbeVikSettingWidget widget = (LorbeVikSettingWidget) selectListener;
                // Posted to the widget, so the result (code 8) reaches the widget
                // after this click handler returns.
                widget.post(new ResultDispatchRunnable(widget, 8, bgm));
            }
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.img_pop_close);
        retryButton = contentView.findViewById(R.id.tv_bgm_retry);
        bgmRecyclerView = contentView.findViewById(R.id.recycler_view_bgm);
        continueButton = contentView.findViewById(R.id.tv_bgm_continue);
        loadingGroup = contentView.findViewById(R.id.group_loading);
        errorGroup = contentView.findViewById(R.id.group_error);
        bgmListGroup = contentView.findViewById(R.id.group_bgm_list);

        closeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        bgmAdapter = new BgmSelectAdapter(AppContext.getCurrentActivity());
        bgmRecyclerView.setAdapter(bgmAdapter);
        bgmRecyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getCurrentActivity(), RecyclerView.VERTICAL, false));
        // Set to this popup; the restore step in loadBgmList casts this listener back to
        // PopBlessBgmSelector to set selectedBgm.
        bgmAdapter.selectionListener = this;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Only shows the loading state and fetches nothing; callers then call loadBgmList to move
        // to the list or error state.
        errorGroup.setVisibility(View.GONE);
        bgmListGroup.setVisibility(View.GONE);
        loadingGroup.setVisibility(View.VISIBLE);
    }

    /**
     * item is the earlier pick to reselect once the list arrives, or null to select none; the
     * request posts acsparam and appCode as form fields.
     */
    public void loadBgmList(LorbeVikVoiceBgmEntity.BagAudiosDTO item){
        String param = android.support.v4.media.AppHelper.acsParam(AppContext.context);
        DataService.postEnqueue("https://api.service.example/papp/ai_greet/audio_list",
                new FormBody.Builder().add("acsparam", param).add("appCode", "quatetor").build(),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The callback may run off the main thread, so every view change goes
                        // through runOnUiThread on the activity that is current at callback time.
                        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                errorGroup.setVisibility(View.VISIBLE);
                                bgmListGroup.setVisibility(View.GONE);
                                loadingGroup.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try{
                            String result = response.body().string();
                            JsonObjectWrapper jsonObjectWrapper = JsonParser.parse(result);
                            int code = jsonObjectWrapper.getInteger("code");
                            // Only code 1 counts as success; any other code takes the error
                            // branch, which also shows the server message.
                            if(code == 1){
                                JsonObjectWrapper itemWrapper = jsonObjectWrapper.getJsonObject("result");
                                String im = itemWrapper.getString("bagAudios");
                                // bagAudios is read as a string and converted to a typed list
                                // through a Gson TypeToken, so the generic element type survives
                                // erasure.
                                Type type = new TypeToken<List<LorbeVikVoiceBgmEntity.BagAudiosDTO>>(){}.getType();
                                List<LorbeVikVoiceBgmEntity.BagAudiosDTO> list = (List<LorbeVikVoiceBgmEntity.BagAudiosDTO>) new JsonConverter().fromJson(im, type);
                                // This entry has only its description set, so its id is 0 and its
                                // audioUrl is null; placed at index 0, it shifts server track k to
                                // row k+1, so three server tracks give four rows.
                                LorbeVikVoiceBgmEntity.BagAudiosDTO ins = new LorbeVikVoiceBgmEntity.BagAudiosDTO();
                                ins.description = "无背景音乐";
                                list.add(0, ins);
                                AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        errorGroup.setVisibility(View.GONE);
                                        loadingGroup.setVisibility(View.GONE);
                                        bgmListGroup.setVisibility(View.VISIBLE);
                                        continueButton.setEnabled(true);

                                        bgmAdapter.setItems(list);
                                        bgmAdapter.notifyDataChanged();

                                        // restore the previously chosen bgm, matched by description
                                        if(item != null){
                                            for (int j = 0; j < bgmAdapter.items.size(); j++) {
                                                LorbeVikVoiceBgmEntity.BagAudiosDTO it = (LorbeVikVoiceBgmEntity.BagAudiosDTO) bgmAdapter.items.get(j);
                                                if(it.description.equals(item.description)){
                                                    bgmAdapter.selectedPosition = j;
                                                    bgmAdapter.notifyDataChanged();
                                                    if(bgmAdapter.selectionListener != null){
                                                        PopBlessBgmSelector selector = (PopBlessBgmSelector) bgmAdapter.selectionListener;
                                                        selector.selectedBgm = it;
                                                        selector.continueButton.setEnabled(true);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                });
                            }else{
                                // Read before posting so the runnable captures it; a null or empty
                                // message shows no toast.
                                String msg = jsonObjectWrapper.getString("msg");
                                AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        errorGroup.setVisibility(View.VISIBLE);
                                        bgmListGroup.setVisibility(View.GONE);
                                        loadingGroup.setVisibility(View.GONE);
                                        if(!TextUtils.isEmpty(msg)){
                                            Toast.makeText(AppContext.getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }catch (Exception e){
                            // Any exception while reading or parsing is wrapped and sent to
                            // onFailure, so a bad response ends in the error state instead of
                            // leaving loading on screen.
                            onFailure(call, new IOException(e));

                        }
                    }
                });
    }
}
