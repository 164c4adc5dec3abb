/*
 * Lazily builds one process-wide BriteDatabase that wraps the given SQLiteOpenHelper and schedules
 * queries on RxJava's io scheduler. Calls are synchronized, so concurrent first calls create only
 * one instance, and later calls ignore their helper argument.
 */
package com.solvovex.android.db;

import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import rx.schedulers.Schedulers;

public class SqlBriteHelper {

    private static BriteDatabase db;

    public synchronized static BriteDatabase getInstance(@NonNull SQLiteOpenHelper databaseHelper) {

        if (db == null) {
            SqlBrite sqlBrite = new SqlBrite.Builder().build();
            db = sqlBrite.wrapDatabaseHelper(databaseHelper, Schedulers.io());
        }

        return db;
    }
}
