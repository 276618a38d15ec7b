/*
 * Background-music picker with three states, pending, empty and list, shown by switching the
 * visibility of three Groups. showPopupWindow shows the pending state. The caller then passes the
 * loaded list to setBgmList, which either shows the empty state or builds a new adapter around the
 * chosen entry. The change button returns to pending and asks the presenter inside the
 * BgmSelectCallback to load again. The use button hands selectedBgm to the
 * QuateTorBgmVoiceSelectWidget. Outside taps and back presses do not close the popup, so the close
 * and use buttons are its only exits.
 */
package com.belmevel.quatetor.pop;

import app.guide.AiFuncUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.manage.BgmSelectCallback;
import com.belmevel.quatetor.manage.BgmVoicePresenter;
import com.belmevel.quatetor.ui.ResultDispatchRunnable;
import com.belmevel.quatetor.widgets.QuateTorBgmVoiceSelectWidget;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.entities.LastVideoSetEntity;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorDragListenWidget;

import app.ui.adapter.BgmVoiceAdapter;

import app.click.ClickGuard;

import java.util.List;
import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

public class PopBgmSelector extends BasePopupWindow implements View.OnClickListener, BgmVoiceAdapter.BgmSelectListener {

    public Group emptyGroup;
    public Group pendingGroup;
    public Group listGroup;
    public TextView changeButton;
    public TextView useButton;
    public final Context context;
    public ImageView closeView;
    public RecyclerView bgmList;
    /**
     * When set, it must be a BgmSelectCallback, because both the change and use clicks cast it to
     * reach the presenter.
     */
    public BgmSelectListener selectListener;

    public BgmVoiceAdapter bgmAdapter;
    /**
     * Keeps its value across setBgmList calls. Its id is used to find the same track again in a
     * reloaded list.
     */
    public BgmVoiceEntity selectedBgm;

    public interface BgmSelectListener {

    }

    /**
     * Changes the given list in place by moving the last-used track to the front and inserting the
     * silence entry. A null list switches to the empty state and leaves the current adapter and
     * selection unchanged.
     */
    public final void setBgmList(List<BgmVoiceEntity> dataList) {
        if (dataList == null) {
            emptyGroup.setVisibility(View.VISIBLE);
            listGroup.setVisibility(View.GONE);
            pendingGroup.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(SpConfig.getLastVideoTaskSet())) {
            // The saved last-video settings are parsed only when the stored string is non-empty.
            // The first entry whose id equals the saved bgm id is then moved to index 0.
            LastVideoSetEntity setEntity = new app.json.JsonParser().fromJson(LastVideoSetEntity.class, SpConfig.getLastVideoTaskSet());
            BgmVoiceEntity lastBgm = null;
            for (int i = 0; i < dataList.size(); i++) {
                BgmVoiceEntity bgmVoiceEntity = dataList.get(i);
                if (setEntity.getBgmId() == bgmVoiceEntity.getId()) {
                    lastBgm = bgmVoiceEntity;
                    break;
                }
            }
            if (lastBgm != null) {
                dataList.remove(lastBgm);
                dataList.add(0, lastBgm);
            }
        }

        // The silence entry is always inserted at index 0 and pushes every real track down by one.
        // For example, [A(5), B(7)] with a saved id of 7 becomes [B, A] and then [silence, B, A].
        BgmVoiceEntity silenceBean = new BgmVoiceEntity();
        silenceBean.description = "无背景音";
        dataList.add(0, silenceBean);

        // -1 means there is no earlier selection. Otherwise the entry in the new list with the
        // same id replaces the old object, so the selection refers to an item that is actually in
        // this list.
        int selectId = -1;
        if (selectedBgm != null) {
            selectId = selectedBgm.id;
        }
        for (BgmVoiceEntity entity : dataList) {
            if (entity.id == selectId) {
                selectedBgm = entity;
                break;
            }
        }
        Objects.toString(selectedBgm);
        // The default is index 1, the first real entry, which is the last-used BGM when one was
        // found. With no real entry in the list, the silence entry at index 0 is used.
        if (selectedBgm == null) {
            selectedBgm = dataList.get(dataList.size() > 1 ? 1 : 0);
        }

        selectId = selectedBgm.id;
        // A new adapter replaces any earlier one on each non-null call. resetDragWidgets only ever
        // walks the adapter stored here.
        bgmAdapter = new BgmVoiceAdapter(context);
        for (int i = 0; i < dataList.size(); i++) {
            BgmVoiceEntity entity = dataList.get(i);
            // The highlighted row is found by matching description, not id, and the first match
            // wins. Every entry's description must be non-null, because equals is called on it.
            if (entity.description.equals(selectedBgm.description)) {
                bgmAdapter.selectedPosition = i;
                bgmAdapter.selectionMode = true;
                break;
            }
        }

        emptyGroup.setVisibility(View.GONE);
        pendingGroup.setVisibility(View.GONE);
        listGroup.setVisibility(View.VISIBLE);

        bgmList.setAdapter(bgmAdapter);
        AiFuncUtils.setLinearLayout(LinearLayout.VERTICAL, bgmList);

        useButton.setEnabled(true);
        bgmAdapter.listener = this;
        bgmAdapter.setData(dataList);
    }

    public PopBgmSelector(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        // Assigned after setContentView, so it is still null during onViewCreated. It is first
        // needed in setBgmList when the adapter is built.
        this.context = (Context) AiFuncUtils.weakActivity(context);
        // With outside taps and back presses disabled, the popup can only be closed with the close
        // or use button.
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public View onCreateContentView() {
        return createPopupById(2131559009);
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        emptyGroup.setVisibility(View.GONE);
        // Each showing starts in the pending state until setBgmList supplies data.
        listGroup.setVisibility(View.GONE);
        pendingGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeView = (ImageView) contentView.findViewById(2131362908);
        changeButton = (TextView) contentView.findViewById(2131364010);
        bgmList = (RecyclerView) contentView.findViewById(2131363500);
        useButton = (TextView) contentView.findViewById(2131364006);
        pendingGroup = (Group) contentView.findViewById(2131362673);
        emptyGroup = (Group) contentView.findViewById(2131362666);
        listGroup = (Group) contentView.findViewById(2131362657);

        closeView.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        useButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Taps that ClickGuard reports as too fast are dropped before any branch runs, so a double
        // tap cannot trigger two loads or two selections.
        if (ClickGuard.isFastClick(view)) return;
        if (view == closeView) {
            dismiss();
        } else if (view == changeButton) {
            if (selectListener != null) {
                emptyGroup.setVisibility(View.GONE);
                listGroup.setVisibility(View.GONE);
                pendingGroup.setVisibility(View.VISIBLE);
                BgmSelectCallback selectCallback = (BgmSelectCallback) selectListener;
                selectCallback.presenter.loadBgmList(selectCallback.scriptText, selectCallback.presenter);
            }
        } else if (view == useButton) {
            // dismiss() also calls resetDragWidgets, so release() runs twice on this path and has to
            // tolerate being called again.
            resetDragWidgets();
            dismiss();
            if (selectListener != null) {
                BgmSelectCallback selectCallback = (BgmSelectCallback) selectListener;
                BgmVoicePresenter presenter = selectCallback.presenter;
                BgmVoicePresenter.BgmVoiceCallback bgmVoiceCallback = presenter.selectCallback;
                if (bgmVoiceCallback != null) {
                    QuateTorBgmVoiceSelectWidget selectWidget = (QuateTorBgmVoiceSelectWidget) bgmVoiceCallback;
                    selectWidget.bgmEntity = selectedBgm;
                    // The widget's bgmEntity is set at once, while the runnable is posted to
                    // bgmNameText and runs later on that view's queue. As a result,
                    // bgmVoiceSelectListener below is called before the posted runnable runs.
                    selectWidget.bgmNameText.post(new ResultDispatchRunnable(selectWidget, 6, selectedBgm));
                    QuateTorBgmVoiceSelectWidget.OnBgmVoiceSelectListener bgmSelectedListener = selectWidget.bgmVoiceSelectListener;
                    if (bgmSelectedListener != null) {
                        bgmSelectedListener.onBgmSelected(selectedBgm);
                    }
                }
            }
        }
    }

    public final void resetDragWidgets() {
        if (bgmAdapter != null) {
            for (int i = 0; i < bgmAdapter.items.size(); i++) {
                // Indexes run over the adapter's items, and a slot with no drag widget is skipped.
                QuateTorDragListenWidget dragListenWidget = bgmAdapter.trackWidgets.get(i);
                if (dragListenWidget != null) {
                    dragListenWidget.release();
                }
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public final void dismiss() {
        // Drag widgets are released after the superclass step on every dismiss() call, including close
        // and use.
        super.dismiss();
        resetDragWidgets();
    }


}
