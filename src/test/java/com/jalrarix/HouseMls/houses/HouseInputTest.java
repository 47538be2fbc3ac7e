/*
 * Walks the two-step house entry for a sale and a rent house, plus the edit path from the detail
 * menu, then checks the newest or edited row in the server's houses table. stepOne fills the first
 * form after the estate is chosen and presses next. stepTwo takes the second-step screen that
 * press started, fills it, adds one camera picture and submits. Child pickers are opened with
 * openNext and their results given back with returnResult. A resumed first-step screen is checked
 * for finishing after a successful submit. The last test covers the refusals for empty fields and
 * for another broker's house.
 */
package com.jalrarix.HouseMls.houses;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.clickDialog;
import static com.jalrarix.HouseMls.AppDriver.settle;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.cooperation.SearchCooperationActivity;
import com.jalrarix.HouseMls.ui.input.AddHouseActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseNextActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseRentActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseRentNextActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseSellActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseSellNextActivity;
import com.jalrarix.HouseMls.ui.input.SelectFloorLayerActivity;
import com.jalrarix.HouseMls.ui.input.SelectHomeFangLinActivity;
import com.jalrarix.HouseMls.ui.input.SelectHomeForwardActivity;
import com.jalrarix.HouseMls.ui.manage.HouseDetailActivity;
import com.jalrarix.HouseMls.ui.manage.HouseManagementActivity;
import com.jalrarix.HouseMls.ui.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Entering a sale and a rent house (step 1, estate picked or created, step 2 with a picture), editing one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HouseInputTest extends HouseTests {

	/** Step 1 after the estate: building year, orientation, floor 5 of 18, price, area, rooms; then 下一步. */
	void stepOne(Activity in, String price, String area) throws Exception {
		// Building year and orientation are chosen on picker screens reached from these two views.
		pick(in, R.id.fangling, SelectHomeFangLinActivity.class, "2020");
		pick(in, R.id.forward, SelectHomeForwardActivity.class, "南");
		in.findViewById(R.id.floorlay).performClick();
		SelectFloorLayerActivity floor = d.openNext(SelectFloorLayerActivity.class);
		((WheelView) floor.findViewById(R.id.currentfloor)).setCurrentItem(4);
		((WheelView) floor.findViewById(R.id.allfloor)).setCurrentItem(17);
		floor.findViewById(R.id.isok).performClick();
		// The floor picker's result goes back to the form before the remaining fields are filled.
		d.returnResult(in, floor);
		text(in, R.id.shoujia, price);
		text(in, R.id.mianji, area);
		text(in, R.id.shi, "2");
		text(in, R.id.ting, "1");
		text(in, R.id.wei, "1");
		// Pressing next starts the second-step screen, and callers open it with openNext.
		in.findViewById(R.id.next).performClick();
	}

	/** Step 2: owner, phone, title, door and an interior picture taken with the camera (uploaded); then 提交. */
	void stepTwo(InputHouseNextActivity next, String title) throws Exception {
		text(next, R.id.username, "梁先生");
		text(next, R.id.userphone, "13711112222");
		text(next, R.id.biaoti, title);
		text(next, R.id.men, "501");
		GridView grid = next.findViewById(R.id.gv_photo_shi);
		// While the grid holds no pictures, its child 0 is the add tile.
		grid.getChildAt(0).findViewById(R.id.image).performClick();    // the add tile
		clickDialog("拍照");
		// The camera request is captured instead of run. The result sent back carries a 20x20
		// bitmap under "data", the extra a camera thumbnail arrives in.
		IntentForResult camera = shadowOf(next).getNextStartedActivityForResult();
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		shadowOf(next).receiveResult(camera.intent, Activity.RESULT_OK, photo);
		await(() -> grid.getAdapter().getCount() == 2);                // the picture and the add tile
		click(next, "提交");
	}

	/**
	 * Sets the text of the view with that id. The cast throws if the view is not an EditText.
	 */
	static void text(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	JsonObject newest() {
		// Returns the last row of the houses table, so a new house must be appended last. An empty
		// table would throw.
		return d.server.store.rows("houses").get(d.server.store.rows("houses").size() - 1);
	}

	@Test
	public void addSaleHouseWithPictureShowsInList() throws Exception {
		HouseManagementActivity m = houses();
		click(m, "录入");
		InputHouseSellActivity in = d.openNext(InputHouseSellActivity.class);
		in.findViewById(R.id.selectfloorname).performClick();
		SearchCooperationActivity estates = d.openNext(SearchCooperationActivity.class);
		text(estates, R.id.et_search, "江南");
		awaitText(estates, "江南新苑");
		click(estates, "江南新苑");
		// The chosen estate must be delivered to the form before stepOne fills the rest.
		d.returnResult(in, estates);
		stepOne(in, "210", "66");
		stepTwo(d.openNext(InputHouseSellNextActivity.class), "江南新苑两房急售");
		await(() -> "录入成功".equals(toast()));
		JsonObject h = newest();
		assertEquals("江南新苑两房急售", h.get("title").getAsString());
		// Worked values: the price "210" is stored as 210.0, the wheels give 5/18, and the one
		// camera picture makes shinei_url hold 1 entry. broker_id 1 is the logged-in broker.
		assertEquals("sell|1|3|210.0|5/18|1", h.get("kind").getAsString() + "|" + h.get("broker_id") + "|"
				+ h.get("dist_id") + "|" + h.get("price") + "|" + h.get("floor_arr").getAsString() + "|"
				+ h.getAsJsonArray("shinei_url").size());
		d.resume(in);                                                   // step 1 closes itself
		assertEquals(true, in.isFinishing());
		d.resume(m);
		awaitText(m, "江南新苑两房急售");
	}

	@Test
	public void addRentHouseOnANewEstate() throws Exception {
		HouseManagementActivity m = houses();
		click(m, "出租");
		awaitText(m, "珠江花园江景两房出租");
		click(m, "录入");
		InputHouseRentActivity in = d.openNext(InputHouseRentActivity.class);
		in.findViewById(R.id.selectfloorname).performClick();
		SearchCooperationActivity estates = d.openNext(SearchCooperationActivity.class);
		text(estates, R.id.et_search, "天河公馆");
		// When no estate matches the search, the option to create one is shown.
		awaitText(estates, "新建楼盘");                                // none found
		click(estates, "新建楼盘");
		AddHouseActivity add = d.openNext(AddHouseActivity.class);
		text(add, R.id.selectfloortext, "天河公馆");
		add.findViewById(R.id.selectregion).performClick();
		// settle lets the region popup appear before an item in it is clicked. The plate popup is
		// handled the same way once a region is set.
		settle(2);
		click(popup(), "天河");
		add.findViewById(R.id.selectplate).performClick();
		settle(2);
		click(popup(), "岗顶");
		text(add, R.id.selectaddresstext, "天河路1号");
		click(add, "提交");
		await(add::isFinishing);
		// The new estate is stored with dist_id 1 and street_id 103, taken from the region and
		// plate picks.
		JsonObject estate = d.server.store.first("communities", "cmt_name", "天河公馆");
		assertEquals("1|103", estate.get("dist_id").getAsString() + "|" + estate.get("street_id").getAsString());
		d.resume(estates);                                              // closes on the new estate
		assertEquals(true, estates.isFinishing());
		d.resume(in);                                                   // takes the new estate
		stepOne(in, "4800", "55");
		stepTwo(d.openNext(InputHouseRentNextActivity.class), "天河公馆精装两房");
		await(() -> "录入成功".equals(toast()));
		JsonObject h = newest();
		// block_name comes from the newly created estate, and the price "4800" is stored as
		// 4800.0.
		assertEquals("rent|天河公馆|天河公馆精装两房|4800.0", h.get("kind").getAsString() + "|"
				+ h.get("block_name").getAsString() + "|" + h.get("title").getAsString() + "|" + h.get("price"));
		d.resume(m);
		awaitText(m, "天河公馆精装两房");
	}

	@Test
	public void editLoadsTheHouseAndSavesTheChange() throws Exception {
		HouseManagementActivity m = houses();
		awaitText(m, "江南新苑小两房");
		click(m, "江南新苑小两房");
		HouseDetailActivity detail = d.openNext(HouseDetailActivity.class);
		detail.findViewById(R.id.detail_more).performClick();
		click(detail, "修改");
		InputHouseSellActivity in = d.openNext(InputHouseSellActivity.class);
		awaitText(in, "180");                                           // filled from sell/modify
		// Besides the price, the estate name is also filled into the edit form.
		assertEquals("江南新苑", ((android.widget.TextView) in.findViewById(R.id.selectfloortext)).getText().toString());
		text(in, R.id.shoujia, "175");
		in.findViewById(R.id.next).performClick();
		InputHouseSellNextActivity next = d.openNext(InputHouseSellNextActivity.class);
		// The second step of an edit is prefilled with the stored owner's name.
		assertEquals("孙先生", ((EditText) next.findViewById(R.id.username)).getText().toString());
		click(next, "提交");
		await(() -> "修改成功".equals(toast()));
		d.resume(in);                                                   // step 1 closes itself
		assertEquals(true, in.isFinishing());
		// Only the price changed. 175 is stored as 175.0, and floor_arr keeps its stored 3/7
		// because the wheels were never opened.
		assertEquals("175.0|孙先生|3/7", house(3).get("price") + "|" + house(3).get("owner").getAsString() + "|"
				+ house(3).get("floor_arr").getAsString());
	}

	@Test
	public void emptyRequiredFieldsAndOthersHousesAreRefused() throws Exception {
		HouseManagementActivity m = houses();
		awaitText(m, "江南新苑小两房");
		click(m, "录入");
		InputHouseSellActivity in = d.openNext(InputHouseSellActivity.class);
		awaitText(in, "住宅");                                          // the form's options have come
		in.findViewById(R.id.next).performClick();
		assertEquals("请选择楼盘\t....", toast());                      // the form's own message
		// The empty form is finished directly so that the list is usable for the next step.
		in.finish();

		click(m, "江南新苑小两房");
		HouseDetailActivity detail = d.openNext(HouseDetailActivity.class);
		detail.findViewById(R.id.detail_more).performClick();
		click(detail, "修改");
		InputHouseSellActivity edit = d.openNext(InputHouseSellActivity.class);
		awaitText(edit, "180");
		edit.findViewById(R.id.next).performClick();
		InputHouseSellNextActivity next = d.openNext(InputHouseSellNextActivity.class);
		// Clearing the title makes the submit be refused with a toast.
		text(next, R.id.biaoti, "");
		click(next, "提交");
		assertEquals("请输入标题", toast());
		// settle gives any request time to complete, and the stored title must still be the old
		// one.
		settle(5);
		assertEquals("江南新苑小两房", house(3).get("title").getAsString());

		d.resume(m);
		m.findViewById(R.id.house_btn_com).performClick();
		awaitText(m, "珠江花园高层江景四房");                            // 王强's
		click(m, "珠江花园高层江景四房");
		HouseDetailActivity other = d.openNext(HouseDetailActivity.class);
		other.findViewById(R.id.detail_more).performClick();
		click(other, "修改");
		// Editing another broker's house is refused with a toast from the detail menu.
		assertEquals("只能修改本人的房源", toast());
	}
}
