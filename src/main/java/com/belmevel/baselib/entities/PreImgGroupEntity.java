/*
 * Serializable group of preview image strings tagged with an integer id.
 */
package com.belmevel.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class PreImgGroupEntity implements Serializable {

    public int sameId3;

    public List<String> preImgList;

}
