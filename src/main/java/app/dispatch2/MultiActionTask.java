/*
 * Packs one deferred UI action as a Runnable, where kind picks which of four behaviours run()
 * performs and target and payload are cast to the types that branch expects. Kind 0 forwards a
 * profile-install diagnostic, 1 hides loading and shows the guide fallback, 2 scrolls a dance list
 * to its chosen style, and any other value stores an edited chat entry. A kind paired with objects
 * of other types fails with ClassCastException.
 */
package app.dispatch2;

import androidx.profileinstaller.ProfileInstaller;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.dance.ChatTextFocusListener;
import app.dance.DanceHorizontalAdapter;
import app.json.JsonParser;

import com.belmevel.quatetor.ui.guide.GuideActivity;
import com.belmevel.baselib.entities.functest.FuncTestAnimChatEntity;
import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;

import java.util.List;

public final class MultiActionTask implements Runnable {

    public final int kind;
    public final Object target;
    public final int position;
    public final Object payload;

    public MultiActionTask(int position, int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((ProfileInstaller.DiagnosticsCallback) this.target).onResultReceived(this.position, this.payload);
                break;

            case 1: {
                GuideActivity.LoadCallback callback = (GuideActivity.LoadCallback) this.target;
                callback.activity.hideLoading();
                callback.activity.showFallbackUi();
                break;
            }

            case 2: {
                DanceHorizontalAdapter adapter = (DanceHorizontalAdapter) this.target;
                int position = this.position;
                DanceHorizontalAdapter.TopHolder holder = (DanceHorizontalAdapter.TopHolder) this.payload;
                Boolean flag = DanceHorizontalAdapter.FALSE_BOOLEAN;
                // Scrolls only while the shared static flag is set and this holder is the selected
                // group; the flag is cleared afterwards, so the scroll happens once until
                // something sets it again.
                if (flag && position == adapter.selectedGroup) {
                    RecyclerView recyclerView = holder.videoList;
                    BaseRecyclerAdapter adapterP = holder.videoAdapter;
                    // 这里选中的索引，从 0 开始
                    int index = 0;
                    // Picks the first item whose choseState is set, e.g. states false,true,true
                    // give index 1; with none chosen it stays 0.
                    for (int i = 0; i < adapterP.items.size(); i++) {
                        if (((DanceStyleConfigEntity) adapterP.items.get(i)).choseState) {
                            index = i;
                            break;
                        }
                    }
                    recyclerView.scrollToPosition(index);
                    DanceHorizontalAdapter.FALSE_BOOLEAN = false;
                }
                break;
            }

            default: {
                ChatTextFocusListener callback = (ChatTextFocusListener) this.target;
                int position = this.position;
                FuncTestAnimChatEntity value = (FuncTestAnimChatEntity) this.payload;
                List<FuncTestAnimChatEntity> currentList = callback.adapter.items;
                // position must be a valid index of the list, as List.set requires; the whole
                // list, not just the changed entry, is then saved.
                currentList.set(position, value);
                new JsonParser().saveList(currentList);
                break;
            }
        }
    }
}
