/*
 * Caches, in a local database table, the URL for a picture keyed by the source picture's MD5, and
 * finds it again until an expiry value passes. Both methods create the shared
 * GreenDaoMigrator.daoSession if it is still null, so either can be called first. Saving stores an
 * expiry built from today's date plus 13 days, and lookup scans every row for a matching hash
 * whose expiry is still greater than NetworkUtils.getTodayDate().
 */
package com.belmevel.baselib.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.belmevel.baselib.entities.aiimgvideo.AiPicCDNEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.core.AppContext;
import app.dallavo.AppUtils;
import org.greenrobot.greendao.AbstractDao;
import app.util.ListUtils;
public final class AiPicCache {
    public static void saveAiPicCache(String originalPicMd5, String picUrl) {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        AbstractDao dao = GreenDaoMigrator.daoSession.aiPicCDNEntityDao;
        AiPicCDNEntity entity = new AiPicCDNEntity();
        entity.picUrl = picUrl; //oss链接
        entity.originalPicMd5 = originalPicMd5; //原图md5
        long days = 13; //13天后的日期

        int todayDate = NetworkUtils.getTodayDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        int expireDate;
        try {
            Date date = sdf.parse(String.valueOf(todayDate));
            // days is a long, so the product stays in long arithmetic: 13 × 86,400,000 gives
            // 1,123,200,000 ms with no int overflow.
            long milliseconds = days * 24 * 60 * 60 * 1000;
            Date newDate = new Date(date.getTime() + milliseconds);
            String formattedNewDateStr = sdf.format(newDate);
            expireDate = NetworkUtils.getExpireDate(formattedNewDateStr);
        } catch (ParseException e) {
            expireDate = NetworkUtils.getExpireDate(NetworkUtils.getTodayDate()); // 异常处理
        }
        entity.expiredShortData = expireDate;

        // Each call inserts a new row, so one hash can have several rows; lookup returns the first
        // valid one in loadAll order.
        dao.insert(entity);
    }

    public static String getCachedPicUrl(String originalPicMd5) {
        // A null or empty hash returns "" at once, and on one channel also shows a short message
        // on the current activity's UI thread.
        if (TextUtils.isEmpty(originalPicMd5)) {
            if (NetworkUtils.getChannel().equals("moying")) {
                AppContext.getCurrentActivity().runOnUiThread(() -> {
                    ListUtils.showMessage("原图MD5不存在", Toast.LENGTH_SHORT);
                });
            }
            return "";
        }

        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        // The whole table is loaded and scanned on every lookup, so cost grows with the number of
        // cached rows.
        List<AiPicCDNEntity> all = GreenDaoMigrator.daoSession.aiPicCDNEntityDao.loadAll();
        int todayDate = NetworkUtils.getTodayDate(); // 今日
        for (AiPicCDNEntity entity : all) {
            // The comparison is strict, so on the day equal to the stored expiry the row no longer
            // matches.
            if (originalPicMd5.equals(entity.originalPicMd5) && todayDate < entity.expiredShortData) { // 未过期则使用
                return entity.picUrl;
            }
        }
        // An empty string, not null, means there is no usable entry, so callers should test for
        // emptiness.
        return "";
    }
}
