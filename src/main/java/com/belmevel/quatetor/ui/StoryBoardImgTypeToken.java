/*
 * Gson type token that describes a List of StoryBoardImgBean for JSON parsing.
 */
package com.belmevel.quatetor.ui;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.StoryBoardImgBean;

import java.util.List;

class StoryBoardImgTypeToken extends TypeToken<List<StoryBoardImgBean>> {
  public StoryBoardImgTypeToken() {}
}
