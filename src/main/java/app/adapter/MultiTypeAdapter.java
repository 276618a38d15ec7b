/*
 * Serves three row kinds from one class, fixed per instance by the constructor's viewType. 0 is
 * text tips, 1 is points history records, and any other value is catalogue tags. getLayoutId,
 * bindItem and getSpacing all switch on that field, so every item given to an instance must match
 * its kind.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.privatro.libaiperson.R;
import com.belmevel.baselib.entities.AiPointsHistoryEntity;
import com.belmevel.baselib.entities.ChatCatalogueEntity;
import com.belmevel.baselib.utils.ImageLoader;

public final class MultiTypeAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * Per-row view types are ignored. getLayoutId reads this field rather than its argument.
     */
    public final int viewType;
    //0:标注提示
    //1:点数记录
    //其他:目录标签
    public MultiTypeAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        // For kinds 1 and 2, the context is passed through AiFuncUtils.weakContext and cast back
        // to Context. Other kinds keep the given context.
        if (viewType == 1 || viewType == 2) {
            this.context = (Context) AiFuncUtils.weakContext(context);
        } else {
            this.context = context;
        }
    }
    @Override
    public final void bindItem(ViewHolder holder, Object data, int position) {
        switch (viewType) {
            case 0:
                {
                    final String tip = (String) data;
                    TextView tvContent = holder.getView(R.id.tv_content);
                    tvContent.setText(tip);
                    // A tip row hands its string and position to the inherited bindClickListener.
                    bindClickListener(holder, tip, position);
                }
                break;
            case 1:
                {
                    final AiPointsHistoryEntity item = (AiPointsHistoryEntity) data;
                    final TextView tvDate = holder.itemView.findViewById(R.id.tv_date);
                    final TextView tvTxt = holder.itemView.findViewById(R.id.tv_txt);
                    final TextView tvNumber = holder.itemView.findViewById(R.id.tv_number);
                    final TextView tvBalance = holder.itemView.findViewById(R.id.tv_balance);

                    // The notes go into tv_date and the date goes into tv_txt. The balance line
                    // adds a fixed prefix before the balance points.
                    tvDate.setText(item.getNotes());
                    tvTxt.setText(item.getDate());
                    tvNumber.setText(item.getChangePoints());
                    tvBalance.setText("点数余额："+item.getBalancePoints());
                }
                break;
            default:
                {
                    final ChatCatalogueEntity item = (ChatCatalogueEntity) data;
                    final ImageView img = holder.getView(R.id.imgv);
                    final TextView tag = holder.getView(R.id.tag);
                    final TextView curNum = holder.getView(R.id.cur_num);
                    final View spaceHeader = holder.getView(R.id.view_height);

                    // The view_height spacer is shown only under the last row, for example row 4
                    // of 5.
                    spaceHeader.setVisibility(position == getItems().size() - 1
                            ? View.VISIBLE : View.GONE);

                    ImageLoader.loadImageWithPlaceholder(context,img,item.getIconUrl());
                    tag.setText(item.getTag());
                }
                break;
        }

    }

    @Override
    public final int getLayoutId(int viewType) {
        switch (this.viewType) {
            case 0:
                return R.layout.item_person_mark_words_tip_layout;
            case 1:
                return R.layout.item_ai_points_charge_layout;
            default:
                return R.layout.item_creative_tab_layout;
        }
    }

    @Override
    public final int[] getSpacing() {
        // Every kind returns an empty array.
        switch (viewType) {
            case 0:
                return new int[]{};
            case 1:
                return new int[]{};
            default:
                return new int[0];
        }
    }

}
