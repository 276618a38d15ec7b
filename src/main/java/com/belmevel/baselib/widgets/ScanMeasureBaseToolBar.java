/*
 * A toolbar with a back icon and a title, built from a fixed inflated layout. The three-argument
 * constructor reads the AiBaseToolBar attributes and finds the three required views, storing them
 * in a ControlsBinding. It then styles the title, icon and background and adds the inflated root
 * as its child. The setters change those same views through backIcon and binding, so they work
 * only after construction has succeeded. Tapping the back icon finishes the hosting activity.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.ImageLayoutUtil;

import app.ui.binding.ControlsBinding;

public class ScanMeasureBaseToolBar extends FrameLayout implements View.OnClickListener {
    /**
     * Holds whatever AiFuncUtils.weakContext returned for the constructor's context; inflation,
     * colours and onClick all use it.
     */
    public final Context context;
    public ImageView backIcon;
    public int textSize = 0;
    public String title;
    /**
     * Default back icon, used unless barBackIconRes is set in XML.
     */
    public int barBackIconRes = R.mipmap.takepictures_retreat;
    public int barBgColor;
    /**
     * 0 shows the back icon, and any other value hides it.
     */
    public int barBackType = 0;

    public void setOnBackPressedInterceptor(OnBackPressedInterceptor onBackPressedInterceptor) {
    }

    public interface OnBackPressedInterceptor {
        void onBackPressed();
    }

    public ControlsBinding binding;

    public ScanMeasureBaseToolBar(@NonNull Context context) {
        this(context, null);
    }

    public void setBackResPadding(int padding) {
        this.backIcon.setPadding(padding, padding, padding, padding);
    }

    public void setBackResTint(int colorInt) {
        this.backIcon.setImageTintList(ColorStateList.valueOf(colorInt));
    }

    public void setBarBackIconRes(int barBackIconRes) {
        this.barBackIconRes = barBackIconRes;
        this.backIcon.setImageResource(barBackIconRes);
    }

    /**
     * Any nonzero type hides the back icon with GONE, so it takes no space; 0 shows it again.
     */
    public void setBarBackType(int barBackType) {
        if (barBackType != 0) {
            this.backIcon.setVisibility(GONE);
        } else {
            this.backIcon.setVisibility(VISIBLE);
        }
    }

    public void setBarBgColor(int barBgColor) {
        this.barBgColor = barBgColor;
        binding.getRoot().setBackgroundColor(barBgColor);
    }

    /**
     * Finishes the activity held in context; if that context is not an Activity, the cast throws
     * ClassCastException.
     */
    @Override
    public final void onClick(View v) {
        ((Activity) context).finish();
    }

    /**
     * The title view is looked up again on each call, and the plain text replaces any bold span
     * set in the constructor.
     */
    public void setToolBarTitle(String title) {
        this.title = title;
        TextView tvToolBarTitle = ViewFinder.findView(R.id.tv_tool_bar_title, binding.getRoot());
        tvToolBarTitle.setText(title);
    }

    public ScanMeasureBaseToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanMeasureBaseToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AiBaseToolBar);

        int titleStyle = 0;
        // The default title size is 14dp in pixels, used when android:textSize is absent.
        textSize = ImageLayoutUtil.dpToPx(14);
        title = array.getString(R.styleable.AiBaseToolBar_android_text);
        titleStyle = array.getInteger(R.styleable.AiBaseToolBar_android_textStyle, 0);
        textSize = array.getDimensionPixelSize(R.styleable.AiBaseToolBar_android_textSize, textSize);
        barBackIconRes = array.getResourceId(R.styleable.AiBaseToolBar_barBackIconRes, barBackIconRes);
        barBgColor = array.getColor(R.styleable.AiBaseToolBar_barBgColor, barBgColor);
        // getColor cannot tell an absent colour from one equal to its default, so hasValue decides
        // whether the XML colour overrides the theme background later.
        boolean hasBarBgColor = array.hasValue(R.styleable.AiBaseToolBar_barBgColor);

        // The theme defaults to 1, the dark variant applied below.
        int theme = array.getInt(R.styleable.AiBaseToolBar_barTheme, 1);
        barBackType = array.getInt(R.styleable.AiBaseToolBar_barBackType, barBackType);

        array.recycle();


        // The layout is inflated without attaching it, so its views can be checked before the root
        // is added explicitly at the end.
        View root = LayoutInflater.from(this.context).inflate(R.layout.widget_layout_select_pic_inter_base_tool_bar, this, false);
        // id always holds the last id looked up, so the exception below names the first view that
        // was not found.
        int id;
        id = R.id.img_page_close;
        ImageView imgPageClose = ViewFinder.findView(id, root);
        if (imgPageClose != null) {
            id = R.id.tv_close_title;
            TextView tvCloseTitle = ViewFinder.findView(id, root);
            if (tvCloseTitle != null) {
                id = R.id.tv_tool_bar_title;
                TextView tvToolBarTitle = ViewFinder.findView(id, root);
                if (tvToolBarTitle != null) {
                    this.binding = new ControlsBinding((ConstraintLayout) root, imgPageClose, tvCloseTitle, tvToolBarTitle, 1);
                    this.backIcon = imgPageClose;
                    // The unit is COMPLEX_UNIT_PX because textSize already holds pixels, from
                    // getDimensionPixelSize or dpToPx.
                    tvToolBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    tvToolBarTitle.setText(title);
                    // textStyle 1 is bold, and the span covers the whole title; a null title skips
                    // this and leaves the text empty.
                    if (titleStyle == 1 && title != null) {
                        SpannableString spannableString = new SpannableString(title);
                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        spannableString.setSpan(styleSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvToolBarTitle.setText(spannableString);
                    }
                    this.backIcon.setOnClickListener(this);
                    // The light look is applied first (dark grey icon, white background). Theme 1
                    // then switches to a white icon on black, and a barBgColor from XML overrides
                    // either background.
                    this.backIcon.setImageTintList(ColorStateList.valueOf(this.context.getColor(com.belmevel.baselib.R.color.color_black_333)));
                    this.backIcon.setImageResource(barBackIconRes);
                    this.binding.getRoot().setBackgroundColor(this.context.getColor(com.belmevel.baselib.R.color.color_white_FFF));
                    if (theme == 1) {
                        this.backIcon.setImageTintList(ColorStateList.valueOf(this.context.getColor(com.belmevel.baselib.R.color.color_white_FFF)));
                        this.binding.getRoot().setBackgroundColor(this.context.getColor(com.belmevel.baselib.R.color.color_black_000));
                    }
                    if (hasBarBgColor) {
                        this.binding.getRoot().setBackgroundColor(barBgColor);
                    }
                    setBarBackType(barBackType);
                    // The toolbar asks for the full width and the height of its content.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    setLayoutParams(layoutParams);
                    addView(this.binding.getRoot());
                    return;
                }
            }
        }
        // Reached only when one of the three lookups returns null; getResourceName turns the id
        // into its resource name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
