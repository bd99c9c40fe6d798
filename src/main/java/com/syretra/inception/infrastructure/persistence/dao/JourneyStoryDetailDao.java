/*
 * Stores and reads rows of the journeystorydetails table through static methods that share one
 * class-wide read/write lock and two database handles opened once when the class loads. The write
 * methods (insert, update, both deletes and deleteall) take the write lock, check that the handle
 * is open, and run one statement. They catch every exception, so callers get no failure signal.
 * queryList takes the read lock and can overlap other queryList calls, while queryAll takes the
 * write lock and runs alone. Both queries map each cursor row into a JourneyStoryDetail and return
 * null rather than an empty list when nothing matches.
 */
package com.syretra.inception.infrastructure.persistence.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.persistence.db.LocalSQLiteOpenHelper;
import com.syretra.inception.infrastructure.persistence.entity.JourneyStoryDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.xutils.common.util.LogUtil;

public class JourneyStoryDetailDao {
    private static final String TAG = "JourneyStoryDetail";
    /**
     * Static and private, so it orders access only among this class's methods; SiteMessageDao
     * holds its own separate lock.
     */
    private static final ReadWriteLock LOCK = new ReentrantReadWriteLock();
    /**
     * Resolved during class initialization, so UIUtils.getContext() must already return a usable
     * context before any method here is first called.
     */
    private static final LocalSQLiteOpenHelper mOpenHelper = LocalSQLiteOpenHelper.getInstance(UIUtils
            .getContext());
    private static final SQLiteDatabase WRITEDB = mOpenHelper.getWritableDatabase();
    /**
     * Despite its name, this handle also comes from getWritableDatabase; the read/write split lies
     * only in which methods use which field.
     */
    private static final SQLiteDatabase READDB = mOpenHelper.getWritableDatabase();


    public static void insert(JourneyStoryDetail journeyStoryDetail) {
        try {
            // The lock is taken inside try so that the finally block releases it even when the
            // statement throws.
            LOCK.writeLock().lock();
            if (WRITEDB.isOpen()) {
                // The id column gets a literal null instead of a value from the entity. Because
                // each argument is prefixed with an empty string, a null field is stored as the
                // text null.
                String sql = "insert into journeystorydetails('id'," +
                        "'journeystoryid'," +
                        "'type'," +
                        "'content'," +
                        "'filePath'," +
                        "'orderIndex'" +
                        ")" + " values ( null, ?, ?, ?, ?, ?)";
                // values are bound as text, as the quoted literals were
                WRITEDB.execSQL(sql, new Object[]{
                        "" + journeyStoryDetail.getJourneyStoryId(),
                        "" + journeyStoryDetail.getType(), "" + journeyStoryDetail.getContent(),
                        "" + journeyStoryDetail.getFilePath(), "" + journeyStoryDetail.getOrderIndex()});
                // Logs the SQL statement text, not a generated row id.
                LogUtil.e("id: " + sql);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LOCK.writeLock().unlock();
        }
    }

    public static void update(String filePath, String content) {
        try {
            LOCK.writeLock().lock();
            if (WRITEDB.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("content", content);
                // Every row whose filePath equals the argument gets the new content. For example,
                // two details sharing one filePath are both changed and the log reports 2; with no
                // match, count is 0.
                int count = WRITEDB.update("journeystorydetails", values, "filePath = ?",
                        new String[]{"" + filePath});
                Log.i(TAG, "修改了: " + count + "行");
            }
        } catch (Exception e) {
            // Returning here still runs finally, so the write lock is released; the error itself
            // is discarded without logging.
            return;
        } finally {
            LOCK.writeLock().unlock();
        }
    }


    public static void delete(String id) {
        try {
            LOCK.writeLock().lock();
            if (WRITEDB.isOpen()) {
                String where = "id = ?";
                String[] whereValue = new String[]{id};
                int count = WRITEDB.delete("journeystorydetails", where, whereValue);
                Log.i(TAG, "删除了: " + count + "行");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LOCK.writeLock().unlock();
        }
    }

    public static void deleteByForeignId(String id) {
        try {
            LOCK.writeLock().lock();
            if (WRITEDB.isOpen()) {
                String where = "journeystoryid = ?";
                String[] whereValue = new String[]{id};
                // Removes every detail belonging to one journey story, matched on journeystoryid
                // rather than on id.
                int count = WRITEDB.delete("journeystorydetails", where, whereValue);
                Log.i(TAG, "删除了: " + count + "行");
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
                String sql = "delete from journeystorydetails";
                // Clears the whole table without a WHERE clause and reports no row count.
                WRITEDB.execSQL(sql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LOCK.writeLock().unlock();
        }
    }

    public static List<JourneyStoryDetail> queryAll() {
        Cursor cursor = null;
        try {
            // Takes the exclusive write lock although it only reads, so it waits for and blocks
            // every other method of this class, including queryList.
            LOCK.writeLock().lock();
            if (!READDB.isOpen()) {
                return null;
            }
            String[] columns = new String[]{
                    "id",
                    "journeystoryid",
                    "type",
                    "content",
                    "filePath",
                    "attaId",
                    "orderIndex"
            };
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            // Selection, grouping and ordering are all null, so every row comes back in whatever
            // order the database yields.
            cursor = READDB.query("journeystorydetails", columns, selection,
                    selectionArgs, groupBy, having, orderBy);
            List<JourneyStoryDetail> personList;
            if (cursor != null && cursor.getCount() > 0) {
                personList = new ArrayList<JourneyStoryDetail>();
                // The cursor starts before the first row, so moveToNext visits each row, the first
                // one included.
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String journeystoryid = cursor.getString(1);
                    String type = cursor.getString(2);
                    String content = cursor.getString(3);
                    String filePath = cursor.getString(4);
                    // Index 5 is attaId, which is fetched but not passed to the entity, so
                    // orderIndex comes from index 6.
                    String orderIndex = cursor.getString(6);
                    personList.add(new JourneyStoryDetail(id,journeystoryid,type,content,filePath,orderIndex));
                }
                return personList;
            }
        } catch (Exception e) {
            // Any query or mapping error yields null, the same value an empty table gives, so
            // callers cannot tell the two apart.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            LOCK.writeLock().unlock();
        }
        return null;
    }

    /**
     * Returns null when no detail matches, otherwise every matching row in orderIndex order.
     */
    public static List<JourneyStoryDetail> queryList(String id) {
        Cursor cursor = null;
        try {
            // The shared read lock lets several queryList calls run together while still excluding
            // the write methods and queryAll.
            LOCK.readLock().lock();
            if (!READDB.isOpen()) {
                return null;
            }
            String[] columns = new String[]{
                    "id",
                    "journeystoryid",
                    "type",
                    "content",
                    "filePath",
                    "orderIndex"
            };
            String selection = "journeystoryid = ?";
            String[] selectionArgs = new String[]{"" + id};
            String groupBy = null;
            String having = null;
            // Adding 0 makes SQLite compare orderIndex as a number. Stored texts 10, 2 and 9
            // therefore come back as 2, 9, 10 instead of the text order 10, 2, 9.
            String orderBy = "(orderIndex+0) asc";
            cursor = READDB.query("journeystorydetails", columns, selection, selectionArgs,
                    groupBy, having,
                    orderBy);
            List<JourneyStoryDetail> list = new ArrayList<JourneyStoryDetail>();
            // moveToFirst is false on an empty cursor, so the list built above is dropped and null
            // is returned.
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    String ID = cursor.getString(0);
                    String journeystoryid = cursor.getString(1);
                    String type = cursor.getString(2);
                    String content = cursor.getString(3);
                    String filePath = cursor.getString(4);
                    // This column list omits attaId, unlike queryAll's, so orderIndex sits at
                    // index 5 here.
                    String orderIndex = cursor.getString(5);
                    list.add(new JourneyStoryDetail(ID,journeystoryid,type,content,filePath,orderIndex));
                } while (cursor.moveToNext());
                return list;
            }
            return null;
        } catch (Exception e) {
            // After printing, control runs through finally and reaches the trailing return null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            LOCK.readLock().unlock();
        }
        return null;
    }

}
