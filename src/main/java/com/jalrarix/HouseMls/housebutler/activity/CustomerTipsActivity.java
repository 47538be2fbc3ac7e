/*
 * Shows seven information fields for the customer whose id arrives in the c_id extra, lets each be
 * edited in a text dialog and posts them all at once. KEYS, LABELS and VIEWS are parallel arrays
 * read by the same index, so a field added to one must be added to all three at the same position.
 * The tips map is shared by every step: the getCustomerTips reply replaces it, each dialog writes
 * one key, show redraws every row from it and save reads every key from it.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.app.BaseFragmentActivity;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.utils.MyDialog;
import com.jalrarix.HouseMls.housebutler.view.Topbar;

import java.util.HashMap;

/**
 * More about a customer (extra c_id): family, job, address, how they heard of us, purpose of the
 * purchase, ability to pay, special care, from method=getCustomerTips. A row is edited in a dialog;
 * "保存" sends all of them with method=saveCustomerTips.
 */
public class CustomerTipsActivity extends BaseFragmentActivity {
	private static final String[] KEYS = { "family", "job", "address", "getpath", "house_target", "payability",
			"special_care" };
	private static final String[] LABELS = { "家庭情况", "工作", "住址", "获知途径", "购房目的", "支付能力", "特别关注" };
	private static final int[] VIEWS = { R.id.ct_family_tv, R.id.ct_job_tv, R.id.ct_address_tv, R.id.ct_getpath_tv,
			R.id.ct_house_target_tv, R.id.ct_pay_tv, R.id.ct_special_care_tv };
	/**
	 * Starts empty so show can run before the reply arrives; a reply with null data keeps the
	 * current map.
	 */
	private HashMap<String, String> tips = new HashMap<String, String>();
	private String cid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custommer_tips);
		((Topbar) findViewById(R.id.topbar)).setTitle("客户信息");
		cid = getIntent().getStringExtra("c_id");
		for (int i = 0; i < KEYS.length; i++) {
			// Copied to a final local so each listener keeps its own row index.
			final int index = i;
			findViewById(VIEWS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					edit(index);
				}
			});
		}
		Button save = (Button) findViewById(R.id.ct_save_all_btn);
		save.setText("保存");
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		// Drawn once with the empty map, so every row reads as unfilled until the reply replaces
		// tips.
		show();
		new MethodRequest<Response<HashMap<String, String>>>(this, new TypeToken<Response<HashMap<String, String>>>() {
		}.getType(), "getCustomerTips") {
			@Override
			protected void onOk(Response<HashMap<String, String>> resp) {
				if (resp.getData() != null) {
					tips = resp.getData();
				}
				show();
			}
		}.add("c_id", cid).progress(getSupportFragmentManager()).send();
	}

	private void show() {
		for (int i = 0; i < KEYS.length; i++) {
			// A missing key and an empty value both show the unfilled text.
			String v = tips.get(KEYS[i]);
			((TextView) findViewById(VIEWS[i])).setText(LABELS[i] + "：" + (TextUtils.isEmpty(v) ? "未填写" : v));
		}
	}

	private void edit(final int i) {
		MyDialog.showMyDialog(this, true, false, LABELS[i], null, new MyDialog.ConfirmListener() {
			Dialog dialog;
			EditText text;

			@Override
			public void onClick(View v) {
				// The trimmed text replaces the key even when empty; show then redraws every row.
				tips.put(KEYS[i], text.getText().toString().trim());
				dialog.dismiss();
				show();
			}

			@Override
			public void getEditText(EditText editText) {
				text = editText;
				editText.setText(tips.get(KEYS[i]));
			}

			@Override
			public void getDialog(Dialog d) {
				dialog = d;
			}

			@Override
			public void getMessage(TextView tv) {
			}

			@Override
			public void cancle() {
			}
		}, LABELS[i], null, null);
	}

	private void save() {
		MethodRequest<Response<String>> req = new MethodRequest<Response<String>>(this, new TypeToken<Response<String>>() {
		}.getType(), "saveCustomerTips") {
			@Override
			protected void onOk(Response<String> resp) {
				Toast.makeText(CustomerTipsActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				// RESULT_OK is returned only after the save succeeds.
				setResult(RESULT_OK);
				finish();
			}
		}.add("c_id", cid);
		for (String key : KEYS) {
			// A key never loaded or edited is sent as an empty string, so all seven keys are
			// always in the form.
			req.add(key, tips.get(key) == null ? "" : tips.get(key));
		}
		req.post().progress(getSupportFragmentManager()).send();
	}
}
