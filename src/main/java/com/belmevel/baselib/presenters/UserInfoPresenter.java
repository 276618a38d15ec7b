/*
 * Holds the user info view in view10 and a main-looper handler next to the base presenter; the
 * class is not final, so subclasses share both.
 */
package com.belmevel.baselib.presenters;

import android.os.Handler;
import android.os.Looper;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.net.Contact;

public class UserInfoPresenter extends BasePresenter {
    public final Contact.UserInfoDataView view10;
    /** Main-thread handler that background tasks post their results to. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public UserInfoPresenter(Contact.UserInfoDataView view) {
        super(view);
        view10 = view;
    }


}
