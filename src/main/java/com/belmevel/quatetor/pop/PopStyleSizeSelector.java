/*
 * Bottom-sliding popup where the user picks a video style from one list and a picture size from a
 * three-column grid, then saves the choice through UserManage. A tap on either adapter sets that
 * adapter's selectedIndex, refreshes it, and records the tapped item in selectedStyle or
 * selectedSize. Confirm reads those two fields, falls back to the adapter's current index for the
 * size, saves, and dismisses. Both adapters are created in onViewCreated(). Their items are filled
 * elsewhere.
 */
package com.belmevel.quatetor.pop;

import android.content.Context;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import app.ui.adapter.StyleSizeAdapter;
import app.ui.adapter.VideoStyleAdapter2;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.PictureSizeEntity;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.manager.UserManage;


import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class PopStyleSizeSelector extends BasePopupWindow implements ViewHolder.OnItemClickListener, View.OnClickListener {

    public VideoStyleAdapter2 styleAdapter;
    public StyleSizeAdapter sizeAdapter;
    public RecyclerView styleList, sizeGrid;
    public TextView confirmButton;
    public VideoStyleEnum selectedStyle;
    public PictureSizeEntity selectedSize;

    public PopStyleSizeSelector(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    /**
     * Size taps arrive here through OnItemClickListener. Style choices arrive in onItemSelected.
     * Both are wired in onViewCreated().
     */
    @Override
    public void onItemClick(ViewHolder holder, Object data, int position) {
        PictureSizeEntity size = (PictureSizeEntity) data;
        sizeAdapter.selectedIndex = position;
        sizeAdapter.notifyDataChanged();
        selectedSize = size;
    }

    /**
     * Reached through the lambda on styleAdapter. It moves the highlight first, then records the
     * enum that confirm saves.
     */
    public void onItemSelected(ViewHolder holder, Object data, int position) {
        VideoStyleEnum xInspiration = (VideoStyleEnum) data;
        styleAdapter.selectedIndex = position;
        styleAdapter.notifyDataChanged();
        selectedStyle = xInspiration;
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.window_style_size_selector);
    }

    @Override
    public void onViewCreated(View contentView) {
        styleList = contentView.findViewById(R.id.rvStyleList);
        RelativeLayout loadingStyle = contentView.findViewById(R.id.loadingView);
        sizeGrid = contentView.findViewById(R.id.rvSize);
        confirmButton = contentView.findViewById(R.id.btnConfirm);
        styleAdapter = new VideoStyleAdapter2(getContext());
        sizeAdapter = new StyleSizeAdapter(getContext());
        styleList.setAdapter(styleAdapter);
        sizeGrid.setAdapter(sizeAdapter);

        AiFuncUtils.setLinearLayout(0, styleList);
        // Three spans, orientation 1 (RecyclerView.VERTICAL), not reversed. For example, seven
        // sizes fill rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, 1, false);
        sizeGrid.setLayoutManager(layoutManager);
        confirmButton.setOnClickListener(this);

        // The style adapter takes a three-argument callback. The size adapter's field takes four,
        // and its lambda drops the view before calling onItemClick().
        styleAdapter.setOnItemClickListener((holder, item, position) -> onItemSelected(holder, item, position));
        sizeAdapter.itemClickListener = (holder, view, item, position) -> onItemClick(holder, item, position);
    }

    @Override
    protected Animator onCreateShowAnimator() {
        // Slides in from the bottom, and the dismiss animator slides it out the same way.
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animator onCreateDismissAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            int styleIndex = styleAdapter.selectedIndex;
            int sizeIndex = sizeAdapter.selectedIndex;
            // Saved only when a style was picked in this popup, so the previous style is kept otherwise.
            if (selectedStyle != null) {
                UserManage.setPictureOldModel(selectedStyle);
            }
            // With no size tapped, the fallback is the adapter's current selectedIndex entry, so
            // the size list must hold that index.
            if (selectedSize == null) {
                selectedSize = sizeAdapter.items.get(sizeAdapter.selectedIndex);
            }
            // The size is saved on every confirm, even when unchanged, while the style is saved
            // only when picked. For example, with selectedIndex 0 and no tap, the first entry of
            // sizeAdapter.items is saved.
            UserManage.setPictureSizeEntity(selectedSize);
            // Dismisses only after both values are stored.
            dismiss();
        }
    }
}
