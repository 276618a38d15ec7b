package listener;

import com.belmevel.baselib.entities.GoodsEntity;

/** Told which goods the user picked in a goods widget (the pay page). */
public interface GoodsSelectListener {
    void updateGoodsInfo(GoodsEntity goods);
}
