/*
 * Serializable group of InspirationDemoBean entries listed under one first-level name.
 */
package com.belmevel.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class InspirationListBean implements Serializable {

    public String firstLevelName;
    public List<InspirationDemoBean> gameplayInfoInnerList;

}
