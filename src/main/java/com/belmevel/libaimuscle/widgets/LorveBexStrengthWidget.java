/*
 * Shows a pair of gender tabs over a horizontal list of four muscle-strength levels, so callers
 * can read the chosen gender and level. The constructor inflates the layout, binds five views,
 * attaches the adapter with this widget as item listener and shows the male list by default. Each
 * tab tap builds a fresh four-entry list for that gender, resets the selection to the first entry
 * and recolors the tabs. Tapping an item moves the adapter's highlight and updates
 * selectedStrength. getMuscleGender returns 1 after the male list is shown and 0 after the female
 * one.
 */
package com.belmevel.libaimuscle.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lorvebex.LorveBexStrengthAdapter;
import app.base.ViewHolder;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.libaimuscle.R;
import com.belmevel.libaimuscle.entities.LorveBexStrengthEntity;

import bindings.ItemFailedBinding;
import java.util.ArrayList;
import java.util.List;

public class LorveBexStrengthWidget extends FrameLayout implements View.OnClickListener, ViewHolder.OnItemClickListener2 {

    public Context context;
    public ItemFailedBinding binding;
    public TextView maleTab;
    public TextView femaleTab;
    public RecyclerView strengthList;

    public LorveBexStrengthAdapter adapter;
    /**
     * Set by showMaleStrengths during construction, so it is non-null afterwards; each tab or item
     * tap replaces it.
     */
    public LorveBexStrengthEntity selectedStrength;

    /**
     * Set to 1 by showMaleStrengths and to 0 by a female tab tap.
     */
    public int muscleGender;

    public LorveBexStrengthWidget(@NonNull Context context) {
        this(context, null);
    }

    public LorveBexStrengthWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LorveBexStrengthWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);

        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_ai_muscle_strong_state, this, false);
        // Each lookup overwrites viewId first, so the exception below names the first missing
        // view; for example, an absent tv_male gives that resource name in the message.
        int viewId = R.id.linear_sex_selector;
        LinearLayout sexSelectLayout = ViewFinder.findChildViewById(viewId, view);
        if (sexSelectLayout != null) {
            viewId = R.id.recycler_view_muscle_strength;
            RecyclerView strenList = ViewFinder.findChildViewById(viewId, view);
            if (strenList != null) {
                viewId = R.id.tv_female;
                TextView femaleText = ViewFinder.findChildViewById(viewId, view);
                if (femaleText != null) {
                    viewId = R.id.tv_male;
                    TextView maleText = ViewFinder.findChildViewById(viewId, view);
                    if (maleText != null) {
                        viewId = R.id.tv_widget_title;
                        TextView widgetTitle = ViewFinder.findChildViewById(viewId, view);
                        if (widgetTitle != null) {
                            binding = new ItemFailedBinding(
                                    (ConstraintLayout) view,
                                    sexSelectLayout,
                                    strenList,
                                    femaleText,
                                    maleText,
                                    widgetTitle
                            );
                            maleTab = maleText;
                            femaleTab = femaleText;
                            strengthList = strenList;

                            maleTab.setOnClickListener(this);
                            femaleTab.setOnClickListener(this);
                            // The root was inflated with attachToRoot false, so it is attached
                            // here.
                            addView(binding.getRootLayout());

                            adapter = new LorveBexStrengthAdapter(this.context);
                            adapter.setOnItemClickListener2(this);
                            strengthList.setAdapter(adapter);
                            // Horizontal and not reversed, so the levels run from 1 to 4 in
                            // reading order.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
                            strengthList.setLayoutManager(layoutManager);
                            // Puts the widget in the male state, with gender 1 and the first level
                            // selected, before any tap.
                            showMaleStrengths();
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(View v) {
        // Tapping the tab that is already active still rebuilds its list and resets the selection
        // to the first entry.
        if (v == maleTab) {
            showMaleStrengths();
        } else if (v == femaleTab) {
            updateTabColors(femaleTab, maleTab);
            muscleGender = 0;
            List<LorveBexStrengthEntity> strengthList = new ArrayList<LorveBexStrengthEntity>();
            // Levels 1 to 4 are paired with matching female preview images and labels, using the
            // same level numbers as the male list.
            strengthList.add(new LorveBexStrengthEntity(1,
                    R.mipmap.img_muscle_female_preview_level_1, "窈窕身材"));
            strengthList.add(new LorveBexStrengthEntity(2,
                    R.mipmap.img_muscle_female_preview_level_2, "匀称曲线"));
            strengthList.add(new LorveBexStrengthEntity(3,
                    R.mipmap.img_muscle_female_preview_level_3, "肌肉充盈"));
            strengthList.add(new LorveBexStrengthEntity(4,
                    R.mipmap.img_muscle_female_preview_level_4, "健美女神"));
            // Resets the highlighted index and selectedStrength to the same first entry, so the
            // two agree after a tab switch.
            adapter.selectedPosition = 0;
            selectedStrength = strengthList.get(0);

            adapter.setData(strengthList);
        }
    }

    /**
     * Shared by the constructor and the male tab so both build the same four male entries.
     */
    public final void showMaleStrengths() {
        updateTabColors(maleTab, femaleTab);
        muscleGender = 1;
        List<LorveBexStrengthEntity> strengthList = new ArrayList<LorveBexStrengthEntity>();
        strengthList.add(new LorveBexStrengthEntity(1,
                R.mipmap.img_muscle_male_preview_level_1, "精瘦身材"));
        strengthList.add(new LorveBexStrengthEntity(2,
                R.mipmap.img_muscle_male_preview_level_2, "结实匀称"));
        strengthList.add(new LorveBexStrengthEntity(3,
                R.mipmap.img_muscle_male_preview_level_3, "肌肉充盈"));
        strengthList.add(new LorveBexStrengthEntity(4,
                R.mipmap.img_muscle_male_preview_level_4, "力量澎湃"));
        adapter.selectedPosition = 0;
        selectedStrength = strengthList.get(0);

        adapter.setData(strengthList);
    }

    /**
     * The selected tab gets a color_464646 background tint and color_F6F6F6 text; the other gets
     * the color_trans_0 tint and color_999999 text.
     */
    public final void updateTabColors(TextView selected, TextView unselected) {
        selected.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.color_464646)));
        unselected.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.color_trans_0)));
        selected.setTextColor(context.getColor(R.color.color_F6F6F6));
        unselected.setTextColor(context.getColor(R.color.color_999999));
    }

    public int getMuscleGender() {
        return muscleGender;
    }

    /**
     * Returns the first entry of the current gender's list until an item is tapped.
     */
    public LorveBexStrengthEntity getSelectedMuscleStrength() {
        return selectedStrength;
    }

    @Override
    public final void onItemClick(ViewHolder holder, View v, Object obj, int position) {
        LorveBexStrengthEntity strengthEntity = (LorveBexStrengthEntity) obj;
        adapter.selectedPosition = position;
        adapter.notifyDataChanged();
        selectedStrength = strengthEntity;
    }
}
