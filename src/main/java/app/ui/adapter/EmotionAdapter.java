/*
 * Binds emotion items, each with an icon, a title and a check box that is checked only at
 * selectedIndex. A horizontal gap of dp_20 is added before the first item and after the last one.
 * Clicks on the check box go through the base adapter's bindViewClickListener with the item and
 * its position.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.QuateTorEmotionEntity;
import com.belmevel.baselib.utils.ImageLoader;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

public final class EmotionAdapter extends BaseRecyclerAdapter {
   /**
    * checkBox, iconView and titleView hold only the most recently bound row's views; each bind
    * overwrites them.
    */
   public CheckBox checkBox;
   public final Context context;
   /**
    * Position whose check box shows checked; the int default of 0 marks the first row until it is
    * changed.
    */
   public int selectedIndex;
   public ImageView iconView;
   public TextView titleView;

   @Override
   public final int getLayoutId(int viewType) {
      return 2131558805;
   }

   @Override
   public final int[] getSpacing() {
      return new int[0];
   }

   public EmotionAdapter(Activity activity) {
      super(activity);
      this.context = (Context) AiFuncUtils.weakActivity(activity);
   }

   @Override
   public final void bindItem(ViewHolder holder, Object model, int position) {
      QuateTorEmotionEntity item = (QuateTorEmotionEntity)model;
      this.checkBox = (CheckBox)holder.getView(2131362214);
      this.iconView = (ImageView)holder.getView(2131362868);
      this.titleView = (TextView)holder.getView(2131364336);
      int viewType = this.selectedIndex;
      this.checkBox.setChecked(viewType == position);
      ImageLoader.loadImageWithCacheFlag(this.context, this.iconView, item.icon, true);
      TextView titleText = this.titleView;
      titleText.setText(item.title);
      ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
      // New margin params replace the holder's own on every bind, so a recycled view never keeps
      // an earlier row's margin; only width and height are carried over.
      ViewGroup.MarginLayoutParams itemParams = new ViewGroup.MarginLayoutParams(params.width, params.height);
      int gap = this.dimenPx(R.dimen.dp_20);
      if (position == 0) {
         itemParams.setMargins(gap, 0, 0, 0);
      } else if (position == this.getItemCount() - 1) {
         itemParams.setMargins(0, 0, gap, 0);
      } else {
         itemParams.setMargins(0, 0, 0, 0);
      }

      holder.itemView.setLayoutParams(itemParams);
      this.bindViewClickListener(holder, this.checkBox, item, position);
   }
}
