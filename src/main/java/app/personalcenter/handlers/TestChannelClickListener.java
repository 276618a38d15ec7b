/*
 * Debug-panel handler that saves the text from inputOne as the test channel on the user bean and
 * confirms with a toast.
 */
package app.personalcenter.handlers;

import android.view.View;
import android.widget.Toast;

import app.ui.binding.EditFormBinding;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import app.text.TextBuilder;

/**
 * 调试面板"确认测试渠道"按钮的处理器
 */
public final class TestChannelClickListener implements View.OnClickListener {
    public final QuateTorPersonalCenterFuncContainer container;
    public final EditFormBinding panel;

    public TestChannelClickListener(QuateTorPersonalCenterFuncContainer container, EditFormBinding panel) {
        this.container = container;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        String channel = panel.inputOne.getText().toString();
        // An empty string is still written to the bean; the toast only tells the user that the
        // default will be used.
        if (channel.isEmpty()) {
            Toast.makeText(container.context, "清空测试渠道，使用默认", Toast.LENGTH_SHORT).show();
        }
        final UserBean userBean = UserManage.getUserBean();
        userBean.testUmChannel = channel;
        UserManage.saveUserBean();
        // Only a non-empty value gets the confirmation toast, so each click shows exactly one of
        // the two messages.
        if (!channel.isEmpty()) {
            Toast.makeText(container.context, TextBuilder.of("设置完成，um渠道：").append(userBean.testUmChannel).toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
