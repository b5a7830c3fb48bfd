/*
 * Stores cached JSON responses keyed by request URL in the JsonCacheModel table of the shared
 * DbHelper. save removes any existing row for the same URL before writing, so repeated saves of
 * one URL leave a single row for getByUrl to find.
 */
package com.obdenia.mm.cache;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.model.JsonCacheModel;

import java.sql.SQLException;
import java.util.List;

public class JsonCacheDao {
    private DbHelper dbHelper;
    private Dao<JsonCacheModel, Integer> dao;

    public JsonCacheDao() {
        try {
            dbHelper = DbHelper.getInstance();
            dao = dbHelper.getDao(JsonCacheModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only if both the delete and the write finished without a SQLException.
     */
    public boolean save(JsonCacheModel mode){
        boolean result = false;
        try {
            deleteByUrl(mode.getUrl());
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(mode);
            LogUtils.debug(status.isCreated() + "----" + status.isUpdated());
            result = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Returns the first row for the URL, or null when none exists or the query fails.
     */
    public JsonCacheModel getByUrl(String url){
        JsonCacheModel result = null;
        try {
            QueryBuilder<JsonCacheModel, Integer> builder = dao.queryBuilder();
            builder.where().eq("url",url);
            List<JsonCacheModel> list = builder.query();
            if (list != null && list.size() > 0) {
                result =  list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true when at least one row was removed, and false when nothing matched or an error
     * occurred.
     */
    public boolean deleteByUrl(String url){
        DeleteBuilder<JsonCacheModel, Integer> builder = dao.deleteBuilder();
        int value = 0;
        try {
            builder.where().eq("url", url);
            value = builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return value > 0;
    }
}
