/*
 * Lets the user rate a cooperation deal. The static FROM decides whether the "data" extra is read
 * as a CooperatoinInfoModel or a CooperDetailModel, and whichever model is present fills the trade
 * code, house summary, partner and status lines. Three face layouts choose trust_type, three
 * rating bars must each be nonzero and text must be entered before SubmitTask posts the rating. A
 * result of 1 shows the server message, sets needRefresh and finishes. finish always hands
 * needRefresh back to the caller.
 */
package com.jalrarix.HouseMls.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.cooperation.model.CooperDetailModel;
import com.jalrarix.HouseMls.ui.cooperation.model.CooperatoinInfoModel;
import com.jalrarix.HouseMls.ui.view.CustomRatingBar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
	private final static String TAG = "CommentActivity";
	/**
	 * Public and static, so the caller sets it before launching, and it keeps its value across
	 * launches. A value of 1 reads the extra as CooperatoinInfoModel; any other value reads it as
	 * CooperDetailModel.
	 */
	public static int FROM = 1;
	private CooperatoinInfoModel cooperInfoModel;
	private CooperDetailModel cooperDetailModel;
	private CustomRatingBar infomation, attritude, business;
	private LinearLayout layout_good, layout_middle, layout_bad;
	private EditText et_feeling;

	private TextView trade_code, house, cooper, status;
	private String c_id;
	private int type, esta;
	/**
	 * Face choice: "1" good, "2" middle, "3" bad. The default "1" matches the good face shown as
	 * selected in initData.
	 */
	private String trust_type = "1";
	/**
	 * Set only after a successful submit and reported back by finish.
	 */
	private boolean needRefresh;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_comment);
	}

	@Override
	protected void initView() {
		infomation = (CustomRatingBar) findViewById(R.id.infomation);
		attritude = (CustomRatingBar) findViewById(R.id.attritude);
		business = (CustomRatingBar) findViewById(R.id.business);
		layout_good = (LinearLayout) findViewById(R.id.good_layout);
		layout_middle = (LinearLayout) findViewById(R.id.middle_layout);
		layout_bad = (LinearLayout) findViewById(R.id.bad_layout);

		trade_code = (TextView) findViewById(R.id.trade_code);
		house = (TextView) findViewById(R.id.house);
		cooper = (TextView) findViewById(R.id.cooper);
		status = (TextView) findViewById(R.id.status);
		et_feeling = (EditText) findViewById(R.id.et_feeling);

	}

	@Override
	protected void initData() {

		if (FROM == 1) {
			cooperInfoModel = (CooperatoinInfoModel) getIntent()
					.getSerializableExtra("data");
		} else {
			cooperDetailModel = (CooperDetailModel) getIntent()
					.getSerializableExtra("data");
		}
		// Default to type 1 and esta 0 when the extras are absent; esta 0 matches none of the
		// status cases below.
		type = getIntent().getIntExtra("type", 1);
		esta = getIntent().getIntExtra("esta", 0);
		c_id = getIntent().getStringExtra("c_id");

		((TextView) findViewById(R.id.time)).setText("我要评价");

		layout_good.setOnClickListener(this);
		layout_middle.setOnClickListener(this);
		layout_bad.setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);

		// The initial faces mirror the default trust_type of "1".
		setFace(layout_good, R.drawable.ic_good_selected, "#ff2200");
		setFace(layout_middle, R.drawable.ic_middle, "#999999");
		setFace(layout_bad, R.drawable.ic_bad, "#999999");

		if (cooperDetailModel != null) {
			trade_code.setText(cooperDetailModel.getStatus().getOrder());
			house.setText(cooperDetailModel.getHouse().getFitment() + "/"
					+ cooperDetailModel.getHouse().getRoom_hall() + "/"
					+ cooperDetailModel.getHouse().getArea() + "m²");
			cooper.setText(cooperDetailModel.getCooperate_brokerinfo()
					.getTruename()
					+ "   "
					+ cooperDetailModel.getCooperate_brokerinfo()
							.getAgency_name());
			// 合作详情进来
			if (esta == 7) {
				status.setText("交易成功");
			} else if (esta == 8 || esta == 9 || esta == 11) {
				status.setText("交易失败");
			} else if (esta == 6) {
				status.setText("成交失败");
			}
		}

		// FROM lets only one of the two models be read, so at most one of these blocks fills the
		// views.
		if (cooperInfoModel != null) {
			trade_code.setText(cooperInfoModel.getOrder_sn());
			house.setText(cooperInfoModel.getFitment() + "/"
					+ cooperInfoModel.getRoom_hall() + "/"
					+ cooperInfoModel.getBuildarea() + "m²");
			cooper.setText(cooperInfoModel.getBlock_name()
					+ "   "
					+ cooperInfoModel
							.getPartner_agency_name());
			status.setText(cooperInfoModel.getEsta_str());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			String content = et_feeling.getText().toString().trim();
			// Submit does nothing when neither model is present. Otherwise the checks run in order
			// (face, information rating, cooperation rating, business rating, text), and the first
			// one that fails shows its toast. A rating level of 0 counts as not rated.
			if (cooperDetailModel != null || cooperInfoModel != null) {
				if (!TextUtils.isEmpty(trust_type)) {
					if (infomation.getLevel() != 0) {
						if (attritude.getLevel() != 0) {
							if (business.getLevel() != 0) {
								if (!TextUtils.isEmpty(content)) {
									new SubmitTask(c_id, type + "", trust_type,
											content).execute();
								} else {
									showToast("请输入评价详情");
								}
							} else {
								showToast("请输入业务专业度");
							}
						} else {
							showToast("请输入合作满意度");
						}
					} else {
						showToast("请输入信息真实度");
					}
				} else {
					showToast("给个评价呗！");
				}
			}

			break;

		case R.id.good_layout:
			// Each face click resets all three icons and colours so that exactly one face looks
			// selected, then records its trust_type.
			setFace(layout_good, R.drawable.ic_good_selected, "#ff2200");
			setFace(layout_middle, R.drawable.ic_middle, "#999999");
			setFace(layout_bad, R.drawable.ic_bad, "#999999");
			trust_type = "1";

			break;

		case R.id.middle_layout:
			setFace(layout_good, R.drawable.ic_good, "#999999");
			setFace(layout_middle, R.drawable.ic_middle_selected, "#fa9a00");
			setFace(layout_bad, R.drawable.ic_bad, "#999999");
			trust_type = "2";

			break;

		case R.id.bad_layout:
			setFace(layout_good, R.drawable.ic_good, "#999999");
			setFace(layout_middle, R.drawable.ic_middle, "#999999");
			setFace(layout_bad, R.drawable.ic_bad_selected, "#333333");
			trust_type = "3";
			break;

		default:
			break;
		}

	}

	class SubmitTask extends HasHeadAsyncTask<HasHeadResult> {

		String c_id;
		String trust_type;
		String content;

		public SubmitTask(String c_id, String type, String trust_type,
				String content) {
			super(CommentActivity.this, R.string.loading, new HasHeadResult());
			this.c_id = c_id;
			this.trust_type = trust_type;
			this.content = content;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			// The three rating levels are read when the task runs, not when it was created, so
			// they reflect the bars at that moment.
			return MLSApplication.getInstance().getApi().myAppraiseSubmit(c_id, type + "",
					trust_type, infomation.getLevel() + "",
					attritude.getLevel() + "", business.getLevel() + "", content);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			if (result != null) {
				// Only a result of 1 counts as success; any other result leaves the form open for
				// another try.
				if (result.getResult() == 1) {
					CommentActivity.this.showToast(result.getMsg());
					needRefresh = true;
					CommentActivity.this.finish();
				}
			}
		}
	}

	private void setFace(LinearLayout layout, int res, String color) {
		// Assumes child 0 is an ImageView and child 1 a TextView. An empty colour changes only the
		// icon.
		ImageView img = (ImageView) layout.getChildAt(0);
		img.setImageResource(res);
		if (!TextUtils.isEmpty(color)) {
			TextView tv_face = (TextView) layout.getChildAt(1);
			tv_face.setTextColor(Color.parseColor(color));
		}

	}

	@Override
	public void finish() {
		// Always returns RESULT_OK, including on back press, so callers must check the needRefresh
		// extra to tell that a submit succeeded.
		Intent it = new Intent();
		it.putExtra("needRefresh", needRefresh);
		setResult(RESULT_OK, it);
		super.finish();
	}
}
