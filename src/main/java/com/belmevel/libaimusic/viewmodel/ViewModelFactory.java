/*
 * Builds ViewModel instances by reflection through the class's accessible no-argument constructor.
 */
package com.belmevel.libaimusic.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * 创建一个新的 ViewModel 实例，无参数初始化器。
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            // An IllegalAccessException or InstantiationException is printed, and null is returned
            // to ViewModelProvider.
            return modelClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }
}
