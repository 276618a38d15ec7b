/*
 * Runs on the adapter's handler after a chat request fails. It hides the loading animation and
 * copies the adapter's manual-stop flag into the math view. It then asks the math view to show an
 * error text, picking one of two strings by whether the network is connected. The ChatStopListener
 * passed along receives the math view's result and settles the generating flag and the icons.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.widgets.MathView;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.utils.NetworkUtils;

/**
 * Reaches the adapter's activity, enabled flag and manualStop through owner.chatView; owner is the
 * callback that created it.
 */
public final class ChatErrorRunnable implements Runnable {
    public final ChatConnectCallback owner;

    public final LottieAnimationView loadingView;

    public final MathView mathView;

    public final ChatDialogueEntity dialogue;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final ImageView fourthIcon;

    public final ImageView fifthIcon;

    public ChatErrorRunnable(ChatConnectCallback outer, LottieAnimationView loadingView, MathView mathView, ChatDialogueEntity chatDialogueEntity, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, ImageView fifthIcon) {
        this.owner = outer;
        this.loadingView = loadingView;
        this.mathView = mathView;
        this.dialogue = chatDialogueEntity;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.loadingView.setVisibility(View.GONE);
        // The stop flag is refreshed from the adapter just before showError, the same step
        // ChatStreamListener takes on every result.
        this.mathView.setManualStop(this.owner.chatView.manualStop);
        ChatDialogueAdapter2 chatAdapterHolder = this.owner.chatView;
        // the message depends on whether the network is reachable
        this.mathView.showError(this.dialogue, chatAdapterHolder.enabled,
                !NetworkUtils.isNetworkConnected(chatAdapterHolder.activity)
                        ? "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5"
                        : "\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Boolean.TRUE, "",
                new ChatStopListener(this.owner, this.dialogue, this.firstIcon, this.secondIcon, this.thirdIcon, this.fourthIcon, this.fifthIcon));
    }
}
