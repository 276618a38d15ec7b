package com.belmevel.baselib.net;

public interface ApiService {
}
