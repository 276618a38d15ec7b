/*
 * Shows script lines and highlights reading progress. highlightChar records a line and character
 * position. bindItem colors every earlier line, and the current line's characters up to that
 * position, with color_00FF00, and enlarges the current character. bindItem also writes
 * lastCharIndex, which highlightChar reads to skip repeated calls.
 */
package app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.privatro.libaiperson.R;

public final class TypewriterAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * All three start at -1, so before any highlight no row matches the line and no row comes
     * before it. Every row then uses color_F6F6F6.
     */
    public int highlightCharIndex = -1;
    public int lastCharIndex = -1;
    public int highlightLineIndex = -1;

    public TypewriterAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Counts characters with newlines removed, so "ab\ncd" gives 4. An empty list gives 0.
     */
    public final int getLineLength(int index) {
        if (getItems().isEmpty()) {
            return 0;
        }
        return ((String) getItems().get(index)).replace("\n", "").length();
    }

    public final void highlightChar(int lineIndex, int charIndex) {

        //超出列表大小
        if (lineIndex > getItems().size() - 1) {
            return;
        }

        //超出该行行内字符数量
        if (((String) getItems().get(lineIndex)).length() <= charIndex) {
            return;
        }

        //重复刷新
        if (charIndex == lastCharIndex && lineIndex == highlightLineIndex) {
            return;
        }

        // The character index is stored before the comma check, so a full-width comma is not
        // refreshed at once. The next call's refresh includes it in the colored range.
        highlightCharIndex = charIndex;
        if (((String) getItems().get(lineIndex)).charAt(charIndex) == '，') {
            return;
        }
        highlightLineIndex = lineIndex;
        // Starting a line at 0 refreshes every row, so the previous line takes its fully colored
        // look. Later characters refresh only this line, with true as the payload.
        if (charIndex == 0) {
            notifyDataChanged();
        } else {
            //只刷新一行
            notifyItemChanged(lineIndex, true);
        }
    }

    @Override
    public final void bindItem(ViewHolder holder, Object data, int position) {
        String text = (String) data;
        final TextView tvSystemTip = holder.getView(R.id.tv_system_tip);
        final TextView tvContent = holder.getView(R.id.tv_content);
        final View vLast = holder.getView(R.id.view_last_layout);

        SpannableString sp = new SpannableString(text);
        if (highlightLineIndex == position) {
            tvContent.setTextColor(context.getResources().getColor(com.belmevel.baselib.R.color.color_F6F6F6));
            // Colors characters 0 through highlightCharIndex. With highlightCharIndex 3, the first
            // four characters take the highlight color and the fourth is set to 24dp.
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.belmevel.baselib.R.color.color_00FF00)), 0, highlightCharIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(24, true), highlightCharIndex, highlightCharIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (position < highlightLineIndex) {
            tvContent.setTextColor(context.getResources().getColor(com.belmevel.baselib.R.color.color_00FF00));
        } else {
            tvContent.setTextColor(context.getResources().getColor(com.belmevel.baselib.R.color.color_F6F6F6));
        }
        lastCharIndex = highlightCharIndex;
        tvContent.setText(sp);

        // The last row shows view_last_layout and, at 16dp, a closing prompt to tap the next
        // button. Every other row shows, at 20dp, a prompt to breathe deeply and pause for one
        // second.
        if (position == getItems().size() - 1) {
            vLast.setVisibility(View.VISIBLE);
            tvSystemTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            tvSystemTip.setText("<录制完毕，点击下方下一步按钮去生成>");
        } else {
            vLast.setVisibility(View.GONE);
            tvSystemTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
            tvSystemTip.setText("<深呼吸，停顿1秒钟>");
        }

    }

    @Override
    public final int getLayoutId(int viewType){
        return R.layout.item_person_tip_layout;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}
