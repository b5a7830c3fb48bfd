/*
 * Stores TipsTypeMode rows through the shared DbHelper, adding new entries without overwriting
 * existing ones.
 */
package com.obdenia.mm.cache;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obdenia.mm.model.TipsTypeMode;

import java.sql.SQLException;
import java.util.List;

public class TipsTypeDao {
    private DbHelper dbHelper;
    private Dao<TipsTypeMode, Integer> dao;

    public TipsTypeDao() {
        try {
            dbHelper = DbHelper.getInstance();
            dao = dbHelper.getDao(TipsTypeMode.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * createIfNotExists leaves a row already stored under the same id unchanged. Failures are
     * printed and skipped, and true is returned regardless.
     */
    public boolean saveIfAbsent(List<TipsTypeMode> list){
        for (int i = 0; i < list.size(); i++) {
            try {
                dao.createIfNotExists(list.get(i));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Returns all rows, or null on failure.
     */
    public List<TipsTypeMode> getAll(){
        List list = null;
        try {
            QueryBuilder<TipsTypeMode, Integer> builder = dao.queryBuilder();
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

}
