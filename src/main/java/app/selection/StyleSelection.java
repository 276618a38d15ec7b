package app.selection;

import android.text.TextUtils;
import android.widget.Toast;

import app.ui.adapter.PictureTopAdapter;

import com.belmevel.baselib.pop.PopSelectCornerVideoPreview;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.quatetor.ui.AiInspirationBannerVideoV2Activity;

/**
 * Which item (index) of which owner a listener stands for; the owner reads it back by cast. As a
 * download listener (owner: the banner video screen) it puts the downloaded picture in place of
 * the remote one at index and goes on checking the pictures.
 */
public final class StyleSelection implements PictureTopAdapter.TopExampleListener,
        PopSelectCornerVideoPreview.StyleSwitchListener, FileUtils.OnFileWrittenListener {
    public final int index;
    public final Object owner;

    public StyleSelection(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onFileWritten(String path) {
        AiInspirationBannerVideoV2Activity activity = (AiInspirationBannerVideoV2Activity) owner;
        activity.runOnUiThread(() -> {
            if (TextUtils.isEmpty(path)) {
                // The download failed: that side is cleared so the user picks again.
                Toast.makeText(activity, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
                if (index == 0) {
                    activity.leftImagePath = "";
                    activity.binding.leftImage.setImageResource(0);
                } else {
                    activity.rightImagePath = "";
                    activity.binding.rightImage.setImageResource(0);
                }
                activity.refreshImageViews();
                return;
            }
            activity.videoParams.imgPathList.get(index).imgPath = path;
            activity.compressAndCheckImage(activity.getFirstUncheckedImage(), activity);
        });
    }
}
