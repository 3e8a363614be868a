/*
 * Gives one session its own set of DAOs, built from the master's shared configs. For each table,
 * the constructor clones the DaoConfig from the map and sets up the clone's identity scope with
 * the requested type. It then builds the DAO on that config with this session as owner, and
 * registers the DAO under its entity class so the base class's entity-typed calls reach it.
 * Because every session clones, sessions created from the same DaoMaster do not share entity
 * caches. The getters only return the DAOs made in the constructor.
 */
package com.velveza.dianbo.db.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.velveza.dianbo.chat.model.Emotion;
import com.velveza.dianbo.chat.model.ForbiddenWords;
import com.velveza.dianbo.dynamic.entity.Dynamic;
import com.velveza.dianbo.home.entity.BannerEntity;
import com.velveza.dianbo.home.entity.GroundCardEntity;
import com.velveza.dianbo.home.entity.GroupCardEntity;
import com.velveza.dianbo.home.entity.HomeNaviEntity;
import com.velveza.dianbo.home.entity.PrListPosterEntity;
import com.velveza.dianbo.home.entity.SingleCardEntity;
import com.velveza.dianbo.main.entity.UserAlias;
import com.velveza.dianbo.mine.model.entity.FriendsInfo;
import com.velveza.dianbo.mine.model.entity.Hall;
import com.velveza.dianbo.playmatch.model.entity.CollectionBean;
import com.velveza.dianbo.playroom.entity.PlayRomDetailEntity;
import com.velveza.dianbo.playroom.entity.VideoListEntity;
import com.velveza.dianbo.userinfo.model.entity.UserInfo;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per table, each owning an identity scope for this session only, so
     * entities cached here stay apart from other sessions.
     */
    private final DaoConfig bannerEntityDaoConfig;
    private final DaoConfig collectionBeanDaoConfig;
    private final DaoConfig dynamicDaoConfig;
    private final DaoConfig emotionDaoConfig;
    private final DaoConfig forbiddenWordsDaoConfig;
    private final DaoConfig friendsInfoDaoConfig;
    private final DaoConfig groundCardEntityDaoConfig;
    private final DaoConfig groupCardEntityDaoConfig;
    private final DaoConfig hallDaoConfig;
    private final DaoConfig homeNaviEntityDaoConfig;
    private final DaoConfig playRomDetailEntityDaoConfig;
    private final DaoConfig prListPosterEntityDaoConfig;
    private final DaoConfig singleCardEntityDaoConfig;
    private final DaoConfig userAliasDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig videoListEntityDaoConfig;

    /**
     * Built once in the constructor and final, so each getter returns the same instance for the
     * whole life of the session.
     */
    private final BannerEntityDao bannerEntityDao;
    private final CollectionBeanDao collectionBeanDao;
    private final DynamicDao dynamicDao;
    private final EmotionDao emotionDao;
    private final ForbiddenWordsDao forbiddenWordsDao;
    private final FriendsInfoDao friendsInfoDao;
    private final GroundCardEntityDao groundCardEntityDao;
    private final GroupCardEntityDao groupCardEntityDao;
    private final HallDao hallDao;
    private final HomeNaviEntityDao homeNaviEntityDao;
    private final PlayRomDetailEntityDao playRomDetailEntityDao;
    private final PrListPosterEntityDao prListPosterEntityDao;
    private final SingleCardEntityDao singleCardEntityDao;
    private final UserAliasDao userAliasDao;
    private final UserInfoDao userInfoDao;
    private final VideoListEntityDao videoListEntityDao;

    /**
     * daoConfigMap is the master's map and is only read here. The same type applies to all sixteen
     * tables of this session.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps this database for session-wide work and holds the entity-to-DAO map
        // that registerDao fills below.
        super(db);

        // daoConfigMap.get returns null for a DAO class the master never registered, and clone
        // would then throw NullPointerException, so this list must match DaoMaster's
        // registerDaoClass calls. Cloning leaves the master's config untouched, so the next
        // session starts with a fresh identity scope.
        bannerEntityDaoConfig = daoConfigMap.get(BannerEntityDao.class).clone();
        // The type picks the cache, for example Session for a per-key cache or None for no
        // caching. It must be set before the DAO is built, because the DAO takes its identity
        // scope from the config when constructed.
        bannerEntityDaoConfig.initIdentityScope(type);

        collectionBeanDaoConfig = daoConfigMap.get(CollectionBeanDao.class).clone();
        collectionBeanDaoConfig.initIdentityScope(type);

        dynamicDaoConfig = daoConfigMap.get(DynamicDao.class).clone();
        dynamicDaoConfig.initIdentityScope(type);

        emotionDaoConfig = daoConfigMap.get(EmotionDao.class).clone();
        emotionDaoConfig.initIdentityScope(type);

        forbiddenWordsDaoConfig = daoConfigMap.get(ForbiddenWordsDao.class).clone();
        forbiddenWordsDaoConfig.initIdentityScope(type);

        friendsInfoDaoConfig = daoConfigMap.get(FriendsInfoDao.class).clone();
        friendsInfoDaoConfig.initIdentityScope(type);

        groundCardEntityDaoConfig = daoConfigMap.get(GroundCardEntityDao.class).clone();
        groundCardEntityDaoConfig.initIdentityScope(type);

        groupCardEntityDaoConfig = daoConfigMap.get(GroupCardEntityDao.class).clone();
        groupCardEntityDaoConfig.initIdentityScope(type);

        hallDaoConfig = daoConfigMap.get(HallDao.class).clone();
        hallDaoConfig.initIdentityScope(type);

        homeNaviEntityDaoConfig = daoConfigMap.get(HomeNaviEntityDao.class).clone();
        homeNaviEntityDaoConfig.initIdentityScope(type);

        playRomDetailEntityDaoConfig = daoConfigMap.get(PlayRomDetailEntityDao.class).clone();
        playRomDetailEntityDaoConfig.initIdentityScope(type);

        prListPosterEntityDaoConfig = daoConfigMap.get(PrListPosterEntityDao.class).clone();
        prListPosterEntityDaoConfig.initIdentityScope(type);

        singleCardEntityDaoConfig = daoConfigMap.get(SingleCardEntityDao.class).clone();
        singleCardEntityDaoConfig.initIdentityScope(type);

        userAliasDaoConfig = daoConfigMap.get(UserAliasDao.class).clone();
        userAliasDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        videoListEntityDaoConfig = daoConfigMap.get(VideoListEntityDao.class).clone();
        videoListEntityDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its scope, since each DAO reads the scope
        // from its config in its constructor. Passing this session links each DAO back to the
        // session that owns it.
        bannerEntityDao = new BannerEntityDao(bannerEntityDaoConfig, this);
        collectionBeanDao = new CollectionBeanDao(collectionBeanDaoConfig, this);
        dynamicDao = new DynamicDao(dynamicDaoConfig, this);
        emotionDao = new EmotionDao(emotionDaoConfig, this);
        forbiddenWordsDao = new ForbiddenWordsDao(forbiddenWordsDaoConfig, this);
        friendsInfoDao = new FriendsInfoDao(friendsInfoDaoConfig, this);
        groundCardEntityDao = new GroundCardEntityDao(groundCardEntityDaoConfig, this);
        groupCardEntityDao = new GroupCardEntityDao(groupCardEntityDaoConfig, this);
        hallDao = new HallDao(hallDaoConfig, this);
        homeNaviEntityDao = new HomeNaviEntityDao(homeNaviEntityDaoConfig, this);
        playRomDetailEntityDao = new PlayRomDetailEntityDao(playRomDetailEntityDaoConfig, this);
        prListPosterEntityDao = new PrListPosterEntityDao(prListPosterEntityDaoConfig, this);
        singleCardEntityDao = new SingleCardEntityDao(singleCardEntityDaoConfig, this);
        userAliasDao = new UserAliasDao(userAliasDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        videoListEntityDao = new VideoListEntityDao(videoListEntityDaoConfig, this);

        // Maps each entity class to its DAO, so session-level calls such as insert(entity) or
        // load(Class, key) can find the right DAO without the caller naming it.
        registerDao(BannerEntity.class, bannerEntityDao);
        registerDao(CollectionBean.class, collectionBeanDao);
        registerDao(Dynamic.class, dynamicDao);
        registerDao(Emotion.class, emotionDao);
        registerDao(ForbiddenWords.class, forbiddenWordsDao);
        registerDao(FriendsInfo.class, friendsInfoDao);
        registerDao(GroundCardEntity.class, groundCardEntityDao);
        registerDao(GroupCardEntity.class, groupCardEntityDao);
        registerDao(Hall.class, hallDao);
        registerDao(HomeNaviEntity.class, homeNaviEntityDao);
        registerDao(PlayRomDetailEntity.class, playRomDetailEntityDao);
        registerDao(PrListPosterEntity.class, prListPosterEntityDao);
        registerDao(SingleCardEntity.class, singleCardEntityDao);
        registerDao(UserAlias.class, userAliasDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(VideoListEntity.class, videoListEntityDao);
    }

    /**
     * Returns the DAO made in the constructor; its cache is this session's, not shared with other
     * sessions.
     */
    public BannerEntityDao getBannerEntityDao() {
        return bannerEntityDao;
    }

    public CollectionBeanDao getCollectionBeanDao() {
        return collectionBeanDao;
    }

    public DynamicDao getDynamicDao() {
        return dynamicDao;
    }

    public EmotionDao getEmotionDao() {
        return emotionDao;
    }

    public ForbiddenWordsDao getForbiddenWordsDao() {
        return forbiddenWordsDao;
    }

    public FriendsInfoDao getFriendsInfoDao() {
        return friendsInfoDao;
    }

    public GroundCardEntityDao getGroundCardEntityDao() {
        return groundCardEntityDao;
    }

    public GroupCardEntityDao getGroupCardEntityDao() {
        return groupCardEntityDao;
    }

    public HallDao getHallDao() {
        return hallDao;
    }

    public HomeNaviEntityDao getHomeNaviEntityDao() {
        return homeNaviEntityDao;
    }

    public PlayRomDetailEntityDao getPlayRomDetailEntityDao() {
        return playRomDetailEntityDao;
    }

    public PrListPosterEntityDao getPrListPosterEntityDao() {
        return prListPosterEntityDao;
    }

    public SingleCardEntityDao getSingleCardEntityDao() {
        return singleCardEntityDao;
    }

    public UserAliasDao getUserAliasDao() {
        return userAliasDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    /**
     * Adding a table to the session takes a config field, a clone with initIdentityScope, a DAO
     * field and constructor call, a registerDao line and a getter like this one.
     */
    public VideoListEntityDao getVideoListEntityDao() {
        return videoListEntityDao;
    }
}
