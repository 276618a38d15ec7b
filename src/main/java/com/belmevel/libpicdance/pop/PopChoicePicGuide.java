/*
 * Guide popup shown before a photo is chosen. The constructor allows dismissal by outside tap or
 * back press and sets the layout. onViewCreated binds the views and fills a horizontal list with
 * the failure examples. onClick handles three views: upload saves the "don't remind again" choice
 * in memory and in shared preferences, notifies the host activity and dismisses; close only
 * dismisses; a tap on the main layout toggles the checkbox.
 */
package com.belmevel.libpicdance.pop;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorbevik.adapter.DemoAdapter;
import app.core.AppContext;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libpicdance.R;
import com.belmevel.libpicdance.entities.ZaltaRelImgFailDemoEnum;
import com.belmevel.libpicdance.ui.AiZaltaRelMakeActivity;
import app.text.TextBuilder;

import razerdp.basepopup.BasePopupWindow;

public class PopChoicePicGuide extends BasePopupWindow implements View.OnClickListener {

    public ConstraintLayout mainLayout;
    public TextView uploadButton;
    public ImageView closeButton;
    public CheckBox notHintCheck;


    public RecyclerView demoList;
    public DemoAdapter demoAdapter;

    public PopChoicePicGuide(Context context) {
        super(context);
        setOutSideDismiss(true);
        setBackPressEnable(true);
        // The view fields stay null until onViewCreated has run for this content, so onClick
        // relies on that having happened.
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_choice_pic_guide);
    }

    @Override
    public final void onClick(View v) {

        if (v == uploadButton) {
            // The in-memory flag is the inverse of the checkbox: a ticked "don't remind" box turns
            // the hint off.
            UserManage.zaltaRelHintOpen = !notHintCheck.isChecked();
            boolean checked = notHintCheck.isChecked();
            // Stores the raw checkbox state under a key made of a fixed prefix plus the user id,
            // so each user keeps a separate choice.
            SpConfig.getPrefs().edit().putBoolean(TextBuilder.create("pic_dance_hint_open_").append(NetworkUtils.getUserId()).toString(), checked).apply();
            // The listener is cast to AiZaltaRelMakeActivity, so only that activity may be set as
            // confirmListener.
            if (confirmListener != null) {
                ((AiZaltaRelMakeActivity) confirmListener).onGuideConfirmed();
            }
            // The dismissal comes after the host is notified, so the popup is still showing while
            // onGuideConfirmed runs.
            dismiss();
        } else if (v == closeButton) {
            dismiss();
        } else if (v == mainLayout) {
            // Taps anywhere on this layout flip the checkbox, not only taps on the box itself.
            notHintCheck.setChecked(!notHintCheck.isChecked());
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        uploadButton = contentView.findViewById(R.id.tv_upload_btn);
        uploadButton.setOnClickListener(this);

        closeButton = contentView.findViewById(R.id.img_pop_close);
        closeButton.setOnClickListener(this);

        notHintCheck = contentView.findViewById(R.id.sel_not_hint);

        mainLayout = contentView.findViewById(R.id.sel_main_v);
        mainLayout.setOnClickListener(this);

        demoList = contentView.findViewById(R.id.rv_fail_demo);
        AppContext.getCurrentActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        demoList.setLayoutManager(layoutManager);
        demoAdapter = new DemoAdapter(AppContext.getCurrentActivity(), 1);
        demoList.setAdapter(demoAdapter);
        // The adapter gets a fresh copy of all failure examples, shown in enum order.
        demoAdapter.setData(ZaltaRelImgFailDemoEnum.getFailDemoList());
        demoAdapter.notifyDataSetChanged();
    }

    /**
     * When null, the upload button still saves the preference and dismisses, but nothing else
     * runs.
     */
    public ConfirmListener confirmListener;

    /**
     * Declares no methods; implementers are reached only through the cast in onClick.
     */
    public interface ConfirmListener {
    }
}
