/*
 * Keeps a text watcher on one chat EditText only while that field has focus: gaining focus adds
 * one watcher, losing focus removes it. Each text change copies the text into the bound entity and
 * posts a MultiActionTask on the adapter's main-thread handler one second later. The task carries
 * the row position, the value 3, this listener and the entity. The adapter installs a new listener
 * on every bind, so a watcher whose field now holds another listener removes itself instead of
 * writing.
 */
package app.dance;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.text.TextWatcherAdapter;
import app.dispatch2.MultiActionTask;

import com.belmevel.baselib.entities.functest.FuncTestAnimChatEntity;

public final class ChatTextFocusListener implements View.OnFocusChangeListener {

    public final ChatChangeAdapter adapter;
    public final EditText editText;
    public final FuncTestAnimChatEntity entity;
    public final int position;
    /**
     * Null while the field is unfocused, and created at most once for each focus gain.
     */
    private TextWatcherAdapter watcher;

    public ChatTextFocusListener(ChatChangeAdapter adapter,
                          EditText editText,
                          FuncTestAnimChatEntity entity,
                          int position) {
        this.adapter = adapter;
        this.editText = editText;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            if (watcher != null) {
                editText.removeTextChangedListener(watcher);
                watcher = null;
            }
        } else if (watcher == null) {
            //给对应的EditText进行addTextChangedListener
            watcher = new TextWatcherAdapter(){
                @Override
                public final void afterTextChanged(Editable editable) {
                    if (editText.getOnFocusChangeListener() != ChatTextFocusListener.this) {
                        editText.removeTextChangedListener(this);
                        if (watcher == this) {
                            watcher = null;
                        }
                        return;
                    }
                    String newContent = editable.toString();
                    entity.content = newContent;
                    adapter.mainHandler.postDelayed(new MultiActionTask(position,
                            3,
                            ChatTextFocusListener.this,
                            entity), 1000L);
                }
            };
            editText.addTextChangedListener(watcher);
        }
    }
}
