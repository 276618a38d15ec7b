/*
 * Binds membership purchase options. Each item shows a checkbox for the current choice, a title
 * chosen from the period fields, an original price with a line through it, a per-day price, gift
 * points and a large price in a RollingTextView. The first position has its own layout and may
 * show the original price instead of the current one, depending on vipMode and the user's
 * hadVipPageAnim flag. Every bound holder is kept in holders under its viewType argument, and the
 * base class's bindViewClickListener is called after all views are set.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import app.rolling.RollingCharStrategy;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.yy.mobile.rollingtextview.RollingTextView;

import java.util.Locale;

public class GoodsAdapter extends BaseRecyclerAdapter {
    /**
     * Index of the chosen option; the item whose viewType argument equals it is shown checked.
     */
    public int selectedPosition=0;
    public final Context context;
    public final boolean vipMode;
    /**
     * Keeps the last holder bound for each viewType key, and a rebind with the same key replaces
     * the earlier entry.
     */
    public SparseArray<ViewHolder> holders;
    /**
     * Read while binding agreement goods: 2 picks wx_pay_plus and 1 picks zfb_pay_plus, while any
     * other value leaves the icon image as it was.
     */
    public int agreementType;
    public GoodsAdapter(Context context, boolean vipMode) {
        super(context);
        this.context= (Context) AiFuncUtils.weakContext(context);
        this.vipMode= vipMode;
        holders=new SparseArray<>();
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 gets view type 0 and every other position gets type 1, which getLayoutId maps
        // to item_vip_good_1 and item_vip_good_2.
        if(position==0){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public final void bindItem(ViewHolder holder, Object obj, int viewType) {
        GoodsEntity data = (GoodsEntity) obj;
        holders.put(viewType,holder);
        CheckBox checkBox=(CheckBox) holder.getView(R.id.ck_box);
        ImageView ivAutoPay=(ImageView) holder.getView(R.id.ivAutoPay);
        TextView txtGoodTitle=(TextView)holder.getView(R.id.txtGoodTitle);
        TextView txtPrice=(TextView)holder.getView(R.id.txtPrice);
        RollingTextView txtPrice2=(RollingTextView) holder.getView(R.id.txtPrice2);


        TextView txtGiftPoint=(TextView)holder.getView(R.id.txtGiftPoint);
        TextView txtMonthPrice=(TextView)holder.getView(R.id.txtMonthPrice);

        boolean selected=viewType==selectedPosition;
        // The checked box is also disabled, so tapping the current choice cannot clear it.
        checkBox.setEnabled(!selected);
        checkBox.setChecked(selected);

        // The original price oPrice is cast to int before formatting, so 99.9 shows as 99.
        txtPrice.setText(context.getString(R.string.price_no_item,String.valueOf((int) data.oPrice)));
        String SRC_TEXT = txtPrice.getText().toString();
        SpannableString spanString = new SpannableString("");
        spanString = new SpannableString(SRC_TEXT); // 设置划线的文本
        StrikethroughSpan StrikethroughSpan = new StrikethroughSpan(); //实现文字上的删除线
        // A string always contains itself at index 0, so the strike-through spans the whole price
        // text.
        int start = SRC_TEXT.indexOf(SRC_TEXT);
        if (start != -1) {
            int len = SRC_TEXT.length();
            spanString.setSpan(StrikethroughSpan, start, start + len,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        txtPrice.setText(spanString);


        int period = data.period;
        int periodType = data.periodType;
        // Reset to visible on every bind, because agreement goods hide it further down.
        txtPrice.setVisibility(View.VISIBLE);

        // Period type 4 is handled apart from the others: the auto-pay icon shows the auto_price
        // image, and the per-day text is fixed rather than computed from price.
        if(periodType==4){//永久会员
            txtGoodTitle.setText(R.string.auto_price);
            ivAutoPay.setVisibility(View.VISIBLE);
            ivAutoPay.setImageResource(R.mipmap.auto_price);
            txtMonthPrice.setText("0.01/天");
        }else {
            ivAutoPay.setVisibility(View.GONE);
            if(periodType==3){//年
                txtGoodTitle.setText(R.string.year_price);
                // The per-day price is price over 365 with two decimals, so a price of 198 gives
                // 0.54.
                float monthPrice= (data.price/365f);
                txtMonthPrice.setText(context.getString(R.string.price_item,String.format(Locale.CHINA,"%.2f",monthPrice)));
            }else if(periodType==2){//月
                // A monthly option with period 3 gets the quarter title, and no per-day text is
                // set for it here. Other monthly options divide price by 30, so a price of 30
                // gives 1.00.
                if(period==3){
                    txtGoodTitle.setText(R.string.quarter_price);
                }else {
                    txtGoodTitle.setText(R.string.month_price);
                    float monthPrice= (data.price/30f);
                    txtMonthPrice.setText(context.getString(R.string.price_item,String.format(Locale.CHINA,"%.2f",monthPrice)));
                }
            }else if(periodType==1){//天
                // Daily options with a period under 7 get the day title and longer ones the week
                // title. Neither case sets a per-day text.
                if(period<7){
                    txtGoodTitle.setText(R.string.day_price);
                }else {
                    txtGoodTitle.setText(R.string.week_price);
                }
            }

            // Agreement goods show the auto-pay icon and hide the struck original price. The
            // per-day text becomes INVISIBLE, so it keeps its space in the layout.
            if(data.isAgreement==1){
                ivAutoPay.setVisibility(View.VISIBLE);
                if(agreementType==2){
                    ivAutoPay.setImageResource(R.mipmap.wx_pay_plus);
                }else if(agreementType==1){
                    ivAutoPay.setImageResource(R.mipmap.zfb_pay_plus);
                }
                txtPrice.setVisibility(View.GONE);
                txtMonthPrice.setVisibility(View.INVISIBLE);
            }

        }

        txtGiftPoint.setText(context.getString(R.string.reward_item,String.valueOf(data.points)));

        if(viewType==0){
            // At the first position the current price is shown only if the user has had the VIP
            // page animation or the adapter is in vipMode. Otherwise the original price is shown
            // as an int.
            boolean hadVipPageAnim= UserManage.getUserBean().hadVipPageAnim;
            txtPrice2.setCharStrategy(new RollingCharStrategy());
            if(hadVipPageAnim||vipMode){
                String number = String.valueOf(data.price);
                try {
                    // Drops a zero fraction, so a price whose text is 68.0 shows as 68 while 68.5
                    // stays 68.5. Any exception falls back to the raw text.
                    String[] c = number.split("\\.");
                    if (c[c.length - 1].equals("0")) {
                        txtPrice2.setText(String.valueOf((int)data.price));
                    } else {
                        txtPrice2.setText(String.valueOf(data.price));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    txtPrice2.setText(String.valueOf(data.price));
                }
            }else {
                txtPrice2.setText(String.valueOf((int)data.oPrice));
            }

        }else {

            // Every later position always shows the current price, using the same zero-fraction
            // rule.
            txtPrice2.setCharStrategy(new RollingCharStrategy());
            String number = String.valueOf(data.price);
            try {
                String[] c = number.split("\\.");
                if (c[c.length - 1].equals("0")) {
                    txtPrice2.setText(String.valueOf((int)data.price));
                } else {
                    txtPrice2.setText(String.valueOf(data.price));
                }
            }catch (Exception e){
                e.printStackTrace();
                txtPrice2.setText(String.valueOf(data.price));
            }
        }




        // For the item whose viewType argument equals the last index, the item view gets new
        // margin params. They take the width and height of the root view's params and have all
        // margins set to zero.
        if(viewType==getItemCount()-1){
            ViewGroup.LayoutParams params = holder.itemView.getRootView().getLayoutParams();
            // 以根布局的宽高创建新的布局参数
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    params.width,
                    params.height
            );
            int dpValue=ImageLayoutUtil.dpToPx(8);
            layoutParams.setMargins(0,0,0,0);
            holder.itemView.setLayoutParams(layoutParams);
        }

        bindViewClickListener(holder,checkBox,data,viewType);
    }

    @Override
    public final int getLayoutId(int viewType) {
        if(viewType==0){
            return R.layout.item_vip_good_1;
        }else {
            return R.layout.item_vip_good_2;
        }

    }

}
