/*
 * Caches CityMode rows in a local table through the shared DbHelper and serves lookups by parent,
 * name, id and flags. Cities form a tree through f_id, and f_id 1 marks the top level used by
 * getRootCities. markClicked and getRecentClicked together keep a short list of recently chosen
 * cities in the hasClick and updateTime columns. Lookups return null, 0 or an empty string when
 * nothing matches or a SQLException is printed.
 */
package com.obdenia.mm.cache;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obdenia.mm.model.CityMode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CityDao {
    private DbHelper dbHelper;
    private Dao<CityMode, Integer> dao;

    public CityDao() {
        try {
            dbHelper = DbHelper.getInstance();
            dao = dbHelper.getDao(CityMode.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row through clearAll, then inserts each entry. Rows that fail are printed and
     * skipped, and true is returned regardless.
     */
    public boolean replaceAll(List<CityMode> list){
        clearAll();
        for (int i = 0; i < list.size(); i++) {
            try {
                dao.createOrUpdate(list.get(i));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Returns the recently clicked cities newest first, because updateTime holds the click time
     * that markClicked sets.
     */
    public List<CityMode> getRecentClicked(){
        List<CityMode> list = null;
        try {
            QueryBuilder<CityMode, Integer> builder = dao.queryBuilder().orderBy("updateTime",false);
            builder.where().eq("hasClick",1);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<CityMode> getAll(){
        List list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<CityMode> getHot(){
        List<CityMode> list = null;
        try {
            QueryBuilder<CityMode, Integer> builder = dao.queryBuilder();
            builder.where().eq("hot",true);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Top-level cities are those whose f_id is 1.
     */
    public List<CityMode> getRootCities(){
        List<CityMode> list = null;
        try {
            QueryBuilder<CityMode, Integer> builder = dao.queryBuilder();
            builder.where().eq("f_id",1);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<CityMode> getByParentId(int id){
        List<CityMode> result = null;
        try {
            QueryBuilder<CityMode, Integer> builder = dao.queryBuilder();
            builder.where().eq("f_id",id);
            result = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the f_id of the first city with exactly this name. It returns 0 if none matches or
     * the query fails, so that result cannot be told apart from a real parent id of 0.
     */
    public int getParentIdByName(String name){
        int id = 0;
        try {
            QueryBuilder<CityMode, Integer> builder = dao.queryBuilder();
            builder.where().eq("name",name);
            List<CityMode> list = builder.query();
            if (list != null && list.size() > 0) {
                id = list.get(0).getF_id();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Same lookup as getParentIdByName, but it returns the city's own id, or 0 when there is no
     * match.
     */
    public int getIdByName(String name){
        int id = 0;
        try {
            QueryBuilder<CityMode, Integer> builder = dao.queryBuilder();
            builder.where().eq("name",name);
            List<CityMode> list = builder.query();
            if (list != null && list.size() > 0) {
                id = list.get(0).getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }
    /**
     * Returns an empty string, not null, when no city has this id.
     */
    public String getNameById(String id){
        String name = "";
        try {
            QueryBuilder<CityMode, Integer> builder = dao.queryBuilder();
            builder.where().eq("id",id);
            List<CityMode> list = builder.query();
            if (list != null && list.size() > 0) {
                name = list.get(0).getName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * When exactly six cities are already flagged, it first clears the flag on the one with the
     * oldest updateTime. It then flags this city and stamps it with the current time. For six
     * clicked cities stamped 10 to 60, clicking another clears the one at 10 and stamps the new
     * one, leaving six. Returns true only if the final update changed at least one row.
     */
    public boolean markClicked(CityMode mode){
        int result = -1;
        try {
            List<CityMode> list = dao.queryBuilder().orderBy("updateTime",true).where().eq("hasClick", 1).query();
            if (list.size() == 6){
                CityMode m = list.get(0);
                m.setHasClick(0);
                dao.update(m);
            }
            mode.setHasClick(1);
            mode.setUpdateTime(System.currentTimeMillis());
            result = dao.update(mode);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result > 0;
    }

    /**
     * keyWords is used as the whole LIKE pattern, so callers must add % themselves to match part
     * of a name.
     */
    public List<CityMode> searchByName(String keyWords){
        List<CityMode> list = null;
        try {
            list = dao.queryBuilder().where().like("name",keyWords).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Keeps only the root cities with a non-empty project_type1. The loop checks for null, so this
     * returns an empty list, never null, even when the query fails.
     */
    public List<CityMode> getRootWithProjectType(){
        List<CityMode> cityModes = getRootCities();
        List<CityMode> cityModesFiltered = new ArrayList<CityMode>();
        for (int i = 0; cityModes != null && i < cityModes.size(); i++) {
            if (!TextUtils.isEmpty(cityModes.get(i).getProject_type1())){
                cityModesFiltered.add(cityModes.get(i));
            }
        }
        return cityModesFiltered;
    }

    /**
     * Applies the same project_type1 filter to the children of parentId.
     */
    public List<CityMode> getChildrenWithProjectType(int parentId){
        List<CityMode> cityModes = getByParentId(parentId);
        List<CityMode> cityModesFiltered = new ArrayList<CityMode>();
        for (int i = 0; cityModes != null && i < cityModes.size(); i++) {
            if (!TextUtils.isEmpty(cityModes.get(i).getProject_type1())){
                cityModesFiltered.add(cityModes.get(i));
            }
        }
        return cityModesFiltered;
    }

    /**
     * Deletes the rows read by getAll in a single call; errors are printed and ignored.
     */
    private void clearAll(){
        try {
            dao.delete(getAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
