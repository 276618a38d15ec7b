/*
 * Pairs a feature name with a word string, and can be serialized as a whole.
 */
package com.belmevel.baselib.entities;

import java.io.Serializable;

//新功能引导使用
public class FunGuideWords implements Serializable {
    public String funName;
    public String word;
}
