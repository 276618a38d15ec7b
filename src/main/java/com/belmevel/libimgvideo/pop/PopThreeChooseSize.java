/*
 * Shows a popup built from pop_choose_size that lists every AspectRatio constant in a horizontal
 * RecyclerView through SizeAdapter, with this popup passed in as the adapter's SizeCallback. The
 * constructor sets the content view, and the view fields are assigned in onViewCreated, so onClick
 * and the checkbox listener depend on that having run. The expand toggle's own label text serves
 * as the open or closed state of the gq group. The return and make-video buttons both just dismiss
 * the popup.
 */
package com.belmevel.libimgvideo.pop;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.libimgvideo.R;

import com.belmevel.baselib.utils.ActivityStack;

import imgvideo.adapter.SizeAdapter;

import app.base.BaseRecyclerAdapter;

import model.AspectRatio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopThreeChooseSize extends BasePopupWindow implements View.OnClickListener, SizeAdapter.SizeCallback {
    public SizeAdapter sizeAdapter;
    public ImageView returnButton;
    public TextView expandToggle;
    public TextView pointsText;
    public TextView makeVideoButton;
    public Group gqGroup;
    public CheckBox gqCheckBox;

    protected PopThreeChooseSize() {
        super((android.content.Context) null);
        setContentView(onCreateContentView());
    }

    /**
     * Inflates the layout through the base popup's createPopupById. It is called from the
     * constructor, so it must not use any field that is set later.
     */
    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_choose_size);
    }


    @Override
    public final void onViewCreated(View contentView) {
        returnButton = (ImageView) contentView.findViewById(R.id.tab_return_btn);
        expandToggle = (TextView) contentView.findViewById(R.id.tv_gq_door);
        RecyclerView sizeView = (RecyclerView) contentView.findViewById(R.id.rv_size_list);
        gqGroup = (Group) contentView.findViewById(R.id.group_gq);
        gqCheckBox = (CheckBox) contentView.findViewById(R.id.cb_gq);
        pointsText = (TextView) contentView.findViewById(R.id.tv_points);
        makeVideoButton = (TextView) contentView.findViewById(R.id.tv_make_video_btn);

        // 初始化
        pointsText.setText("0");

        expandToggle.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        gqGroup.setOnClickListener(this);
        makeVideoButton.setOnClickListener(this);

        gqCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pointsText.setText(String.valueOf(0));
                } else {
                    pointsText.setText(String.valueOf(0));
                }
            }
        });

        // The topmost activity from ActivityStack is the context for both the adapter and the
        // layout manager. The list scrolls horizontally and is not reversed.
        Activity activity = ActivityStack.getTopActivity();
        sizeAdapter = new SizeAdapter(activity, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ActivityStack.getTopActivity(), LinearLayoutManager.HORIZONTAL, false);
        sizeView.setLayoutManager(layoutManager);
        sizeView.setAdapter(sizeAdapter);
        BaseRecyclerAdapter<AspectRatio> baseAdapter = sizeAdapter;
        // The adapter gets a mutable copy of all AspectRatio constants in declaration order.
        // notifyDataChanged follows the items swap so the list redraws with the new items.
        List<AspectRatio> ratios = Arrays.asList(AspectRatio.values());
        baseAdapter.items = new ArrayList<>(ratios);
        sizeAdapter.notifyDataChanged();
    }

    @Override
    public final void onClick(View v) {
        if (v == returnButton) {
            dismiss();
        } else if (v == expandToggle) {
            // The current label decides the branch. While it reads the first string, the group is
            // hidden, so this click shows it and swaps in the second label with the home_unfold
            // end drawable. Any other label hides the group and restores the first label with
            // home_fold.
            if (expandToggle.getText().toString().equals("展开")) {
                expandToggle.setText("收起");
                expandToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, com.belmevel.baselib.R.mipmap.home_unfold, 0);
                gqGroup.setVisibility(View.VISIBLE);
            } else {
                expandToggle.setText("展开");
                expandToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, com.belmevel.baselib.R.mipmap.home_fold, 0);
                gqGroup.setVisibility(View.GONE);
            }
        } else if (v == makeVideoButton) {
            // Like the return button, this only dismisses the popup.
            dismiss();
        }
    }
}
