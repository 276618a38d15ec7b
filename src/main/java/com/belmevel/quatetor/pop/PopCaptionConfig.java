/*
 * Bottom-sheet popup where the user picks a caption style, a vertical position and a text size
 * while a QuateTorCaptionConfigView shows a live preview. onViewCreated binds the views, routes
 * the two seek bars into the position and textSize fields, and fills a horizontal StyleTagAdapter
 * whose selectedIndex marks the chosen style. On confirm, buildCaptionDescription turns those
 * three values into a summary. The summary is shown on the caller's activity and, when a saved
 * last-video task set exists, written into it together with the style's id and colours.
 */
package com.belmevel.quatetor.pop;

import app.guide.AiFuncUtils;
import app.base.ViewHolder;
import app.json.JsonParser;
import app.ui.adapter.StyleTagAdapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ScriptCaptionCallback;
import com.belmevel.baselib.entities.LastVideoSetEntity;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorCaptionConfigView;
import com.belmevel.baselib.widgets.QuateTorContentSeekBar;

import app.core.AppContext;
import app.caption.CaptionStyle;

import java.util.List;
import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class PopCaptionConfig extends BasePopupWindow implements View.OnClickListener, ViewHolder.OnItemClickListener {

    /**
     * Used only on confirm, where it is cast to ScriptCaptionCallback; any other implementation
     * would throw ClassCastException there.
     */
    public CaptionConfigCallback callback;
    public QuateTorCaptionConfigView captionView;
    /**
     * Caption height from the position seek bar, truncated to an int. It stays 0 until the bar
     * moves, and 0 maps to the bottom label.
     */
    public int position;
    /**
     * Starts at 18 until the size seek bar reports a value; it is shown in the summary and saved
     * with the task set.
     */
    public int textSize = 18;
    public ImageView closeButton;
    public RecyclerView styleList;
    public StyleTagAdapter styleAdapter;
    public QuateTorContentSeekBar positionSeekBar;
    public QuateTorContentSeekBar sizeSeekBar;
    public TextView confirmButton;

    public PopCaptionConfig(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // With outside taps and the back key both disabled, only the close and confirm buttons
        // dismiss the popup.
        setOutSideDismiss(false);
        setBackPressEnable(false);
        setBackgroundColor(context.getColor(R.color.pop_mask));
    }

    public interface CaptionConfigCallback {
    }

    /**
     * Builds the "style/size号字/position" summary from the adapter's selected item, so onViewCreated() must
     * have filled styleAdapter first. Example: style "A", textSize 18, position 30 gives
     * "A/18号字/中部靠下". The no-caption style returns only its name.
     */
    public final String buildCaptionDescription() {
        String captionStyleName = ((CaptionStyle) styleAdapter.items.get(styleAdapter.selectedIndex)).styleName;
        if (getCurrentStyle() == CaptionStyle.NO_CAPTION) {
            return captionStyleName;
        }
        String positionName = "";
        // The bands are checked in order: 0–4 bottom, 5–49 lower middle, exactly 50 middle, 51–99
        // upper middle, and 100 or more top. For example, 49 gives 中部靠下 and 51 gives 中部靠上.
        if (position < 5) {
            positionName = "底部";
        } else if (position < 50) {
            positionName = "中部靠下";
        } else if (position == 50) {
            positionName = "中部";
        } else if (position < 100) {
            positionName = "中部靠上";
        } else {
            positionName = "顶部";
        }
        // textSize is an int but is formatted with %s, so 18 prints as "18". Locale.CHINA fixes
        // the formatting locale.
        return String.format(Locale.CHINA, "%s/%s号字/%s", captionStyleName, textSize, positionName);
    }

    /**
     * Uses the same lookup as buildCaptionDescription, so it needs styleAdapter from onViewCreated
     * and a selectedIndex inside the list bounds.
     */
    public final CaptionStyle getCurrentStyle() {
        return (CaptionStyle) styleAdapter.items.get(styleAdapter.selectedIndex);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every style
     * other than NO_CAPTION needs valid innerColor and outColor strings.
     */
    public final void applyStyleColors(CaptionStyle style) {
        if (style == CaptionStyle.NO_CAPTION) {
            // The no-caption style hides the preview text by making both colours transparent.
            Context context = AppContext.getCurrentActivity();
            captionView.setTextInnerColor(context.getColor(R.color.color_transparent));
            captionView.setTextOutColor(context.getColor(R.color.color_transparent));
        } else {
            captionView.setTextInnerColor(Color.parseColor(style.innerColor));
            captionView.setTextOutColor(Color.parseColor(style.outColor));
        }
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_caption_config);
    }

    @Override
    protected final Animator onCreateShowAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected final Animator onCreateDismissAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    @Override
    public final void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == confirmButton) {
            // With no callback, confirm does nothing and dismiss() is not reached.
            if (callback == null) return;
            String content = buildCaptionDescription();
            ScriptCaptionCallback captionCallback = (ScriptCaptionCallback) callback;
            Thread.currentThread().getName();
            // The summary is written straight into the owning activity's captionConfigTv through
            // the callback's activity reference.
            captionCallback.activity.binding.captionConfigTv.setText(content);
            // Only an existing, non-empty saved task set is updated. If none is stored, the
            // summary is still shown but nothing is persisted.
            String taskSetJson = SpConfig.getLastVideoTaskSet();
            if (!TextUtils.isEmpty(taskSetJson)) {
                JsonParser jsonParser = new JsonParser();
                LastVideoSetEntity setBean = jsonParser.parseObject(LastVideoSetEntity.class, taskSetJson);
                // The style id, both colour strings, the summary, position and size are copied
                // into the parsed entity, and the whole object is serialized back.
                setBean.captionStyleId = getCurrentStyle().styleId;
                setBean.fontColor = getCurrentStyle().innerColor;
                setBean.borderColor = getCurrentStyle().outColor;
                setBean.captionConfigContent = content;
                setBean.setSubtitlePosition(position);
                setBean.setSubtitleSize(textSize);
                SpConfig.setLastVideoTaskSet(jsonParser.toJson(setBean));
            }
            dismiss();
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.iv_close);
        FrameLayout container = contentView.findViewById(R.id.container);
        captionView = contentView.findViewById(R.id.caption_config_view);
        styleList = contentView.findViewById(R.id.style_list);
        positionSeekBar = contentView.findViewById(R.id.seek_bar_score_one);
        sizeSeekBar = contentView.findViewById(R.id.seek_bar_score_two);
        confirmButton = contentView.findViewById(R.id.tv_confirm);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        positionSeekBar.setOnSeekBarProgressCallback(new QuateTorContentSeekBar.SeekBarProgressCallbackAdapter() {
            @Override
            public final void onProgressChanged(float progress) {
                // Truncated, not rounded: progress 49.9 becomes 49. The preview receives the raw
                // float.
                position = (int) progress;
                captionView.setCaptionLocationRatio(progress);
            }
        });
        sizeSeekBar.setOnSeekBarProgressCallback(new QuateTorContentSeekBar.SeekBarProgressCallbackAdapter() {
            @Override
            public final void onProgressChanged(float progress) {
                // Rounded to the nearest int, so 17.6 becomes 18; the preview gets the same int
                // that is saved.
                textSize = Math.round(progress);
                captionView.setCaptionTextSize(textSize);
            }
        });
        // The styles come from the shared CaptionStyle.captionStyleList, and the selection lives
        // only in the adapter's selectedIndex.
        styleAdapter = new StyleTagAdapter(AppContext.getCurrentActivity(), 0);
        List<CaptionStyle> res = CaptionStyle.captionStyleList;
        styleAdapter.setData(res);
        styleAdapter.setOnItemClickListener(this);
        AiFuncUtils.setLinearLayout(RecyclerView.HORIZONTAL, styleList);
        styleList.setAdapter(styleAdapter);
    }

    @Override
    public final void onItemClick(ViewHolder viewHolder, Object data, int position) {
        // Here position is the tapped row index, which shadows the caption-position field; that
        // field is left unchanged.
        CaptionStyle style = (CaptionStyle) data;
        // The index is set before the refresh so the redraw highlights the tapped item.
        // buildCaptionDescription reads this same index.
        styleAdapter.selectedIndex = position;
        styleAdapter.notifyDataChanged();
        applyStyleColors(style);
    }
}
