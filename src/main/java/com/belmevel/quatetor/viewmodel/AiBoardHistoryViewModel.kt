/*
 * Exposes LiveData for the story-board history request, which BoardHistoryRequestCallback fills
 * with a parsed HttpResult or with null.
 */
package com.belmevel.quatetor.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.belmevel.baselib.entities.AiStoryBoardHistoryEntity
import com.belmevel.baselib.net.HttpResult

class AiBoardHistoryViewModel : BaseViewModel() {
    @JvmField
    val historyLiveData = MutableLiveData<HttpResult<List<AiStoryBoardHistoryEntity>>>()
}
