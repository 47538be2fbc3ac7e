package com.jalrarix.sdk.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A SQLiteOpenHelper whose database starts as a copy of assets/databases/&lt;name&gt;: the copy is made
 * into storageDirectory the first time the database is opened, and made again (replacing the
 * file) when the stored database's version is older than the one asked for.
 */
public class SQLiteAssetHelper extends SQLiteOpenHelper {

	private static final String ASSET_DB_PATH = "databases";

	private final Context mContext;
	private final String mName;
	private final String mPath;
	private final int mNewVersion;
	private boolean mChecked;

	public SQLiteAssetHelper(Context context, String name, String storageDirectory,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, new File(storageDirectory, name).getAbsolutePath(), factory, version);
		mContext = context;
		mName = name;
		mPath = new File(storageDirectory, name).getAbsolutePath();
		mNewVersion = version;
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		checkDatabase();
		return super.getWritableDatabase();
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		checkDatabase();
		return super.getReadableDatabase();
	}

	private synchronized void checkDatabase() {
		if (!mChecked) {
			File file = new File(mPath);
			if (file.exists() && storedVersion() < mNewVersion) {
				file.delete();
			}
			if (!file.exists()) {
				copyDatabaseFromAssets(file);
			}
			mChecked = true;
		}
	}

	private int storedVersion() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READONLY);
		try {
			return db.getVersion();
		} finally {
			db.close();
		}
	}

	private void copyDatabaseFromAssets(File file) {
		file.getParentFile().mkdirs();
		try {
			InputStream in = mContext.getAssets().open(ASSET_DB_PATH + "/" + mName);
			OutputStream out;
			try {
				out = new FileOutputStream(file);
			} catch (IOException e) {
				in.close();
				throw e;
			}
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (IOException e) {
			file.delete();
			throw new SQLiteException("Missing " + ASSET_DB_PATH + "/" + mName + " file (or could not copy it) in assets", e);
		}
	}

	/** The asset copy already holds the tables; a copy without a version gets the new one set. */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/** Never reached with a fresh copy: an older stored database is replaced before opening. */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
