/*
 * Caches objects as Gson JSON in the pojo_cache table, keyed by a string and stamped with an
 * absolute expiry time in milliseconds. insertOrUpdate serializes the object and sets its expiry.
 * Both select overloads read the row back, delete it if it has expired, and otherwise deserialize
 * it. An expired read therefore returns null and removes the entry as a side effect. clearInvalid
 * sweeps out expired rows, and clear removes all rows.
 */
package com.jalrarix.HouseMls.housebutler.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarix.HouseMls.housebutler.db.DBHelper;

import java.lang.reflect.Type;

public class PojoCacheDao extends DBHelper {
	private static final String TAG = "PojoCacheDao";
	private static final boolean DEBUG = false;
	/**
	 * This is one day in milliseconds: 24 × 3600 × 1000 = 86,400,000, which fits in an int.
	 */
	private static final int CacheTime = 24 * 3600 * 1000;
	public PojoCacheDao(Context context) {
		super(context);
	}

	public void insertOrUpdate(String key, Object jsonSerializable,
			long... times) {
		long timestamp;
		// With no extra argument, the entry lives one day. A first argument of Long.MAX_VALUE
		// means the entry never expires and is stored as is, because adding it to the current time
		// would overflow. Any other value is a lifetime added to the current time; for example,
		// 60000 at a current time of 1,000,000 gives 1,060,000.
		if (times == null || times.length < 1) {
			timestamp = System.currentTimeMillis() + CacheTime;
		} else {
			if (times[0] == Long.MAX_VALUE) {
				timestamp = Long.MAX_VALUE;
			} else {
				timestamp = System.currentTimeMillis() + times[0];
			}
		}
		String value = new Gson().toJson(jsonSerializable);

		mSQLiteDatabse
				.execSQL(
						"INSERT OR REPLACE INTO main.pojo_cache (key, value ,timestamp ) VALUES (?, ?, ?)",
						new Object[] { key, value, timestamp });

	}

	public <T> T select(String key, Class<T> classOfT)
			throws JsonSyntaxException {
		T object = null;
		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabse
					.rawQuery(
							"SELECT pojo_cache.key,pojo_cache.value,pojo_cache.timestamp FROM pojo_cache WHERE key=?",
							new String[] { key });

			if (cursor.moveToNext()) {
				cursor.getString(0);
				String value = cursor.getString(1);
				long timestamp = cursor.getLong(2);
				long current = System.currentTimeMillis();
				// An entry whose expiry equals the current time already counts as expired and is
				// deleted.
				if (timestamp <= current) {
					clearPojoCache(key);
				} else {
					object = new Gson().fromJson(value, classOfT);
				}
			}

		} finally {
			closeQuietly(cursor);
		}

		return object;
	}

	public <T> T select(String key, Type typeOfT) throws JsonSyntaxException {
		T object = null;
		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabse
					.rawQuery(
							"SELECT pojo_cache.key,pojo_cache.value,pojo_cache.timestamp FROM pojo_cache WHERE key=?",
							new String[] { key });

			if (cursor.moveToNext()) {
				cursor.getString(0);
				String value = cursor.getString(1);
				long timestamp = cursor.getLong(2);
				long current = System.currentTimeMillis();
				// Unlike the Class overload, this one also deletes the entry and returns null when
				// the stored value is null or blank.
				if (timestamp <= current || value == null
						|| "".equals(value.trim())) {
					clearPojoCache(key);
				} else {
					object = new Gson().fromJson(value, typeOfT);
				}
			}

		} finally {
			closeQuietly(cursor);
		}

		return object;
	}

	public int conut() {

		int connt;
		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabse.rawQuery(
					"SELECT count(*) FROM main.pojo_cache", null);

			cursor.moveToFirst();

			connt = cursor.getInt(0);

		} finally {
			closeQuietly(cursor);
		}
		return connt;

	}

	public void clearPojoCache(String key) {
		String sql = "DELETE  FROM pojo_cache WHERE key = ?";
		mSQLiteDatabse.execSQL(sql, new String[] { key });
	}

	/**
	 * The comparison is strictly less-than, so a row expiring exactly now survives this sweep,
	 * even though select would treat it as expired.
	 */
	public void clearInvalid() {
		long timestamp = System.currentTimeMillis();
		String sql = "DELETE FROM pojo_cache WHERE timestamp < ? ";
		mSQLiteDatabse.execSQL(sql, new String[] { Long.toString(timestamp) });
	}

	public void clear() {
		String sql = "DELETE FROM pojo_cache";
		mSQLiteDatabse.execSQL(sql);
	}

}
