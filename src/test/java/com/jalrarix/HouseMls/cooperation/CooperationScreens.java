package com.jalrarix.HouseMls.cooperation;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.cooperation.CenterCooperActivity;
import com.jalrarix.HouseMls.ui.cooperation.MyCooperationActivity;

import org.junit.After;
import org.junit.Before;

/** Steps the cooperation tests share: the driver, the centre and 合作管理 from home as a broker, rows and rows of the store. */
abstract class CooperationScreens {
	static final String ZHANG = "13800000001", ZHANG_PWD = "123456", LI = "13800000002", LI_PWD = "654321";
	AppDriver d;

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		d.stop();
	}

	/** 更多 beside the home cooperation preview, as the broker of the phone. */
	CenterCooperActivity centre(String phone, String password) throws Exception {
		d.home(phone, password).findViewById(R.id.cooper_more_textview).performClick();
		return d.openNext(CenterCooperActivity.class);
	}

	/** Home grid 合作管理 as the broker of the phone (the screens of the one before closed). */
	MyCooperationActivity mine(String phone, String password) throws Exception {
		d.closeScreens();
		AppDriver.click(d.home(phone, password), "合作管理");
		return d.openNext(MyCooperationActivity.class);
	}

	JsonObject coop(int id) {
		return d.server.store.first("cooperations", "c_id", "" + id);
	}

	/** The list row showing the text. */
	static View row(Activity a, String text) {
		View v = AppDriver.find(a.getWindow().getDecorView(), text);
		while (v != null && !(v.getParent() instanceof ListView))
			v = (View) v.getParent();
		return v;
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		AppDriver.settle(5);
	}
}
