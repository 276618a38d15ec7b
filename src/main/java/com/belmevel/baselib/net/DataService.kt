package com.belmevel.baselib.net

class DataService {
    companion object {
        @JvmStatic fun getInstance(): ApiService = TODO()
        @JvmStatic fun getInstanceDebug(): ApiService = TODO()
        @JvmStatic fun getInstanceSingleDebug(): ApiService = TODO()
        @JvmStatic fun getInstanceLongTime(): ApiService = TODO()
    }
}
