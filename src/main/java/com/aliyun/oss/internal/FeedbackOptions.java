package com.aliyun.oss.internal;

import com.belmevel.baselib.entities.FeedBackChoseEntity;

import java.util.List;

/** Shrinker-made helper: adds one feedback option to a list. */
public final class FeedbackOptions {

    public static void add(String text, boolean chosen, List<FeedBackChoseEntity> list) {
        list.add(new FeedBackChoseEntity(text, chosen));
    }
}
