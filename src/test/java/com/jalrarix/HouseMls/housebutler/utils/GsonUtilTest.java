/*
 * Parses sample server replies with GsonUtil.getGson() into the generic wrappers Response and
 * ListResponse, building each target type with a TypeToken. The tests show how the shared Gson
 * fills int fields. Quoted digits, true, null and the text "第2" become ints. A number sent for a
 * String field comes back as text. Nested arrays become lists of beans at two levels. Each test
 * parses its own literal, and no state is shared between them.
 */
package com.jalrarix.HouseMls.housebutler.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.housebutler.bean.Customer;
import com.jalrarix.HouseMls.housebutler.bean.User;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseDetail;
import com.jalrarix.HouseMls.housebutler.bean.house.HousePics;
import com.jalrarix.HouseMls.housebutler.bean.response.ListResponse;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;

import org.junit.Test;

import java.lang.reflect.Type;

/** Housebutler replies read the way the screens read them: GsonUtil + TypeToken<Response<…>>. */
public class GsonUtilTest {

	@Test
	public void loginReplyFillsResponseOfUserWithLenientInts() {
		// The anonymous TypeToken subclass keeps the argument User at runtime, so Gson knows to
		// build a User for the generic data field instead of a plain map.
		Type type = new TypeToken<Response<User>>() {
		}.getType();
		Response<User> resp = GsonUtil.getGson().fromJson("{\"result\":\"1\",\"msg\":\"登录成功\",\"data\":"
				+ "{\"userid\":\"7\",\"token\":\"t7\",\"realname\":\"张三\",\"phone\":\"13800000000\",\"state\":\"4\"}}", type);
		// result arrives as the string "1" and state as "4", yet both read back as ints, while
		// userid stays the string "7".
		assertEquals(1, resp.getResult());
		assertEquals("登录成功", resp.getMsg());
		assertEquals("7", resp.getData().getUserid());
		assertEquals("t7", resp.getData().getToken());
		assertEquals(4, resp.getData().getState());
		// error is not present in the JSON, so the field is left null.
		assertNull(resp.getError());
	}

	@Test
	public void intsFromBooleansNullsAndTextDigits() {
		Type type = new TypeToken<Response<HouseDetail>>() {
		}.getType();
		// A JSON true for both result and h_fav is read as the int 1.
		Response<HouseDetail> fav = GsonUtil.getGson().fromJson("{\"result\":true,\"data\":{\"h_id\":\"3\",\"h_fav\":true}}", type);
		assertEquals(1, fav.getResult());
		assertEquals(1, fav.getData().getH_fav());
		// A null result becomes 0 instead of failing, and h_fav given as the text "第2" yields 2.
		Response<HouseDetail> failed = GsonUtil.getGson().fromJson("{\"result\":null,\"msg\":\"请重新登录\",\"data\":{\"h_fav\":\"第2\"}}", type);
		assertEquals(0, failed.getResult());
		assertEquals(2, failed.getData().getH_fav());
	}

	@Test
	public void listReplyFillsNestedLists() {
		Type type = new TypeToken<ListResponse<HousePics>>() {
		}.getType();
		// data is a list of albums, and each album holds its own a_photos list, so two levels of
		// lists are filled.
		ListResponse<HousePics> resp = GsonUtil.getGson().fromJson("{\"result\":1,\"data\":[{\"a_name\":\"效果图\","
				+ "\"a_photos\":[{\"p_name\":\"外景\",\"p_thumb\":\"t.jpg\",\"p_url\":\"u.jpg\"}]}]}", type);
		assertEquals("效果图", resp.getData().get(0).getA_name());
		assertEquals("u.jpg", resp.getData().get(0).getA_photos().get(0).getP_url());

		// count is sent as the number 2 but the bean reads it back as the string "2", so numbers
		// are also accepted into String fields.
		Response<Customer> customer = GsonUtil.getGson().fromJson("{\"result\":1,\"data\":{\"c_id\":\"5\",\"count\":2,"
				+ "\"c_houses\":[{\"h_id\":\"9\",\"h_current\":\"21\",\"baobei\":[\"2024-01-02\"]}]}}",
				new TypeToken<Response<Customer>>() {
				}.getType());
		assertEquals("2", customer.getData().getCount());
		// C_House is a type nested in Customer, and its baobei array of strings becomes a list.
		Customer.C_House house = customer.getData().getC_houses().get(0);
		assertEquals("21", house.getH_current());
		assertEquals("2024-01-02", house.getBaobei().get(0));
	}
}
