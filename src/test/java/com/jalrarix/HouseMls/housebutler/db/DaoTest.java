/*
 * Checks the two DAOs against the SQLite database file that DBHelper opens in the app's files
 * directory. setUp drops DBHelper's static helper, so each test opens its own. The history test
 * shows that rows are keyed by phone, that delete needs both phone and city to match, and that the
 * last login comes from insertion time. The cache test shows lifetimes per entry, expired entries
 * read as null, and the ways of clearing.
 */
package com.jalrarix.HouseMls.housebutler.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalrarix.HouseMls.housebutler.bean.UserAccount;
import com.jalrarix.HouseMls.housebutler.bean.house.HousePic;
import com.jalrarix.HouseMls.housebutler.db.dao.HistoryAccountDao;
import com.jalrarix.HouseMls.housebutler.db.dao.PojoCacheDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** The DAOs over DBHelper + SQLiteAssetHelper + assets/databases/fgj.db. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		// Robolectric gives each test a new application, whose files directory receives the
		// database.
		context = RuntimeEnvironment.getApplication();
		// DBHelper keeps one helper per process; each test has a new app, so a new helper.
		Field f = DBHelper.class.getDeclaredField("mSQLiteHelper");
		f.setAccessible(true);
		// Unlike NewHouseTest, the old helper is not closed first. Only the reference is dropped.
		f.set(null, null);
	}

	@Test
	public void historyAccountsAreStoredAndReadBack() throws Exception {
		HistoryAccountDao dao = new HistoryAccountDao(context);
		// Building a DAO is enough to put fgj.db in the files directory.
		assertTrue(new File(context.getFilesDir(), "fgj.db").exists());
		assertEquals(0, dao.conut());
		dao.insertOrUpdate("13800000001", "pw1", "北京");
		// The 5 ms pauses give each insert a later time, so the re-inserted first phone becomes
		// the last login.
		Thread.sleep(5);
		dao.insertOrUpdate("13800000002", "pw2", "上海");
		Thread.sleep(5);
		dao.insertOrUpdate("13800000001", "pw1b", "北京");
		// The third insert reuses a phone, so it updates that row and the count stays 2.
		assertEquals(2, dao.conut());

		UserAccount last = dao.selectLastLoginAccount();
		assertEquals("13800000001", last.getRealname());
		List<UserAccount> all = dao.select();
		assertEquals(2, all.size());

		// A delete with the wrong city matches nothing. Only phone and city together remove the
		// row.
		dao.delete("13800000002", "广州");
		assertEquals(2, dao.conut());
		dao.delete("13800000002", "上海");
		assertEquals(1, dao.conut());
		dao.clear();
		assertEquals(0, dao.conut());
		// With no rows, the last login is null.
		assertNull(dao.selectLastLoginAccount());
	}

	@Test
	public void pojoCacheKeepsValuesUntilTheyExpire() {
		PojoCacheDao dao = new PojoCacheDao(context);
		HousePic pic = new com.google.gson.Gson().fromJson("{\"p_name\":\"外景\",\"p_url\":\"u.jpg\"}", HousePic.class);
		// Stored with the DAO's default lifetime, which still holds when it is read below.
		dao.insertOrUpdate("day", pic);
		// Long.MAX_VALUE gives a lifetime that does not run out within the test.
		dao.insertOrUpdate("forever", pic, Long.MAX_VALUE);
		// A negative lifetime stores an entry that has already expired, yet it still counts until
		// it is read or cleared.
		dao.insertOrUpdate("gone", pic, -1000L);
		assertEquals(3, dao.conut());

		assertEquals("外景", dao.select("day", HousePic.class).getP_name());
		assertEquals("u.jpg", dao.select("forever", HousePic.class).getP_url());
		// An expired entry reads as null and is deleted on the way.
		assertNull(dao.select("gone", HousePic.class));
		// The expired read removed its row, which takes the count from 3 to 2.
		assertEquals(2, dao.conut());

		dao.insertOrUpdate("gone", pic, -1000L);
		// clearInvalid removes the re-inserted expired entry without a read and leaves the 2 live
		// ones.
		dao.clearInvalid();
		assertEquals(2, dao.conut());
		dao.clearPojoCache("day");
		assertNull(dao.select("day", HousePic.class));
		dao.clear();
		assertEquals(0, dao.conut());
	}
}
