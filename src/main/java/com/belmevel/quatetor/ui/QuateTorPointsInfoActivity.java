/*
 * Connects a PointsInfoPresenter to this activity, which implements the points-info view callback
 * that the presenter is given. The lifecycle hooks and onPointsInfoResult have empty bodies, and
 * inflateContentView returns null, so no layout is produced and the code, list and message passed
 * to the callback are ignored.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.PointsInfoEntity;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.PointsInfoPresenter;

import java.util.List;

public class QuateTorPointsInfoActivity extends BaseBindActivity implements Contact.PointsInfoDataView {
    @Override
    public final BasePresenter createPresenter() {
        return new PointsInfoPresenter(this);
    }

    @Override
    public final View inflateContentView() {
        return null;
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void onPointsInfoResult(int code, List<PointsInfoEntity> list, String msg) {

    }
}
