package pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.belmevel.libpicdance.widgets.FuncTestAnimVideoSettingWidget;

/** Chat pages of the function-test settings: the scroll-right hint shows until the last page. */
public final class SettingPageCallback extends ViewPager2.OnPageChangeCallback {
    public final FuncTestAnimVideoSettingWidget widget;

    public SettingPageCallback(FuncTestAnimVideoSettingWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onPageSelected(int position) {
        boolean last = position >= widget.adapter.getItemCount() - 1;
        widget.animView.setVisibility(last ? View.GONE : View.VISIBLE);
    }
}
