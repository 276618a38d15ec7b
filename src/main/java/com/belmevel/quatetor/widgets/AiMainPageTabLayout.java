/*
 * Builds a fixed-mode home tab bar whose tabs come from HomeTab.mainPageTabList, each with a
 * custom view holding a title, an icon and a tips badge, and restyles those views as the selection
 * changes. The tab list is kept in a static field. The constructor fills it, and the nested
 * listener reads it by tab position, so the listener can only work after a layout has been built
 * and while tab positions match list order. Badge visibility on the AI_EXPLORE tab follows
 * UserManage.isShowGreet(), both at construction and on every restyle.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.SpanHighlighter;

import java.util.ArrayList;
import java.util.List;

import listeners.TabSelectedAdapter;
import app.lorrotor.HomeTab;

public class AiMainPageTabLayout extends TabLayout {

	/**
	 * Static and reassigned by every constructor call, so the most recently built layout decides
	 * what selectTabById and the listener index into.
	 */
	static public List<HomeTab> tabs;
	public final Context context;

	public AiMainPageTabLayout(Context context) {
		this(context, null);
	}

	public AiMainPageTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AiMainPageTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.context = (Context) AiFuncUtils.weakContext(context);

		// tab数据
		tabs = new ArrayList<>(HomeTab.mainPageTabList);
		// In a debug channel the shared HomeTab list itself is used in place of the copy made just
		// above, so the field and HomeTab.mainPageTabList then refer to the same list.
		if (UserManage.isDebugChannel()) {
			tabs = HomeTab.mainPageTabList;
		}

		for (int i = 0; i < tabs.size(); i++) {
			String title = tabs.get(i).name;

			// attachToRoot is false because the view is attached through the tab's custom view,
			// not added directly to this layout.
			View view = LayoutInflater.from(this.context).inflate(R.layout.item_main_page_tab, this, false);
			TextView tvTitle = view.findViewById(R.id.fc_ii_tv_id_3sg3i);
			ImageView icon = view.findViewById(R.id.fc_ii_id_2qbba);
			TextView tvTipsIconText = view.findViewById(R.id.main_fuction_update_tips);

			// Every tab starts with its unselected icon; the selected icon is only applied later
			// by updateTabStyle.
			icon.setImageResource(tabs.get(i).noSelectedDrawable);

			// 是否显示提示图标
			if (tabs.get(i).id == HomeTab.AI_EXPLORE.id) {
				if (UserManage.isShowGreet()) {
					tvTipsIconText.setVisibility(View.VISIBLE);
				} else {
					tvTipsIconText.setVisibility(View.GONE);
				}
			}
			tvTitle.setText(title);

			TabLayout.Tab tab = newTab();
			tab.setCustomView(view);

			addTab(tab);
		}
		setTabMode(TabLayout.MODE_FIXED);
	}

	/**
	 * Selects the first tab whose HomeTab id equals id, passing true so the indicator moves as
	 * well; an id not found in tabs leaves the selection unchanged.
	 */
	public final void selectTabById(int id) {
		for (int i = 0; i < tabs.size(); i++) {
			if (id == tabs.get(i).id) {
				selectTab(getTabAt(i), true);
				break;
			}
		}
	}

	public static class MainPageTabSelectedListener extends TabSelectedAdapter {

		public final Context context;

		public MainPageTabSelectedListener(Context context) {
			this.context = (Context) AiFuncUtils.weakContext(context);
		}

		@Override
		public final void onTabUnselected(TabLayout.Tab tab) {
			updateTabStyle(tab, false);
		}

		/**
		 * Selected tabs get a bold size-12 title in colorTextMain and the selectedDrawable icon;
		 * unselected tabs get the same size without bold, in tabLayoutUnselected, with the
		 * noSelectedDrawable icon. A tab without a custom view is left untouched.
		 */
		public final void updateTabStyle(TabLayout.Tab tab, boolean selected) {

			View view = tab.getCustomView();
			if (view != null) {
				TextView tvTitle = view.findViewById(R.id.fc_ii_tv_id_3sg3i);
				ImageView icon = view.findViewById(R.id.fc_ii_id_2qbba);
				TextView tvTipsIconText = view.findViewById(R.id.main_fuction_update_tips);

				// toString drops any spans left by earlier styling, so each call rebuilds the
				// styling from the plain title.
				String title = tvTitle.getText().toString();

				if (selected) {

					SpanHighlighter highlighter = new SpanHighlighter();
					highlighter.context = context;
					highlighter.targetView = tvTitle;
					highlighter.setText(title);
					highlighter.firstKeyword = title;
					highlighter.applyBold();
					highlighter.applyTextSize(12, false);
					highlighter.applyColorToBoth(context.getColor(R.color.colorTextMain));
					highlighter.showOnTarget();

					// Indexes the static tabs by tab position, which only matches while tab order
					// equals the list order set in the layout's constructor.
					icon.setImageResource(tabs.get(tab.getPosition()).selectedDrawable);
				} else {
					SpanHighlighter highlighter = new SpanHighlighter();
					highlighter.context = context;
					highlighter.targetView = tvTitle;
					highlighter.setText(title);
					highlighter.firstKeyword = title;
					highlighter.applyTextSize(12, false);
					highlighter.applyColorToBoth(context.getColor(R.color.tabLayoutUnselected));
					highlighter.showOnTarget();

					icon.setImageResource(tabs.get(tab.getPosition()).noSelectedDrawable);
				}

				// 是否显示提示图标
				if (tabs.get(tab.getPosition()).id == HomeTab.AI_EXPLORE.id) {
					if (UserManage.isShowGreet()) {
						tvTipsIconText.setVisibility(View.VISIBLE);
					} else {
						tvTipsIconText.setVisibility(View.GONE);
					}
				}
			}
		}
	}
}
