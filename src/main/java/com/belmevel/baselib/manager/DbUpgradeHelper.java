/*
 * Upgrades the greenDAO schema in place. When the stored version is below the target, onUpgrade
 * picks exactly one branch by the target version and runs a fixed script of table creations, drops
 * and GreenDaoMigrator calls on the given db handle. No branch calls another, and oldVersion is
 * read only in the guard, so the path depends on newVersion alone. A table typically first appears
 * in a createTable call, such as CropImage at 19, and from the next version on is passed to
 * GreenDaoMigrator instead, as migrateCropImage is from 20. Later branches repeat the earlier
 * steps they still need rather than inheriting them.
 */
package com.belmevel.baselib.manager;

import android.app.Application;

import com.belmevel.baselib.db.greendao.BeltaRaListEntityDao;
import com.belmevel.baselib.db.greendao.BeltaRaTaskEntityDao;
import com.belmevel.baselib.db.greendao.AiPPTResourceEntityDao;
import com.belmevel.baselib.db.greendao.AiPicCDNEntityDao;
import com.belmevel.baselib.db.greendao.AiPicDbDataEntityDao;
import com.belmevel.baselib.db.greendao.AiSelreRenDbEntityDao;
import com.belmevel.baselib.db.greendao.AiScriptTalkDBEntityDao;
import com.belmevel.baselib.db.greendao.BgmVoiceEntityDao;
import com.belmevel.baselib.db.greendao.CropImageEntityDao;
import com.belmevel.baselib.db.greendao.DaoMaster;
import com.belmevel.baselib.db.greendao.ZaltaRelRecordEntityDao;
import com.belmevel.baselib.db.greendao.StoryboardEntityDao;
import com.belmevel.baselib.db.greendao.StoryboardExpandEntityDao;
import com.belmevel.baselib.db.greendao.StoryboardModifyTaskEntityDao;
import com.belmevel.baselib.db.greendao.StoryboardPictureEntityDao;
import com.belmevel.baselib.db.greendao.TaskEntityDao;
import com.belmevel.baselib.db.greendao.VideoExchangeDBEntityDao;
import com.belmevel.baselib.db.greendao.VideoExpandEntityDao;
import com.belmevel.baselib.db.greendao.VideoListEntityDao;
import com.belmevel.baselib.db.greendao.VideoRoleEntityDao;

import org.greenrobot.greendao.database.Database;

/**
 * Only onUpgrade is overridden, so every other open-helper callback, including the one that builds
 * a fresh database, comes unchanged from DaoMaster.OpenHelper.
 */
public final class DbUpgradeHelper extends DaoMaster.OpenHelper {

    /**
     * Takes the Application and passes nothing else up, so database naming and any other open
     * settings are left to the DaoMaster.OpenHelper constructor.
     */
    public DbUpgradeHelper(Application context) {
        super(context);
    }

    /**
     * Android's SQLiteOpenHelper invokes its upgrade callback inside a transaction. An exception
     * from any create, drop or migrator call below aborts the whole branch and leaves the stored
     * version as it was, so the next open reaches this method again with the same versions.
     */
    @Override
    public final void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Equal or lower targets do nothing here. Past this guard oldVersion is never read, so an
        // upgrade from 3 to 10 and one from 9 to 10 run the same version 10 branch.
        if(oldVersion < newVersion) {
            // The chain matches newVersion by exact equality, with one branch per value from 3 to
            // 25. A target below 3 or above 25 matches none, and the method returns with the
            // schema untouched. Version 3 migrates four tables first and only then creates four;
            // it is the one branch where every creation comes after every migration.
            if (newVersion == 3) {
                // Storyboard, VideoList and AiPicDbData, migrated here, stay in every later
                // branch's migrator list; AiScriptTalkDb is dropped from it after version 5.
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateAiScriptTalkDb(db, AiScriptTalkDBEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                // With true as the second argument, greenDAO's generated createTable uses the
                // if-not-exists form, so a table that is already there is left as it is instead of
                // raising an error. Every createTable call in this method passes true.
                StoryboardExpandEntityDao.createTable(db, true);
                VideoExpandEntityDao.createTable(db, true);
                VideoRoleEntityDao.createTable(db, true);
                // AiPicDbData was handed to migrateAiPicDbData above and is created here as well;
                // when the table exists by this point, this call has no effect.
                AiPicDbDataEntityDao.createTable(db, true);
            }else if (newVersion ==4) {
                StoryboardExpandEntityDao.createTable(db, true);
                VideoRoleEntityDao.createTable(db, true);
                AiPicDbDataEntityDao.createTable(db, true);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateAiScriptTalkDb(db, AiScriptTalkDBEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateVideoExpand(db);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
            }else if (newVersion == 5) {
                StoryboardExpandEntityDao.createTable(db, true);
                VideoRoleEntityDao.createTable(db, true);
                AiPicDbDataEntityDao.createTable(db, true);
                // TaskEntity is created only in this branch. Versions 6 onward pass TaskEntityDao
                // to migrateTask instead, always as the first migrator call.
                TaskEntityDao.createTable(db, true);
                //migrate
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateAiScriptTalkDb(db, AiScriptTalkDBEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateVideoExpand(db);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
            }else if (newVersion == 6) {
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                // The migrator list shrinks to four: AiScriptTalkDb and VideoExpand leave it, in
                // step with their tables being named in the drops above.
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
            } else if (newVersion == 7) {
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
            } else if (newVersion == 8) {
                // In versions 8 to 10 the creations run before the drops; the two sets name
                // different tables.
                StoryboardPictureEntityDao.createTable(db, true);
                StoryboardModifyTaskEntityDao.createTable(db, true);
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
            } else if (newVersion == 9) {
                BgmVoiceEntityDao.createTable(db, true);
                StoryboardPictureEntityDao.createTable(db, true);
                StoryboardModifyTaskEntityDao.createTable(db, true);
                //migrate & update table
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
            } else if (newVersion == 10) {
                // VideoExchange is created only in this branch and is migrated from version 11 on.
                VideoExchangeDBEntityDao.createTable(db, true);
                BgmVoiceEntityDao.createTable(db, true);
                StoryboardPictureEntityDao.createTable(db, true);
                StoryboardModifyTaskEntityDao.createTable(db, true);
                //migrate & update table
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
            } else if (newVersion == 11){
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                BeltaRaListEntityDao.createTable(db, true);
                BeltaRaTaskEntityDao.createTable(db, true);
                //migrate
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                // The four calls from here to the end of the branch cover the tables first created
                // in versions 8 to 10. Each later branch keeps them in this same order.
                GreenDaoMigrator.migrateVideoExchange(db, VideoExchangeDBEntityDao.class);
                GreenDaoMigrator.migrateBgmVoice(db, BgmVoiceEntityDao.class);
                GreenDaoMigrator.migrateStoryboardPicture(db, StoryboardPictureEntityDao.class);
                GreenDaoMigrator.migrateStoryboardModifyTask(db, StoryboardModifyTaskEntityDao.class);
            }else if (newVersion ==12){
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                //migrate
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                GreenDaoMigrator.migrateVideoExchange(db, VideoExchangeDBEntityDao.class);
                GreenDaoMigrator.migrateBgmVoice(db, BgmVoiceEntityDao.class);
                GreenDaoMigrator.migrateStoryboardPicture(db, StoryboardPictureEntityDao.class);
                GreenDaoMigrator.migrateStoryboardModifyTask(db, StoryboardModifyTaskEntityDao.class);
                // These are the first migrator calls since migrateVideoExpand in versions 4 and 5
                // that receive no DAO class, only the db handle; every migrator added after this
                // point is called the same way.
                GreenDaoMigrator.migrateBeltaRaList(db);
                GreenDaoMigrator.migrateBeltaRaTask(db);
            }else if (newVersion ==13){
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                // AiPPTResource is created only in this branch; version 14 starts passing it to
                // GreenDaoMigrator.
                AiPPTResourceEntityDao.createTable(db, true);
                //migrate & update table
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                GreenDaoMigrator.migrateVideoExchange(db, VideoExchangeDBEntityDao.class);
                GreenDaoMigrator.migrateBgmVoice(db, BgmVoiceEntityDao.class);
                GreenDaoMigrator.migrateStoryboardPicture(db, StoryboardPictureEntityDao.class);
                GreenDaoMigrator.migrateStoryboardModifyTask(db, StoryboardModifyTaskEntityDao.class);
                GreenDaoMigrator.migrateBeltaRaList(db);
                GreenDaoMigrator.migrateBeltaRaTask(db);
            }else if (newVersion ==14){
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                //migrate & update table
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                GreenDaoMigrator.migrateVideoExchange(db, VideoExchangeDBEntityDao.class);
                GreenDaoMigrator.migrateBgmVoice(db, BgmVoiceEntityDao.class);
                GreenDaoMigrator.migrateStoryboardPicture(db, StoryboardPictureEntityDao.class);
                GreenDaoMigrator.migrateStoryboardModifyTask(db, StoryboardModifyTaskEntityDao.class);
                GreenDaoMigrator.migrateBeltaRaList(db);
                GreenDaoMigrator.migrateBeltaRaTask(db);
                GreenDaoMigrator.migrateAiPptResource(db);
            }else if (newVersion ==15){
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                // ZaltaRelRecord is new here; version 16 onward migrates it.
                ZaltaRelRecordEntityDao.createTable(db, true);
                //migrate & update table
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                GreenDaoMigrator.migrateVideoExchange(db, VideoExchangeDBEntityDao.class);
                GreenDaoMigrator.migrateBgmVoice(db, BgmVoiceEntityDao.class);
                GreenDaoMigrator.migrateStoryboardPicture(db, StoryboardPictureEntityDao.class);
                GreenDaoMigrator.migrateStoryboardModifyTask(db, StoryboardModifyTaskEntityDao.class);
                GreenDaoMigrator.migrateBeltaRaList(db);
                GreenDaoMigrator.migrateBeltaRaTask(db);
                GreenDaoMigrator.migrateAiPptResource(db);
            }else if (newVersion ==16){
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                //migrate & update table
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                GreenDaoMigrator.migrateVideoExchange(db, VideoExchangeDBEntityDao.class);
                GreenDaoMigrator.migrateBgmVoice(db, BgmVoiceEntityDao.class);
                GreenDaoMigrator.migrateStoryboardPicture(db, StoryboardPictureEntityDao.class);
                GreenDaoMigrator.migrateStoryboardModifyTask(db, StoryboardModifyTaskEntityDao.class);
                GreenDaoMigrator.migrateBeltaRaList(db);
                GreenDaoMigrator.migrateBeltaRaTask(db);
                GreenDaoMigrator.migrateAiPptResource(db);
                GreenDaoMigrator.migrateZaltaRelRecord(db);
            }else if (newVersion ==17){
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                // AiSelreRenDb is new here; version 18 onward migrates it.
                AiSelreRenDbEntityDao.createTable(db, true);
                //migrate & update table
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                GreenDaoMigrator.migrateVideoExchange(db, VideoExchangeDBEntityDao.class);
                GreenDaoMigrator.migrateBgmVoice(db, BgmVoiceEntityDao.class);
                GreenDaoMigrator.migrateStoryboardPicture(db, StoryboardPictureEntityDao.class);
                GreenDaoMigrator.migrateStoryboardModifyTask(db, StoryboardModifyTaskEntityDao.class);
                GreenDaoMigrator.migrateBeltaRaList(db);
                GreenDaoMigrator.migrateBeltaRaTask(db);
                GreenDaoMigrator.migrateAiPptResource(db);
                GreenDaoMigrator.migrateZaltaRelRecord(db);
            }else if (newVersion ==18){
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                //migrate & update table
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                GreenDaoMigrator.migrateVideoExchange(db, VideoExchangeDBEntityDao.class);
                GreenDaoMigrator.migrateBgmVoice(db, BgmVoiceEntityDao.class);
                GreenDaoMigrator.migrateStoryboardPicture(db, StoryboardPictureEntityDao.class);
                GreenDaoMigrator.migrateStoryboardModifyTask(db, StoryboardModifyTaskEntityDao.class);
                GreenDaoMigrator.migrateBeltaRaList(db);
                GreenDaoMigrator.migrateBeltaRaTask(db);
                GreenDaoMigrator.migrateAiPptResource(db);
                GreenDaoMigrator.migrateZaltaRelRecord(db);
                GreenDaoMigrator.migrateAiSelreRenDb(db);
            }else if (newVersion ==19){
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                CropImageEntityDao.createTable(db, true);
                //migrate & update table
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                GreenDaoMigrator.migrateVideoExchange(db, VideoExchangeDBEntityDao.class);
                GreenDaoMigrator.migrateBgmVoice(db, BgmVoiceEntityDao.class);
                GreenDaoMigrator.migrateStoryboardPicture(db, StoryboardPictureEntityDao.class);
                GreenDaoMigrator.migrateStoryboardModifyTask(db, StoryboardModifyTaskEntityDao.class);
                GreenDaoMigrator.migrateBeltaRaList(db);
                GreenDaoMigrator.migrateBeltaRaTask(db);
                GreenDaoMigrator.migrateAiPptResource(db);
                GreenDaoMigrator.migrateZaltaRelRecord(db);
                GreenDaoMigrator.migrateAiSelreRenDb(db);
            }else if(newVersion == 20){
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                //migrate & update table
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                GreenDaoMigrator.migrateVideoExchange(db, VideoExchangeDBEntityDao.class);
                GreenDaoMigrator.migrateBgmVoice(db, BgmVoiceEntityDao.class);
                GreenDaoMigrator.migrateStoryboardPicture(db, StoryboardPictureEntityDao.class);
                GreenDaoMigrator.migrateStoryboardModifyTask(db, StoryboardModifyTaskEntityDao.class);
                GreenDaoMigrator.migrateBeltaRaList(db);
                GreenDaoMigrator.migrateBeltaRaTask(db);
                GreenDaoMigrator.migrateAiPptResource(db);
                GreenDaoMigrator.migrateZaltaRelRecord(db);
                GreenDaoMigrator.migrateAiSelreRenDb(db);
                GreenDaoMigrator.migrateCropImage(db);
            }else if(newVersion == 21){
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                //migrate & update table
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                GreenDaoMigrator.migrateVideoExchange(db, VideoExchangeDBEntityDao.class);
                GreenDaoMigrator.migrateBgmVoice(db, BgmVoiceEntityDao.class);
                GreenDaoMigrator.migrateStoryboardPicture(db, StoryboardPictureEntityDao.class);
                GreenDaoMigrator.migrateStoryboardModifyTask(db, StoryboardModifyTaskEntityDao.class);
                GreenDaoMigrator.migrateBeltaRaList(db);
                GreenDaoMigrator.migrateBeltaRaTask(db);
                GreenDaoMigrator.migrateAiPptResource(db);
                GreenDaoMigrator.migrateZaltaRelRecord(db);
                GreenDaoMigrator.migrateAiSelreRenDb(db);
                GreenDaoMigrator.migrateCropImage(db);
            }else if(newVersion == 22){
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                //migrate & update table
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                GreenDaoMigrator.migrateVideoExchange(db, VideoExchangeDBEntityDao.class);
                GreenDaoMigrator.migrateBgmVoice(db, BgmVoiceEntityDao.class);
                GreenDaoMigrator.migrateStoryboardPicture(db, StoryboardPictureEntityDao.class);
                GreenDaoMigrator.migrateStoryboardModifyTask(db, StoryboardModifyTaskEntityDao.class);
                GreenDaoMigrator.migrateBeltaRaList(db);
                GreenDaoMigrator.migrateBeltaRaTask(db);
                GreenDaoMigrator.migrateAiPptResource(db);
                GreenDaoMigrator.migrateZaltaRelRecord(db);
                GreenDaoMigrator.migrateAiSelreRenDb(db);
                GreenDaoMigrator.migrateCropImage(db);
            }else if(newVersion == 23){
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                //migrate & update table
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                GreenDaoMigrator.migrateVideoExchange(db, VideoExchangeDBEntityDao.class);
                GreenDaoMigrator.migrateBgmVoice(db, BgmVoiceEntityDao.class);
                GreenDaoMigrator.migrateStoryboardPicture(db, StoryboardPictureEntityDao.class);
                GreenDaoMigrator.migrateStoryboardModifyTask(db, StoryboardModifyTaskEntityDao.class);
                GreenDaoMigrator.migrateBeltaRaList(db);
                GreenDaoMigrator.migrateBeltaRaTask(db);
                GreenDaoMigrator.migrateAiPptResource(db);
                GreenDaoMigrator.migrateZaltaRelRecord(db);
                GreenDaoMigrator.migrateAiSelreRenDb(db);
                GreenDaoMigrator.migrateCropImage(db);
            }else if(newVersion == 24){
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                AiPicCDNEntityDao.createTable(db, true);
                //migrate & update table
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                GreenDaoMigrator.migrateVideoExchange(db, VideoExchangeDBEntityDao.class);
                GreenDaoMigrator.migrateBgmVoice(db, BgmVoiceEntityDao.class);
                GreenDaoMigrator.migrateStoryboardPicture(db, StoryboardPictureEntityDao.class);
                GreenDaoMigrator.migrateStoryboardModifyTask(db, StoryboardModifyTaskEntityDao.class);
                GreenDaoMigrator.migrateBeltaRaList(db);
                GreenDaoMigrator.migrateBeltaRaTask(db);
                GreenDaoMigrator.migrateAiPptResource(db);
                GreenDaoMigrator.migrateZaltaRelRecord(db);
                GreenDaoMigrator.migrateAiSelreRenDb(db);
                GreenDaoMigrator.migrateCropImage(db);
            }else if(newVersion == 25){
                StoryboardExpandEntityDao.dropTable(db);
                AiScriptTalkDBEntityDao.dropTable(db);
                VideoRoleEntityDao.dropTable(db);
                VideoExpandEntityDao.dropTable(db);
                AiPicCDNEntityDao.createTable(db, true);
                //migrate & update table
                GreenDaoMigrator.migrateTask(db, TaskEntityDao.class);
                GreenDaoMigrator.migrateStoryboard(db, StoryboardEntityDao.class);
                GreenDaoMigrator.migrateVideoList(db, VideoListEntityDao.class);
                GreenDaoMigrator.migrateAiPicDbData(db, AiPicDbDataEntityDao.class);
                GreenDaoMigrator.migrateVideoExchange(db, VideoExchangeDBEntityDao.class);
                GreenDaoMigrator.migrateBgmVoice(db, BgmVoiceEntityDao.class);
                GreenDaoMigrator.migrateStoryboardPicture(db, StoryboardPictureEntityDao.class);
                GreenDaoMigrator.migrateStoryboardModifyTask(db, StoryboardModifyTaskEntityDao.class);
                GreenDaoMigrator.migrateBeltaRaList(db);
                GreenDaoMigrator.migrateBeltaRaTask(db);
                GreenDaoMigrator.migrateAiPptResource(db);
                GreenDaoMigrator.migrateZaltaRelRecord(db);
                GreenDaoMigrator.migrateAiSelreRenDb(db);
                GreenDaoMigrator.migrateCropImage(db);
            }
        }
    }
}
