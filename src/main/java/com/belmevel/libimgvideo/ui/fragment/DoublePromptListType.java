/*
 * A Gson type token that keeps List<String> available at runtime despite erasure.
 */
package com.belmevel.libimgvideo.ui.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DoublePromptListType extends TypeToken<List<String>> {


  public DoublePromptListType() {

  }
}
