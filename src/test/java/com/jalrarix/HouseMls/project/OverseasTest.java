/*
 * Walks the overseas project flow with AppDriver. It covers the list and its filter popups, the
 * detail screen, both map links, the phone row, reporting a customer, and the broker's
 * reported-customer list with its search box. Filters are applied through ProjectSteps.pick, and
 * each change is awaited because the list reloads from the driver's server. The class runs on a
 * tall 2400dp screen, which gives the lists room to lay out more rows.
 */
package com.jalrarix.HouseMls.project;

import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static com.jalrarix.HouseMls.project.ProjectSteps.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.activity.MapHouseActivity;
import com.jalrarix.HouseMls.ui.customer.AddCustomerActivity;
import com.jalrarix.HouseMls.ui.customer.MyCustomerActivity;
import com.jalrarix.HouseMls.ui.overseas.GoogleMapActivity;
import com.jalrarix.HouseMls.ui.overseas.OverseasHouseDetailActivity;
import com.jalrarix.HouseMls.ui.overseas.OverseasHouseHomeActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Overseas projects from the home grid: filters, detail, map, report a customer, my reported customers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class OverseasTest {
	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	@Test
	public void browseFilterReportAndList() throws Exception {
		click(driver.home("13800000001", "123456"), "海外地产");
		OverseasHouseHomeActivity list = driver.openNext(OverseasHouseHomeActivity.class);
		awaitText(list, "阳光湾公寓");
		assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("哈德逊河景别墅", "邦迪海岸公寓")));

		// Country and then city are picked in one popup, after which the header shows the city in
		// the highlight color.
		pick(list, R.id.city, "美国", "纽约");
		awaitText(list, "纽约");
		AppDriver.await(() -> !texts(list).contains("阳光湾公寓"));
		assertTrue(texts(list).contains("哈德逊河景别墅"));
		assertEquals(list.getResources().getColor(R.color.btn_color),
				((TextView) list.findViewById(R.id.city)).getCurrentTextColor());
		// These two picks leave the city filter at 不限, so the price order is checked over all
		// projects.
		pick(list, R.id.city, "珠江新城");
		pick(list, R.id.city, "不限");
		pick(list, R.id.order, "价格从低到高");
		// Ascending price puts 邦迪海岸公寓 before 阳光湾公寓. The >= 0 check comes first so that a missing
		// row, whose index is -1, cannot pass the comparison.
		AppDriver.await(() -> texts(list).indexOf("邦迪海岸公寓") >= 0
				&& texts(list).indexOf("邦迪海岸公寓") < texts(list).indexOf("阳光湾公寓"));

		click(list, "阳光湾公寓");
		OverseasHouseDetailActivity detail = driver.openNext(OverseasHouseDetailActivity.class);
		awaitText(detail, "280万美元");
		assertTrue(texts(detail).containsAll(Arrays.asList("美国 洛杉矶", "84万", "2%成交价", "公寓", "65-120m²")));

		detail.findViewById(R.id.location_textview).performClick();
		GoogleMapActivity map = driver.openNext(GoogleMapActivity.class);
		// Advances the looper so the map page has issued its javascript: call before the URL is
		// read.
		AppDriver.settle(12);
		String js = shadowOf((WebView) map.findViewById(R.id.map_webview)).getLastLoadedUrl();
		// initialize takes longitude before latitude: -118.4912, then 34.0195, then the project
		// name.
		assertTrue(js, js.startsWith("javascript:initialize('-118.4912','34.0195','阳光湾公寓"));

		detail.findViewById(R.id.ditu_textview).performClick();
		// This link only starts an intent, which is read without opening the activity. Its lati
		// extra matches the latitude passed to initialize.
		Intent baidu = driver.next();
		assertEquals(MapHouseActivity.class.getName(), baidu.getComponent().getClassName());
		assertEquals(34.0195, baidu.getDoubleExtra("lati", 0), 1e-9);

		detail.findViewById(R.id.cs_layout).performClick();
		// The service row dials the project's hotline through a tel: URI.
		assertEquals("tel:400-820-1001", driver.next().getData().toString());

		detail.findViewById(R.id.baobei_imageview).performClick();
		AddCustomerActivity add = driver.openNext(AddCustomerActivity.class);
		((EditText) add.findViewById(R.id.name_edittext)).setText("周先生");
		((EditText) add.findViewById(R.id.telphone_edittext)).setText("13911112222");
		add.findViewById(R.id.submit_button).performClick();
		AppDriver.await(add::isFinishing);
		assertEquals("报备成功", toast());
		// Exactly one report row for this phone and house 1 means the submit was stored once.
		assertEquals(1, driver.server.store.find("project_reports", c -> c.get("phone").getAsString()
				.equals("13911112222") && c.get("house_id").getAsString().equals("1")).size());

		list.findViewById(R.id.customer_imageview).performClick();
		MyCustomerActivity mine = driver.openNext(MyCustomerActivity.class);
		// Each row shows the name and phone joined by a tab.
		awaitText(mine, "周先生\t13911112222");
		assertTrue(texts(mine).containsAll(Arrays.asList("林先生\t13500000001", "洛杉矶|阳光湾公寓|", "84起")));
		assertFalse(texts(mine).contains("许先生\t13500000003"));
		((EditText) mine.findViewById(R.id.et_search)).setText("139");
		AppDriver.await(() -> !texts(mine).contains("林先生\t13500000001"));
		assertTrue(texts(mine).contains("周先生\t13911112222"));
	}
}
