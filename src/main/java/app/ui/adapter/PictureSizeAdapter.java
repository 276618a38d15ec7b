/*
 * Lists picture aspect-ratio choices. Each item's videoSizeId picks both the label and the preview
 * background: 1→9:16, 2→16:9, 3→1:1, 4→4:3, 5→3:4. Any other id leaves an empty label over the 1:1
 * background. The row at selectedPosition gets a grey tint and the others white, and clicks are
 * wired through the base class's bindClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.PictureSizeEntity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

/**
 * description: 尺寸适配器
 */
public final class PictureSizeAdapter extends BaseRecyclerAdapter {

    /**
     * Starts at 0, so the first row is highlighted until a caller changes it and rebinds the rows.
     */
    public int selectedPosition;
    public final Context context;
    public PictureSizeAdapter(Context context) {
        super(context);
        this.context= (Context) AiFuncUtils.weakContext(context);
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_aipicture_size_item;
    }

    @Override
    public int[] getSpacing() {
        return new int[0];
    }

    @Override
    public void bindItem(ViewHolder holder, Object item, int position) {
        PictureSizeEntity entity=(PictureSizeEntity) item;
        View backgroudView=holder.getView(R.id.layout_size_type_bg);
        ImageView  imageView=holder.getView(R.id.iv_bg);
        TextView   textView=holder.getView(R.id.tv_ratio);
        entity.getRatio();
        String ratio="";
        int videoSizeId=entity.videoSizeId;
        // Default background for ids outside 1–5; the label stays empty in that case.
        int widthHeight=R.mipmap.ppt_bg_1_1;
        if(videoSizeId==5){
            ratio="3:4";
            widthHeight=R.mipmap.ppt_bg_3_4;

        }

        if(videoSizeId==4){
            ratio="4:3";
            widthHeight=R.mipmap.ppt_bg_4_3;

        }
        if(videoSizeId==3){
            ratio="1:1";
            widthHeight=R.mipmap.ppt_bg_1_1;

        }
        if(videoSizeId==2){
            ratio="16:9";
            widthHeight=R.mipmap.ppt_bg_16_9;

        }
        if(videoSizeId==1){
            ratio="9:16";
            widthHeight=R.mipmap.ppt_bg_9_16;
        }
        textView.setText(ratio);
        imageView.setBackgroundResource(widthHeight);
        // Tint is set in both branches, so a recycled row never keeps a previous selection colour.
        if (selectedPosition == position) {

            backgroudView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.color_838080)));
        } else {
            backgroudView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.color_FFFFFF)));
        }
        bindClickListener(holder,item,position);
    }
}
