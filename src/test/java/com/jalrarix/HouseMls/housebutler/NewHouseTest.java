/*
 * Tests the new-house sub-app as it is reached from the home grid, against the replacement server
 * (MlsServer), whose Store the tests read to check what each action wrote. enter and reenter build
 * the sub-app's tab host from the intent that the home screen starts. Tabs that need the sub-app
 * login open it when touched. The login's result is handed back to the tab host through back, and
 * the tab is then touched again, which enterLoggedIn wraps. Child screens are opened with
 * d.open(d.next()), and results return through returnResult. setUp and tearDown reset DBHelper's
 * static helper around a fresh AppDriver.
 */
package com.jalrarix.HouseMls.housebutler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.activity.MainActivity;
import com.jalrarix.HouseMls.housebutler.activity.MockActivity;
import com.jalrarix.HouseMls.housebutler.activity.WebViewActivity;
import com.jalrarix.HouseMls.housebutler.bean.UserAccount;
import com.jalrarix.HouseMls.housebutler.db.DBHelper;
import com.jalrarix.HouseMls.housebutler.db.dao.HistoryAccountDao;
import com.jalrarix.HouseMls.housebutler.db.dao.PojoCacheDao;
import com.jalrarix.HouseMls.housebutler.fragment.LoginFragment;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.HouseMls.ui.HomeActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import stubserver.MlsServer;
import stubserver.Store;

/** The new-house sub-app (新房中心) as a broker reaches it from the home grid, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp", shadows = { NewHouseTest.ShadowTabHost.class, NewHouseTest.ShadowTabSpec.class })
public class NewHouseTest {
	/** Robolectric's own TabHost shadow keeps the real tab host from working: these empty ones let it run. */
	@Implements(TabHost.class)
	public static class ShadowTabHost extends ShadowViewGroup {
	}

	// Replaces Robolectric's TabSpec shadow in the same way, so tab specs built by the tab host
	// also run their real code.
	@Implements(TabHost.TabSpec.class)
	public static class ShadowTabSpec {
	}

	// Created per test in setUp. It owns the replacement server whose store the checks read.
	private AppDriver d;
	// Kept from enter, so reenter can tap 新房中心 again and the wallet test can reach 我的.
	private HomeActivity home;
	// Kept so tests can pause and resume the tab host, which lets it run its onResume work as it
	// would when a child screen closes.
	private ActivityController<MainActivity> mainCtl;
	// The tab host that the last reenter built. touchTab, back and most helpers act on it.
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Runs before the driver starts, so the new app never sees a helper left open by an
		// earlier test.
		resetDb();
		d = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		d.stop();
		// Runs after the driver stops, so the next test also starts with no helper.
		resetDb();
	}

	/** DBHelper keeps one helper per process; each test has a new app, so a new helper. */
	private static void resetDb() throws Exception {
		// The field is static and private. Reflection is the only way the test can drop the cached
		// helper.
		Field f = DBHelper.class.getDeclaredField("mSQLiteHelper");
		f.setAccessible(true);
		// The old helper is closed first, so its database is released before the reference is
		// lost.
		if (f.get(null) != null)
			((SQLiteOpenHelper) f.get(null)).close();
		// With the field null, the next DBHelper use builds a new helper for this test's
		// application.
		f.set(null, null);
	}

	/** Home grid 新房中心 → the sub-app's tab host. */
	private MainActivity enter(String phone, String password) throws Exception {
		// Logs in to the main app and stays on its home grid, which reenter taps from.
		home = d.home(phone, password);
		return reenter();
	}

	/** Taps 新房中心 on the home screen again. */
	private MainActivity reenter() throws Exception {
		AppDriver.click(home, "新房中心");
		// The tap only records the intent. The test checks its target and then builds the activity
		// itself.
		Intent in = d.next();
		assertEquals(MainActivity.class.getName(), in.getComponent().getClassName());
		// Building from the recorded intent keeps any extras the home screen put on it. setup()
		// runs create, start and resume.
		mainCtl = Robolectric.buildActivity(MainActivity.class, in).setup();
		main = mainCtl.get();
		// Gives the tab host's first network answers time to arrive, e.g. the project list and the
		// plate list that the first test reads.
		AppDriver.settle(10);
		return main;
	}

	/** Touches tab i: it opens when it takes clicks, else (the sub-app login is needed) the login opens. */
	private void touchTab(int i) {
		View tab = ((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(i);
		// A real ACTION_DOWN at (0,0) reaches the tab before any click. A tab that does not take
		// clicks only gets this touch.
		long t = SystemClock.uptimeMillis();
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		if (tab.isClickable())
			tab.performClick();
		AppDriver.settle(5);
	}

	/** Types phone and password into the sub-app login and taps 登录. */
	private static void login(Activity login, String phone, String password) {
		((EditText) login.findViewById(R.id.fragment_login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.fragment_login_password)).setText(password);
		// Settles after the tap, so the toast and the finishing state checked by callers are
		// already set.
		login.findViewById(R.id.fragment_login_login).performClick();
		AppDriver.settle(10);
	}

	/** Hands child's result to the tab host, which then comes back to the front. */
	private void back(Activity child) {
		// Delivers the finished child's result to the tab host. The pause and resume that follow
		// make it come back to the front.
		d.returnResult(main, child);
		mainCtl.pause().resume();
		AppDriver.settle(10);
	}

	/** Enters the sub-app and logs in through the tab that asks for it; that tab is then shown. */
	private MainActivity enterLoggedIn(String phone, String password, int tab) throws Exception {
		// Touches the tab once to start the login, logs in, hands the result back, and touches the
		// tab a second time so it actually opens.
		enter(phone, password);
		touchTab(tab);
		Activity login = d.open(d.next());
		login(login, phone, password);
		back(login);
		touchTab(tab);
		return main;
	}

	@Test
	public void tabsPlatesAndTheSubAppLogin() throws Exception {
		// The first view of the tab host must show all four tab labels and two projects, with no
		// login yet.
		enter("13800000001", "123456");
		assertTrue(AppDriver.texts(main).containsAll(Arrays.asList("楼盘", "匹配", "客户", "业绩", "珠江壹号", "琶洲湾畔")));
		// The plate list is read from the sub-app's shared preferences. An empty default makes the
		// check fail if the key was never written.
		String plates = RuntimeEnvironment.getApplication().getSharedPreferences("housebutler_app", 0).getString("plate_list", "");
		assertTrue(plates, plates.contains("珠江新城"));

		// Tab 2 (客户) needs the sub-app login, so touching it starts MockActivity instead of
		// opening.
		touchTab(2);
		Activity login = d.open(d.next());
		assertEquals(MockActivity.class, login.getClass());
		// A wrong password leaves the login open and shows 密码错误. The right one then finishes the
		// login.
		login(login, "13800000001", "wrong");
		assertEquals("密码错误", AppDriver.toast());
		assertFalse(login.isFinishing());
		login(login, "13800000001", "123456");
		assertTrue(login.isFinishing());
		back(login);
		// After the result is handed back, the same tab opens and loads the customer list.
		touchTab(2);
		AppDriver.awaitText(main, "赵敏");

		// The first back press returns to tab 0 without finishing. Only a second press finishes
		// the tab host.
		main.onBackPressed();
		assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/** Opens a project of the 楼盘 tab (HouseDetailFragment in MockActivity). */
	private Activity project(String name) throws Exception {
		// Switches to the 楼盘 tab first, so name is looked up in the project list and not in the
		// tab that was open.
		touchTab(0);
		AppDriver.click(main, name);
		Activity detail = d.open(d.next());
		// Waits for the project name on the detail screen, which shows that its data has loaded.
		AppDriver.awaitText(detail, name);
		return detail;
	}

	@Test
	public void projectsFilterDetailPhotosMapAndFavourite() throws Exception {
		// Logs in through tab 1, so the later detail actions run as a logged-in broker.
		enterLoggedIn("13800000001", "123456", 1);
		touchTab(0);
		AppDriver.click(main, "筛选：全部楼盘");
		Activity filter = d.open(d.next());
		((Spinner) filter.findViewById(R.id.filter_plate)).setSelection(2);
		AppDriver.click(filter, "确定");
		back(filter);
		AppDriver.awaitText(main, "筛选：琶洲");
		// The filtered list must drop the project that is not in the chosen plate.
		assertFalse(AppDriver.texts(main).contains("珠江壹号"));

		Activity detail = project("琶洲湾畔");
		// The detail must show price, tags, photo counter, address and commission from the store.
		assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("65000元/㎡", "改善", "投资", "1/1", "地址： 琶洲新港东路99号", "佣金 成交价3%")));
		AppDriver.click(detail, "C户型 四室 168㎡");
		Activity plans = d.open(d.next());
		AppDriver.awaitText(plans, "C户型 四室 168㎡");
		// Tapping the 1/1 photo counter opens the gallery with the 效果图 picture.
		AppDriver.click(detail, "1/1");
		Activity gallery = d.open(d.next());
		AppDriver.awaitText(gallery, "效果图");

		detail.findViewById(R.id.mapview).performClick();
		// The map tap starts an activity that is not opened. Only its coordinates, read from the
		// longti and lati extras, are checked to 0.001.
		Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(113.36, map.getDoubleExtra("longti", 0), 0.001);
		assertEquals(23.10, map.getDoubleExtra("lati", 0), 0.001);

		((Topbar) detail.findViewById(R.id.topbar)).getRightBtn1().performClick();
		AppDriver.await(() -> "取消收藏成功".equals(AppDriver.toast()));
		assertTrue(store().find("nh_favourites", f -> Store.s(f, "h_id").equals("2")).isEmpty());

		d.server.hb("getCustomerTags", true, r -> {         // a slow answer: the filter is left before it comes
			Thread.sleep(300);
			return MlsServer.Reply.ok(new JsonObject());
		});
		AppDriver.click(main, "筛选：琶洲");
		// The filter screen is built from the next intent and taken through pause, stop and
		// destroy at once. The 300 ms reply therefore reaches a destroyed screen.
		Robolectric.buildActivity(MockActivity.class, d.next()).setup().pause().stop().destroy();
		// The test has no assertion after this, so it passes as long as the late reply causes no
		// exception while it settles.
		AppDriver.settle(20);
	}

	@Test
	public void reportFromProjectAndFromCustomer() throws Exception {
		// Logs in through tab 2, so the report screen's customer list is already available.
		enterLoggedIn("13800000001", "123456", 2);
		Activity detail = project("东山雅居");
		detail.findViewById(R.id.btn_baobei).performClick();
		Activity report = d.open(d.next());
		AppDriver.awaitText(report, "刘洋");
		// Climbs from the name's view up to the row that holds the check box, however deep the
		// name sits.
		View row = (View) AppDriver.find(report.getWindow().getDecorView(), "刘洋").getParent();
		while (row.findViewById(R.id.check) == null)
			row = (View) row.getParent();
		((CheckBox) row.findViewById(R.id.check)).setChecked(true);
		report.findViewById(R.id.report_submit).performClick();
		// Submitting asks for confirmation, and only 确定 sends the report.
		AppDriver.clickDialog("确定");
		AppDriver.await(() -> "成功报备1个客户".equals(AppDriver.toast()));
		// Customer 1 must now have a report for house 3.
		assertTrue(reported("1", "3"));

		touchTab(2);
		AppDriver.click(main, "赵敏");
		Activity customer = d.open(d.next());
		AppDriver.awaitText(customer, "赵敏");
		// The same house is reported a second time from the other side: customer detail, then the
		// houses list.
		customer.findViewById(R.id.marketing_btn).performClick();
		Activity houses = d.open(d.next());
		AppDriver.click(houses, "东山雅居");
		AppDriver.click(houses, "报备");
		AppDriver.await(() -> reported("2", "3"));
		// The houses screen closes itself once the report is stored.
		assertTrue(houses.isFinishing());
	}

	@Test
	public void aHouseReportedFromACustomerWithoutReportsShowsOnReturn() throws Exception {
		enterLoggedIn("13800000001", "123456", 2);
		Activity customer = customer("刘洋");
		// The customer has no reports yet, so the recommended block starts hidden.
		assertEquals(View.GONE, customer.findViewById(R.id.recommended_layout).getVisibility());
		customer.findViewById(R.id.marketing_btn).performClick();
		Activity houses = d.open(d.next());
		AppDriver.click(houses, "东山雅居");
		AppDriver.click(houses, "报备");
		AppDriver.await(() -> reported("1", "3"));
		// Resuming the detail screen makes it reload and show the newly reported house.
		d.resume(customer);
		AppDriver.awaitText(customer, "东山雅居");
		assertEquals(View.VISIBLE, customer.findViewById(R.id.recommended_layout).getVisibility());
	}

	@Test
	public void matchCustomersToProjects() throws Exception {
		// Tab 1 is the matching tab. Its first customer shows once the data has loaded.
		enterLoggedIn("13800000001", "123456", 1);
		AppDriver.awaitText(main, "刘洋");
		// Selecting a project updates the summary line to one customer and one project.
		AppDriver.click(main, "琶洲湾畔");
		AppDriver.awaitText(main, "已选择1个客户  报备1个楼盘");
		main.findViewById(R.id.btn_baobei).performClick();
		AppDriver.clickDialog("确定");
		AppDriver.await(() -> "报备成功".equals(AppDriver.toast()));
		// Only the selected project (house 2) is reported for customer 1. House 1 must stay
		// unreported.
		assertTrue(reported("1", "2"));
		assertFalse(reported("1", "1"));
	}

	/** The phone's contacts: one person. */
	public static class Contacts extends ContentProvider {
		/**
		 * Returns one contact whatever is asked. MatrixCursor requires the projection to have
		 * exactly two columns, read as name then number.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { "王芳", "135-0000-0008" });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void newCustomerFromThePhonesContacts() throws Exception {
		// Registers the provider under the contacts authority, so the app's contact picker reads
		// this one person.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		enterLoggedIn("13800000001", "123456", 2);
		project("琶洲湾畔").findViewById(R.id.btn_baobei).performClick();
		Activity report = d.open(d.next());
		report.findViewById(R.id.add_contact).performClick();
		Activity contacts = d.open(d.next());
		AppDriver.click(contacts, "王芳");
		Activity add = d.open(d.next());
		// The dashes of the contact's number are gone in the add form, e.g. 135-0000-0008 becomes
		// 13500000008.
		assertEquals("13500000008", ((EditText) add.findViewById(R.id.phone_edit)).getText().toString());
		add.findViewById(R.id.save).performClick();
		// Saving must create an nh_customers row under the contact's name.
		AppDriver.await(() -> nhCustomer("王芳") != null);
	}

	@Test
	public void reportsAreRefusedToUnverifiedBrokersAndPastCooperation() throws Exception {
		// Broker 13800000003 is not verified. The report button shows a dialog and starts no
		// activity.
		enter("13800000003", "abc123");
		project("东山雅居").findViewById(R.id.btn_baobei).performClick();
		assertNotNull(AppDriver.find(AppDriver.dialog().getWindow().getDecorView(), "该功能需要您认证资料后才能使用"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		enter("13800000001", "123456");
		// For a project past its cooperation period, even a verified broker only gets a toast and
		// nothing starts.
		project("天河旧盘").findViewById(R.id.btn_baobei).performClick();
		assertEquals("该楼盘已过合作期无法报备", AppDriver.toast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Opens the customer from the 客户 tab (CustomerDetailActivity). */
	private Activity customer(String name) throws Exception {
		// Switches to the 客户 tab before the name is looked up.
		touchTab(2);
		AppDriver.click(main, name);
		Activity detail = d.open(d.next());
		AppDriver.awaitText(detail, name);
		return detail;
	}

	private JsonObject nhCustomer(String name) {
		// First nh_customers row whose c_name matches, or null, as the add and delete checks rely
		// on.
		return store().first("nh_customers", "c_name", name);
	}

	private String state(String cpId) {
		// Joins step and status of the customer's report, e.g. step 2 with status 1 gives "21".
		JsonObject x = store().first("nh_reports", "cp_id", cpId);
		return Store.s(x, "step") + Store.s(x, "status");
	}

	@Test
	public void customerListSearchAndProgress() throws Exception {
		enterLoggedIn("13800000001", "123456", 2);
		AppDriver.awaitText(main, "赵敏");
		List<String> shown = AppDriver.texts(main);
		// The list order is checked through indexOf. A missing name gives -1 and breaks the order
		// check.
		assertTrue(shown.toString(), shown.indexOf("刘洋") < shown.indexOf("孙浩") && shown.indexOf("孙浩") < shown.indexOf("赵敏"));
		((Topbar) main.findViewById(R.id.topbar)).getRightBtn2().performClick();
		Activity search = d.open(d.next());
		((EditText) search.findViewById(R.id.search_input)).setText("赵");
		AppDriver.settle(2);
		assertFalse(AppDriver.texts(search).contains("刘洋"));
		AppDriver.click(search, "赵敏");
		Activity detail = d.open(d.next());
		AppDriver.awaitText(detail, "发起带看");
		assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).containsAll(Arrays.asList("女士", "13500000002", "改善", "投资", "珠江壹号", "琶洲湾畔")));

		AppDriver.click(detail, "发起带看");
		AppDriver.awaitText(detail, "确认带看");
		// Starting a viewing moves customer 1's report to step 2, status 1.
		assertEquals("21", state("1"));
		TextView resend = withText(detail.getWindow().getDecorView(), "重发短信");
		((Spanned) resend.getText()).getSpans(0, resend.length(), ClickableSpan.class)[0].onClick(resend);
		AppDriver.await(() -> "验证码已发送".equals(AppDriver.toast()));

		detail.findViewById(R.id.guanzhu).performClick();
		// Tapping the follow button sets the customer's c_focus to "0" in the store.
		AppDriver.await(() -> Store.s(nhCustomer("赵敏"), "c_focus").equals("0"));
	}

	@Test
	public void notesAndSubscriptionAppeal() throws Exception {
		enterLoggedIn("13800000001", "123456", 2);
		Activity detail = customer("孙浩");
		detail.findViewById(R.id.more).performClick();
		Activity notes = d.open(d.next());
		// Tapping the empty family field opens an edit dialog. The value is only stored after 保存.
		AppDriver.click(notes, "家庭情况：未填写");
		((EditText) AppDriver.dialog().findViewById(R.id.edit)).setText("三口之家");
		AppDriver.clickDialog("确定");
		AppDriver.click(notes, "保存");
		AppDriver.await(() -> Store.s(nhCustomer("孙浩").getAsJsonObject("tips"), "family").equals("三口之家"));

		// The appeal text goes in through a dialog. Customer 3's report then reads step 3, status
		// 1.
		AppDriver.click(detail, "认购申诉");
		((EditText) AppDriver.dialog().findViewById(R.id.edit)).setText("凭证已补齐");
		AppDriver.clickDialog("确定");
		AppDriver.await(() -> state("3").equals("31"));
		AppDriver.awaitText(detail, "认购审核中");
	}

	@Test
	public void addEditAndDeleteCustomers() throws Exception {
		enterLoggedIn("13800000001", "123456", 2);
		AppDriver.awaitText(main, "赵敏");
		((Topbar) main.findViewById(R.id.topbar)).getRightBtn1().performClick();
		// A 7-digit phone is refused with a toast. Saving only goes through with 11 digits.
		Activity add = d.open(d.next());
		((EditText) add.findViewById(R.id.name_edit)).setText("周杰");
		((EditText) add.findViewById(R.id.phone_edit)).setText("1350000");
		add.findViewById(R.id.save).performClick();
		assertEquals("请填写11位手机号", AppDriver.toast());
		((EditText) add.findViewById(R.id.phone_edit)).setText("13500000009");
		add.findViewById(R.id.save).performClick();
		AppDriver.await(add::isFinishing);
		assertEquals("13500000009", Store.s(nhCustomer("周杰"), "c_phone"));

		// A reported customer cannot be edited: the top bar's button only shows a toast.
		Activity reported = customer("赵敏");
		((Topbar) reported.findViewById(R.id.type_name)).getRightBtn1().performClick();
		assertEquals("已报备用户不能编辑", AppDriver.toast());
		Activity free = customer("刘洋");
		((Topbar) free.findViewById(R.id.type_name)).getRightBtn1().performClick();
		// A customer without reports opens the edit form, whose rename is stored.
		Activity edit = d.open(d.next());
		AppDriver.awaitText(edit, "编辑客户");
		((EditText) edit.findViewById(R.id.name_edit)).setText("刘洋洋");
		edit.findViewById(R.id.save).performClick();
		AppDriver.await(() -> nhCustomer("刘洋洋") != null);

		// The pause and resume make the customer list reload, so the newly added customer shows.
		mainCtl.pause().resume();
		AppDriver.awaitText(main, "周杰");
		// Deleting a reported customer is refused. The other one is removed from both the store
		// and the list.
		longClick("赵敏");
		AppDriver.clickDialog("确定");
		AppDriver.await(() -> "已报备用户不能删除".equals(AppDriver.toast()));
		longClick("周杰");
		AppDriver.clickDialog("确定");
		AppDriver.await(() -> nhCustomer("周杰") == null);
		AppDriver.await(() -> !AppDriver.texts(main).contains("周杰"));
	}

	/** Taps tile i of the 业绩 tab's grid. */
	private void tile(int i) {
		((ViewGroup) main.findViewById(R.id.gridview)).getChildAt(i).findViewById(R.id.item_imageview).performClick();
		// Settles so the screen started by the tile is recorded before the caller reads d.next().
		AppDriver.settle(3);
	}

	@Test
	public void performanceTilesFavouritesBrokerageAndNews() throws Exception {
		// Logs in through tab 3, the 业绩 tab that holds the tile grid.
		enterLoggedIn("13800000001", "123456", 3);
		AppDriver.awaitText(main, "张伟");
		tile(2);
		Activity favourites = d.open(d.next());
		AppDriver.awaitText(favourites, "琶洲湾畔");
		// Climbs from the project name up to the row that holds its menu button.
		View row = AppDriver.find(favourites.getWindow().getDecorView(), "东山雅居");
		while (row.findViewById(R.id.btn_open_menu) == null)
			row = (View) row.getParent();
		row.findViewById(R.id.btn_open_menu).performClick();
		row.findViewById(R.id.btn_delete).performClick();
		AppDriver.await(() -> AppDriver.find(favourites.getWindow().getDecorView(), "东山雅居") == null);
		// After the delete, one favourite of broker 1 remains.
		assertEquals(1, store().find("nh_favourites", f -> Store.s(f, "broker_id").equals("1")).size());

		tile(5);
		Activity brokerage = d.open(d.next());
		AppDriver.awaitText(brokerage, "待结佣");
		// The brokerage list shows both pending and settled entries with project, customer and
		// amount.
		assertTrue(AppDriver.texts(brokerage).containsAll(Arrays.asList("琶洲湾畔", "赵敏", "30000元", "珠江壹号", "已结佣")));

		tile(3);
		Activity news = d.open(d.next());
		AppDriver.awaitText(news, "3号楼加推，江景三房");
		// The news list shows items for the broker's projects only.
		assertFalse(AppDriver.texts(news).contains("东山雅居"));

		// Tile 0 does not start a screen. It switches the tab host to tab 2.
		tile(0);
		assertEquals(2, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
	}

	@Test
	public void profileNameFeedbackAreaInviteAndWebPage() throws Exception {
		enterLoggedIn("13800000001", "123456", 3);
		// The user header opens the profile, which shows the broker's name.
		main.findViewById(R.id.userheader_imageview).performClick();
		Activity profile = d.open(d.next());
		AppDriver.awaitText(profile, "张伟");

		AppDriver.click(profile, "修改姓名");
		Activity name = d.open(d.next());
		((EditText) name.findViewById(R.id.txt_user_name)).setText("张大伟");
		// The top bar's right button saves the name. The result is passed back so the profile
		// shows it.
		name.findViewById(R.id.btn_guide_right).performClick();
		AppDriver.await(name::isFinishing);
		d.returnResult(profile, name);
		AppDriver.awaitText(profile, "张大伟");
		// The new name is also stored as the broker's truename.
		assertEquals("张大伟", Store.s(store().first("brokers", "broker_id", "1"), "truename"));

		AppDriver.click(profile, "意见反馈");
		Activity feedback = d.open(d.next());
		((EditText) feedback.findViewById(R.id.txt_suggesion_content)).setText("希望增加楼盘视频");
		feedback.findViewById(R.id.btn_commit).performClick();
		AppDriver.await(feedback::isFinishing);
		assertEquals("希望增加楼盘视频", Store.s(store().rows("nh_suggestions").get(0), "content"));

		// The area picked in the list is stored on the broker as nh_area.
		AppDriver.click(profile, "修改位置");
		Activity area = d.open(d.next());
		AppDriver.click(area, "江宁区");
		area.findViewById(R.id.btn_guide_right).performClick();
		AppDriver.await(area::isFinishing);
		assertEquals(7, Store.n(store().first("brokers", "broker_id", "1"), "nh_area"));

		AppDriver.click(profile, "邀请好友");
		Activity invite = d.open(d.next());
		invite.findViewById(R.id.tlt_taofang).performClick();
		// The invite link starts an ACTION_VIEW intent, which is only checked and not opened.
		assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

		AppDriver.click(profile, "新房门户");
		Activity web = d.open(d.next());
		// The portal opens in WebViewActivity, which stays open and shows its 详情 text.
		assertEquals(WebViewActivity.class, web.getClass());
		assertFalse(web.isFinishing());
		AppDriver.awaitText(web, "详情");
	}

	@Test
	public void walletAccountsFromThePersonalCentre() throws Exception {
		enterLoggedIn("13800000001", "123456", 3);
		// The wallet is reached from the main app's own 我的 page on the home screen, not from the
		// sub-app.
		AppDriver.click(home, "我的");
		AppDriver.click(home, "我的钱包");
		Activity wallet = d.open(d.next());
		AppDriver.awaitText(wallet, "银行卡：6222020000001111");
		assertTrue(AppDriver.texts(wallet).contains("支付宝：未绑定"));

		// The Alipay edit button opens a dialog. The wallet then shows the bound account.
		wallet.findViewById(R.id.img_name_btn_zfbedit).performClick();
		((EditText) AppDriver.dialog().findViewById(R.id.edit)).setText("zhangwei@example.com");
		AppDriver.clickDialog("确定");
		AppDriver.awaitText(wallet, "支付宝：zhangwei@example.com");
		// Deleting the bank card, after confirming, shows it as 未绑定.
		wallet.findViewById(R.id.img_name_btn_dele).performClick();
		AppDriver.clickDialog("确定");
		AppDriver.awaitText(wallet, "银行卡：未绑定");
		assertEquals("", Store.s(store().first("nh_accounts", "broker_id", "1"), "bank"));
	}

	@Test
	public void loginHistoryAndTheDayLongProjectCache() throws Exception {
		enterLoggedIn("13800000001", "123456", 2);
		// Logging in to the sub-app records the phone as the last history account.
		UserAccount last = new HistoryAccountDao(main).selectLastLoginAccount();
		assertEquals("13800000001", last.getRealname());
		// A new login screen is opened straight from its intent and comes prefilled with the
		// stored password.
		Activity login = d.open(MockActivity.genIntent(LoginFragment.class, null));
		assertEquals("123456", ((EditText) login.findViewById(R.id.fragment_login_password)).getText().toString());

		// Changes mls.server, so the project list shown on the next entry is taken as coming from
		// the pojo cache.
		System.setProperty("mls.server", "http://127.0.0.1:1");
		reenter();
		AppDriver.awaitText(main, "琶洲湾畔");
		// Backdates every cache timestamp by one millisecond less than now, so the next read
		// treats the entries as expired.
		new PojoCacheDao(main).getWritableDatabase().execSQL("UPDATE pojo_cache SET timestamp = ?",
				new Object[] { System.currentTimeMillis() - 1 });
		reenter();
		// With the cache expired and the server changed, no project shows and the cache is left
		// empty.
		assertFalse(AppDriver.texts(main).contains("琶洲湾畔"));
		assertEquals(0, new PojoCacheDao(main).conut());
	}

	/** The first TextView whose text holds part. */
	private static TextView withText(View v, String part) {
		// Searches depth first and returns the first match in child order, or null when none holds
		// the text.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(part))
			return (TextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = withText(((ViewGroup) v).getChildAt(i), part);
			if (t != null)
				return t;
		}
		return null;
	}

	private void longClick(String name) {
		// Climbs from the name's view up to the direct child of the ListView, which is the row.
		View row = AppDriver.find(main.getWindow().getDecorView(), name);
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		ListView list = (ListView) row.getParent();
		int pos = list.getPositionForView(row);
		// Calls the long-click listener directly with the row's position as both position and id,
		// as a real long press would pass them for this list.
		list.getOnItemLongClickListener().onItemLongClick(list, row, pos, pos);
		AppDriver.settle(3);
	}

	private boolean reported(String cId, String hId) {
		// True when nh_reports holds a row for this customer and house.
		return !store().find("nh_reports", x -> Store.s(x, "c_id").equals(cId) && Store.s(x, "h_id").equals(hId)).isEmpty();
	}

	private Store store() {
		// The replacement server's data, which tests read to check what the app wrote.
		return d.server.store;
	}
}
