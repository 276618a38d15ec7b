/*
 * Voice selection popup with three view groups for the loading, result and error states. The close
 * button goes through the base back-press handling. A retry tap that passes ClickGuard stops any
 * playing audio, switches to the loading group and logs that a new synthesis request started. List
 * item clicks are cast to BgmVoiceEntity and compared against the row's cb_select checkbox.
 */
package com.belmevel.quatetor.pop;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import app.click.ClickGuard;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.utils.AudioRecordUtils;

import app.core.AppContext;

import adapters.VipVideoTabList;

import devlog.DevLogger;

import razerdp.basepopup.BasePopupWindow;

/**
 * 声音选择弹窗
 */
public class PopChangeVoiceSelector extends BasePopupWindow implements View.OnClickListener, VipVideoTabList.OnItemViewClickListener {

    public ImageView closeButton;
    public TextView confirmButton;
    /**
     * These groups are switched as a set: retry shows only loadingGroup and hides the other two.
     */
    public Group loadingGroup, resultGroup, errorGroup;
    public TextView retryButton;

    public PopChangeVoiceSelector(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.pop_change_voice_selector);
    }


    @Override
    public final void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.iv_close);
        confirmButton = contentView.findViewById(R.id.tv_confirm);
        RecyclerView tabList = contentView.findViewById(R.id.select_vip_list);
        retryButton = contentView.findViewById(R.id.tv_retry);
        loadingGroup = contentView.findViewById(R.id.group_loading);
        resultGroup = contentView.findViewById(R.id.group_result);
        errorGroup = contentView.findViewById(R.id.group_error);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }

    @Override
    public final boolean onBackPressed() {
        // Delegates to the base popup, so the back key keeps the library's default handling.
        return super.onBackPressed();
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            // The close button uses the same base back-press path as the hardware back key.
            super.onBackPressed();
        } else if (v == confirmButton) {
        } else if (v == retryButton) {
            // The button is disabled first and re-enabled only when ClickGuard.isFastClick(retryButton) is true.
            // After an accepted retry it stays disabled.
            retryButton.setEnabled(false);
            if (ClickGuard.isFastClick(retryButton)) {
                retryButton.setEnabled(true);
                return;
            }
            // Takes the shared AudioRecordUtils instance and stops any current playback, so
            // earlier audio does not keep playing while the new result loads.
            AudioRecordUtils instance = AudioRecordUtils.getInstance(null);
            boolean audioPlay = instance.getIsAudioPlay();
            if (audioPlay){
                instance.stopAudioPlay();
            }

            // Result and error are hidden before loading is shown, so only one state is visible.
            resultGroup.setVisibility(View.GONE);
            errorGroup.setVisibility(View.GONE);
            loadingGroup.setVisibility(View.VISIBLE);
            AppContext.getCurrentActivity();
            DevLogger.log("重新合成请求已发起");
        }
    }

    @Override
    public final void onItemViewClick(VipVideoTabList parentView, View clickedView, Object item, int position) {
        // The cast throws ClassCastException if the list supplies any item other than a
        // BgmVoiceEntity.
        BgmVoiceEntity voiceEntity = (BgmVoiceEntity) item;
        CheckBox cb_select = (CheckBox) parentView.getView(R.id.cb_select);
        // An identity comparison: only a click on that exact checkbox view matches, not a click
        // elsewhere in the row.
        if (clickedView == cb_select) {
            // 点击了选择框
        }
    }
}
