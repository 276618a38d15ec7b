/*
 * Handles a tap on a chat row's feedback control. Unless this row is already the adapter's
 * dislikedPosition, it opens the feedback options and passes the row's position, both icons, the
 * adapter and the dialogue to a FeedbackResultListener, which receives the choice.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.utils.DialogHelper;

public final class ChatItemClickListener implements View.OnClickListener{
        public final int position;
        public final ChatDialogueEntity dialogue;
        public final ImageView likeIcon, dislikeIcon;
        public final ChatDialogueAdapter chatAdapter;

        @Override
        public final void onClick(View view) {
            ChatDialogueAdapter chatAdapter = this.chatAdapter;
            int position = this.position;
            ChatDialogueEntity dialogue = this.dialogue;
            ImageView likeIcon = this.likeIcon;
            ImageView dislikeIcon = this.dislikeIcon;
            // A tap on the row already recorded as dislikedPosition does nothing until that
            // position changes.
            if(chatAdapter.dislikedPosition != position){
                DialogHelper.showFeedbackOptions(1,new FeedbackResultListener(position,likeIcon,dislikeIcon,chatAdapter,dialogue));
            }
        }

        public ChatItemClickListener(int position, ImageView likeIcon, ImageView dislikeIcon, ChatDialogueAdapter chatAdapter,ChatDialogueEntity dialogue) {
            this.chatAdapter = chatAdapter;
            this.position = position;
            this.dialogue = dialogue;
            this.likeIcon = likeIcon;
            this.dislikeIcon = dislikeIcon;
        }
    }
