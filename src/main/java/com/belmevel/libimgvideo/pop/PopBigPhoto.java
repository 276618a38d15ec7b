package com.belmevel.libimgvideo.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.libimgvideo.R;

import razerdp.basepopup.BasePopupWindow;

public class PopBigPhoto extends BasePopupWindow implements View.OnClickListener {
    public ImageView photoView;
    public String imagePath;
    public Context context;
    public PopBigPhoto(FragmentActivity activity) {
        super(activity);
        setContentView(R.layout.local_photo_big_show);
        context=activity;
        setBackPressEnable(true);
        setOutSideDismiss(true);
    }

    /**
     * Works in either order with onViewCreated: if photoView is already bound, the image loads now; otherwise
     * onViewCreated loads imagePath once the layout is inflated.
     */
    public final void loadPhoto(String url){
        imagePath=url;
        if(photoView!=null){
            ImageLoader.loadImageWithCacheFlag(context,photoView,imagePath,true);
        }
        setBackPressEnable(true);
        setOutSideDismiss(true);
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }

    @Override
    public final void onViewCreated(View v) {
        photoView=v.findViewById(R.id.img_local);
        ConstraintLayout container=v.findViewById(R.id.container);
        // Taps on the backdrop and on the photo itself both go to onClick, which calls dismiss().
        container.setOnClickListener(this);
        photoView.setOnClickListener(this);
        // A null or empty path skips the load.
        if(!TextUtils.isEmpty(imagePath)){
            ImageLoader.loadImageWithCacheFlag(context,photoView,imagePath,true);
        }
    }
}
