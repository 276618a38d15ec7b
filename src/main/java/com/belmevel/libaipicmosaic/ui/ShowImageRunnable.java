/*
 * Runs on the UI thread after a remote image check and finishes the grid setup that initData
 * leaves to it. An empty URL means the link has expired, and the URL "0" means the check failed;
 * each shows its own toast and logs a matching message under check_mosaic_img. Any other URL only
 * selects the success branch, which sizes grid items from the info's image path the same way the
 * activity does.
 */
package com.belmevel.libaipicmosaic.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.DensityUtils;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.StatusBarUtils;

import java.math.RoundingMode;

public final class ShowImageRunnable implements Runnable {

    public final ImageCheckCallback callback;

    public final String url;

    public ShowImageRunnable(ImageCheckCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }


    public final void run() {
        // Tested first, because a null URL would otherwise throw in the equals test below.
        if (TextUtils.isEmpty(this.url)) {
            Toast.makeText(callback.activity, "当前图片链接失效，请重新生成", Toast.LENGTH_SHORT).show();
            UserManage.reportLogWithParam(callback.activity, "check_mosaic_img", "&msg=url_404");
        } else if (this.url.equals(String.valueOf(PelviNorPlayActivity.NO_VALUE))) {
            Toast.makeText(callback.activity, "图片信息校验失败，请稍后重试", Toast.LENGTH_SHORT).show();
            UserManage.reportLogWithParam(callback.activity, "check_mosaic_img", "&msg=check_failed");
        } else {
            // The decoded file is the info's own path, not the reported URL.
            Bitmap bitmap = BitmapFactory.decodeFile(callback.info.getImgUrl());
            Bitmap rotateBitmap = FileUtils.rotateBitmapByExif(callback.info.getImgUrl(), bitmap);
            // If the image cannot be decoded, nothing is shown and no toast appears.
            if (rotateBitmap != null) {
                int width = rotateBitmap.getWidth();
                int height = rotateBitmap.getHeight();
                int screenWidth = NetworkUtils.getScreenWidth(callback.activity);
                if (callback.activity.historyEntity.getIsNewVersion() && callback.activity.historyEntity.getIsHorPicType()) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(callback.activity);
                    callback.activity.binding.rvPic.setLayoutManager(layoutManager);
                } else {
                    screenWidth = screenWidth / 2;
                }
                // Same sizing as PelviNorPlayActivity.v0, so the two must change together. For
                // example, a 540px column and a 1000×1500 image give 810px.
                int imageHeight = NetworkUtils.toBigDecimal(screenWidth).multiply(NetworkUtils.toBigDecimal(height)).divide(NetworkUtils.toBigDecimal(width), 0, RoundingMode.DOWN).intValue();
                // Two rows at least as tall as the space under 88dp and the status bar hide the
                // spacer; shorter rows keep it visible.
                if (imageHeight * 2 >= (NetworkUtils.getScreenHeight(callback.activity) - DensityUtils.dpToPx(88) - StatusBarUtils.getStatusBarHeight(callback.activity))) {
                    callback.activity.binding.vZw.setVisibility(View.GONE);
                } else {
                    callback.activity.binding.vZw.setVisibility(View.VISIBLE);
                }
                // The height must be set before setData so the rebound items use it.
                callback.activity.adapter.imageHeight = imageHeight;
                callback.activity.adapter.setData(callback.activity.historyEntity.imgInfos);
                callback.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
