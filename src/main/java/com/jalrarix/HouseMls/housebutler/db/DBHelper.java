/*
 * Opens one SQLite database file, named by DB_NAME and placed in the app's files directory,
 * through a SQLiteAssetHelper shared by all instances. Each instance keeps a writable handle in a
 * protected field that subclasses query directly. closeQuietly releases a cursor and ignores any
 * error from closing it.
 */
package com.jalrarix.HouseMls.housebutler.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrarix.sdk.sqlite.SQLiteAssetHelper;

public class DBHelper  {

    private static final String TAG = "DbHelper";
    private static final boolean DEBUG = false;

    /**
     * This field is static and is created only by the first constructor call. Later instances
     * reuse it, so the context and path of that first caller stay in effect.
     */
    private static SQLiteAssetHelper mSQLiteHelper;
    protected SQLiteDatabase mSQLiteDatabse;

    private static final String DB_NAME = "fgj.db";

    public static final int VERSION = 2;

    public DBHelper(Context context) {
    	String path =context.getFilesDir().getAbsolutePath();
    	if(mSQLiteHelper == null){
    		mSQLiteHelper = new SQLiteAssetHelper(context, DB_NAME,path, null,
                    VERSION);
    	}
    	mSQLiteDatabse = mSQLiteHelper.getWritableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return mSQLiteHelper.getWritableDatabase();
    }


    public void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
    }

}
