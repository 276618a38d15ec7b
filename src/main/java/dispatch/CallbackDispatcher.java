package dispatch;

import com.belmevel.baselib.net.Contact;
import com.lorvozo.libaippt.pop.PopPowerPointRename;
import com.lorvozo.libaippt.pop.PopPowerPointToolMore;

/** PPT "more" menu: a confirmed new name goes to the menu's change callback, when one is set. */
public final class CallbackDispatcher implements PopPowerPointRename.RenameListener {
    public final int kind;
    public final PopPowerPointToolMore menu;

    public CallbackDispatcher(int kind, PopPowerPointToolMore menu) {
        this.kind = kind;
        this.menu = menu;
    }

    public void onRename(String name) {
        Contact.PowerPointMenuChangeCallBack callBack = menu.menuChangeCallback;
        if (callBack != null) {
            callBack.onPowerPointNameChange(name);
        }
    }
}
