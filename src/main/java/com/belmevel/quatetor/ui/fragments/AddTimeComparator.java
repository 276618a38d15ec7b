/*
 * Orders video list entries newest first by parsing each addTime as a "yyyy-MM-dd HH:mm:ss"
 * date-time and comparing the milliseconds.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.entities.VideoListEntity;
import com.belmevel.baselib.utils.NetworkUtils;

import java.util.Comparator;

public final class AddTimeComparator implements Comparator<VideoListEntity> {
    @Override
    public int compare(VideoListEntity first, VideoListEntity second) {
        long time2 = NetworkUtils.dateToMillis(second.addTime, "yyyy-MM-dd HH:mm:ss");
        long time1 = NetworkUtils.dateToMillis(first.addTime, "yyyy-MM-dd HH:mm:ss");
        // 降序比较
        return Long.compare(time2, time1);
    }
}
