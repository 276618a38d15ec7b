/*
 * Lists video styles, each row showing a style's icon and name, and highlights the row whose
 * position equals selectedIndex by choosing between two background resources.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.utils.ImageLoader;

public final class VideoStyleAdapter2 extends BaseRecyclerAdapter {
  public final Context context;
  /**
   * Starts at 1, so the second row is highlighted before any selection; a value outside the item
   * range highlights none.
   */
  public int selectedIndex = 1;

  public VideoStyleAdapter2(final Activity activity) {
    super(activity);
    this.context = (Context)AiFuncUtils.weakActivity(activity);
  }
  
  @Override
  public final int getLayoutId(final int n) {
    // Every row uses the same layout regardless of position.
    return 2131558814;
  }
  
  @Override
  public final int[] getSpacing() {
    return new int[0];
  }
  
  @Override
  public final void bindItem(final ViewHolder viewHolder, final Object o, final int n) {
    final VideoStyleEnum videoStyleEnum = (VideoStyleEnum)o;
    final View styleView = viewHolder.getView(R.id.ll_all_style);
    final ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_style_img);
    final TextView tv = (TextView) viewHolder.getView(R.id.tv_style_name);
    // The icon is loaded through ImageLoader with its cache flag set to true.
    ImageLoader.loadImageWithCacheFlag(this.context, imageView, videoStyleEnum.icon, true);
    tv.setText((CharSequence)videoStyleEnum.videoStyleStr);
    // The background is set on every bind so recycled views don't keep an old highlight. After
    // changing selectedIndex, the caller must rebind the affected getItems().
    if (this.selectedIndex == n) {
      styleView.setBackgroundResource(2131231438);
    }
    else {
      styleView.setBackgroundResource(2131231437);
    }
  }
}
