/*
 * Maps each BoardInfo value onto an AiChatFragment2 edit mode. Eidt and CancelChooseAll give mode
 * 2, CancelEdit and Exit give mode 1, and ChooseAll gives mode 3.
 */
package com.belmevel.quatetor.ui.fragments;

import androidx.lifecycle.Observer;
import app.board.BoardInfo;
import app.util.ListUtils;

public final class EditStateObserver implements Observer {
    public final  AiChatFragment2 fragment;

    public EditStateObserver(AiChatFragment2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onChanged(Object value) {
        BoardInfo boardInfo = (BoardInfo) value;
        if (boardInfo == BoardInfo.Eidt) {
            // Editing is refused while the adapter is still animating a reply. In that case the
            // board is set back to Making instead of entering mode 2.
            if (!fragment.chatAdapter.animating) {
                fragment.switchEditMode(2);
            } else {
                ListUtils.showToast("请等待回复完成，才允许编辑操作", 0);
                fragment.viewModel.postBoard(BoardInfo.Making);
            }
        }
        if (boardInfo == BoardInfo.CancelEdit) {
            fragment.switchEditMode(1);
        }
        if (boardInfo == BoardInfo.ChooseAll) {
            fragment.switchEditMode(3);
        }
        if (boardInfo == BoardInfo.CancelChooseAll) {
            fragment.switchEditMode(2);
        }
        if (boardInfo == BoardInfo.Exit) {
            fragment.switchEditMode(1);
            // Exit leaves edit mode first, and stops AI generation only when the chat holds at
            // least one message.
            if (fragment.messages.size() != 0) {
                fragment.chatAdapter.stopAiGeneration();
            }
        }
    }
}
