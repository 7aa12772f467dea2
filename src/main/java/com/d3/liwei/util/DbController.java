/*
 * Keeps chat messages in a local greenDAO database. One shared instance opens the database on
 * first use, insert stores messages by key, and queryPage reads back the conversation between the
 * signed-in user and another user one page at a time.
 */
package com.d3.liwei.util;

import android.content.Context;

import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.ChatMsgBean;
import com.d3.liwei.bean.ChatMsgBeanDao;
import com.d3.liwei.bean.DaoMaster;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 聊天消息本地缓存(greenDAO)
 */
public class DbController {

    private static final String DB_NAME = "liwei.db";
    /**
     * Messages per page of queryPage.
     */
    private static final int PAGE_SIZE = 20;

    private static DbController mDbController;

    private final ChatMsgBeanDao mChatMsgBeanDao;

    private DbController(Context context) {
        // The application context is used, so the lasting instance holds no activity; only the
        // first caller's context opens the database.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME);
        mChatMsgBeanDao = new DaoMaster(helper.getWritableDb()).newSession().getChatMsgBeanDao();
    }

    public static DbController getInstance(Context context) {
        if (mDbController == null) {
            synchronized (DbController.class) {
                if (mDbController == null) {
                    mDbController = new DbController(context);
                }
            }
        }
        return mDbController;
    }

    /**
     * 插入消息，同id的消息被替换，所以同一批消息可以反复插入
     */
    public void insert(List<ChatMsgBean> list) {
        // The whole list is written in one transaction.
        mChatMsgBeanDao.insertOrReplaceInTx(list);
    }

    /**
     * 分页查询当前用户与withId之间的消息，最新的在前；page从0开始
     */
    public List<ChatMsgBean> queryPage(int page, String withId) {
        String me = ConstantManager.getUserId();
        QueryBuilder<ChatMsgBean> qb = mChatMsgBeanDao.queryBuilder();
        // Matches messages in either direction: from me to withId, or from withId to me.
        qb.whereOr(qb.and(ChatMsgBeanDao.Properties.From.eq(me), ChatMsgBeanDao.Properties.To.eq(withId)),
                qb.and(ChatMsgBeanDao.Properties.From.eq(withId), ChatMsgBeanDao.Properties.To.eq(me)));
        // Newest first by Id; page 2 skips 40 rows and returns rows 40 to 59.
        return qb.orderDesc(ChatMsgBeanDao.Properties.Id).limit(PAGE_SIZE).offset(page * PAGE_SIZE).list();
    }
}
