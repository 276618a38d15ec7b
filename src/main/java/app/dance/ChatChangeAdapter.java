/*
 * Shows chat entries in rows whose message is an editable field, and gives each bound field a
 * fresh ChatTextFocusListener that copies edits back into that row's entity. The public
 * main-looper Handler lets those listeners post delayed work onto the UI thread.
 */
package app.dance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevel.baselib.entities.functest.FuncTestAnimChatEntity;
import com.belmevel.libpicdance.R;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import java.util.Locale;

public final class ChatChangeAdapter extends BaseRecyclerAdapter {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChatChangeAdapter(Context context) {
        super(context);
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final void bindItem(ViewHolder holder, Object data, int pos) {
        FuncTestAnimChatEntity entity = (FuncTestAnimChatEntity) data;
        TextView tvGender = (TextView) holder.getView(R.id.tv_gender);
        EditText etContent = (EditText) holder.getView(R.id.et_content);

        tvGender.setText(String.format(Locale.CHINA, "%s：", entity.gender));
        // The text is set while the field still carries the previous bind's listener, because the
        // new listener is attached only afterwards and adds no watcher until the field gains
        // focus.
        etContent.setText(entity.content);

        //将每个EditText依次添加监听焦点变化。
        etContent.setOnFocusChangeListener(new ChatTextFocusListener(this, etContent, entity,pos));
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_func_test_chat_change_layout;
    }
}
