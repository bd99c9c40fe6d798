/*
 * Stores and reads City rows in the city table of the local SQLite database. Every method takes
 * this class's read-write lock and releases it in finally, so writes here never overlap each other
 * or a read from this class. queryAll takes the write lock even though it only reads. Each method
 * catches its exceptions instead of throwing, and a closed database leaves it returning its
 * starting value. Results differ when nothing matches: queryAll and queryItem give null, the
 * search methods an empty list, and queryCityByString a City from the no-argument constructor.
 */
package com.syretra.inception.infrastructure.persistence.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.persistence.db.LocalSQLiteOpenHelper;
import com.syretra.inception.infrastructure.persistence.entity.City;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.xutils.common.util.LogUtil;

public class CityDao {
    private static final String TAG = "City";
    /**
     * Shared by every CityDao method; it orders calls within this class only.
     */
    private static final ReadWriteLock LOCK = new ReentrantReadWriteLock();//读写锁
    /**
     * These static fields are set when the class loads, so UIUtils.getContext() must already
     * return a usable context before CityDao is first used, and the database is opened at that
     * moment.
     */
    private static final LocalSQLiteOpenHelper mOpenHelper = LocalSQLiteOpenHelper.getInstance(UIUtils.getContext());
    private static final SQLiteDatabase WRITEDB = mOpenHelper.getWritableDatabase();//可读可写
    /**
     * READDB also comes from getWritableDatabase of the same helper; having two fields does not
     * give read-only access.
     */
    private static final SQLiteDatabase  READDB= mOpenHelper.getWritableDatabase();//可读可写

    //持久化
    public static void insert(List<City> cityList) {
        // A null list throws NullPointerException, which is caught and printed below; an empty
        // list writes nothing. No transaction wraps the loop, so each row is written by its own
        // insert call and an exception partway leaves the earlier rows stored.
        try {
            long start = new Date().getTime();
            LOCK.writeLock().lock();//同步操作
            long end = new Date().getTime();
            if(WRITEDB.isOpen()){
                if(cityList.size()>0){
                    for(int i=0;i<cityList.size();i++){
                        ContentValues values = new ContentValues();
                        values.put("id", cityList.get(i).getId());
                        values.put("name", cityList.get(i).getName());
                        values.put("pinyin", cityList.get(i).getPinyin());
                        values.put("pinyinInitial", cityList.get(i).getPinyinInitial());
                        values.put("status", cityList.get(i).getStatus());
                        values.put("weight", cityList.get(i).getWeight());
                        values.put("cityName", cityList.get(i).getCityName());
                        // SQLiteDatabase.insert returns -1 instead of throwing when a row is
                        // rejected, and that value is ignored here, so a rejected row is skipped
                        // and the loop goes on. The nullColumnHack "id" only applies to empty
                        // ContentValues, which cannot occur here because all seven keys are always
                        // put.
                        WRITEDB.insert("city", "id", values);
                    }
                }

            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            LOCK.writeLock().unlock();//释放写锁
        }
    }
    //持久化
    public static void insert(City city) {
        // Uses the same column mapping as the list insert; a null city throws NullPointerException
        // inside the try, where it is caught and printed.
        try {
            LOCK.writeLock().lock();//同步操作
            if(WRITEDB.isOpen()){
                ContentValues values = new ContentValues();
                values.put("id", city.getId());
                values.put("name", city.getName());
                values.put("pinyin", city.getPinyin());
                values.put("pinyinInitial", city.getPinyinInitial());
                values.put("status", city.getStatus());
                values.put("weight", city.getWeight());
                values.put("cityName", city.getCityName());
                long id = WRITEDB.insert("city", "id", values);
                // The logged value is the new row id, or -1 when the insert was rejected.
                LogUtil.e("id: " + id);

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            LOCK.writeLock().unlock();//释放写锁
        }
    }


    //删除
    public static void delete(String id) {
        // Deletes rows whose id equals id. Zero matches is not an error; the count is only
        // logged.
        try {
            LOCK.writeLock().lock();//同步操作
            if(WRITEDB.isOpen()){
                String whereClause ="id = ?";//删除的条件
                // The id is bound as a parameter, so quotes in it are matched literally rather
                // than parsed as SQL.
                String[] whereArgs  = {id};
                int b = WRITEDB.delete("city", whereClause, whereArgs);
                Log.i(TAG, "删除了: " + b + "行");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            LOCK.writeLock().unlock();//释放写锁
        }
    }


    //更新
    public static void update(City city) {
        // Overwrites every column except the id, including with null values taken from city.
        // Rows are matched by id against the id's string form. Any exception is printed.
        try {
            LOCK.writeLock().lock();//同步操作
            if(WRITEDB.isOpen()){
                ContentValues values = new ContentValues();
                values.put("name", city.getName());
                values.put("pinyin", city.getPinyin());
                values.put("pinyinInitial", city.getPinyinInitial());
                values.put("status", city.getStatus());
                values.put("weight", city.getWeight());
                values.put("cityName", city.getCityName());
                // If no row has this id, b is zero and nothing is inserted, so update never
                // creates a row.
                int b = WRITEDB.update("city", values, "id = ?", new String[] { city.getId() + "" });
                Log.i(TAG, "修改了: " + b + "行");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            LOCK.writeLock().unlock();//释放写锁
        }
    }

    //查询
    public static List<City> queryAll() {
        // Stays null until at least one row is found, so callers must handle null both for an
        // empty table and for a failure.
        List<City> cityList = null;
        Cursor cursor = null;
        try {
            // Holding the write lock here means no search method of this class can run while the
            // whole table is being loaded.
            LOCK.writeLock().lock();//同步操作
            if(READDB.isOpen()) {
                String[] columns = new String[] { "id", "name", "pinyin", "pinyinInitial", "status", "weight", "cityName" };//需要查询的数据
                String selection = null;// 查询条件
                String selectionArgs[] = null;// 查询条件的参数
                String groupBy = null;// 分组
                String having = null;// 分组条件
                String orderBy = null;

                cursor = READDB.query("city", columns,selection, selectionArgs, groupBy, having, orderBy);// 查询并获得游标
                // Returning here still runs the finally block, which closes the cursor and
                // releases the lock.
                if (cursor == null || cursor.getCount() <= 0)
                    return cityList;

                cityList = new ArrayList<City>();
                while (cursor.moveToNext()) {// 逐行读取
                    // Columns are read by position in the order of the columns array above, so
                    // that array and this block must change together.
                    int index = 0;
                    String id = cursor.getString(index++);
                    String name = cursor.getString(index++);
                    String pinyin = cursor.getString(index++);
                    String pinyinInitial = cursor.getString(index++);
                    String status = cursor.getString(index++);
                    String weight = cursor.getString(index++);
                    String cityName = cursor.getString(index++);
                    cityList.add(new City(id,name,pinyin,pinyinInitial,status,weight,cityName));
                }
            }
        } catch (Exception e) {
            // Any failure, including one midway through the rows, discards the partial list.
            cityList = null;
        }finally {
            if (cursor != null) cursor.close();
            LOCK.writeLock().unlock();//释放写锁
        }
        return cityList;
    }

    //查询
    public static List<City> queryAllByString(String str) {
        // Starts as an empty list, so no match, a closed database or an exception each yield a
        // list rather than null. An exception midway returns the rows read so far.
        List<City> cityList = new ArrayList<City>();
        Cursor cursor = null;

        try {
            LOCK.readLock().lock();//同步操作
            if(READDB.isOpen()) {
                long start = new Date().getTime();
                long end = new Date().getTime();
                // Prefix match on pinyin, name or initials: str "bei" becomes "bei%" and matches
                // pinyin "beijing". A % or _ inside str acts as a wildcard too, and a null str
                // becomes the pattern "null%". Adding 0 to weight makes SQLite compare it as a
                // number, so "10" ranks above "9", the reverse of text order.
                String selection = "SELECT * FROM city where pinyin like ? or name like ? or pinyininitial like ? order by (weight+0) desc;";// 查询条件
                String[] selectionArgs = { str + "%", str + "%", str + "%" };// 查询条件的参数
                cursor = READDB.rawQuery(selection,selectionArgs);
                if (cursor == null || cursor.getCount() <= 0)
                    return cityList;

                while (cursor.moveToNext()) {// 逐行读取
                    int index = 0;
                    // SELECT * returns columns in table order, so this positional read relies on
                    // the table's first seven columns being id, name, pinyin, pinyinInitial,
                    // status, weight and cityName.
                    String id = cursor.getString(index++);
                    String name = cursor.getString(index++);
                    String pinyin = cursor.getString(index++);
                    String pinyinInitial = cursor.getString(index++);
                    String status = cursor.getString(index++);
                    String weight = cursor.getString(index++);
                    String cityName = cursor.getString(index++);
                    cityList.add(new City(id,name,pinyin,pinyinInitial,status,weight,cityName));
                }
            }else {
                LogUtil.e("========================================= is not open");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) cursor.close();
            LOCK.readLock().unlock();//释放读锁
        }
        return cityList;
    }

    //查询
    public static City queryCityByString(String str) {
        // Starts as an empty City and is only ever replaced by another City, so this method never
        // returns null, even on failure.
        City city = new City();
        Cursor cursor = null;
        try {
            LOCK.readLock().lock();//同步操作
            if(READDB.isOpen()) {
                long start = new Date().getTime();
                long end = new Date().getTime();
                String selection = "SELECT * FROM city where name = ?;";// 查询条件
                // Prefixing "" turns a null str into the text "null", so a null argument matches
                // only a row whose name is that word.
                String[] selectionArgs = { "" + str };// 查询条件的参数
                cursor = READDB.rawQuery(selection,selectionArgs);
                if (cursor == null || cursor.getCount() <= 0)
                    return city;

                // If several rows share the name, each pass overwrites city, so the last row
                // returned is kept.
                while (cursor.moveToNext()) {// 逐行读取
                    int index = 0;
                    String id = cursor.getString(index++);
                    String name = cursor.getString(index++);
                    String pinyin = cursor.getString(index++);
                    String pinyinInitial = cursor.getString(index++);
                    String status = cursor.getString(index++);
                    String weight = cursor.getString(index++);
                    String cityName = cursor.getString(index++);
                    city = new City(id,name,pinyin,pinyinInitial,status,weight,cityName);
                }
            }else {
                LogUtil.e("========================================= is not open");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) cursor.close();
            LOCK.readLock().unlock();//释放读锁
        }
        return city;
    }

    //查询
    public static List<City> queryAllByType(String str,String model) {
        List<City> cityList = new ArrayList<City>();
        Cursor cursor = null;

        try {
            LOCK.readLock().lock();//同步操作
            if(READDB.isOpen()) {
                long start = new Date().getTime();
                long end = new Date().getTime();
                // Same search as queryAllByString plus an equality filter on the type column,
                // bound to model; the positional read below relies on the same column order.
                String selection = "SELECT * FROM city where type = ? and ( pinyin like ? or name like ? or pinyininitial like ? )order by (weight+0) desc;";// 查询条件
                String[] selectionArgs = { "" + model, str + "%", str + "%", str + "%" };// 查询条件的参数
                cursor = READDB.rawQuery(selection,selectionArgs);

                if (cursor == null || cursor.getCount() <= 0)
                    return cityList;

                while (cursor.moveToNext()) {// 逐行读取
                    int index = 0;
                    String id = cursor.getString(index++);
                    String name = cursor.getString(index++);
                    String pinyin = cursor.getString(index++);
                    String pinyinInitial = cursor.getString(index++);
                    String status = cursor.getString(index++);
                    String weight = cursor.getString(index++);
                    String cityName = cursor.getString(index++);
                    cityList.add(new City(id,name,pinyin,pinyinInitial,status,weight,cityName));
                }
            }else {
                LogUtil.e("========================================= is not open");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) cursor.close();
            LOCK.readLock().unlock();//释放读锁
        }
        return cityList;
    }

    //查询
    public static City queryItem(String id) {
        // Null when no row has this id, the database is closed or the read fails.
        City city = null;
        Cursor cursor = null;
        try {
            LOCK.readLock().lock();//同步操作
            if(READDB.isOpen()) {
                String[] columns = new String[] { "id", "name", "pinyin", "pinyinInitial", "status", "weight", "cityName" };//需要查询的数据
                String selection = "id = ?";// 查询条件
                String selectionArgs[] = { id + ""};// 查询条件的参数
                String groupBy = null;// 分组
                String having = null;// 分组条件
                String orderBy = null;

                cursor = READDB.query("city", columns, selection, selectionArgs, groupBy, having, orderBy);// 查询并获得游标
                // moveToFirst() both checks that a row exists and positions the cursor there; any
                // further rows with the same id are ignored.
                if (cursor == null || !cursor.moveToFirst())
                    return city;

                // 只读取第一行
                int index = 0;
                String _id = cursor.getString(index++);
                String name = cursor.getString(index++);
                String pinyin = cursor.getString(index++);
                String pinyinInitial = cursor.getString(index++);
                String status = cursor.getString(index++);
                String weight = cursor.getString(index++);
                String cityName = cursor.getString(index++);
                city = new City(_id,name,pinyin,pinyinInitial,status,weight,cityName);
            }
        } catch (Exception e) {
            city = null;
        }finally {
            if (cursor != null) cursor.close();
            LOCK.readLock().unlock();//释放读锁
        }
        return city;
    }
}
