/*
 * A Gson TypeToken that keeps the List<StoryBoardImgBean> type at runtime for deserialization.
 */
package com.belmevel.quatetor.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.StoryBoardImgBean;

import java.util.List;

class MixVideoStoryBoardImgListType extends TypeToken<List<StoryBoardImgBean>> {
}
