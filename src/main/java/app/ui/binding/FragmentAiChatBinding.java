/*
 * Holds the views of the AI chat page as final fields set once by the constructor. They cover the
 * message list with pull-to-refresh, the empty state, and the input row with voice and send
 * controls. They also cover the suggestion panel with three suggestion texts and a loading
 * animation, plus the mode and stop texts. The binding does no lookups and holds nothing beyond
 * these references, and getRoot returns the same object as the public root field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorVoiceButton;

/**
 * Views of the AI chat page: the message list, the input row and the suggestion panel.
 */
public final class FragmentAiChatBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final QuateTorVoiceButton voiceButton;
    public final EditText inputEdit;
    public final ImageView headIcon;
    public final ImageView voiceSwitch;
    public final ImageView refreshIcon;
    public final ImageView sendButton;
    public final LottieAnimationView suggestionLoading;
    public final NestedScrollView scrollView;
    public final RelativeLayout suggestionLayout;
    public final RelativeLayout inputLayout;
    public final RelativeLayout emptyLayout;
    public final RecyclerView chatList;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView lifeHelpText;
    public final TextView aiToolText;
    /**
     * suggestionText1 to suggestionText3 are separate fields rather than an array, so code filling
     * them addresses each by name.
     */
    public final TextView suggestionText1;
    public final TextView suggestionText2;
    public final TextView suggestionText3;
    public final TextView deepThinkText;
    public final TextView deleteText;
    public final TextView onlineSearchText;
    public final TextView stopText;

    /**
     * The 23 views are stored in the order given with no checks. Nine are TextView and four are
     * ImageView, so two of the same type can be swapped without a compile error.
     */
    public FragmentAiChatBinding(ConstraintLayout root, QuateTorVoiceButton voiceButton, EditText inputEdit, ImageView headIcon, ImageView voiceSwitch, ImageView refreshIcon, ImageView sendButton, LottieAnimationView suggestionLoading, NestedScrollView scrollView, RelativeLayout suggestionLayout, RelativeLayout inputLayout, RelativeLayout emptyLayout, RecyclerView chatList, SwipeRefreshLayout refreshLayout, TextView lifeHelpText, TextView aiToolText, TextView suggestionText1, TextView suggestionText2, TextView suggestionText3, TextView deepThinkText, TextView deleteText, TextView onlineSearchText, TextView stopText) {
        this.root = root;
        this.voiceButton = voiceButton;
        this.inputEdit = inputEdit;
        this.headIcon = headIcon;
        this.voiceSwitch = voiceSwitch;
        this.refreshIcon = refreshIcon;
        this.sendButton = sendButton;
        this.suggestionLoading = suggestionLoading;
        this.scrollView = scrollView;
        this.suggestionLayout = suggestionLayout;
        this.inputLayout = inputLayout;
        this.emptyLayout = emptyLayout;
        this.chatList = chatList;
        this.refreshLayout = refreshLayout;
        this.lifeHelpText = lifeHelpText;
        this.aiToolText = aiToolText;
        this.suggestionText1 = suggestionText1;
        this.suggestionText2 = suggestionText2;
        this.suggestionText3 = suggestionText3;
        this.deepThinkText = deepThinkText;
        this.deleteText = deleteText;
        this.onlineSearchText = onlineSearchText;
        this.stopText = stopText;
    }

    /**
     * Returns the root typed as View rather than ConstraintLayout; callers that need the narrower
     * type can read root directly.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
