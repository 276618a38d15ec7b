/*
 * Builds one session over the shared database. For each of 19 DAO classes it copies the
 * configuration that DaoMaster prepared, gives the copy an identity scope of the requested type,
 * constructs the DAO bound to this session, and registers it under its entity class. The steps
 * must run in that order: a DAO takes its config, identity scope included, when it is constructed,
 * and registration needs the finished DAO. Twelve DAOs are also held in public final fields for
 * direct use; the rest are held only in the session's registry, where they are looked up by entity
 * class.
 */
package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.entities.BeltaRaTaskEntity;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.AiScriptTalkDBEntity;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.entities.CropImageEntity;
import com.belmevel.baselib.entities.StoryboardEntity;
import com.belmevel.baselib.entities.StoryboardExpandEntity;
import com.belmevel.baselib.entities.StoryboardModifyTaskEntity;
import com.belmevel.baselib.entities.StoryboardPictureEntity;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoExchangeDBEntity;
import com.belmevel.baselib.entities.VideoExpandEntity;
import com.belmevel.baselib.entities.VideoListEntity;
import com.belmevel.baselib.entities.VideoRoleEntity;
import com.belmevel.baselib.entities.aiimgvideo.AiPicCDNEntity;
import com.belmevel.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.belmevel.baselib.entities.aipicenhance.AiSelreRenDbEntity;
import com.belmevel.baselib.entities.aippt.AiPPTResourceEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These fields are set once in the constructor. Each DAO uses this session's own identity
     * scope, so the objects it returns are cached per session, not across sessions.
     */
    public final BeltaRaListEntityDao beltaRaListEntityDao;
    public final AiPicDbDataEntityDao aiPicDbDataEntityDao;
    public final BgmVoiceEntityDao bgmVoiceEntityDao;
    public final CropImageEntityDao cropImageEntityDao;
    public final StoryboardEntityDao storyboardEntityDao;
    public final StoryboardModifyTaskEntityDao storyboardModifyTaskEntityDao;
    public final StoryboardPictureEntityDao storyboardPictureEntityDao;
    public final TaskEntityDao taskEntityDao;
    public final VideoListEntityDao videoListEntityDao;
    public final AiPicCDNEntityDao aiPicCDNEntityDao;
    public final ZaltaRelRecordEntityDao zaltaRelRecordEntityDao;
    public final AiPPTResourceEntityDao aiPPTResourceEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The database is handed to AbstractDaoSession, which shares it with the registered DAOs
        // and with session-level operations.
        super(db);

        // Each lookup assumes DaoMaster registered that DAO class; a missing key returns null, and
        // the clone call then throws NullPointerException. Cloning leaves the master's map
        // untouched, so the identity scopes set below belong to this session only and two sessions
        // never share cached entities.
        DaoConfig beltaRaListEntityDaoConfig = daoConfigMap.get(BeltaRaListEntityDao.class).clone();
        DaoConfig beltaRaTaskEntityDaoConfig = daoConfigMap.get(BeltaRaTaskEntityDao.class).clone();
        DaoConfig aiPicDbDataEntityDaoConfig = daoConfigMap.get(AiPicDbDataEntityDao.class).clone();
        DaoConfig aiScriptTalkDBEntityDaoConfig = daoConfigMap.get(AiScriptTalkDBEntityDao.class).clone();
        DaoConfig bgmVoiceEntityDaoConfig = daoConfigMap.get(BgmVoiceEntityDao.class).clone();
        DaoConfig cropImageEntityDaoConfig = daoConfigMap.get(CropImageEntityDao.class).clone();
        DaoConfig storyboardEntityDaoConfig = daoConfigMap.get(StoryboardEntityDao.class).clone();
        DaoConfig storyboardExpandEntityDaoConfig = daoConfigMap.get(StoryboardExpandEntityDao.class).clone();
        DaoConfig storyboardModifyTaskEntityDaoConfig = daoConfigMap.get(StoryboardModifyTaskEntityDao.class).clone();
        DaoConfig storyboardPictureEntityDaoConfig = daoConfigMap.get(StoryboardPictureEntityDao.class).clone();
        DaoConfig taskEntityDaoConfig = daoConfigMap.get(TaskEntityDao.class).clone();
        DaoConfig videoExchangeDBEntityDaoConfig = daoConfigMap.get(VideoExchangeDBEntityDao.class).clone();
        DaoConfig videoExpandEntityDaoConfig = daoConfigMap.get(VideoExpandEntityDao.class).clone();
        DaoConfig videoListEntityDaoConfig = daoConfigMap.get(VideoListEntityDao.class).clone();
        DaoConfig videoRoleEntityDaoConfig = daoConfigMap.get(VideoRoleEntityDao.class).clone();
        DaoConfig aiPicCDNEntityDaoConfig = daoConfigMap.get(AiPicCDNEntityDao.class).clone();
        DaoConfig zaltaRelRecordEntityDaoConfig = daoConfigMap.get(ZaltaRelRecordEntityDao.class).clone();
        DaoConfig aiSelreRenDbEntityDaoConfig = daoConfigMap.get(AiSelreRenDbEntityDao.class).clone();
        DaoConfig aiPPTResourceEntityDaoConfig = daoConfigMap.get(AiPPTResourceEntityDao.class).clone();

        // These calls must come before the DAO constructors, which take each config as it stands
        // at that point. With IdentityScopeType.Session each DAO gets its own cache keyed by
        // primary key; with None no cache is set up and every load builds a new object.
        beltaRaListEntityDaoConfig.initIdentityScope(type);

        beltaRaTaskEntityDaoConfig.initIdentityScope(type);

        aiPicDbDataEntityDaoConfig.initIdentityScope(type);

        aiScriptTalkDBEntityDaoConfig.initIdentityScope(type);

        bgmVoiceEntityDaoConfig.initIdentityScope(type);

        cropImageEntityDaoConfig.initIdentityScope(type);

        storyboardEntityDaoConfig.initIdentityScope(type);

        storyboardExpandEntityDaoConfig.initIdentityScope(type);

        storyboardModifyTaskEntityDaoConfig.initIdentityScope(type);

        storyboardPictureEntityDaoConfig.initIdentityScope(type);

        taskEntityDaoConfig.initIdentityScope(type);

        videoExchangeDBEntityDaoConfig.initIdentityScope(type);

        videoExpandEntityDaoConfig.initIdentityScope(type);

        videoListEntityDaoConfig.initIdentityScope(type);

        videoRoleEntityDaoConfig.initIdentityScope(type);
        aiPicCDNEntityDaoConfig.initIdentityScope(type);
        zaltaRelRecordEntityDaoConfig.initIdentityScope(type);
        aiSelreRenDbEntityDaoConfig.initIdentityScope(type);
        aiPPTResourceEntityDaoConfig.initIdentityScope(type);

        // Each DAO receives its own cloned config and keeps a reference to this session.
        beltaRaListEntityDao = new BeltaRaListEntityDao(beltaRaListEntityDaoConfig, this);
        // This DAO is kept in a local variable, as are six others with no field here. After
        // registerDao it can still be reached through the session's registry by its entity class,
        // for example getDao(BeltaRaTaskEntity.class).
        BeltaRaTaskEntityDao beltaRaTaskEntityDao = new BeltaRaTaskEntityDao(beltaRaTaskEntityDaoConfig, this);
        aiPicDbDataEntityDao = new AiPicDbDataEntityDao(aiPicDbDataEntityDaoConfig, this);
        AiScriptTalkDBEntityDao aiScriptTalkDBEntityDao = new AiScriptTalkDBEntityDao(aiScriptTalkDBEntityDaoConfig, this);
        bgmVoiceEntityDao = new BgmVoiceEntityDao(bgmVoiceEntityDaoConfig, this);
        cropImageEntityDao = new CropImageEntityDao(cropImageEntityDaoConfig, this);
        storyboardEntityDao = new StoryboardEntityDao(storyboardEntityDaoConfig, this);
        StoryboardExpandEntityDao storyboardExpandEntityDao = new StoryboardExpandEntityDao(storyboardExpandEntityDaoConfig, this);
        storyboardModifyTaskEntityDao = new StoryboardModifyTaskEntityDao(storyboardModifyTaskEntityDaoConfig, this);
        storyboardPictureEntityDao = new StoryboardPictureEntityDao(storyboardPictureEntityDaoConfig, this);
        taskEntityDao = new TaskEntityDao(taskEntityDaoConfig, this);
        VideoExchangeDBEntityDao videoExchangeDBEntityDao = new VideoExchangeDBEntityDao(videoExchangeDBEntityDaoConfig, this);
        VideoExpandEntityDao videoExpandEntityDao = new VideoExpandEntityDao(videoExpandEntityDaoConfig, this);
        videoListEntityDao = new VideoListEntityDao(videoListEntityDaoConfig, this);
        VideoRoleEntityDao videoRoleEntityDao = new VideoRoleEntityDao(videoRoleEntityDaoConfig, this);
        aiPicCDNEntityDao = new AiPicCDNEntityDao(aiPicCDNEntityDaoConfig, this);
        zaltaRelRecordEntityDao = new ZaltaRelRecordEntityDao(zaltaRelRecordEntityDaoConfig, this);
        AiSelreRenDbEntityDao aiSelreRenDbEntityDao = new AiSelreRenDbEntityDao(aiSelreRenDbEntityDaoConfig, this);
        aiPPTResourceEntityDao = new AiPPTResourceEntityDao(aiPPTResourceEntityDaoConfig, this);

        // registerDao maps each entity class to its DAO. AbstractDaoSession's generic insert,
        // update, load and delete calls use this map to find the right DAO for an object, so an
        // entity class with no entry here cannot go through those calls.
        registerDao(BeltaRaListEntity.class, beltaRaListEntityDao);
        registerDao(BeltaRaTaskEntity.class, beltaRaTaskEntityDao);
        registerDao(AiPicDbDataEntity.class, aiPicDbDataEntityDao);
        registerDao(AiScriptTalkDBEntity.class, aiScriptTalkDBEntityDao);
        registerDao(BgmVoiceEntity.class, bgmVoiceEntityDao);
        registerDao(CropImageEntity.class, cropImageEntityDao);
        registerDao(StoryboardEntity.class, storyboardEntityDao);
        registerDao(StoryboardExpandEntity.class, storyboardExpandEntityDao);
        registerDao(StoryboardModifyTaskEntity.class, storyboardModifyTaskEntityDao);
        registerDao(StoryboardPictureEntity.class, storyboardPictureEntityDao);
        registerDao(TaskEntity.class, taskEntityDao);
        registerDao(VideoExchangeDBEntity.class, videoExchangeDBEntityDao);
        registerDao(VideoExpandEntity.class, videoExpandEntityDao);
        // VideoListEntityDao is registered by class like the others, even though
        // DaoMaster.onCreate creates its table with raw SQL.
        registerDao(VideoListEntity.class, videoListEntityDao);
        registerDao(VideoRoleEntity.class, videoRoleEntityDao);
        registerDao(AiPicCDNEntity.class, aiPicCDNEntityDao);
        registerDao(ZaltaRelRecordEntity.class, zaltaRelRecordEntityDao);
        registerDao(AiSelreRenDbEntity.class, aiSelreRenDbEntityDao);
        // Once this last registration runs, every DAO is usable and all twelve fields are
        // non-null.
        registerDao(AiPPTResourceEntity.class, aiPPTResourceEntityDao);
    }

}
