/*
 * Shows a house listing's follow-up form and posts the note to the server. The launching intent
 * carries a WriteFollowupModel, whose name, area, room and price fill the header. Five clickable
 * rows are bound to follow-up types fetched once into ConfigStatic.followupConfig. Tapping a row
 * stores its type key in follow_type and checks its icon. Two rows also reveal a customer picker
 * that opens SearchCustomerActivity and receives the choice in onActivityResult. Commit checks the
 * type, the text and, for type keys 4 and 5, a customer, then runs SendFollowUpTask, which returns
 * RESULT_OK and finishes on success.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.FollowUpType;
import com.jalrarix.HouseMls.ui.manage.model.HouseCustom;
import com.jalrarix.HouseMls.ui.manage.model.HouseWriteModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.WriteFollowupModel;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.util.ArrayList;
import java.util.List;

public class HouseWriteFollowUpActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Key under which the launching intent's extras must hold the WriteFollowupModel read in
	 * preparedCreate.
	 */
	public static final String FOLLOW_UP_MARK = "sk.house.followup.index";
	WriteFollowupModel followup;
	/**
	 * Key of the selected follow-up type; -1 means nothing usable is selected, and commit refuses
	 * to send while it stays -1.
	 */
	int follow_type = -1;
	private HouseWriteModel model;
	private TextView pName, area, room, price, kanfang, phone, daikan, cuoshang,
			other, sendButton, money;
	private EditText editText, customEditText;
	private ImageView iv_kanfang, iv_phone, iv_daikan, iv_cuoshang, iv_other,
			add;
	private ImageView back;
	private List<TextView> followWays;
	private List<ImageView> followivs;
	private LinearLayout kanfangl, phonel, daikanl, cuoshangl, otherl,
			custom_bg;
	/**
	 * Filled from the model's getCustomer_id() value and sent as the house id of the follow-up.
	 */
	String house_id;
	int customer_id;
	/**
	 * Rows in the same order as followWays and followivs, so index i of all three lists refers to
	 * the same follow-up type.
	 */
	private List<LinearLayout> ways;
	private HouseCustom item;
	public static final int REQUEST_SELECT_CUSTOM = 1234;
	/**
	 * Set true when a send starts and reset only when the server reports failure, so repeated taps
	 * on commit don't post the note twice.
	 */
	private boolean commit = false;
	/**
	 * Label passed to the customer search; only the two rows that show the picker set it, and it
	 * keeps its last value otherwise.
	 */
	private String tishi = "";
	String detail;

	/**
	 * List position returned by the customer search and handed back on the next search; -1 until a
	 * customer has been picked.
	 */
	int customer_position = -1;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.house_write_followup_view);
		Intent i = getIntent();
		// The extra must be present, because the next line dereferences followup.
		followup = (WriteFollowupModel) i.getExtras().get(FOLLOW_UP_MARK);
		house_id = followup.getCustomer_id();

		// These lists must exist before initView, which fills them.
		followWays = new ArrayList<TextView>();
		followivs = new ArrayList<ImageView>();
		ways = new ArrayList<LinearLayout>();
	}

	@Override
	protected void initView() {
		add = (ImageView) findViewById(R.id.add);
		add.setOnClickListener(this);

		back = (ImageView) findViewById(R.id.manage_back);
		back.setOnClickListener(this);

		pName = (TextView) findViewById(R.id.write_followup_pname);
		area = (TextView) findViewById(R.id.write_followup_area);
		room = (TextView) findViewById(R.id.write_followup_room);
		price = (TextView) findViewById(R.id.write_followup_money);
		money = (TextView) findViewById(R.id.money);

		kanfang = (TextView) findViewById(R.id.write_follow_kanfang);
		phone = (TextView) findViewById(R.id.write_follow_phone);
		daikan = (TextView) findViewById(R.id.write_follow_see);
		cuoshang = (TextView) findViewById(R.id.write_follow_cuoshang);
		other = (TextView) findViewById(R.id.write_follow_other);

		kanfangl = (LinearLayout) findViewById(R.id.kanfangl);
		kanfangl.setOnClickListener(this);

		phonel = (LinearLayout) findViewById(R.id.phonel);
		phonel.setOnClickListener(this);

		daikanl = (LinearLayout) findViewById(R.id.seel);
		daikanl.setOnClickListener(this);

		cuoshangl = (LinearLayout) findViewById(R.id.cuoshangl);
		cuoshangl.setOnClickListener(this);

		otherl = (LinearLayout) findViewById(R.id.otherl);
		otherl.setOnClickListener(this);

		iv_kanfang = (ImageView) findViewById(R.id.kanfang);
		iv_daikan = (ImageView) findViewById(R.id.see);
		iv_cuoshang = (ImageView) findViewById(R.id.cuoshang);
		iv_phone = (ImageView) findViewById(R.id.phone);
		iv_other = (ImageView) findViewById(R.id.other);

		custom_bg = (LinearLayout) findViewById(R.id.house_writeup_custom_bg);
		custom_bg.setVisibility(View.GONE);

		customEditText = (EditText) findViewById(R.id.house_writeup_custom);
		customEditText.setOnClickListener(this);

		editText = (EditText) findViewById(R.id.write_follow_edittext);

		sendButton = (TextView) findViewById(R.id.write_follow_commit);
		sendButton.setOnClickListener(this);

		followWays.add(kanfang);
		followWays.add(phone);
		followWays.add(daikan);
		followWays.add(cuoshang);
		followWays.add(other);

		ways.add(kanfangl);
		ways.add(phonel);
		ways.add(daikanl);
		ways.add(cuoshangl);
		ways.add(otherl);

		followivs.add(iv_kanfang);
		followivs.add(iv_phone);
		followivs.add(iv_daikan);
		followivs.add(iv_cuoshang);
		followivs.add(iv_other);
	}

	@Override
	protected void initData() {
		if (followup != null) {
			pName.setText(followup.getName());
			area.setText(followup.getArea() + "㎡");
			room.setText(followup.getRoom());
			// Names longer than 7 characters move the price into the separate money view and hide
			// the compact price view; for example, an 8-character name uses money. Buy listings
			// append the 万 unit and rent listings show the raw price.
			if (followup.getName().length() > 7) {
				price.setVisibility(View.GONE);
				if (ConfigStatic.houseIsBuy) {
					money.setText(followup.getPrice() + "万");
				} else {
					money.setText(followup.getPrice());
				}

			} else {
				money.setVisibility(View.GONE);
				if (ConfigStatic.houseIsBuy) {
					price.setText(followup.getPrice() + "万");
				} else {
					price.setText(followup.getPrice());
				}
			}
		}
		if (model == null) {

		}
		// Follow-up types are cached in a static field, so they are fetched only while that field
		// is null. Rows are bound only when the list holds exactly one entry per row.
		if (ConfigStatic.followupConfig == null) {
			// The fetch is asynchronous; the rows are labelled later, in GetFollowUpTypeTask's
			// result callback.
			new GetFollowUpTypeTask().execute();
		} else if (followWays.size() == ConfigStatic.followupConfig.getList().size()) {
			for (int i = 0; i < ConfigStatic.followupConfig.getList().size(); i++) {
				TextView tv = followWays.get(i);
				LinearLayout line = ways.get(i);
				KeyValue type = (KeyValue) ConfigStatic.followupConfig.getList().get(i);
				tv.setText("  " + type.getName());
				line.setTag(type);
				ImageView iv = followivs.get(i);
				// The icon is tagged with its row's view id as a string, so updateIVS can match it
				// against the id of the clicked row.
				iv.setTag("" + line.getId());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent data) {
		switch (requestCode) {
		case REQUEST_SELECT_CUSTOM:
			if (responseCode == RESULT_OK) {
				// A chosen customer swaps the add button for the text field showing the customer's
				// name. item then holds the customer that commit sends. If "pos" is missing, the
				// position falls back to 0.
				add.setVisibility(View.GONE);
				customEditText.setVisibility(View.VISIBLE);
				item = (HouseCustom) data.getSerializableExtra("custom");
				customer_position = data.getIntExtra("pos", 0);
				customEditText.setText(item.getCustomer_name());
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, responseCode, data);
	}

	/**
	 * Checks only the icon whose tag equals the clicked row's id as a string and unchecks all
	 * others. Icons stay untagged until the types have loaded, so all of them show unchecked until
	 * then. Because every row click clears item, the method also hides the customer field and
	 * shows the add button again.
	 */
	private void updateIVS(int id) {
		for (ImageView iv : followivs) {
			if (("" + id).equals(iv.getTag())) {
				iv.setBackground(getResources().getDrawable(
						R.drawable.icon_checked));
			} else {
				iv.setBackground(getResources().getDrawable(
						R.drawable.icon_unchecked));
			}
		}
		customEditText.setVisibility(View.GONE);
		add.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manage_back:
			finish();
			break;
		// Each row click clears any chosen customer, then scans ways for the clicked row to read
		// its type key.
		case R.id.kanfangl:
			custom_bg.setVisibility(View.GONE);
			item = null;
			customEditText.setText("");
			for (LinearLayout button : ways) {
				if (button.getId() == v.getId()) {
					// A row has no tag while the types haven't loaded or their count didn't match
					// the rows; follow_type then becomes -1 and commit refuses to send.
					follow_type = button.getTag() == null ? -1 : ((KeyValue) button.getTag()).getKey();
				}
			}
			updateIVS(v.getId());
			break;
		case R.id.phonel:
			custom_bg.setVisibility(View.GONE);
			item = null;
			customEditText.setText("");
			for (LinearLayout button : ways) {
				if (button.getId() == v.getId()) {
					follow_type = button.getTag() == null ? -1 : ((KeyValue) button.getTag()).getKey();
				}
			}
			updateIVS(v.getId());
			break;
		case R.id.cuoshangl:
			// This row and the seel row show the customer section and set the label sent to the
			// search.
			custom_bg.setVisibility(View.VISIBLE);
			item = null;
			customEditText.setText("");
			for (LinearLayout button : ways) {
				if (button.getId() == v.getId()) {
					follow_type = button.getTag() == null ? -1 : ((KeyValue) button.getTag()).getKey();
				}
			}
			updateIVS(v.getId());
			tishi = "磋商";
			break;
		case R.id.seel:
			custom_bg.setVisibility(View.VISIBLE);
			item = null;
			customEditText.setText("");
			for (LinearLayout button : ways) {
				if (button.getId() == v.getId()) {
					follow_type = button.getTag() == null ? -1 : ((KeyValue) button.getTag()).getKey();
				}
			}
			updateIVS(v.getId());
			tishi = "带看";
			break;
		case R.id.otherl:
			custom_bg.setVisibility(View.GONE);
			item = null;
			customEditText.setText("");
			for (LinearLayout button : ways) {
				if (button.getId() == v.getId()) {
					follow_type = button.getTag() == null ? -1 : ((KeyValue) button.getTag()).getKey();
				}
			}
			updateIVS(v.getId());
			break;
		// The add button and the customer text field both open the same search with the current
		// position and label.
		case R.id.add:
			Intent i_search = new Intent(this, SearchCustomerActivity.class);
			i_search.putExtra("pos", customer_position);
			i_search.putExtra("tishi", tishi);
			startActivityForResult(i_search, REQUEST_SELECT_CUSTOM);
			break;
		case R.id.house_writeup_custom:
			Intent intent_search = new Intent(this,
					SearchCustomerActivity.class);
			intent_search.putExtra("pos", customer_position);
			intent_search.putExtra("tishi", tishi);
			startActivityForResult(intent_search, REQUEST_SELECT_CUSTOM);
			break;
		case R.id.write_follow_commit:
			detail = editText.getText().toString();
			// Checks run in order: type, then non-empty text, then customer.
			if (follow_type == -1) {

				Toast.makeText(HouseWriteFollowUpActivity.this, "请选择跟进类型",
						Toast.LENGTH_SHORT).show();

			} else {

				if ((detail != null) && (!detail.equals(""))) {
					if (item != null) {
						if (!commit) {
							commit = true;
							// Sends with the chosen customer's id.
							new SendFollowUpTask("" + house_id,
									item.getCustomer_id(), "" + follow_type, detail)
									.execute();
						}
	
					} else {
						// Type keys 4 and 5 need a customer. Other types are sent with "0" as the
						// customer id.
						if (follow_type == 4 || follow_type == 5) {

							Toast.makeText(HouseWriteFollowUpActivity.this,
									"请选择对应客户", Toast.LENGTH_SHORT).show();
				
						} else {
							if (!commit) {
								commit = true;
								new SendFollowUpTask("" + house_id, "0", ""
										+ follow_type, detail).execute();

							}
						}
					}
				} else {

					Toast.makeText(HouseWriteFollowUpActivity.this, "请输入跟进内容",
							Toast.LENGTH_SHORT).show();

				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the follow-up types in the background through getHouseFollowUpType. The callback
	 * caches the result in the static field and labels and tags the rows only when the list has
	 * exactly one entry per row.
	 */
	class GetFollowUpTypeTask extends HasHeadAsyncTask<FollowUpType> {

		public GetFollowUpTypeTask() {
			super(HouseWriteFollowUpActivity.this, new DealResultListener<FollowUpType>() {

				@Override
				public void dealResult(FollowUpType result) {
					// The result is cached even when its size doesn't match, so later visits to
					// this screen skip the fetch.
					ConfigStatic.followupConfig = result;
					if (followWays.size() == result.getList().size()) {
						for (int i = 0; i < ConfigStatic.followupConfig
								.getList().size(); i++) {
							TextView tv = followWays.get(i);
							LinearLayout line = ways.get(i);
							KeyValue type = (KeyValue) ConfigStatic.followupConfig
									.getList().get(i);
							tv.setText("  " + type.getName());
							line.setTag(type);
							ImageView iv = followivs.get(i);
							iv.setTag("" + line.getId());
						}
					}
				}
			}, new FollowUpType());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			return MLSApplication.getInstance().getApi()
					.getHouseFollowUpType();
		}
	}

	/**
	 * Posts one follow-up. The constructor takes house, customer, type and text in that order and
	 * stores each into its field by name.
	 */
	class SendFollowUpTask extends HasHeadAsyncTask<HasHeadResult> {
		String house_id, follow_type, customer_id, text;

		public SendFollowUpTask(String house_id, String customer_id,
				String follow_type, String text) {
			super(HouseWriteFollowUpActivity.this, new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult result) {

				}
			}, new HasHeadResult());
			this.house_id = house_id;
			this.follow_type = follow_type;
			this.customer_id = customer_id;
			this.text = text;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// houseIsBuy selects the sell endpoint; otherwise the rent endpoint gets the same four
			// values.
			if (ConfigStatic.houseIsBuy) {
				return MLSApplication
						.getInstance()
						.getApi()
						.getHouseSellSendFollowUp(house_id, customer_id,
								follow_type, text);
			} else {
				return MLSApplication
						.getInstance()
						.getApi()
						.getHouseRentSendFollowUp(house_id, customer_id,
								follow_type, text);
			}
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// A result of 1 means success: the caller gets RESULT_OK and the screen closes. Any
			// other value shows the server's message and clears commit so the user can retry.
			if (result.getResult() == 1) {
				Intent i = new Intent();
				HouseWriteFollowUpActivity.this.setResult(RESULT_OK, i);
				HouseWriteFollowUpActivity.this.finish();
			} else {
				Toast.makeText(HouseWriteFollowUpActivity.this,
						result.getMsg(), Toast.LENGTH_SHORT).show();
				commit = false;
			}
		}
	}
}
