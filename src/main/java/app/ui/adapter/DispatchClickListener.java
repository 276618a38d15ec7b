/*
 * Routes clicks from several adapters and a personal-center widget through one listener class,
 * with type choosing the branch and owner and data cast to that branch's types. A picture-example
 * tap either applies the example to the drawing fragment or reports that a picture is still
 * generating. A text tap copies to the clipboard, a popup tap dismisses it and hands work to the
 * personal-center activity, and a dance style tap marks the style selected on the make activity.
 * Each branch reaches its target by casting listener fields held by the owner, so those fields
 * must hold the exact classes cast here.
 */
package app.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import androidx.activity.m_2;

import app.dance.DanceHorizontalAdapter.DanceListenerAdapter;
import app.dance.DanceHorizontalAdapter.DanceAdapterListener;
import app.dance.VideoAdapter;
import app.dance.VideoAdapter.VideoAdapterListener;

import com.belmevel.quatetor.ui.PersonalCenterActivity;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.baselib.entities.PictureExampleResultBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopReminder;
import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;
import com.belmevel.libpicdance.ui.AiZaltaRelMakeActivity;

/**
 * One listener shared by several owners. type fixes the runtime types of owner and data: 0 is
 * PictureExampleAdapter2 with PictureExampleResultBean, 1 is PictureExampleAdapter with
 * PictureExampleResultBean, 2 is QuateTorPersonalCenterFuncContainer with String, 3 is the same
 * container with PopReminder, and any other value is VideoAdapter with DanceStyleConfigEntity. A
 * mismatch throws ClassCastException on click.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object data;
    public final int type;

    public DispatchClickListener(Object o, int category, Object d) {
        this.type = category;
        this.owner = o;
        this.data = d;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                PictureExampleAdapter2 me0 = (PictureExampleAdapter2) this.owner;
                PictureExampleResultBean it0 = (PictureExampleResultBean) this.data;
                // The adapter's listener must be a LayoutCallback, which carries the picture list
                // adapter and the hint view to hide.
                LayoutCallback callback = (LayoutCallback) me0.listener;
                PictureListAdapter pictureAdapter = callback.owner;
                View hintView = callback.layout;
                // The click does nothing while the picture list adapter has no listener or is in
                // selection mode.
                if (pictureAdapter.listener != null && !pictureAdapter.selectMode) {
                    boolean login = UserManage.isLogin();
                    // While the list holds an entity that is still loading, the example is not
                    // applied and a short toast is shown instead.
                    if (!pictureAdapter.hasLoadingEntity()) {
                        if (login) {
                            // The hint view is hidden only for a logged-in user, but the example
                            // is applied either way.
                            hintView.setVisibility(View.GONE);
                        }
                        // The list adapter's item click listener must be an AiDrawingFragment,
                        // which receives the tapped example.
                        AiDrawingFragment fragment = (AiDrawingFragment) pictureAdapter.getItemClickListener();
                        fragment.applyExample(it0);
                    } else {
                        Toast.makeText(pictureAdapter.context, "\u56fe\u7247\u6b63\u5728\u751f\u6210\u4e2d\uff0c\u8bf7\u7a0d\u5019",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case 1:
                PictureExampleAdapter me1 = (PictureExampleAdapter) this.owner;
                PictureExampleResultBean it1 = (PictureExampleResultBean) this.data;
                // Skipped when the adapter has no listener.
                if (me1.listener != null) {
                    me1.listener.onExampleClick(it1);
                }
                return;
            case 2:
                QuateTorPersonalCenterFuncContainer me2 = (QuateTorPersonalCenterFuncContainer) this.owner;
                // The string is placed on the clipboard as plain text under the label translate,
                // then a short toast confirms the copy.
                String it2 = (String) this.data;
                ((ClipboardManager) me2.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("translate", it2));
                Toast.makeText(me2.context, "复制成功", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                QuateTorPersonalCenterFuncContainer me3 = (QuateTorPersonalCenterFuncContainer) this.owner;
                PopReminder it3 = (PopReminder) this.data;
                // Dismisses the popup first, then works on the object registered as the
                // container's logout listener, which must be a PersonalCenterActivity.
                it3.dismiss();
                PersonalCenterActivity host = (PersonalCenterActivity) me3.onLogoutClickListener;
                // The runnable is posted to the activity's main handler, so it runs after this
                // click returns. The activity is then set again as the click listener of its login
                // area.
                host.mainHandler.post(new m_2(24, host));
                host.loginArea.setOnClickListener(host);
                return;
            default:
                VideoAdapter me4 = (VideoAdapter) this.owner;
                DanceStyleConfigEntity it4 = (DanceStyleConfigEntity) this.data;
                // The path runs from the video adapter's listener to its parent's owner's
                // listener. A null at either step ends the click with no change.
                VideoAdapterListener videoAdapterListener = me4.listener;
                if (videoAdapterListener != null) {
                    DanceAdapterListener danceAdapterListener = ((DanceListenerAdapter) videoAdapterListener).parent.owner.listener;
                    if (danceAdapterListener != null) {
                        AiZaltaRelMakeActivity activity = (AiZaltaRelMakeActivity) danceAdapterListener;
                        // The tapped style is stored on the activity and also passed to its style
                        // adapter, so the shown selection matches the stored one.
                        activity.selectedStyle = it4;
                        activity.styleAdapter.selectStyle(it4);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
