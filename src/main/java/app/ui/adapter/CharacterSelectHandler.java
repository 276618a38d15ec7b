/*
 * Pairs the PeopleListAdapter with the person bean that a character strip belongs to.
 * PeopleListAdapter casts its listener back to this type to reach both.
 */
package app.ui.adapter;

import com.belmevel.baselib.entities.ExtractPersonEntity;

public final class CharacterSelectHandler implements CharacterAdapter.CharacterSelectListener {
    public final PeopleListAdapter owner;
    public final ExtractPersonEntity.ResultBean.PeopleListBean bean;

    public CharacterSelectHandler(PeopleListAdapter owner, ExtractPersonEntity.ResultBean.PeopleListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }
}
