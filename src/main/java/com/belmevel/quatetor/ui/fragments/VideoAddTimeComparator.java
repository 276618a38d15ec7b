/*
 * Orders video entries newest first by parsing each addTime string with the "yyyy-MM-dd HH:mm:ss"
 * pattern into milliseconds.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.entities.VideoListEntity;
import com.belmevel.baselib.utils.NetworkUtils;

import java.util.Comparator;

public final class VideoAddTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // The arguments are swapped to give descending order. If obj parses to 1000 and obj2 to
        // 2000, the result is Long.compare(2000, 1000) = 1, so obj2 sorts first.
        return Long.compare(NetworkUtils.parseTimeMillis(((VideoListEntity) obj2).addTime, "yyyy-MM-dd HH:mm:ss"), NetworkUtils.parseTimeMillis(((VideoListEntity) obj).addTime, "yyyy-MM-dd HH:mm:ss"));
    }
}
