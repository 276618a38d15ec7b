/*
 * Orders video list entries newest first: each entry's addTime is converted to a long, and passing
 * the second entry's value first reverses the natural order.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.entities.VideoListEntity;
import com.belmevel.baselib.utils.NetworkUtils;

import java.util.Comparator;

//排序 逆序 从大到小
public final class AddTimeComparator implements Comparator<VideoListEntity> {
    @Override
    public int compare(VideoListEntity video1, VideoListEntity video2) {
        long a = NetworkUtils.toLong(video2.addTime);
        long b = NetworkUtils.toLong(video1.addTime);
        return Long.compare(a, b);
    }
}
