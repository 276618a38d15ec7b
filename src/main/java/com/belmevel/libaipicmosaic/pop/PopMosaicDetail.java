/*
 * A full-screen popup that pages through a history entry's images, with a strip of dot tabs
 * marking the current one. The caller fills imgInfos, the pager adapter and the tabs after
 * construction and before showing, as PelviNorPlayActivity.onItemClick does. Close dismisses the
 * popup. Share and save both act on the image at the pager's current position: a local file is
 * shared at once, and a remote one is first downloaded to its local path, after which
 * DownloadCallback shares it. updateTabIndicator tints one tab's dot to match its selected state.
 */
package com.belmevel.libaipicmosaic.pop;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ShareUtils;
import com.belmevel.libaipicmosaic.R;
import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;

import app.core.AppContext;
import detail.DetailTabSelectedListener;
import app.guide.AiFuncUtils;
import app.pelvinor.task.PelviNorTaskManager;

import java.util.List;
import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

public class PopMosaicDetail extends BasePopupWindow implements View.OnClickListener {

    /**
     * Used by updateTabIndicator to resolve colours and by the activity to inflate tab views.
     */
    public final Context context;

    public ImageView closeView;

    public ViewPager imagePager;

    public TabLayout tabLayout;

    public TextView shareView, saveView;

    /**
     * Must be set and non-empty before share or save is tapped, because onClick indexes it modulo
     * its size.
     */
    public List<PelviNorHistoryEntity.ImgInfo> imgInfos;

    public DetailTabSelectedListener tabSelectionListener;



    /**
     * The activity reads imagePager and tabLayout right after construction, so the content view,
     * and with it the lookups in onViewCreated, must be set up here.
     */
    public PopMosaicDetail(Activity context) {
        super(context);
        new Handler(Looper.getMainLooper());
        this.context = (Context) AiFuncUtils.weakActivity(context);
        setBackgroundColor(context.getColor(com.belmevel.baselib.R.color.color_trans_black_90));
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_mosaic_detail);
    }

    @Override
    public void onViewCreated(View parent) {
        closeView = parent.findViewById(R.id.img_pop_close);
        imagePager = parent.findViewById(R.id.view_pager);
        tabLayout = parent.findViewById(R.id.tab_layout);
        shareView = parent.findViewById(R.id.tv_pic_share);
        saveView = parent.findViewById(R.id.tv_pic_save);
        closeView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeView) {
            dismiss();
        } else if (v == shareView || v == saveView) {
            // The modulo keeps the index inside the list. With 3 images, pager item 4 maps to
            // image 1.
            int position = imagePager.getCurrentItem() % imgInfos.size();
            PelviNorHistoryEntity.ImgInfo imgInfo = imgInfos.get(position);
            String fileUrl = imgInfo.getImgUrl();
            if (imgInfo.isLocalPath()) {
                ShareUtils.shareFile(AppContext.getCurrentActivity(),fileUrl,"image/*");
            } else {
                // A remote image is written to the path PelviNorTaskManager derives from its URL,
                // and the share sheet opens only after DownloadCallback reports success.
                String fileLocalPath = PelviNorTaskManager.getLocalPath(fileUrl);
                FileDownParam param = new FileDownParam();
                param.setOutPath(fileLocalPath);
                param.setUrl(fileUrl);
                param.setOnFileWriteCallback(new DownloadCallback());
                FileUtils.downloadFileParam(param);
            }
        }
    }

    /**
     * Static, so the popup is passed in explicitly. A selected dot gets the light grey tint and an
     * unselected one the dark grey tint. A tab with no custom view is left untouched.
     */
    public static void updateTabIndicator(PopMosaicDetail popMosaicDetail, TabLayout.Tab tab, boolean isSelect) {
        View customView = tab.getCustomView();
        Objects.toString(customView);
        if (null != customView) {
            View view = customView.findViewById(R.id.view_dot);
            if (isSelect) {
                view.setBackgroundTintList(ColorStateList.valueOf(popMosaicDetail.context.getColor(com.belmevel.baselib.R.color.color_AEAEAE)));
            } else {
                view.setBackgroundTintList(ColorStateList.valueOf(popMosaicDetail.context.getColor(R.color.color_5A5A5A)));
            }
        }
    }
}
