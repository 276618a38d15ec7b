/*
 * Serves clicks for three adapters, picked by the type code: 0 reports a chat row through the chat
 * adapter's callback, 1 passes a picture example to the picture adapter's listener, and any other
 * value toggles a feedback tag. The stored owner and item are cast for that code, so the caller
 * must pass the matching adapter and entity classes. For tags the listener also collects the
 * checked tags and shows the popup's extra text field only while "其他" is among them.
 */
package app.ui.adapter;

import android.view.View;

import app.base.BaseRecyclerAdapter;
import app.cropper.ui.FeedbackChoiceAdapter;
import app.dispatch.CallbackDispatcher;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.entities.FeedBackChoseEntity;
import com.belmevel.baselib.entities.PictureExampleResultBean;
import com.belmevel.baselib.pop.PopFeedbackWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final BaseRecyclerAdapter owner;
    public final Serializable adaptertype;

    public ItemClickListener(BaseRecyclerAdapter owner, Serializable adaptertype_, int type_) {
        this.type = type_;
        this.owner = owner;
        this.adaptertype = adaptertype_;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0://聊天界面列表适配
                ChatDialogueEntity selectedchat = (ChatDialogueEntity) adaptertype;
                ChatDialogueAdapter2 chatListAdapter = (ChatDialogueAdapter2) owner;
                // 调用外部回调，传递被点击的条目
                if (chatListAdapter.callback != null) {
                    chatListAdapter.callback.onIllegalReport(selectedchat);
                }
                break;
            case 1://照片元素点击

                PictureExampleResultBean selected = (PictureExampleResultBean) adaptertype;
                PictureExampleAdapter pictureExampleAdapter = (PictureExampleAdapter) owner;
                // 调用外部回调，通知图片选中
                if (pictureExampleAdapter.listener != null) {
                    pictureExampleAdapter.listener.onExampleClick(selected);
                }

                break;
            default://此处默认是标签点击选择列表
                FeedBackChoseEntity item = (FeedBackChoseEntity) adaptertype;

                FeedbackChoiceAdapter feedbackAdapter = (FeedbackChoiceAdapter) owner;
                // The state is flipped before the refresh so the redrawn list shows it; this
                // happens even when no listener is set.
                item.setChosestate(!item.getChosestate());//反转
                feedbackAdapter.notifyDataChanged();
                if (feedbackAdapter.listener != null) {
                    // Checked tags are gathered in list order from all items, after the toggle
                    // above.
                    List<FeedBackChoseEntity> selectedList = new ArrayList<>();
                    for (int i = 0; i < feedbackAdapter.getItems().size(); i++) {
                        if (((FeedBackChoseEntity) feedbackAdapter.getItems().get(i)).getChosestate()) {
                            selectedList.add((FeedBackChoseEntity) feedbackAdapter.getItems().get(i));
                        }
                    }

                    // The feedback listener must be a CallbackDispatcher whose target is a
                    // PopFeedbackWindow; neither cast is checked.
                    CallbackDispatcher dispatcher = (CallbackDispatcher) feedbackAdapter.listener;
                    PopFeedbackWindow w = (PopFeedbackWindow) dispatcher.target;

                    boolean otherSelected = false;
                    for (int i = 0; i < selectedList.size(); i++) {
                        // Matching is exact on the label text, so a label differing in any
                        // character does not count.
                        if (selectedList.get(i).getWarnstr().equals("其他")) {
                            otherSelected = true;
                            break;
                        }
                    }
                    // 选中"其他"时显示输入框，否则隐藏并清空
                    if (otherSelected) {
                        w.otherMessage.setVisibility(View.VISIBLE);
                    } else {
                        w.otherMessage.setVisibility(View.GONE);
                        w.otherMessage.setText("");
                    }
                }

                break;
        }
    }
}
