/*
 * Persists push messages and their attached content in two tables, linked by p_id, through Dao
 * objects from the shared DbHelper. Saving writes each content row tagged with its message's p_id
 * and stamps the message with a sort time parsed from push_time. Reads query the messages first
 * and then look up content by p_id for one message at a time, attaching it through setUser_push.
 * Failures are printed, and list reads then return null.
 */
package com.obdenia.mm.cache;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obdenia.mm.model.PushMsg;
import com.obdenia.mm.model.PushMsgContent;
import com.obdenia.mm.utils.TimeFormatUtil;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class PushMsgDao {
    private DbHelper dbHelper;
    private Dao<PushMsg, Integer> pushMsgDao;
    private Dao<PushMsgContent, Integer> contentDao;

    public PushMsgDao() {
        try {
            dbHelper = DbHelper.getInstance();
            pushMsgDao = dbHelper.getDao(PushMsg.class);
            contentDao = dbHelper.getDao(PushMsgContent.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves each content row before its message. The single try wraps the whole loop, so a
     * SQLException while saving one message skips every message after it.
     */
    public void saveAll(List<PushMsg> pushMsgs){
        try {
            for (PushMsg pushMsg:pushMsgs){
                saveContent(pushMsg.getP_id(),pushMsg.getUser_push());
                // getPage orders by updateTime, so it must be set before the row is written.
                pushMsg.setUpdateTime(TimeFormatUtil.parseToMillis("yyyy-MM-dd HH:mm",pushMsg.getPush_time()));
                pushMsgDao.createOrUpdate(pushMsg);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags the content with pId so getContentByPushId can find it later; a null content is
     * ignored.
     */
    public void saveContent(String pId,PushMsgContent pushMsgContent){
        if (pushMsgContent != null) {
            try {
                pushMsgContent.setP_id(pId);
                contentDao.createOrUpdate(pushMsgContent);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes messages by updateTime descending, so offset 0 with limit 20 gives the 20 newest. It
     * then reverses them, so the page comes back oldest first.
     */
    public List<PushMsg> getPage(int offset, int limit){
        QueryBuilder<PushMsg, Integer> queryBuilder = pushMsgDao.queryBuilder();
        List<PushMsg> pushMsgs = null;
        try {
            queryBuilder.offset(offset).limit(limit).orderBy("updateTime",false);
            PreparedQuery<PushMsg> preparedQuery = queryBuilder.prepare();
            pushMsgs = pushMsgDao.query(preparedQuery);
            //获取关联
            for (int i = 0; i < pushMsgs.size(); i++) {
                String pId = pushMsgs.get(i).getP_id();
                PushMsgContent content = getContentByPushId(pId);
                pushMsgs.get(i).setUser_push(content);
            }
            //由于是降序查询，最后还要反转一下
            Collections.reverse(pushMsgs);
        } catch (SQLException e) {
            e.printStackTrace();
            pushMsgs = null;
        }

        return pushMsgs;
    }

    public List<PushMsg> getAll(){
        QueryBuilder<PushMsg, Integer> queryBuilder = pushMsgDao.queryBuilder();
        List<PushMsg> pushMsgs = null;
        try {
            // Sorts ascending by updateTime with ties broken by isRead, then reverses the list
            // below, so the newest messages come first.
            queryBuilder.orderBy("updateTime",true).orderBy("isRead",true);
            PreparedQuery<PushMsg> preparedQuery = queryBuilder.prepare();
            pushMsgs = pushMsgDao.query(preparedQuery);
            //获取关联
            for (int i = 0; i < pushMsgs.size(); i++) {
                String pId = pushMsgs.get(i).getP_id();
                PushMsgContent content = getContentByPushId(pId);
                pushMsgs.get(i).setUser_push(content);
            }
            Collections.reverse(pushMsgs);
        } catch (SQLException e) {
            e.printStackTrace();
            pushMsgs = null;
        }

        return pushMsgs;
    }

    /**
     * Returns the first content row for pId, of any type, or null.
     */
    public PushMsgContent getContentByPushId(String pId){
        PushMsgContent content = null;
        QueryBuilder<PushMsgContent, Integer> queryBuilder = contentDao.queryBuilder();
        try {
            queryBuilder.where().eq("p_id",pId);
            PreparedQuery<PushMsgContent> preparedQuery = queryBuilder.prepare();
            List<PushMsgContent> list = contentDao.query(preparedQuery);
            if (list != null && list.size() > 0){
                content = list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Returns only the content row whose type is "0", or null when there is none.
     */
    public PushMsgContent getMainContent(String pId){
        PushMsgContent content = null;
        QueryBuilder<PushMsgContent, Integer> queryBuilder = contentDao.queryBuilder();
        try {
            queryBuilder.where().eq("p_id",pId).and().eq("type","0");
            PreparedQuery<PushMsgContent> preparedQuery = queryBuilder.prepare();
            List<PushMsgContent> list = contentDao.query(preparedQuery);
            if (list.size() >= 1){
                content = list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Returns the message with the lowest push_time value, with only its type "0" content
     * attached. Returns null when the table is empty.
     */
    public PushMsg getEarliest(){
        QueryBuilder<PushMsg, Integer> queryBuilder = pushMsgDao.queryBuilder();
        PushMsg pushMsg = null;
        try {
            queryBuilder.limit(1).orderBy("push_time",true);
            PreparedQuery<PushMsg> preparedQuery = queryBuilder.prepare();
            List<PushMsg> list = pushMsgDao.query(preparedQuery);
            if (list.size() > 0){
                pushMsg = list.get(0);
                pushMsg.setUser_push(getMainContent(pushMsg.getP_id()));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return pushMsg;
    }

    /**
     * Sets the flag on the passed object before updating, so it stays true in memory even if the
     * update fails.
     */
    public void markRead(PushMsg pushMsg){
        try {
            pushMsg.setIsRead(true);
            pushMsgDao.update(pushMsg);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
