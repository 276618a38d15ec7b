/*
 * Inflates the chat screen layout and resolves its views once, exposing them as final fields.
 * Callers get an instance only through inflate, which inflates the layout and passes the new root
 * to the private constructor. The constructor then finds each child by id, and getRoot returns
 * that inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevel.quatetor.R;

/** activity_chat: the catalogue chat screen. */
public final class ChatBinding implements ViewBinding {
    public final View root;
    public final ImageView backButton;
    public final TextView titleText;
    public final TextView clearButton;
    public final View connectingView;
    public final TextView connectingTip;
    public final View loadingView;
    public final ImageView ivStatus;
    public final TextView tvMessage;
    public final NestedScrollView scrollView;
    public final LinearLayout guideLayout;
    public final RecyclerView chatList;
    public final TextView hintView;
    public final EditText inputText;
    public final TextView sendButton;

    /**
     * Each lookup searches the freshly inflated root, and findViewById returns null when the
     * layout lacks an id. Because findViewById is generic, an assignment to a typed field throws
     * ClassCastException if the view found has a different type.
     */
    private ChatBinding(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.back_button);
        titleText = root.findViewById(R.id.title_text);
        clearButton = root.findViewById(R.id.clear_button);
        connectingView = root.findViewById(R.id.connecting_view);
        connectingTip = root.findViewById(R.id.connecting_tip);
        loadingView = root.findViewById(R.id.loading_view);
        ivStatus = root.findViewById(R.id.iv_status);
        tvMessage = root.findViewById(R.id.tv_message);
        scrollView = root.findViewById(R.id.scroll_view);
        guideLayout = root.findViewById(R.id.guide_layout);
        chatList = root.findViewById(R.id.chat_list);
        hintView = root.findViewById(R.id.hint_view);
        inputText = root.findViewById(R.id.input_text);
        sendButton = root.findViewById(R.id.send_button);
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root comes back detached. The
     * layout_ attributes on the XML root are not turned into LayoutParams at this point.
     */
    public static ChatBinding inflate(LayoutInflater inflater) {
        return new ChatBinding(inflater.inflate(R.layout.activity_chat, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
