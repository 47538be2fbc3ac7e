/*
 * Checks what the house management list shows for the logged-in broker. The steps cover the
 * default sale tab, the rent tab, company-wide scope, the price and area popups, the more screen's
 * combined filters, taps made while the house config is missing, and paging. Most checks read
 * every visible text with texts(...). They wait with awaitText or await because list loads are
 * asynchronous. Several tests change shared state before opening the list: the application's
 * houseConfig, the mls.server system property, or rows in the server store.
 */
package com.jalrarix.HouseMls.houses;

import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.settle;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.manage.HouseManagementActivity;
import com.jalrarix.HouseMls.ui.manage.HouseMoreActivity;
import com.jalrarix.HouseMls.ui.manage.MultipleChoiceActivity;
import com.jalrarix.HouseMls.ui.manage.SearchFloorActivity;
import com.jalrarix.HouseMls.ui.manage.SearchItemSelectActivity;
import com.jalrarix.core.view.ListFooterView;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The house list: own sale houses, the rent tab, company scope, filters, the more screen, paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HouseListTest extends HouseTests {

	@Test
	public void ownSaleHousesThenRentTabThenCompanyScope() throws Exception {
		HouseManagementActivity m = houses();
		awaitText(m, "珠江花园南北通透三房");
		List<String> sale = texts(m);
		// Sale prices are listed in 万 with a W suffix, so the house at 320 shows as "320W".
		assertTrue(sale.toString(), sale.contains("江南新苑小两房") && sale.contains("320W"));
		assertFalse("another broker's house", sale.contains("东山雅苑精装两房"));
		assertFalse("a house 暂缓 (the list starts on 有效)", sale.contains("东山雅苑低总价一房"));

		click(m, "出租");
		awaitText(m, "珠江花园江景两房出租");
		// The rent tab lists the rent 8500 and no longer shows the sale house.
		assertTrue(texts(m).toString(), texts(m).contains("8500") && !texts(m).contains("珠江花园南北通透三房"));

		m.findViewById(R.id.house_btn_com).performClick();
		// The scope switch reports itself with a toast right after the press, before the new list
		// loads.
		assertEquals("已切换至公司房源", toast());
		awaitText(m, "江南新苑简装一房");                  // 王强's, of the other store of the company
		assertTrue(texts(m).toString(), texts(m).contains("经纪人：王强"));
	}

	@Test
	public void priceAndAreaFiltersThenTheEmptyView() throws Exception {
		HouseManagementActivity m = houses();
		awaitText(m, "江南新苑小两房");
		click(m, "售价");
		// The 300-500 range drops the house priced 180 and keeps the one at 320.
		click(popup(), "300-500万");
		AppDriver.await(() -> !texts(m).contains("江南新苑小两房"));
		assertTrue(texts(m).contains("珠江花园南北通透三房"));
		click(m, "面积");
		click(popup(), "140㎡以上");
		// No house is 140㎡ or larger within that price range, so the list shows its empty message.
		awaitText(m, "很遗憾，还没有相关的房源哦！");
	}

	@Test
	public void moreScreenRefinesByRegionStatusAndFloor() throws Exception {
		HouseManagementActivity m = houses();
		awaitText(m, "珠江花园南北通透三房");
		click(m, "更多");
		HouseMoreActivity more = d.openNext(HouseMoreActivity.class);
		more.findViewById(R.id.search_region).performClick();
		MultipleChoiceActivity region = d.openNext(MultipleChoiceActivity.class);
		click(region, "越秀");
		click(region, "东山口");
		// The region screen accepts several picks, and they come back to the more screen as
		// "越秀-东山口".
		d.returnResult(more, region);
		// Setting the status to 不限 lifts the list's default 有效 status, so a 暂缓 house can appear.
		pick(more, R.id.search_state, SearchItemSelectActivity.class, "不限");
		more.findViewById(R.id.search_louceng).performClick();
		SearchFloorActivity floor = d.openNext(SearchFloorActivity.class);
		((EditText) floor.findViewById(R.id.min_floor_edittext)).setText("1");
		((EditText) floor.findViewById(R.id.max_floor_edittext)).setText("5");
		floor.findViewById(R.id.ok_textview).performClick();
		d.returnResult(more, floor);
		// After both pickers return, the more screen shows the chosen region and the floor range
		// 1-5 before it is confirmed.
		assertTrue(texts(more).toString(), texts(more).contains("越秀-东山口") && texts(more).contains("1-5层"));
		click(more, "确定");
		d.returnResult(m, more);
		awaitText(m, "东山雅苑低总价一房");                // 暂缓, floor 3
		assertFalse(texts(m).contains("珠江花园南北通透三房"));
	}

	@Test
	public void tapsBeforeTheConfigHasLoaded() throws Exception {
		HomeActivity home = d.home("13800000001", "123456");
		// The working server address is saved so that it can be restored after the offline steps.
		String server = System.getProperty("mls.server");
		// Clearing houseConfig and pointing mls.server at a dead port makes the config load fail
		// when the list opens.
		MLSApplication.getInstance().houseConfig = null;
		System.setProperty("mls.server", offline());
		click(home, "房源管理");
		HouseManagementActivity m = d.openNext(HouseManagementActivity.class);
		m.findViewById(R.id.region).performClick();
		// settle lets the failed request finish before the working address is restored.
		settle(5);
		System.setProperty("mls.server", server);
		click(m, "出租");
		awaitText(m, "珠江花园江景两房出租");
		click(m, "租金");
		click(popup(), "2000-5000元");                      // the rent prices, though the config came after the switch
		AppDriver.await(() -> !texts(m).contains("珠江花园江景两房出租"));
		m.findViewById(R.id.manage_back).performClick();

		MLSApplication.getInstance().houseConfig = null;    // failed here, then loaded by the first filter tap
		System.setProperty("mls.server", offline());
		click(home, "房源管理");
		HouseManagementActivity again = d.openNext(HouseManagementActivity.class);
		System.setProperty("mls.server", server);
		again.findViewById(R.id.region).performClick();
		settle(5);
		// The second region tap comes after the first tap has loaded the config. Back must then
		// still finish the screen.
		again.findViewById(R.id.region).performClick();
		again.findViewById(R.id.manage_back).performClick();
		assertTrue(again.isFinishing());
	}

	/** A server address where nothing answers. */
	private static String offline() throws Exception {
		// Port 0 makes the system choose a free port. The socket closes when the try block ends,
		// so nothing listens on that port afterwards.
		try (ServerSocket closed = new ServerSocket(0)) {
			return "http://127.0.0.1:" + closed.getLocalPort();
		}
	}

	@Test
	public void pagingStopsAtTheLastPage() throws Exception {
		JsonObject h3 = house(3);
		// Adds 22 copies of house 3 under the house_id key, each with its own title, so the list
		// needs a second page.
		for (int i = 0; i < 22; i++) {
			JsonObject h = h3.deepCopy();
			h.addProperty("title", "分页房源" + i);
			d.server.store.add("houses", "house_id", h);
		}
		HouseManagementActivity m = houses();
		ListView lv = list(m, R.id.manage_house_list);
		// The first page holds 20 rows.
		AppDriver.await(() -> rows(lv) == 20);
		// The footer is the adapter's last item, so asking for the view at count - 1 returns it.
		ListFooterView footer = (ListFooterView) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		assertTrue(footer.isFooterViewVisible());
		footer.performClick();                              // load more
		// 24 rows in all: 20 on the first page and 4 on the second. No further page exists, so the
		// footer hides.
		AppDriver.await(() -> rows(lv) == 24);              // 2 seeded + 22
		assertFalse("no page after the last", footer.isFooterViewVisible());
	}

	static int rows(ListView lv) {
		// The ListView wraps its adapter to add the footer, so only the wrapped adapter's count
		// gives the number of house rows.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}
}
