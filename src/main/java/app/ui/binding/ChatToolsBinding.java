/*
 * Inflates the writing-tool screen and resolves its views by id once, keeping them in final
 * fields. inflate is the only way in: it inflates the layout detached and hands the root to the
 * private constructor. The constructor casts the root to ConstraintLayout and then looks up each
 * child. getRoot returns that same cast root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevel.quatetor.R;

/** activity_chat_tools: the writing-tool screen. */
public final class ChatToolsBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView backButton;
    public final TextView titleText;
    public final ScrollView scrollView;
    public final FrameLayout sceneContainer;
    public final FrameLayout chatContainer;
    public final View resultLayout;
    public final ImageView ivArrow;
    public final View loadingView;
    public final TextView tvResult;
    public final View inputLayout;
    public final EditText inputText;
    public final TextView sendButton;
    public final ImageView scrollButton;

    private ChatToolsBinding(View root) {
        // The cast requires the layout's root element to be a ConstraintLayout; any other type
        // makes inflate throw ClassCastException before any lookup runs.
        rootLayout = (ConstraintLayout) root;
        // Lookups return null for ids the layout lacks. resultLayout, loadingView and inputLayout
        // are kept as plain View, so their concrete type is never checked.
        backButton = root.findViewById(R.id.back_button);
        titleText = root.findViewById(R.id.title_text);
        scrollView = root.findViewById(R.id.scroll_view);
        sceneContainer = root.findViewById(R.id.scene_container);
        chatContainer = root.findViewById(R.id.chat_container);
        resultLayout = root.findViewById(R.id.result_layout);
        ivArrow = root.findViewById(R.id.iv_arrow);
        loadingView = root.findViewById(R.id.loading_view);
        tvResult = root.findViewById(R.id.tv_result);
        inputLayout = root.findViewById(R.id.input_layout);
        inputText = root.findViewById(R.id.input_text);
        sendButton = root.findViewById(R.id.send_button);
        scrollButton = root.findViewById(R.id.scroll_button);
    }

    public static ChatToolsBinding inflate(LayoutInflater inflater) {
        return new ChatToolsBinding(inflater.inflate(R.layout.activity_chat_tools, null, false));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
