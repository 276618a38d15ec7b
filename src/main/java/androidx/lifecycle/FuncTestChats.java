package androidx.lifecycle;

import com.belmevel.baselib.entities.functest.FuncTestAnimChatEntity;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;

import java.util.ArrayList;
import java.util.List;

/** App code (shrinker-made holder): state of the anim-video function-test screens. */
public final class FuncTestChats {
    /** True while the special chat set (settings mode 2) is edited and used. */
    public static boolean specialSet;

    /** The test chat of one slot from the user bean's normal or special map; empty when none is stored. */
    public static List<FuncTestAnimChatEntity> chatOf(int position, boolean special) {
        UserBean bean = UserManage.getUserBean();
        List<FuncTestAnimChatEntity> list = (special ? bean.animVideoFuncTestSpecialChatMap : bean.animVideoFuncTestChatMap).get(position);
        return list != null ? list : new ArrayList<>();
    }
}
