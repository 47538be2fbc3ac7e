/*
 * Tests the subscription list reached from the market's 订阅 button: its rows with counts of new
 * listings, adding and deleting a subscription, the listings that match one, and the refusal of an
 * empty or repeated one. subscriptions() opens the list and waits for a seeded row. pick() drives
 * a picker screen and returns its result to the add form. Results are checked on screen and in the
 * server's collect_sets rows.
 */
package com.jalrarix.HouseMls.collect;

import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.goodhouse.SubscribeActivity;
import com.jalrarix.HouseMls.ui.goodhouse.SubscribeHouseActivity;
import com.jalrarix.HouseMls.ui.goodhouse.SubscribeListActivity;
import com.jalrarix.HouseMls.ui.manage.MultipleChoiceActivity;
import com.jalrarix.HouseMls.ui.manage.SearchItemSelectActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** Subscriptions: the list with its counts of new listings, adding one, deleting one, the listings of one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubscriptionTest extends CollectTests {

	/**
	 * A row's text joins the district and the street with three spaces, as the list shows them.
	 */
	private SubscribeListActivity subscriptions() throws Exception {
		click(market(), "订阅");
		SubscribeListActivity list = d.openNext(SubscribeListActivity.class);
		awaitText(list, "天河   珠江新城");
		return list;
	}

	/** Opens the picker behind the row, chooses the texts there and hands its result back. */
	private void pick(Activity form, int row, Class<? extends Activity> picker, String... choices) throws Exception {
		// Each choice is clicked in the order given before the picker's result is handed back.
		form.findViewById(row).performClick();
		Activity p = d.openNext(picker);
		for (String c : choices)
			click(p, c);
		d.returnResult(form, p);
	}

	@Test
	public void addASubscriptionThenDeleteIt() throws Exception {
		SubscribeListActivity list = subscriptions();
		// The seeded rows show their criteria and a count such as 有1条新房源.
		assertTrue(texts(list).toString(), texts(list).containsAll(List.of("三室", "有1条新房源", "东山雅苑", "200-300万")));
		click(list, "添加");
		SubscribeActivity add = d.openNext(SubscribeActivity.class);
		pick(add, R.id.search_region, MultipleChoiceActivity.class, "海珠", "江南西");
		pick(add, R.id.search_price, SearchItemSelectActivity.class, "100-200万");
		click(add, "提交");
		// The toast and the closing of the form are awaited together, because both follow the
		// server's reply.
		AppDriver.await(() -> "订阅成功".equals(AppDriver.toast()) && add.isFinishing());
		// The new row is found by the chosen street's id 301 and must carry district id 3.
		assertEquals("3", Store.s(d.server.store.first("collect_sets", "street_id", "301"), "dist_id"));

		// Resuming the list makes it reload, so the new subscription shows.
		d.resume(list);
		awaitText(list, "海珠   江南西");
		assertTrue(texts(list).contains("100-200万"));
		View row = AppDriver.find(list.getWindow().getDecorView(), "海珠   江南西");
		// Walks up from the matching text, parent by parent, until it reaches the row that holds
		// the delete button.
		while (row.findViewById(R.id.btn_delete) == null)
			row = (View) row.getParent();
		row.findViewById(R.id.btn_delete).performClick();
		AppDriver.await(() -> "删除成功".equals(AppDriver.toast()));
		AppDriver.await(() -> !texts(list).contains("海珠   江南西"));
		// Deleting removes the row from the store, so looking it up by street 301 gives null.
		assertEquals(null, d.server.store.first("collect_sets", "street_id", "301"));
	}

	@Test
	public void aSubscriptionListsItsMatchingListings() throws Exception {
		click(subscriptions(), "天河   珠江新城");                // 三室 in 天河 珠江新城
		SubscribeHouseActivity houses = d.openNext(SubscribeHouseActivity.class);
		awaitText(houses, "珠江花园南向三房急售");
		List<String> shown = texts(houses);
		// Rows outside this subscription's criteria must not appear.
		assertFalse(shown.toString(), shown.contains("珠江花园高层江景") || shown.contains("东山雅苑两房满五唯一"));
	}

	@Test
	public void anEmptyOrRepeatedSubscriptionIsRefused() throws Exception {
		click(subscriptions(), "添加");
		SubscribeActivity add = d.openNext(SubscribeActivity.class);
		click(add, "提交");
		// Submitting with nothing filled in is refused with a toast that is there at once, so no
		// await is needed.
		assertEquals("少至填写一项内容增加订阅！", AppDriver.toast());
		((android.widget.EditText) add.findViewById(R.id.name)).setText("东山雅苑");
		pick(add, R.id.search_price, SearchItemSelectActivity.class, "200-300万");
		click(add, "提交");                                      // the same as subscription 2
		AppDriver.await(() -> "您已订阅过相同的条件".equals(AppDriver.toast()));
		// The duplicate is refused after the server answers, and the form stays open.
		assertFalse(add.isFinishing());
		// The three seeded subscriptions remain and no row has been added.
		assertEquals(3, d.server.store.rows("collect_sets").size());
	}
}
