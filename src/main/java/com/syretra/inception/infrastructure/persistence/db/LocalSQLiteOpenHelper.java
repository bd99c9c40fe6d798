/*
 * Creates and versions the local SQLite database file city.db, which holds four tables: cities,
 * site messages, journey stories and journey story details. getInstance hands out one shared
 * helper, while the public constructor still allows extra helpers on the same file.
 * SQLiteOpenHelper calls onCreate when the file does not exist yet and onUpgrade when the stored
 * version is below DB_VERSION. The upgrade path rebuilds the city table and then calls
 * getStationList on a new SelectStationPresenter.
 */
package com.syretra.inception.infrastructure.persistence.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syretra.inception.module.trainstate.presenter.SelectStationPresenter;

public class LocalSQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper run onUpgrade on existing files with the stored
     * and new numbers, and onUpgrade acts only when those are exactly 1 and 2.
     */
    public static final int DB_VERSION = 2;
    private static final String TAG = "PersonSQLiteOpenHelper";
    /**
     * volatile, so a thread that sees a non-null value in the unlocked first check also sees a
     * fully constructed helper.
     */
    private static volatile LocalSQLiteOpenHelper uniqueInstance;

    public LocalSQLiteOpenHelper(Context context) {
        super(context, "city.db", null, DB_VERSION);
    }

    public static LocalSQLiteOpenHelper getInstance(Context context) {
        // The first check skips locking once the instance exists, and the second check, under the
        // class lock, stops two threads that both saw null from each creating a helper. The helper
        // is built with the context from the first call, and contexts passed in later calls are
        // ignored.
        if (uniqueInstance == null) {
            synchronized (LocalSQLiteOpenHelper.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new LocalSQLiteOpenHelper(context);
                }
            }
        }
        return uniqueInstance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // City rows are keyed by a 32-character id, and status and weight must be given on insert
        // because here they have no default, unlike in the table rebuilt by onUpgrade.
        String sql = "CREATE TABLE `city` (`id` CHAR(32) NOT NULL," +
                "`name` VARCHAR(16) NOT NULL DEFAULT '',`pinyin` VARCHAR(64) NOT NULL DEFAULT '',`pinyininitial` VARCHAR(16) NOT NULL DEFAULT '',`status` VARCHAR(16) NOT NULL," +
                "`weight` VARCHAR(16) NOT NULL,`cityName` VARCHAR(16) " +
                ",PRIMARY KEY (`id`));";

        db.execSQL(sql);

        //创建本地sitemessage表
        String createMessageTable = "CREATE TABLE `sitemessages` (" +
                "  `ctime` TimeStamp NOT NULL DEFAULT CURRENT_TIMESTAMP ," +
                "  `utime` TimeStamp NOT NULL DEFAULT CURRENT_TIMESTAMP ," +
                "  `title` varchar(45) NOT NULL," +
                "  `content` text NOT NULL," +
                "  `sourceid` char(32) ," +
                "  `sourcetype` varchar(45) ," +
                "  `userid` varchar(45) ," +
                "  `devicetoken` varchar(45)," +
                "  `isread` varchar(32) NOT NULL," +
                "  PRIMARY KEY (`sourceid`));";
        // sitemessages is keyed by sourceid, so a second message with the same sourceid fails to
        // insert, and ctime and utime default to the insert time.
        db.execSQL(createMessageTable);

        //创建旅程
        String createJourneyStoryTable = "CREATE TABLE `journeystorys` (`id` integer primary key Autoincrement ," +
                "`longitude` VARCHAR(16) NOT NULL DEFAULT '',`latitude` VARCHAR(16) NOT NULL DEFAULT '',`address` VARCHAR(64) NOT NULL DEFAULT '');";

        // journeystorys gets an autoincrementing integer id, and detail rows point to it through
        // journeystoryid.
        db.execSQL(createJourneyStoryTable);

        //创建旅程详情
        String createJourneyStoryDetailTable = "CREATE TABLE `journeystorydetails` (`id` integer primary key Autoincrement ," +
                "`journeystoryid` VARCHAR(16) NOT NULL DEFAULT '',`type` VARCHAR(64) NOT NULL DEFAULT '',`content` VARCHAR(16) NOT NULL DEFAULT '',`filePath` VARCHAR(64) ,`attaId` VARCHAR(16) ,`orderIndex` VARCHAR(16) NOT NULL," +
                "FOREIGN KEY (`journeystoryid`) REFERENCES `journeystorys` (`id`));";

        // journeystoryid is stored as text but references the integer id of journeystorys, and
        // SQLite checks this foreign key only when foreign key enforcement is turned on for the
        // connection.
        db.execSQL(createJourneyStoryDetailTable);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact 1-to-2 step does anything, so any other pair of versions leaves the
        // schema unchanged.
        if (oldVersion == 1 && newVersion == 2) {
            // Dropping the table discards every stored city row. The new table gives status and
            // weight a default of empty text, so rows inserted without them are accepted.
            db.execSQL("DROP TABLE city");
            String sql = "CREATE TABLE `city` (`id` CHAR(32) NOT NULL," +
                    "`name` VARCHAR(16) NOT NULL DEFAULT '',`pinyin` VARCHAR(64) NOT NULL DEFAULT '',`pinyininitial` VARCHAR(16) NOT NULL DEFAULT '',`status` VARCHAR(16) NOT NULL DEFAULT ''," +
                    "`weight` VARCHAR(16) NOT NULL DEFAULT '',`cityName` VARCHAR(16) " +
                    ",PRIMARY KEY (`id`));";
            db.execSQL(sql);

            // After the city table is rebuilt empty, a new presenter is created and getStationList
            // is called on it, still inside onUpgrade.
            SelectStationPresenter selectStationPresenter = new SelectStationPresenter();
            selectStationPresenter.getStationList();

        }
    }
}
