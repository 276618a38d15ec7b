/*
 * Lists extracted people, each row holding a name and a horizontal CharacterAdapter strip of
 * candidate characters. A row whose isShow is not 1 is collapsed and hidden rather than removed,
 * so positions still match the data list. For a shown row, bindItem builds a new character
 * adapter, scrolls it to the character whose id equals the person's relationId, and marks that id
 * as selected. It also writes relationId and icon back into the person bean through the
 * CharacterSelectHandler.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.ExtractPersonEntity;

import java.util.List;

public final class PeopleListAdapter extends BaseRecyclerAdapter {

    public final Context context;

    public PeopleListAdapter(Activity context) {
        super(context);
        this.context = (Context) AiFuncUtils.weakActivity(context);
    }


    @Override
    public final int getLayoutId(int t) {
        return 2131558783;
    }
    /**
     * Overwritten on every shown bind, so it points to the most recently bound row's list. The
     * scroll call reads it right after that row set it.
     */
    public RecyclerView childList;

    @Override
    public final void bindItem(ViewHolder p, Object v, int position) {
        ExtractPersonEntity.ResultBean.PeopleListBean bean = (ExtractPersonEntity.ResultBean.PeopleListBean) v;

        // Any value other than 1 hides the row, for example 0 or 2. Zero width and height are set
        // along with GONE so the hidden row takes no space.
        if (bean.getIsShow() != 1) {
            View itemView = p.itemView;
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            );
            layoutParams.height = 0;
            layoutParams.width = 0;
            itemView.setVisibility(View.GONE); // 隐藏 item
            itemView.setLayoutParams(layoutParams); // 设置高度为 0
        } else {
            // Params are restored only when the holder was hidden before. This gives a recycled
            // collapsed row full width and wrapped height again, and rows already visible keep
            // their params.
            if (p.itemView.getVisibility() != View.VISIBLE) {
                p.itemView.setVisibility(View.VISIBLE);
                p.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                ));
            }
            TextView name = p.getView(R.id.tv_name);
            childList = p.getView(R.id.rv_character_list);
            name.setText(bean.getCharacterName());
            // 横向LinearLayoutManager
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(childList.getContext(), LinearLayoutManager.HORIZONTAL, false);
            childList.setLayoutManager(linearLayoutManager);
            // The handler carries this adapter and the bound bean, so code holding the listener
            // can reach both.
            CharacterAdapter characterAdapter = new CharacterAdapter(context, new CharacterSelectHandler(this, bean));
            childList.setAdapter(characterAdapter);
            // When the character list is null, the strip stays empty and no selection is applied.
            if (bean.getCharacterList() != null) {
                List<ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean> characterList = bean.getCharacterList();
                int selectId = bean.getRelationId();
                characterAdapter.setData(characterList);
                if (characterAdapter.listener != null) {
                    // 找到目标对象在列表中的位置
                    int index = 0;
                    for (int i = 0; i < characterAdapter.getItems().size(); i++) {
                        ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean listBean = (ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean) characterAdapter.getItems().get(i);
                        if (selectId == listBean.getId()) {
                            index = i;
                            break;
                        }
                    }
                    // 滚动到选中的位置
                    ((CharacterSelectHandler) characterAdapter.listener).owner.childList.scrollToPosition(index);
                }
                int id = bean.getRelationId();
                String icon = bean.getIcon();
                // selectedId is set after setData, so the notifyDataSetChanged below is what makes
                // the borders use it.
                characterAdapter.selectedId = id;
                if (characterAdapter.listener != null) {
                    CharacterSelectHandler handler = (CharacterSelectHandler) characterAdapter.listener;
                    // handler.bean is the bean bound here, so it receives the id and icon it was
                    // just read from.
                    handler.bean.setRelationId(id);
                    handler.bean.setIcon(icon);
                }
                characterAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

}
