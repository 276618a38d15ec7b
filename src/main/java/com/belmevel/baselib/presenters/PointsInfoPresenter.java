/*
 * Holds the points info view in view7 next to the base presenter; no requests are made here.
 */
package com.belmevel.baselib.presenters;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.net.Contact;

/**
 * 积分的相关信息
 */
public final class PointsInfoPresenter extends BasePresenter {
    public Contact.PointsInfoDataView view7;
    public PointsInfoPresenter(Contact.PointsInfoDataView view) {
        super(view);
        this.view7 = view;
    }
}
