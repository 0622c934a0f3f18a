/*
 * Builds one DAO per table from the configs DaoMaster registered and owns them for the session's
 * life. Each config is cloned before its identity scope is set, so sessions do not share entity
 * caches; registerDao then links every entity class to its DAO, and clear empties all four caches.
 */
package com.ixrivex.android.model.db.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig localMusicDaoConfig;
    private final DaoConfig articleStatusDaoConfig;
    private final DaoConfig talkStatusDaoConfig;
    private final DaoConfig groupStatusDaoConfig;

    private final LocalMusicDao localMusicDao;
    private final ArticleStatusDao articleStatusDao;
    private final TalkStatusDao talkStatusDao;
    private final GroupStatusDao groupStatusDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own cache while the master's config stays untouched for
        // later sessions.
        localMusicDaoConfig = daoConfigMap.get(LocalMusicDao.class).clone();
        localMusicDaoConfig.initIdentityScope(type);

        articleStatusDaoConfig = daoConfigMap.get(ArticleStatusDao.class).clone();
        articleStatusDaoConfig.initIdentityScope(type);

        talkStatusDaoConfig = daoConfigMap.get(TalkStatusDao.class).clone();
        talkStatusDaoConfig.initIdentityScope(type);

        groupStatusDaoConfig = daoConfigMap.get(GroupStatusDao.class).clone();
        groupStatusDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope set, and each takes this session as
        // its owner.
        localMusicDao = new LocalMusicDao(localMusicDaoConfig, this);
        articleStatusDao = new ArticleStatusDao(articleStatusDaoConfig, this);
        talkStatusDao = new TalkStatusDao(talkStatusDaoConfig, this);
        groupStatusDao = new GroupStatusDao(groupStatusDaoConfig, this);

        // Registration lets the base session's generic insert, load and delete calls find the DAO
        // from an entity's class.
        registerDao(LocalMusic.class, localMusicDao);
        registerDao(ArticleStatus.class, articleStatusDao);
        registerDao(TalkStatus.class, talkStatusDao);
        registerDao(GroupStatus.class, groupStatusDao);
    }

    /**
     * Drops cached entities so the next load reads fresh rows; the tables themselves are
     * untouched.
     */
    public void clear() {
        localMusicDaoConfig.clearIdentityScope();
        articleStatusDaoConfig.clearIdentityScope();
        talkStatusDaoConfig.clearIdentityScope();
        groupStatusDaoConfig.clearIdentityScope();
    }

    public LocalMusicDao getLocalMusicDao() {
        return localMusicDao;
    }

    public ArticleStatusDao getArticleStatusDao() {
        return articleStatusDao;
    }

    public TalkStatusDao getTalkStatusDao() {
        return talkStatusDao;
    }

    public GroupStatusDao getGroupStatusDao() {
        return groupStatusDao;
    }
}
