package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.base.BasePresenter;

import app.base.BaseFragment;

/**
 * A page of MivoViaExchangeActivity whose list takes one choice at a time, so its select-all
 * button reads "取消" when everything is chosen. Its own list comes from its subclasses.
 */
public abstract class SingleSelectFragment extends BaseFragment<BasePresenter> {
}
