/*
 * Binds each chat entry of an animation-video test list into a row of the
 * item_func_test_anim_video_chat layout, showing the speaker's gender label with a full-width
 * colon next to the message text.
 */
package app.dance;

import android.app.Activity;
import android.widget.TextView;

import com.belmevel.baselib.entities.functest.FuncTestAnimChatEntity;
import com.belmevel.libpicdance.R;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import java.util.Locale;

public final class AnimVideoChatAdapter extends BaseRecyclerAdapter {

    public AnimVideoChatAdapter(Activity act) {
        super(act);
    }

    @Override
    public final int[] getSpacing() {
        // Three spacing values for the base adapter: the literal 1, then the dp_13 and dp_18
        // dimensions converted to pixels.
        return new int[]{1, dimenPx(com.belmevel.baselib.R.dimen.dp_13), dimenPx(com.belmevel.baselib.R.dimen.dp_18)};
    }

    @Override
    public final void bindItem(ViewHolder holder, Object data, int pos) {
        FuncTestAnimChatEntity entity = (FuncTestAnimChatEntity) data;
        TextView tvGender = (TextView) holder.getView(R.id.tv_gender);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        
        tvGender.setText(String.format(Locale.CHINA, "%s：", entity.gender));
        tvContent.setText(entity.content);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_func_test_anim_video_chat;
    }
}
