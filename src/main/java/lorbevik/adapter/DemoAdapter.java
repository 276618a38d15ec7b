/*
 * Binds one of two kinds of image rows, chosen once by the constructor's mode: bless example tiles
 * with a tappable label, or upload-failure demo images with a caption. getLayoutId,
 * getItemViewType and bindItem all branch on mode, and the click on the example label is handed to
 * the base adapter through bindViewClickListener.
 */
package lorbevik.adapter;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.entities.LorbeVikExampleEntity;
import com.belmevel.libpicdance.entities.ZaltaRelImgFailDemoEnum;

/**
 * 祝福示例 / 上传失败示例
 */
public final class DemoAdapter extends BaseRecyclerAdapter {
    /**
     * mode 0 shows bless examples and expects LorbeVikExampleEntity items. Any other value shows
     * upload-failure demos and expects ZaltaRelImgFailDemoEnum items. Items that don't match the
     * mode throw ClassCastException in bindData.
     */
    public final int mode;
    public final Context context;

    public DemoAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
        // The stored context is whatever AiFuncUtils.weakContext returns, cast back to Context;
        // every image load in bindItem uses it.
        this.context = (Context) AiFuncUtils.weakContext(context);
    }

    @Override
    public final int getLayoutId(int viewType) {
        switch (mode) {
            case 0:
                return R.layout.item_ai_bless_example_layout;
            default:
                return com.belmevel.libpicdance.R.layout.item_upload_img_fail_demo;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // In mode 1 a row's view type is its position, so row 3 reports type 3. getLayoutId
        // ignores viewType, so all these types still use the upload-failure layout; every other
        // mode reports type 0.
        if (mode == 1) {
            return position;
        }
        return 0;
    }

    @Override
    public final int[] getSpacing() {
        // Every mode, including values not listed, yields an empty spacing array.
        switch (mode) {
            case 0:
                return new int[]{};
            case 1:
                return new int[]{};
        }
        return new int[0];
    }

    @Override
    public final void bindItem(ViewHolder holder, Object itemData, int position) {
        switch (mode) {
            case 0:
                LorbeVikExampleEntity exampleEntity = (LorbeVikExampleEntity) itemData;
                ImageView imgFrame = (ImageView) holder.getView(R.id.img_frame);
                TextView tvGoBorn = (TextView) holder.getView(R.id.tv_go_born);
                // The example's imgUrl is loaded with the cache flag set, and only the label, not
                // the image, is registered as a click target.
                ImageLoader.loadImageWithCacheFlag(context, imgFrame, exampleEntity.imgUrl, true);
                bindViewClickListener(holder, tvGoBorn, exampleEntity, position);
                break;
            default:
                ZaltaRelImgFailDemoEnum failDemoEnum = (ZaltaRelImgFailDemoEnum) itemData;
                ImageView imgFail = (ImageView) holder.getView(com.belmevel.libpicdance.R.id.img_fail);
                TextView tvName = (TextView) holder.getView(com.belmevel.libpicdance.R.id.tv_name);
                // getDimension turns dp_8 into a pixel float used as the corner radius for the
                // enum's imgRes.
                ImageLoader.loadRoundedCornerImage(context, imgFail, failDemoEnum.imgRes, context.getResources().getDimension(com.belmevel.baselib.R.dimen.dp_8));
                tvName.setText(failDemoEnum.name);
                break;
        }
    }
}
