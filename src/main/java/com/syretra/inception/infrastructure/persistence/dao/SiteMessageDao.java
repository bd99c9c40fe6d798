/*
 * Keeps site messages in the sitemessages table, addressed by sourceid, through static methods
 * that share one class-wide read/write lock and two database handles opened when the class loads.
 * A list of SiteMessageBean is inserted with isread forced to 0, while a single SiteMessage keeps
 * its own isread. update rewrites a message and resets it to unread, and updateIsRead marks it
 * read. queryAll returns one user's messages with the newest utime first, and queryItem returns
 * one message by sourceid. Every method catches its exceptions, so writes fail silently and reads
 * return null.
 */
package com.syretra.inception.infrastructure.persistence.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.SiteMessageBean;
import com.syretra.inception.infrastructure.persistence.db.LocalSQLiteOpenHelper;
import com.syretra.inception.infrastructure.persistence.entity.SiteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.xutils.common.util.LogUtil;

public class SiteMessageDao {
    private static final String TAG = "Message";
    /**
     * Separate from JourneyStoryDetailDao's lock, so it orders calls only within this class.
     */
    private static final ReadWriteLock LOCK = new ReentrantReadWriteLock();
    private static final LocalSQLiteOpenHelper mOpenHelper = LocalSQLiteOpenHelper.getInstance(UIUtils
            .getContext());
    private static final SQLiteDatabase WRITEDB = mOpenHelper.getWritableDatabase();
    /**
     * Also opened with getWritableDatabase; READDB and WRITEDB differ only in which methods use
     * them.
     */
    private static final SQLiteDatabase READDB = mOpenHelper.getWritableDatabase();


    public static void insert(List<SiteMessageBean> messageList) {
        try {
            LOCK.writeLock().lock();
            // A null list throws on size() and ends in the generic catch; an empty list inserts
            // nothing.
            if (WRITEDB.isOpen() && messageList.size() > 0) {
                // Each row goes through its own insert call with no surrounding transaction. An
                // exception partway through leaves the earlier messages stored and skips the rest.
                for (int i = 0; i < messageList.size(); i++) {
                    ContentValues values = new ContentValues();
                    values.put("title", messageList.get(i).getTitle());
                    values.put("content", messageList.get(i).getContent());
                    values.put("sourceid", messageList.get(i).getSourceId());
                    values.put("sourcetype", messageList.get(i).getSourceType());
                    values.put("userid", messageList.get(i).getUserId());
                    values.put("devicetoken", messageList.get(i).getDeviceToken());
                    // Messages inserted from a bean list always start unread, whatever the bean
                    // holds.
                    values.put("isread", "0");
                    values.put("ctime", messageList.get(i).getCtime());
                    values.put("utime", messageList.get(i).getUtime());
                    // The second argument names the column used only when values is empty, which
                    // cannot happen here; the returned row id is ignored.
                    WRITEDB.insert("sitemessages", "sourceid", values);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LOCK.writeLock().unlock();
        }
    }

    public static void insert(SiteMessage message) {
        try {
            LOCK.writeLock().lock();
            if (WRITEDB.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("title", message.getTitle());
                values.put("content", message.getContent());
                values.put("sourceid", message.getSourceId());
                values.put("sourcetype", message.getSourceType());
                values.put("userid", message.getUserId());
                values.put("devicetoken", message.getDeviceToken());
                // Unlike the list insert, this copies the message's own read flag.
                values.put("isread", message.getIsRead());
                values.put("ctime", message.getCtime());
                values.put("utime", message.getUtime());
                // Android's insert returns -1 on failure instead of throwing, so this logged id is
                // the only trace of a rejected row.
                long id = WRITEDB.insert("sitemessages", "sourceid", values);
                LogUtil.e("id: " + id);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LOCK.writeLock().unlock();
        }
    }

    public static void delete(String sourceid) {
        try {
            LOCK.writeLock().lock();
            if (WRITEDB.isOpen()) {
                String where = "sourceid = ?";
                String[] whereValue = new String[]{sourceid};
                // Removes every row carrying this sourceid and logs how many were removed.
                int count = WRITEDB.delete("sitemessages", where, whereValue);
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
                String sql = "delete from sitemessages";
                // Empties the table for all users, not only for one.
                WRITEDB.execSQL(sql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LOCK.writeLock().unlock();
        }
    }

    public static void update(SiteMessageBean message) {
        try {
            LOCK.writeLock().lock();
            if (WRITEDB.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("title", message.getTitle());
                values.put("content", message.getContent());
                // sourceid is written back with the same value it is matched on, so the key does
                // not change.
                values.put("sourceid", message.getSourceId());
                values.put("sourcetype", message.getSourceType());
                values.put("userid", message.getUserId());
                values.put("devicetoken", message.getDeviceToken());
                // Updating from a bean resets the message to unread, which undoes any earlier
                // updateIsRead.
                values.put("isread", "0");
                values.put("ctime", message.getCtime());
                values.put("utime", message.getUtime());
                // Rows are matched by sourceid. When none match, nothing is inserted and count is
                // 0.
                int count = WRITEDB.update("sitemessages", values, "sourceid = ?",
                        new String[]{"" + message.getSourceId()});
                Log.i(TAG, "修改了: " + count + "行");
            }
        } catch (Exception e) {
            // The error is logged and dropped; returning still lets finally release the lock.
            Log.e(TAG, "update failed", e);
            return;
        } finally {
            LOCK.writeLock().unlock();
        }
    }

    public static void updateIsRead(SiteMessageBean message) {
        try {
            LOCK.writeLock().lock();
            if (WRITEDB.isOpen()) {
                ContentValues values = new ContentValues();
                // Only isread changes; every other column keeps its stored value.
                values.put("isread", "1");
                int count = WRITEDB.update("sitemessages", values, "sourceid = ?",
                        new String[]{"" + message.getSourceId()});
                Log.i(TAG, "修改了: " + count + "行");
            }
        } catch (Exception e) {
            Log.e(TAG, "updateIsRead failed", e);
            return;
        } finally {
            LOCK.writeLock().unlock();
        }
    }

    public static List<SiteMessage> queryAll(String _userId) {
        Cursor cursor = null;
        try {
            // Uses the exclusive write lock even though it only reads, so it cannot overlap
            // queryItem or any write.
            LOCK.writeLock().lock();
            if (!READDB.isOpen()) {
                return null;
            }
            String[] columns = new String[]{
                    "title",
                    "content",
                    "sourceid",
                    "sourcetype",
                    "userid",
                    "devicetoken",
                    "isread",
                    "ctime",
                    "utime"
            };
            // SQLite column names ignore case, so userId matches the userid column.
            String selection = "userId = ?";
            String[] selectionArgs = new String[]{_userId};
            String groupBy = null;
            String having = null;
            // Sorts by utime descending, so the most recently updated message comes first.
            String orderBy = "utime desc";
            cursor = READDB.query("sitemessages", columns, selection,
                    selectionArgs, groupBy, having, orderBy);
            List<SiteMessage> personList;
            if (cursor != null && cursor.getCount() > 0) {
                personList = new ArrayList<SiteMessage>();
                while (cursor.moveToNext()) {
                    String title = cursor.getString(0);
                    String content = cursor.getString(1);
                    String sourceId = cursor.getString(2);
                    String sourceType = cursor.getString(3);
                    String userId = cursor.getString(4);
                    String deviceToken = cursor.getString(5);
                    // isRead is read from index 6 but handed to the constructor after ctime and
                    // utime; keep that argument order when adding columns.
                    String isRead = cursor.getString(6);
                    String ctime = cursor.getString(7);
                    String utime = cursor.getString(8);
                    personList.add(new SiteMessage(title, content, sourceId,sourceType, userId, deviceToken, ctime, utime, isRead));
                }
                return personList;
            }
        } catch (Exception e) {
            // Errors, a closed handle and a user with no messages all produce null, never an empty
            // list.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            LOCK.writeLock().unlock();
        }
        return null;
    }

    public static SiteMessage queryItem(String sourceid) {
        Cursor cursor = null;
        try {
            // The read lock lets several queryItem calls overlap while excluding every write and
            // queryAll.
            LOCK.readLock().lock();
            if (!READDB.isOpen()) {
                return null;
            }
            String[] columns = new String[]{
                    "title",
                    "content",
                    "sourceid",
                    "sourcetype",
                    "userid",
                    "devicetoken",
                    "isread",
                    "ctime",
                    "utime"
            };
            String selection = "sourceid = ?";
            String[] selectionArgs = new String[]{"" + sourceid};
            String groupBy = null;
            String having = null;
            // Only the first row is used, so among rows sharing a sourceid the largest utime wins.
            // For example, rows with utime 5 and 9 return the one with 9.
            String orderBy = "utime desc";
            cursor = READDB.query("sitemessages", columns, selection, selectionArgs,
                    groupBy, having,
                    orderBy);
            if (null != cursor && cursor.moveToFirst()) {
                String title = cursor.getString(0);
                String content = cursor.getString(1);
                String sourceId = cursor.getString(2);
                String sourceType = cursor.getString(3);
                String userId = cursor.getString(4);
                String deviceToken = cursor.getString(5);
                String isRead = cursor.getString(6);
                String ctime = cursor.getString(7);
                String utime = cursor.getString(8);
                return new SiteMessage(title, content, sourceId,sourceType, userId, deviceToken, ctime, utime, isRead);
            }
            // No matching row gives null; the exception path reaches the same result through the
            // final return.
            return null;
        } catch (Exception e) {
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
