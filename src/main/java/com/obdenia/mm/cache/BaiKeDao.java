/*
 * Caches BaiKeMode rows in a local table through an ORMLite Dao taken from the shared DbHelper.
 * Rows point to their parent through f_id and carry a level in rank, and the queries select on
 * those columns. replaceAll swaps the whole table for a new list. queryByIds builds raw SQL, and
 * toBaiKeMode maps its rows back by column name. Public methods catch SQLException, print it and
 * return what they have, often null, instead of throwing.
 */
package com.obdenia.mm.cache;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.model.BaiKeMode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaiKeDao {
    private DbHelper dbHelper;
    private Dao<BaiKeMode, Integer> dao;

    public BaiKeDao() {
        try {
            dbHelper = DbHelper.getInstance();
            dao = dbHelper.getDao(BaiKeMode.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every row, or null if the query fails; clearAll passes this result to delete.
     */
    public List<BaiKeMode> getAll(){
        List list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Roots are the rows with rank 0, whatever their f_id; returns null on failure.
     */
    public List<BaiKeMode> getRoots(){
        List<BaiKeMode> list = null;
        try {
            QueryBuilder<BaiKeMode, Integer> builder = dao.queryBuilder();
            list = builder.where().eq("rank",0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Clears the table before inserting, so afterwards it holds only this list. A row that fails
     * to save is printed and skipped, and true is returned regardless.
     */
    public boolean replaceAll(List<BaiKeMode> list){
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
     * Matches only a row whose f_id is 0 and whose id equals the argument. Returns the first such
     * row, or null when none matches or the query fails.
     */
    public BaiKeMode findById(String id){
        BaiKeMode mode = null;
        List<BaiKeMode> list = null;
        try {
            QueryBuilder<BaiKeMode, Integer> builder = dao.queryBuilder();
            builder.where().eq("f_id",0).and().eq("id",id);
            list = builder.query();
            if (list != null && list.size() > 0) {
                mode = list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return mode;
    }

    public List<BaiKeMode> getByParentId(String parentId){
        List<BaiKeMode> list = null;
        try {
            QueryBuilder<BaiKeMode, Integer> builder = dao.queryBuilder();
            builder.where().eq("f_id",parentId);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Finds the children of parentId whose id is in ids. An empty array returns a new empty list
     * without running a query; on SQLException the result is null.
     */
    public List<BaiKeMode> queryByIds(String parentId,String[] ids){
        if (ids.length == 0) {
            return new ArrayList<BaiKeMode>();
        }
        List<BaiKeMode> list = null;
        try {
            QueryBuilder<BaiKeMode, Integer> builder = dao.queryBuilder();
            builder.where();
                StringBuilder sb = new StringBuilder();
                // Each id gets its own placeholder, and all values are bound through args. For ids
                // {"3","5"} the loop leaves "( id=? or id=? or ", the delete cuts the final "or ",
                // and the bracket closes it as "( id=? or id=?  )" with args {parentId, "3", "5"}.
                sb.append("select * from tb_baike where f_id=? and ( ");
                String[] args = new String[ids.length + 1];
                args[0] = parentId;
                    for (int i = 0; i < ids.length; i++) {
                        sb.append("id=? or ");
                        args[i + 1] = ids[i];
                    }
                    // drop the trailing "or "
                    sb.delete(sb.length()-3,sb.length());
                    sb.append(" )");
                LogUtils.debug(sb.toString());

            // queryRaw yields each row as strings, so toBaiKeMode converts every row into a model.
            GenericRawResults<BaiKeMode> rawResults =
                    dao.queryRaw(sb.toString(), new RawRowMapper<BaiKeMode>() {
                @Override
                public BaiKeMode mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    return toBaiKeMode(columnNames, resultColumns);
                }
            }, args);

            Iterator<BaiKeMode> iterator = rawResults.iterator();
            list = new ArrayList<BaiKeMode>();
            while (iterator.hasNext()){
                list.add(iterator.next());
            }
            rawResults.close();
        } catch (SQLException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
    private void clearAll(){
        try {
            dao.delete(getAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each recognised column into its setter and ignores any other column. f_id, id, rank
     * and sort go through Integer.parseInt, so a null or non-numeric value throws
     * NumberFormatException, which the SQLException catch in queryByIds does not catch.
     */
    private BaiKeMode toBaiKeMode(String[] columnNames, String[] resultColumns) throws SQLException{
        BaiKeMode mode = new BaiKeMode();
        for (int i = 0; i < columnNames.length; i++) {
            if (columnNames[i].equals("icon")){
                mode.setIcon(resultColumns[i]);
            }if (columnNames[i].equals("introduction")){
                mode.setIntroduction(resultColumns[i]);
            }if (columnNames[i].equals("p_name")){
                mode.setP_name(resultColumns[i]);
            }if (columnNames[i].equals("f_id")){
                mode.setF_id(Integer.parseInt(resultColumns[i]));
            }if (columnNames[i].equals("id")){
                mode.setId(Integer.parseInt(resultColumns[i]));
            }if (columnNames[i].equals("rank")){
                mode.setRank(Integer.parseInt(resultColumns[i]));
            }if (columnNames[i].equals("sort")){
                mode.setSort(Integer.parseInt(resultColumns[i]));
            }
        }
        return mode;
    }
}
