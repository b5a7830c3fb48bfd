/*
 * Opens the app's SQLite database through ORMLite and defines its six cached tables. A lazily
 * created singleton bound to the application context is shared by the Dao wrappers. getDao hands
 * out one Dao per entity class from a cache. Schema changes are handled by dropping and recreating
 * all tables, so an upgrade discards the cached data.
 */
package com.obdenia.mm.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.model.BaiKeMode;
import com.obdenia.mm.model.CityMode;
import com.obdenia.mm.model.JsonCacheModel;
import com.obdenia.mm.model.PushMsg;
import com.obdenia.mm.model.PushMsgContent;
import com.obdenia.mm.model.TipsTypeMode;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库加强帮助类:创建 数据库、创建Dao、系统升级时操作
 */
public class DbHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "vmei_app.db";
    /**
     * Raising this number makes Android call onUpgrade on the next open, which empties every
     * table.
     */
    private static final int DATABASE_VERSION = 18;

    private static DbHelper instance;

    /**
     * Keyed by simple class name, so two entity classes with the same simple name would share one
     * entry.
     */
    private Map<String,Dao> daoCache = new HashMap<String,Dao>();

    private DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, JsonCacheModel.class);
            TableUtils.createTable(connectionSource, CityMode.class);
            TableUtils.createTable(connectionSource, TipsTypeMode.class);
            TableUtils.createTable(connectionSource, BaiKeMode.class);
            TableUtils.createTable(connectionSource, PushMsg.class);
            TableUtils.createTable(connectionSource, PushMsgContent.class);
            //数据库创建成功

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource,JsonCacheModel.class,true);
            TableUtils.dropTable(connectionSource,CityMode.class,true);
            TableUtils.dropTable(connectionSource,TipsTypeMode.class,true);
            TableUtils.dropTable(connectionSource,BaiKeMode.class,true);
            TableUtils.dropTable(connectionSource,PushMsg.class, true);
            TableUtils.dropTable(connectionSource,PushMsgContent.class, true);
            onCreate(database,connectionSource);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the helper on first call with AppContext.getInstance() as its Context, so that call
     * must return a usable Context before any Dao wrapper is built.
     */
    public static synchronized DbHelper getInstance(){
        if (instance == null){
            synchronized (DbHelper.class){
                if (instance == null){
                    instance = new DbHelper(AppContext.getInstance());
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized Dao getDao(Class cl) throws SQLException{
        Dao dao = null;
        String className = cl.getSimpleName();

        if (daoCache.containsKey(className)){
            dao = daoCache.get(className);
        }
        if (dao == null){
            dao = super.getDao(cl);
            daoCache.put(className, dao);
        }
        return dao;
    };

    @Override
    public void close() {
        super.close();
        for (String key : daoCache.keySet()) {
            Dao dao = daoCache.get(key);
        }
    }
}
