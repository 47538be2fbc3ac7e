/*
 * Runs the customer-demand module end to end under Robolectric against d.server. Each test logs
 * in, reaches the demand list through openGrid, acts on it as a user would, then checks both the
 * screen texts and the rows in d.server.store. A grab is checked from both sides: the stored
 * grab_times rises and the row leaves the open list. The more screen and its pickers are chained
 * with openNext and returnResult, so each picker's result flows back into the screen that opened
 * it. Tests that change the store do it inside a block synchronized on the store.
 */
package com.jalrarix.HouseMls.leads;

import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.clickDialog;
import static com.jalrarix.HouseMls.AppDriver.find;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.customerneed.CustomerNeedDetailActivity;
import com.jalrarix.HouseMls.ui.customerneed.CustomerNeedListActivity;
import com.jalrarix.HouseMls.ui.customerneed.CustomerSearchMoreActivity;
import com.jalrarix.HouseMls.ui.delegationhouse.GrabHelperActivity;
import com.jalrarix.HouseMls.ui.manage.MultipleChoiceActivity;
import com.jalrarix.HouseMls.ui.manage.SearchItemSelectActivity;
import com.jalrarix.HouseMls.ui.manage.model.MultiChoiceModel;
import com.jalrarix.HouseMls.ui.manage.model.Street;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** Customer demand: from the home grid to the lists, grabbing, the more screen, the detail and the rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerNeedTest {
	/**
	 * Made anew in setUp and stopped in tearDown, so server state and open screens never carry
	 * from one test to the next.
	 */
	private AppDriver d;

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		d.stop();
	}

	/** Taps a home grid item as a user does: swipes the module pages until it shows (10 modules fill two pages). */
	static void openGrid(Activity home, String name) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.vPager);
		// Page 0 already shows, so the loop starts at page 1. It stops as soon as the name is
		// among the visible texts or the pages run out. With two module pages, a name on page 0
		// needs no swipe and a name on page 1 needs one.
		for (int p = 1; !texts(home).contains(name) && p < pager.getAdapter().getCount(); p++) {
			pager.setCurrentItem(p);
			// Lets the pager's page change and layout run before texts is read again on the next
			// check.
			AppDriver.settle(2);
		}
		click(home, name);
	}

	private CustomerNeedListActivity needs(String phone, String password) throws Exception {
		// Shared by every test here; the phone and password pick which seeded broker and group the
		// list is loaded for.
		openGrid(d.home(phone, password), "客户需求");
		return d.openNext(CustomerNeedListActivity.class);
	}

	@Test
	public void grabDemandThenSeeItGrabbedWithPhoneAndDetail() throws Exception {
		CustomerNeedListActivity list = needs("13800000001", "123456");
		// Waiting for this text also means the first page has loaded before anything is tapped.
		awaitText(list, "已有2人抢，还有8个名额");                       // demand 1, the newest, on top
		click(list, "抢单");
		clickDialog("确定");                                              // 抢拍成功…
		awaitText(list, "暂无人抢，还有10个名额");
		assertFalse(texts(list).contains("已有2人抢，还有8个名额"));    // it left the open list
		// The row's text and the store agree: places left is 10 minus grab_times, so 2 taken and 8
		// left becomes 3 once the grab is stored.
		assertEquals(3, Store.n(d.server.store.first("demands", "id", "1"), "grab_times"));

		click(list, "求购");                                              // the title opens the list picker
		// The list picker is a popup window, so its content is taken from the application's shadow
		// as the popup shown last.
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "已抢求购");
		awaitText(list, "客户：黄先生\t13500000001");
		click(list, "客户：黄先生\t13500000001");
		CustomerNeedDetailActivity detail = d.openNext(CustomerNeedDetailActivity.class);
		// Waiting for the description lets the detail's request finish before all its fields are
		// checked at once.
		awaitText(detail, "想要珠江新城地铁旁的三房");
		assertTrue(texts(detail).containsAll(List.of("期望价格", "200-300万", "3室2厅1卫", "住宅", "13500000001")));
	}

	@Test
	public void moreScreenLoadsStoreBrokersAndFiltersByRooms() throws Exception {
		CustomerNeedListActivity list = needs("13800000001", "123456");
		awaitText(list, "已有2人抢，还有8个名额");
		click(list, "更多");
		CustomerSearchMoreActivity more = d.openNext(CustomerSearchMoreActivity.class);
		more.findViewById(R.id.search_range).performClick();             // brokers of each store of the company
		// d.next takes the started intent without opening the picker, so the broker list is read
		// straight from the model the more screen put in its extra.
		Intent range = d.next();
		assertEquals(MultipleChoiceActivity.class.getName(), range.getComponent().getClassName());
		List<String> brokers = new ArrayList<>();
		// Each Street is one store holding its brokers; flattening them to store:broker lets one
		// containsAll check both the grouping and the names.
		for (Street store : ((MultiChoiceModel) range.getSerializableExtra("MultipleChoiceActivity.model")).getDetails())
			store.getList().forEach(b -> brokers.add(store.getName() + ":" + b.getName()));
		assertTrue(brokers.toString(), brokers.containsAll(List.of("天河店:张伟", "体育西店:王强")));

		more.findViewById(R.id.search_huxing).performClick();
		Activity rooms = d.openNext(SearchItemSelectActivity.class);
		click(rooms, "二室");
		// Results go back in order: the room choice to the more screen first, then the more
		// screen's filter to the list, which reloads.
		d.returnResult(more, rooms);
		click(more, "确定");
		d.returnResult(list, more);
		// A three-room row vanishing marks the filtered reload as done before the two-room rows
		// are checked.
		AppDriver.await(() -> !texts(list).contains("3室2厅\t70-100m²"));
		List<String> shown = texts(list);
		assertTrue(shown.toString(), shown.contains("2室1厅\t60-90m²") && shown.contains("2室1厅\t50-70m²"));
	}

	@Test
	public void grabIsRefusedOnceThePlacesAreGone() throws Exception {
		CustomerNeedListActivity list = needs("13800000001", "123456");
		awaitText(list, "已有9人抢，还有1个名额");                      // demand 3: one place left
		assertTrue(texts(list).contains("很遗憾，名额已经抢完了"));     // demand 4: none, and no grab button
		// Locking the store keeps this edit from overlapping d.server's own use of it; grab_times
		// 10 leaves 0 of the 10 places.
		synchronized (d.server.store) {
			d.server.store.first("demands", "id", "3").addProperty("grab_times", 10); // someone else took it
		}
		((View) find(list.getWindow().getDecorView(), "已有9人抢，还有1个名额").getParent())
				.findViewById(R.id.button).performClick();
		AppDriver.await(() -> "很遗憾，名额已经抢完了".equals(AppDriver.toast()));
		AppDriver.await(() -> !texts(list).contains("已有9人抢，还有1个名额"));
		JsonArray grabbers = d.server.store.first("demands", "id", "3").getAsJsonArray("grabbers");
		// The refused grab adds nobody, so the stored grabbers still number one.
		assertEquals(1, grabbers.size());
	}

	@Test
	public void unverifiedUserGetsTheVerifyPromptAndRulesPageShows() throws Exception {
		CustomerNeedListActivity list = needs("13800000003", "abc123"); // group 1; eight modules, one page
		awaitText(list, "暂无人抢，还有10个名额");                       // demand 2 on top (1 is grabbed already)
		click(list, "抢单");
		clickDialog("现在就去认证");                                      // 该功能需要您认证资料后才能使用
		// The prompt's button starts the verify screen, and demand 2's grab_times stays 0, so
		// nothing was grabbed.
		assertEquals(InfoNoAuthliActivity.class.getName(), d.next().getComponent().getClassName());
		assertEquals(0, Store.n(d.server.store.first("demands", "id", "2"), "grab_times"));

		click(list, "抢拍规则");
		GrabHelperActivity rules = d.openNext(GrabHelperActivity.class);
		WebView web = (WebView) rules.findViewById(R.id.helper_webview);
		// The rules page loads asynchronously; the WebView shadow recording a loadDataWithBaseURL
		// call marks its arrival.
		AppDriver.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("10个抢拍名额"));
	}

	@Test
	public void pagingStopsAtTheLastPage() throws Exception {
		// Under the store lock and before login, 22 copies of demand 2 are added with ids from 100
		// up and one shared ctime, so the list's first request already sees them.
		synchronized (d.server.store) {
			for (int i = 0; i < 22; i++) {
				JsonObject x = d.server.store.first("demands", "id", "2").deepCopy();
				x.addProperty("id", 100 + i);
				x.addProperty("ctime", "2024-02-01 10:00:00");
				d.server.store.table("demands").add(x);
			}
		}
		CustomerNeedListActivity list = needs("13800000001", "123456");
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.manage_house_list)).getRefreshableView();
		// A page holds 20 rows and the adapter counts one footer after them, hence 21.
		AppDriver.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 21); // 20 rows + footer
		// Position 20 is the footer, just past the last row.
		ListFooterView footer = (ListFooterView) rows.getAdapter().getView(20, null, rows);
		assertTrue(footer.isFooterViewVisible());
		footer.performClick();                                            // "load more": page 2 holds the other 6
		// Page 2 brings 6 rows, 26 in all plus the footer make 27, and no page follows, so the
		// footer hides.
		AppDriver.await(() -> rows.getAdapter().getCount() == 27);
		assertFalse(footer.isFooterViewVisible());
	}
}
