/*
 * Dispatches one click to one of two chat-screen actions, chosen by the actionType fixed at
 * construction. The three Object fields are cast per branch, so their runtime types must match the
 * action. Case 0 expects a ChatDialogueAdapter, the tapped ImageView and a ChatDialogueEntity.
 * Every other value expects an AiChatFragment2, a PopReminder and a Context.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.belmevel.quatetor.ui.fragments.AiChatFragment2;
import com.belmevel.quatetor.ui.fragments.ChatCallback;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.pop.PopReminder;

import app.click.ClickGuard;
import razerdp.basepopup.BasePopupWindow;

public final class ActionClickListener3 implements View.OnClickListener {

    public final int actionType;
    public final Object target;
    public final Object view;
    public final Object data;

    /**
     * Argument order differs from field order: obj becomes target, obj2 view, obj3 data, and n the
     * action type.
     */
    public ActionClickListener3(Object obj, Object obj2, Object obj3, int n) {
        this.actionType = n;
        this.target = obj;
        this.view = obj2;
        this.data = obj3;
    }

    @Override
    public final void onClick(View view) {

        // 0: ask the question again; otherwise open this app's settings page
        int type = actionType;
        switch(type) {
            default: {

                AiChatFragment2 fragment = (AiChatFragment2) target;
                BasePopupWindow popReminder = (PopReminder) this.view;
                Context context = (Context) data;
                int flag = AiChatFragment2.DEFAULT_INDEX;
                fragment.getClass();
                // The reminder popup is dismissed first, then the settings intent is launched
                // through the fragment's pickerLauncher.
                popReminder.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI built from getPackageName points the system app-details screen
                // at this app itself.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                // requestCode travels only as an intent extra; it is not passed to launch as a
                // request code.
                intent.putExtra("requestCode", 1001);
                fragment.pickerLauncher.launch(intent);

            }
            break;
            case 0:
                ChatDialogueAdapter chatDialogueAdapter = (ChatDialogueAdapter) target;
                ImageView imageView = (ImageView) this.view;
                ChatDialogueEntity chatDialogueEntity = (ChatDialogueEntity) data;
                chatDialogueAdapter.getClass();
                // When ClickGuard reports a fast click, the tap is only logged and nothing is
                // sent.
                if (ClickGuard.isFastClick(imageView)) {
                    Log.d("wdc", "btnCommenRefresh_快速点击");
                } else {
                    ChatDialogueAdapter.ChatActionListener chatActionListener = chatDialogueAdapter.listener;
                    if (chatActionListener != null) {
                        String question = chatDialogueEntity.getQuestion();
                        // The listener is cast to ChatCallback to reach its fragment. The question
                        // is re-sent as a new entity stamped with the fragment's current catalogue
                        // and the current time, not by reusing the old entity.
                        AiChatFragment2 aiChatFragment2 = ((ChatCallback) chatActionListener).fragment;
                        aiChatFragment2.sendQuestion(new ChatDialogueEntity(question, aiChatFragment2.currentCatalogue, System.currentTimeMillis()));
                    }
                }
        }

    }
}
