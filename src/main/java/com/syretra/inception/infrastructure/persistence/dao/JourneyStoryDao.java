/*
 * Stores journey stories in the journeystorys table and reads them back, joining each with its
 * detail rows through JourneyStoryDetailDao. Each method takes this class's read-write lock and
 * releases it in finally. Exceptions are caught and printed, and failures surface as -1 or null.
 * delete removes a story's details before the story itself, and queryAll fills in details while
 * queryItem does not.
 */
package com.syretra.inception.infrastructure.persistence.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syretra.inception.common.utils.LogUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.persistence.db.LocalSQLiteOpenHelper;
import com.syretra.inception.infrastructure.persistence.entity.JourneyStory;
import com.syretra.inception.infrastructure.persistence.entity.JourneyStoryDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class JourneyStoryDao {
    private static final String TAG = "JourneyStory";
    private static final ReadWriteLock LOCK = new ReentrantReadWriteLock();
    private static final LocalSQLiteOpenHelper mOpenHelper = LocalSQLiteOpenHelper.getInstance(UIUtils.getContext());
    private static final SQLiteDatabase WRITEDB = mOpenHelper.getWritableDatabase();
    /**
     * Both database fields come from getWritableDatabase of the same helper and are set when the
     * class loads.
     */
    private static final SQLiteDatabase  READDB= mOpenHelper.getWritableDatabase();


    /**
     * Returns the new row's id, or -1 when the database is closed or any step throws.
     */
    public static int insert(JourneyStory journeyStory) {
        try {
            LOCK.writeLock().lock();
            if(WRITEDB.isOpen()){
                // id is given as SQL null and the new rowid is read back below. The three values
                // are turned into text with "" +, so a null address is stored as the string
                // "null".
                String sql = "insert into journeystorys('id','longitude','latitude','address') values ( null, ?, ?, ?)";
                Object[] bindArgs = { "" + journeyStory.getLongitude(), "" + journeyStory.getLatitude(), "" + journeyStory.getAddress() };
                WRITEDB.execSQL(sql, bindArgs);
                // last_insert_rowid() gives the rowid of the latest insert on this connection;
                // holding the write lock keeps any other insert from this class out of the gap
                // between the two statements. The FROM clause repeats that value once per table
                // row, and only the first copy is read.
                Cursor cursor=WRITEDB.rawQuery("select last_insert_rowid() from journeystorys",null);
                int id=-1;
                if(cursor.moveToFirst()){
                    id=cursor.getInt(0);//取得结果
                }
                cursor.close();
                Log.i("testAuto",id+"");
                LogUtils.e(sql + "");
                return id;
            }
            return -1;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return -1;
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        } finally {
            LOCK.writeLock().unlock();
        }
    }

    public static void delete(String id) {
        try {
            LOCK.writeLock().lock();
            if (WRITEDB.isOpen()) {
                String whereClause = "id = ?";
                String[] whereArgs = {id};
                // Detail rows for the story are removed before the story row; the two deletes run
                // as separate statements with no shared transaction.
                JourneyStoryDetailDao.deleteByForeignId(id);
                int b = WRITEDB.delete("journeystorys", whereClause, whereArgs);
                Log.i(TAG, "删除了: " + b + "行");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LOCK.writeLock().unlock();
        }
    }

    public static void deleteall() {
        try {
            LOCK.writeLock().lock();
            if (WRITEDB.isOpen()) {
                // Empties the story table only; unlike delete, it removes no detail rows.
                String sql = "delete from journeystorys";
                WRITEDB.execSQL(sql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LOCK.writeLock().unlock();
        }
    }

    public static List<JourneyStory> queryAll() {
        // Null for an empty table, a closed database or any failure, including one raised while
        // loading details.
        List<JourneyStory> journeyStoryList = null;
        Cursor cursor = null;
        try {
            LOCK.writeLock().lock();
            if(READDB.isOpen()) {
                String[] columns = new String[] { "id", "longitude", "latitude", "address" };//需要查询的数据
                String selection = null;// 查询条件
                String selectionArgs[] = null;// 查询条件的参数
                String groupBy = null;// 分组
                String having = null;// 分组条件
                String orderBy = null;

                cursor = READDB.query("journeystorys", columns, selection, selectionArgs, groupBy, having, orderBy);// 查询并获得游标
                if (cursor == null || cursor.getCount() <= 0)
                    return journeyStoryList;

                journeyStoryList = new ArrayList<JourneyStory>();
                while (cursor.moveToNext()) {// 逐行读取
                    int index = 0;
                    String id = cursor.getString(index++);
                    String longitude = cursor.getString(index++);
                    String latitude = cursor.getString(index++);
                    String address = cursor.getString(index++);
                    // Runs a separate detail query per story while this cursor is open and the
                    // write lock is held, so n stories take n+1 queries.
                    List<JourneyStoryDetail> details = JourneyStoryDetailDao.queryList(id);
                    journeyStoryList.add(new JourneyStory(id,address,longitude,latitude,details));
                }
            }
        } catch (Exception e) {
            journeyStoryList = null;
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            LOCK.writeLock().unlock();
        }
        return journeyStoryList;
    }

    public static JourneyStory queryItem(String id) {
        // Null when no row matches or the read fails; the story is built without its details.
        JourneyStory journeyStory = null;
        Cursor cursor = null;
        try {
            LOCK.readLock().lock();//同步操作
            if(READDB.isOpen()) {
                String[] columns = new String[] { "id", "longitude", "latitude", "address" };//需要查询的数据
                String selection = "id = ?";// 查询条件
                String selectionArgs[] = { id + "" };// 查询条件的参数
                String groupBy = null;// 分组
                String having = null;// 分组条件
                String orderBy = null;

                cursor = READDB.query("journeystorys", columns, selection, selectionArgs, groupBy, having, orderBy);// 查询并获得游标
                // Only the first matching row is read.
                if (cursor == null || !cursor.moveToFirst())
                    return journeyStory;

                // 只读取第一行
                int index = 0;
                String _id = cursor.getString(index++);
                String longitude = cursor.getString(index++);
                String latitude = cursor.getString(index++);
                String address = cursor.getString(index++);
                journeyStory = new JourneyStory(_id,longitude,latitude,address);
            }
        } catch (Exception e) {
            journeyStory = null;
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            LOCK.readLock().unlock();
        }
        return journeyStory;
    }
}
