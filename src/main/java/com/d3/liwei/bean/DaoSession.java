/*
 * greenDAO session exposing one DAO, for ChatMsgBean. The constructor clones that DAO's config,
 * gives the copy an identity scope of the requested type, builds the DAO on it and registers it.
 */
package com.d3.liwei.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatMsgBeanDaoConfig;
    private final ChatMsgBeanDao chatMsgBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);
        // 取出ChatMsgBeanDao对应的DaoConfig的副本
        chatMsgBeanDaoConfig = daoConfigMap.get(ChatMsgBeanDao.class).clone();
        //对其IdentityScope进行初始化
        chatMsgBeanDaoConfig.initIdentityScope(type);
        //创建新的chatMsgBeanDao
        chatMsgBeanDao = new ChatMsgBeanDao(chatMsgBeanDaoConfig, this);

        //注册Dao
        registerDao(ChatMsgBean.class, chatMsgBeanDao);

    }

    public void clear(){
        // Empties only the cached entities in the cloned config's identity scope; database rows
        // are untouched.
        chatMsgBeanDaoConfig.clearIdentityScope();
    }

    public ChatMsgBeanDao getChatMsgBeanDao() {
        return chatMsgBeanDao;
    }
}
