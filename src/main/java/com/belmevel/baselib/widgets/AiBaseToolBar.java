/*
 * Toolbar view that reads title text, style, size, colour, back icon, background colour and theme
 * from XML attributes. It inflates a layout holding a close button, a title and a background view,
 * applies those attributes and adds the inflated root as a child. The constructor throws if any of
 * the three views is absent from the layout. Clicking the close button finishes the hosting
 * Activity, and the setters update both the stored field and the matching view.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.DensityUtils;

import app.ui.binding.FourViewBinding;

public class AiBaseToolBar extends FrameLayout implements View.OnClickListener {
    /**
     * onClick casts this to Activity, so it must be one when the back button is clicked, or a
     * ClassCastException follows.
     */
    public Context context;

    public String title;
    /**
     * Held in pixels and applied with the pixel unit.
     */
    public int titleTextSize = 0;
    public int textStyle;

    public ImageView backButton;
    public TextView titleView;
    public FourViewBinding binding;

    public int barBgColor;
    /**
     * The default back icon, replaced when barBackIconRes is set in XML or through
     * setBarBackIconRes.
     */
    public int backIconRes = R.mipmap.tab_return_btn;

    public int barTheme;

    public int backType = 0;


    public AiBaseToolBar(Context context) {
        this(context, null);
    }

    public AiBaseToolBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AiBaseToolBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = (Context) AiFuncUtils.weakContext(context);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AiBaseToolBar);
        // The 16dp default is converted to pixels first, because getDimensionPixelSize returns
        // pixels and uses this value as its fallback.
        titleTextSize = DensityUtils.dpToPx(16);
        title = typedArray.getString(R.styleable.AiBaseToolBar_android_text);
        textStyle = typedArray.getInteger(R.styleable.AiBaseToolBar_android_textStyle, 0);
        titleTextSize = typedArray.getDimensionPixelSize(R.styleable.AiBaseToolBar_android_textSize, titleTextSize);
        int textColorSource = context.getColor(R.color.color_gray_F6F6F6);
        int titleTextColor = typedArray.getColor(R.styleable.AiBaseToolBar_android_textColor, textColorSource);
        // The fallback colour above is applied only if this flag is true. Without the attribute,
        // the theme colour chosen further down is used instead.
        boolean hasTitleTextColor = typedArray.hasValue(R.styleable.AiBaseToolBar_android_textColor);

        backIconRes = typedArray.getResourceId(R.styleable.AiBaseToolBar_barBackIconRes, backIconRes);

        barBgColor = typedArray.getColor(R.styleable.AiBaseToolBar_barBgColor, barBgColor);
        // barBgColor defaults to 0, so a background is set only when the attribute was given.
        boolean hasBarBgColor = typedArray.hasValue(R.styleable.AiBaseToolBar_barBgColor);

        barTheme = typedArray.getInt(R.styleable.AiBaseToolBar_barTheme, 0);

        backType = typedArray.getInt(R.styleable.AiBaseToolBar_barBackType, backType);

        // Every attribute is read into fields before recycling, because the array must not be used
        // afterwards.
        typedArray.recycle();

        // Inflated with attachToRoot false and this view as parent, so the layout params fit this
        // FrameLayout and the root is added explicitly further down.
        View toolBarRoot = LayoutInflater.from(this.context).inflate(R.layout.widget_layout_inter_base_tool_bar, this, false);
        // id of the view currently looked up, reported if it is missing
        int id = R.id.img_page_close;
        // Each nested lookup first updates id, so if a lookup fails the exception below names the
        // first missing view.
        ImageView imgCloseAction = (ImageView) ViewFinder.findChildViewById(id, toolBarRoot);
        if (imgCloseAction != null) {
            id = R.id.tv_tool_bar_title;
            TextView tvTitleText = (TextView) ViewFinder.findChildViewById(id, toolBarRoot);
            if (tvTitleText != null) {
                id = R.id.view_top_bg;
                View backgroundView = ViewFinder.findChildViewById(id, toolBarRoot);
                if (backgroundView != null) {
                    binding = new FourViewBinding((ConstraintLayout) toolBarRoot, imgCloseAction, tvTitleText, backgroundView, 3);
                    backButton = imgCloseAction;
                    titleView = tvTitleText;
                    titleView.setText(title);
                    // titleTextSize is in pixels, so it is applied with the pixel unit.
                    titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                    // A textStyle of 1 means bold, applied when the text attribute is set.
                    if (textStyle == 1 && title != null) {
                        SpannableString spanString = new SpannableString(title);
                        StyleSpan span = new StyleSpan(Typeface.BOLD);
                        spanString.setSpan(span, 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        titleView.setText(spanString);
                    }
                    backButton.setOnClickListener(this);
                    // Colours are applied in this order: a dark default, then a light gray when
                    // barTheme is 1, then an explicit textColor overriding the title. For example,
                    // barTheme 1 with textColor set gives the custom title colour and a gray back
                    // tint.
                    titleView.setTextColor(this.context.getColor(R.color.color_black_333));
                    backButton.setImageTintList(ColorStateList.valueOf(this.context.getColor(R.color.color_black_333)));
                    backButton.setImageResource(backIconRes);
                    if (barTheme == 1) {
                        titleView.setTextColor(this.context.getColor(R.color.color_gray_F6F6F6));
                        backButton.setImageTintList(ColorStateList.valueOf(this.context.getColor(R.color.color_gray_F6F6F6)));
                    }
                    if (hasTitleTextColor) {
                        titleView.setTextColor(titleTextColor);
                    }
                    if (hasBarBgColor) {
                        binding.selectRoot().setBackgroundColor(barBgColor);
                    }
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    setLayoutParams(new LayoutParams(-1, -2));
                    addView(binding.selectRoot());
                    return;
                }
            }
        }
        // Reached only when a lookup returned null, and id still holds that view's resource.
        String missingId = toolBarRoot.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The setters assume the constructor completed; since it throws otherwise, backButton,
     * titleView and binding are set whenever an instance exists.
     */
    public void setBackResTint(int color) {
        backButton.setImageTintList(ColorStateList.valueOf(color));
    }

    public void setBackResPadding(int padding) {
        backButton.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void onClick(View view) {
        ((Activity) context).finish();
    }

    /**
     * Changing the icon keeps the current tint, because setImageResource does not reset the tint
     * list.
     */
    public void setBarBackIconRes(int resId) {
        backIconRes = resId;
        backButton.setImageResource(resId);

    }

    public void setBarBgColor(int bgColor) {
        barBgColor = bgColor;
        binding.selectRoot().setBackgroundColor(bgColor);
    }

    public void setToolBarTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setOnBackPressedInterceptor(BackPressedInterceptor interceptor) {
    }

    public interface BackPressedInterceptor {
        void onBackPressed();
    }

}
