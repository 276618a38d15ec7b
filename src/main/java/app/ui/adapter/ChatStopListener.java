/*
 * Receives the math view's result after an error text is shown and settles the adapter's
 * generating state. When isError is true, the trimmed text becomes the dialogue's answer and
 * generation ends. Otherwise generation is marked as ongoing and the adapter's callback, if set,
 * is asked to scroll. In both cases all five icons end up hidden.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belmevel.quatetor.widgets.MathView;
import com.belmevel.baselib.entities.ChatDialogueEntity;

public final class ChatStopListener implements MathView.ResultListener {
    public final ChatConnectCallback owner;

    public final ChatDialogueEntity dialogue;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final ImageView fourthIcon;

    public final ImageView fifthIcon;

    public ChatStopListener(ChatConnectCallback outer, ChatDialogueEntity chatDialogueEntity, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, ImageView fifthIcon) {
        this.owner = outer;
        this.dialogue = chatDialogueEntity;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
    }

    @Override // com.belmevel.quatetor.widgets.MathView.ResultListener
    public void onResult(String response, boolean isError,boolean title) {
        if (isError) {
            // trim() is called directly, so the math view has to pass a non-null string on this
            // path.
            this.dialogue.setAnswer(response.trim());
            this.owner.chatView.isGenerating = false;
        } else {
            ChatDialogueAdapter2 chatAdapterHolder = this.owner.chatView;
            chatAdapterHolder.isGenerating = true;
            ChatDialogueAdapter2.ChatDialogueListener chatAdapterCallback = chatAdapterHolder.callback;
            boolean notManualStop = !chatAdapterHolder.manualStop;
            if (chatAdapterCallback != null) {
                // The first argument is the fixed value 1, and the flag is true unless the user
                // stopped generation by hand. The title parameter is never read.
                chatAdapterCallback.onScrollRequest(1, notManualStop);
            }
        }
        this.firstIcon.setVisibility(View.GONE);
        this.secondIcon.setVisibility(View.GONE);
        this.thirdIcon.setVisibility(View.GONE);
        this.fourthIcon.setVisibility(View.GONE);
        this.fifthIcon.setVisibility(View.GONE);
    }
}
