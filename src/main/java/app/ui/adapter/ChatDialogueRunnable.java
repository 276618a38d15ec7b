/*
 * Captures the views and values needed to reveal one chat reply row and start rendering its
 * content, so this work can run later as a Runnable. run shows the container, hides the loading
 * animation and copies the owner chat view's manualStop into the MathView. It then calls
 * loadContent with the chat view's enabled flag and a ChatStreamListener built from the same
 * captured values.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.base.ViewHolder;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.widgets.MathView;
import com.belmevel.baselib.entities.ChatDialogueEntity;

public final class ChatDialogueRunnable implements Runnable {
    /**
     * Passed unchanged, together with text2, both to loadContent and to the ChatStreamListener.
     */
    public final boolean flag;
    public final String text2;
    public final ChatDialogueEntity entity;
    public final ViewHolder holder;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final RelativeLayout container;
    public final ChatConnectCallback owner;
    public final LottieAnimationView loadingView;
    public final MathView mathView;
    public final String text;

    public ChatDialogueRunnable(ChatConnectCallback chatConnectCallback, RelativeLayout relativeLayout, LottieAnimationView lottieAnimationView, MathView mathView, ChatDialogueEntity chatDialogueEntity, String str, boolean z, String str2, ViewHolder viewHolder, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5) {
        this.owner = chatConnectCallback;
        this.container = relativeLayout;
        this.loadingView = lottieAnimationView;
        this.mathView = mathView;
        this.entity = chatDialogueEntity;
        this.text = str;
        this.flag = z;
        this.text2 = str2;
        this.holder = viewHolder;
        this.imageView1 = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
    }

    @Override
    public final void run() {
        ChatConnectCallback chatConnectCallback = this.owner;
        View view = this.container;
        MathView mathView = this.mathView;
        ChatDialogueEntity chatDialogueEntity = this.entity;
        String str = this.text;
        boolean z = this.flag;
        String str2 = this.text2;
        ViewHolder viewHolder = this.holder;
        ImageView imageView = this.imageView1;
        ImageView imageView2 = this.imageView2;
        ImageView imageView3 = this.imageView3;
        ImageView imageView4 = this.imageView4;
        ImageView imageView5 = this.imageView5;
        // The container is shown and the loading animation hidden before loading starts.
        view.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        // manualStop is read from the owner's chat view when run executes, not when the runnable
        // was built.
        mathView.setManualStop(chatConnectCallback.chatView.manualStop);
        // The stream listener gets the same entity, flag, text2, holder and five image views that
        // were captured here.
        mathView.loadContent(chatDialogueEntity, chatConnectCallback.chatView.enabled, str, z, str2, new ChatStreamListener(chatConnectCallback, mathView, z, str2, chatDialogueEntity, viewHolder, imageView, imageView2, imageView3, imageView4, imageView5));
    }
}
