/*
 * Toggles a sequel video's chosen flag on tap and adds the entity to, or removes it from, the
 * adapter's items list to match. It then redraws that row and, when the adapter has a listener,
 * sends the updated list to the person-select widget.
 */
package app.ui.adapter;

import android.view.View;

import com.belmevel.quatetor.widgets.QuateTorPersonSelectWidget;
import com.belmevel.baselib.entities.VideoSequelModelEntity;

import java.util.ArrayList;

public final class SequelSelectClickListener implements View.OnClickListener {

    public final SequelVideoAdapter host;
    public final VideoSequelModelEntity entity;

    public final int position;

    public SequelSelectClickListener(SequelVideoAdapter sequelVideoAdapter, VideoSequelModelEntity videoSequelModelEntity, int position) {
        this.host = sequelVideoAdapter;
        this.entity = videoSequelModelEntity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        VideoSequelModelEntity videoSequelModelEntity = entity;
        // remove drops the first equal entry and add appends, so the list keeps entries in the
        // order they were chosen.
        if(videoSequelModelEntity.isChoose){
            videoSequelModelEntity.isChoose=false;
            host.items.remove(videoSequelModelEntity);
        }else {
            videoSequelModelEntity.isChoose=true;
            host.items.add(videoSequelModelEntity);
        }
        // Uses the position captured when the listener was built at bind time.
        host.notifyItemChanged(position);

        // The listener must be a QuateTorPersonSelectWidget, and it receives the adapter's own
        // items list.
        if(host.listener!=null){
            ArrayList<VideoSequelModelEntity> saveValue=host.items;
            ((QuateTorPersonSelectWidget) host.listener).refreshNameList(saveValue);
        }
    }
}
