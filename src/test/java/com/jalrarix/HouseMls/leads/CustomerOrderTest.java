/*
 * Checks the customer-appointment module as a broker uses it: login, the home grid, the
 * appointment list of the broker's own houses, then a phone tap, a row tap, the more screen's time
 * filter, the rent tab and the rules dialog. Intents that leave the app or open another module are
 * read with d.next rather than opened, so the tests assert on the action, data or extras the list
 * put in them. The more screen's filter reaches the list only when returnResult is called for the
 * time picker and then for the more screen, in that order.
 */
package com.jalrarix.HouseMls.leads;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.find;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.customerorder.CustomerOrderListActivity;
import com.jalrarix.HouseMls.ui.customerorder.CustomerOrderMoreActivity;
import com.jalrarix.HouseMls.ui.manage.HouseDetailActivity;
import com.jalrarix.HouseMls.ui.manage.SearchItemSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Appointments on my houses: sale and rent lists, appointment-time filter, dial, a row opens the house. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerOrderTest {
	private AppDriver d;

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		d.stop();
	}

	private CustomerOrderListActivity appointments(String phone, String password) throws Exception {
		// Reuses CustomerNeedTest's grid tap, which swipes the module pages until the name shows.
		CustomerNeedTest.openGrid(d.home(phone, password), "客户预约");
		return d.openNext(CustomerOrderListActivity.class);
	}

	@Test
	public void appointmentsOfMySaleHousesFilterByTimeDialAndOpenTheHouse() throws Exception {
		CustomerOrderListActivity list = appointments("13800000001", "123456");
		awaitText(list, "刘先生\t13300000001");
		assertTrue(texts(list).toString(), texts(list).containsAll(java.util.List.of("珠江花园/3室2厅/89m²/320万", "预约时间：2024-03-10上午",
				"陈女士\t13300000002", "何先生\t13300000003")));
		((View) find(list.getWindow().getDecorView(), "预约时间：2024-03-10上午").getParent())
				.findViewById(R.id.phone).performClick();
		Intent dial = d.next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13300000001", dial.getDataString());
		click(list, "刘先生\t13300000001");
		// A row tap opens the house behind the appointment; its house_id extra is 1, that house's
		// id in the store.
		Intent house = d.next();
		assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
		assertEquals(1, house.getIntExtra("house_id", 0));

		click(list, "更多");
		CustomerOrderMoreActivity more = d.openNext(CustomerOrderMoreActivity.class);
		more.findViewById(R.id.search_order_time).performClick();
		Activity times = d.openNext(SearchItemSelectActivity.class);
		click(times, "下午");
		d.returnResult(more, times);
		click(more, "确定");
		d.returnResult(list, more);
		// The morning appointment dropping out marks the reload as finished before the afternoon
		// one is checked present and the other absent.
		await(() -> !texts(list).contains("刘先生\t13300000001"));
		assertTrue(texts(list).toString(), texts(list).contains("陈女士\t13300000002"));
		assertFalse(texts(list).toString(), texts(list).contains("何先生\t13300000003"));
	}

	@Test
	public void rentTabListsRentAppointmentsAndRulesDialogShows() throws Exception {
		CustomerOrderListActivity list = appointments("13800000002", "654321"); // 李娜: one page of modules
		awaitText(list, "吕女士\t13300000004");
		// The rent tab replaces the sale rows, so a sale-tab name must be gone after the switch.
		click(list, "出租");
		awaitText(list, "施先生\t13300000005");
		assertTrue(texts(list).toString(), texts(list).containsAll(java.util.List.of("孔女士\t13300000006", "珠江花园/1室1厅/52m²/6500元/月")));
		assertFalse(texts(list).toString(), texts(list).contains("吕女士\t13300000004"));

		click(list, "抢拍规则");
		// Here the rules show in a dialog rather than a screen, so the text is read from the
		// dialog's window.
		assertTrue(texts(AppDriver.dialog().getWindow().getDecorView()).toString().contains("抢拍名额满10个"));
	}
}
