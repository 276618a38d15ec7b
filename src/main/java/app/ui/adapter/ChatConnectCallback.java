/*
 * Sends chat responses from the AI connection utility to the adapter's handler instead of handling
 * them inline. Each answer chunk or error arrives through the callback interface. It is wrapped in
 * a runnable together with the row's views, entity and holder, which are captured at construction,
 * and posted to chatView.handler. ChatDialogueRunnable handles answers and ChatErrorRunnable
 * handles failures, and both pass the five icons on to the listeners that later hide or show them.
 */
package app.ui.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.utils.AiChatConnectUtils;
import com.belmevel.quatetor.widgets.MathView;
import com.belmevel.baselib.entities.ChatDialogueEntity;

import app.base.ViewHolder;

/**
 * 对话回调
 */
public final class ChatConnectCallback implements AiChatConnectUtils.ChatResponseCallback {
    /**
     * Adapter whose handler, activity, flags and callback are read by every runnable and listener
     * built from this object.
     */
    public final ChatDialogueAdapter2 chatView;

    public final RelativeLayout layout;
    public final LottieAnimationView animationView;
    public final MathView mathView;
    public final ChatDialogueEntity dialogue;
    public final ViewHolder holder;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final ImageView fourthIcon;

    public final ImageView fifthIcon;

    public ChatConnectCallback(ChatDialogueAdapter2 chatView, RelativeLayout layout, LottieAnimationView view, MathView mathView, ChatDialogueEntity dialogue, ViewHolder holder, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, ImageView fifthIcon) {
        this.chatView = chatView;
        this.layout = layout;
        this.animationView = view;
        this.mathView = mathView;
        this.dialogue = dialogue;
        this.holder = holder;

        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
    }

    @Override // com.belmevel.quatetor.utils.AiChatConnectUtils.ChatResponseCallback
    public void onResponse(String title, String answer, boolean sdkBackFinish2) {
        // Every response, partial or final, goes through the handler, so its view work runs there
        // in posting order. sdkBackFinish2 tells the runnable whether the connection reports the
        // answer complete.
        this.chatView.handler.post(new ChatDialogueRunnable(this, this.layout, this.animationView, this.mathView, this.dialogue, title, sdkBackFinish2, answer, this.holder, this.firstIcon, this.secondIcon, this.thirdIcon, this.fourthIcon, this.fifthIcon));
    }

    @Override // com.belmevel.quatetor.utils.AiChatConnectUtils.ChatResponseCallback
    public void onError() {
        Log.d("dbg", "chatBackError");
        // The argument order swaps two icons: secondIcon goes into ChatErrorRunnable's firstIcon
        // slot and firstIcon into its secondIcon slot. The error path only ever hides all five, so
        // the swap changes nothing on screen.
        chatView.handler.post(new ChatErrorRunnable(this, this.animationView, this.mathView, this.dialogue, this.secondIcon, this.firstIcon, this.thirdIcon, this.fourthIcon, this.fifthIcon));
    }


}
