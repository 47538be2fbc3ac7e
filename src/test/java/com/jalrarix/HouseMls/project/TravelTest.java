/*
 * Walks the travel project flow with AppDriver. It covers filter popups by feature, city and
 * average price, then the detail screen with its map, base info and floor-plan pictures, and
 * finally reporting a customer and finding them in the broker's list. Filters go through
 * ProjectSteps.pick, and each change is awaited because the list reloads. The detail's child
 * screens are opened one after another from the same detail activity, and each is read with
 * driver.openNext.
 */
package com.jalrarix.HouseMls.project;

import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static com.jalrarix.HouseMls.project.ProjectSteps.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.map.MapHouseActivity;
import com.jalrarix.HouseMls.ui.customer.AddCustomerActivity;
import com.jalrarix.HouseMls.ui.customer.MyCustomerActivity;
import com.jalrarix.HouseMls.ui.input.ShowBigPicActivity;
import com.jalrarix.HouseMls.ui.travel.HouseBaseInfoActivity;
import com.jalrarix.HouseMls.ui.travel.TravelHouseDetailActivity;
import com.jalrarix.HouseMls.ui.travel.TravelHouseHomeActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Travel projects from the home grid: filters, detail with floor plans, base info, map, report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TravelTest {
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
	public void browseFilterDetailAndReport() throws Exception {
		click(driver.home("13800000001", "123456"), "旅游地产");
		TravelHouseHomeActivity list = driver.openNext(TravelHouseHomeActivity.class);
		awaitText(list, "椰林湾");
		assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("观澜温泉谷", "雨林山居", "28000", "2%成交价")));

		// The feature filter 温泉 drops 椰林湾 and keeps 观澜温泉谷, and the active header turns the
		// highlight color.
		pick(list, R.id.feature, "温泉");
		AppDriver.await(() -> !texts(list).contains("椰林湾"));
		assertTrue(texts(list).contains("观澜温泉谷"));
		assertEquals(list.getResources().getColor(R.color.btn_color),
				((TextView) list.findViewById(R.id.feature)).getCurrentTextColor());
		// Resetting city and feature to 不限 leaves only the price filter. 椰林湾 at 28000 per m² is
		// above 20000, so it stays, while 观澜温泉谷 drops out.
		pick(list, R.id.city, "珠江新城");
		pick(list, R.id.city, "不限");
		pick(list, R.id.feature, "不限");
		pick(list, R.id.avg_price, "2万元/㎡以上");
		AppDriver.await(() -> !texts(list).contains("观澜温泉谷"));
		assertTrue(texts(list).contains("椰林湾"));

		click(list, "椰林湾");
		TravelHouseDetailActivity detail = driver.openNext(TravelHouseDetailActivity.class);
		awaitText(detail, "168-392万");
		assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("海南 三亚", "28000元/m²", "海景", "养老", "60-140m²")));

		detail.findViewById(R.id.map_imageview).performClick();
		MapHouseActivity map = driver.openNext(MapHouseActivity.class);
		// The map screen receives the coordinates as the lati and longti extras.
		assertEquals(18.3989, map.getIntent().getDoubleExtra("lati", 0), 1e-9);
		assertEquals(109.7282, map.getIntent().getDoubleExtra("longti", 0), 1e-9);

		detail.findViewById(R.id.baseinfo_view).performClick();
		HouseBaseInfoActivity base = driver.openNext(HouseBaseInfoActivity.class);
		assertTrue(texts(base).toString(), texts(base).containsAll(Arrays.asList("南海置业", "70年", "椰城物业")));

		((ViewGroup) detail.findViewById(R.id.huxing_listview)).getChildAt(1).findViewById(R.id.huxing_imageview).performClick();
		ShowBigPicActivity pics = driver.openNext(ShowBigPicActivity.class);
		awaitText(pics, "2/2");
		((ViewPager) pics.findViewById(R.id.viewpager)).setCurrentItem(0, false);
		awaitText(pics, "1/2");

		detail.findViewById(R.id.baobei_imageview).performClick();
		AddCustomerActivity add = driver.openNext(AddCustomerActivity.class);
		((EditText) add.findViewById(R.id.name_edittext)).setText("吴女士");
		((EditText) add.findViewById(R.id.telphone_edittext)).setText("13922223333");
		add.findViewById(R.id.submit_button).performClick();
		AppDriver.await(add::isFinishing);
		assertEquals("报备成功", AppDriver.toast());

		list.findViewById(R.id.customer_imageview).performClick();
		MyCustomerActivity mine = driver.openNext(MyCustomerActivity.class);
		// The new report appears as name and phone joined by a tab, next to the existing 何女士
		// entry.
		awaitText(mine, "吴女士\t13922223333");
		assertTrue(texts(mine).toString(), texts(mine).containsAll(Arrays.asList("何女士\t13500000002", "三亚|椰林湾|", "28000元/m²")));
	}
}
