package com.belmevel.quatetor.viewmodel

import androidx.lifecycle.p_2
import base.BaseViewModel
import com.belmevel.baselib.entities.AiStoryBoardHistoryEntity
import com.belmevel.baselib.net.HttpResult

class AiBoardHistoryViewModel : BaseViewModel() {
    /**
     * Holds the latest history result. BoardHistoryRequestCallback posts null here on failure or
     * when nothing parses.
     */
    val historyLiveData = p_2<HttpResult<List<AiStoryBoardHistoryEntity>>>()
}
