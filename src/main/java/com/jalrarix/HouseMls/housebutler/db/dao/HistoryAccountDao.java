/*
 * Stores and reads saved login accounts in the history_account table, using the writable handle
 * inherited from DBHelper. Saving an account stamps it with the current time as login_time. Reads
 * rebuild UserAccount objects from username, password and login_time. Each query closes its cursor
 * in a finally block, so the cursor is released even when reading fails.
 */
package com.jalrarix.HouseMls.housebutler.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.jalrarix.HouseMls.housebutler.bean.UserAccount;
import com.jalrarix.HouseMls.housebutler.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryAccountDao extends DBHelper {

	public HistoryAccountDao(Context context) {
		super(context);
	}

	public List<UserAccount> select() {
		final List<UserAccount> map = new ArrayList<UserAccount>();
		Cursor cursor = null;
		try {

			cursor = mSQLiteDatabse
					.rawQuery(
							"SELECT username, password, city, login_time, create_time FROM \"history_account\" ",
							null);

			// The username column goes into setRealname, and column index 3 is login_time in the
			// SELECT order.
			while (cursor.moveToNext()) {
				UserAccount account = new UserAccount();
				account.setRealname(cursor.getString(0));
				account.setPassword(cursor.getString(1));
				account.setLogin_time(cursor.getLong(3));
				map.add(account);
			}

		} finally {
			closeQuietly(cursor);
		}

		return map;
	}

	/**
	 * Returns the row with the greatest login_time, or null when the table is empty and moveToNext
	 * finds no row.
	 */
	public UserAccount selectLastLoginAccount() {
		UserAccount account = null;
		Cursor cursor = null;
		String sql_SelectLastLoginAccount = "SELECT  username,"
				+ "  password,"
				+ "  city,"
				+ "  login_time,"
				+ "  create_time "
				+ "FROM "
				+ " history_account "
				+ "ORDER BY "
				+ " login_time DESC "
				+ "LIMIT 1 ";
		try {

			cursor = mSQLiteDatabse.rawQuery(
					sql_SelectLastLoginAccount, null);

			if(cursor.moveToNext()){
				account = new UserAccount();
				account.setRealname(cursor.getString(0));
				account.setPassword(cursor.getString(1));
				account.setLogin_time(cursor.getLong(3));
			}

		} finally {
			closeQuietly(cursor);
		}

		return account;
	}

	/**
	 * count(*) always yields exactly one row, so moveToFirst succeeds even on an empty table, and
	 * the result is then 0.
	 */
	public int conut() {

		int connt;
		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabse.rawQuery(
					"SELECT count(*) FROM \"main\".\"history_account\"", null);

			cursor.moveToFirst();

			connt = cursor.getInt(0);

		} finally {
			closeQuietly(cursor);
		}
		return connt;

	}

	/**
	 * A null or empty city removes every row for the username, whatever its city. Otherwise only
	 * rows matching both username and city are removed.
	 */
	public void delete(String username,String city) {
		if(city != null && !"".equals(city)){
			String sql = "DELETE  FROM history_account WHERE username = ? and city = ?";
			mSQLiteDatabse.execSQL(sql, new Object[] { username ,city});
		}else{
			String sql = "DELETE  FROM history_account WHERE username = ?";
			mSQLiteDatabse.execSQL(sql, new Object[] { username});
		}
		
	}

	public void clear() {
		String sql = "DELETE FROM \"history_account\"";
		mSQLiteDatabse.execSQL(sql);
	}

	/**
	 * INSERT OR REPLACE overwrites an existing row when the new values hit a uniqueness constraint
	 * of the table, which refreshes login_time. The table schema decides which columns form that
	 * constraint.
	 */
	public void insertOrUpdate(String username, String password, String city) {
		String sql = "INSERT OR REPLACE INTO \"main\".\"history_account\" (\"username\", \"password\", \"city\", \"login_time\") VALUES (?, ?, ?, ?)";

		mSQLiteDatabse.execSQL(sql, new Object[] { username, password, city,
				System.currentTimeMillis() });
	}

}
