/*
 * Shows the user's permission details: level, expiry, remaining days, share count and collection
 * count. getModel starts GetMyAuthliTask with a fresh MyAuthliModel. Its listener stores a
 * non-null result in the presenter and calls showModel, while the IMyAuthView setters fill the
 * text views. The level label and the collection count depend on whether the current user's group
 * id is 2.
 */
package com.jalrarix.HouseMls.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.interfaces.IMyAuthView;
import com.jalrarix.HouseMls.model.MyAuthliModel;
import com.jalrarix.HouseMls.presenter.MyAuthliPresenter;
import com.jalrarix.HouseMls.task.GetMyAuthliTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;

public class MyAuthliActivity extends BaseActivity implements IMyAuthView,
		View.OnClickListener {
	TextView txt_permission_level;
	TextView txt_expiretime;
	TextView txt_remainday;
	TextView txt_sharecount;
	TextView txt_findcount;
	Topbar topBar;
	MyAuthliPresenter authlipresenter;
	/**
	 * A null result is ignored, leaving the presenter's previous model and the shown values in
	 * place.
	 */
	DealResultListener<MyAuthliModel> resultListener = new DealResultListener<MyAuthliModel>() {
		@Override
		public void dealResult(MyAuthliModel result) {
			if (result != null) {
				authlipresenter.myAuthliModel = result;
				authlipresenter.showModel();
			}
		}
	};

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_authority_layout);
	}

	@Override
	protected void initView() {
		this.txt_permission_level = (TextView) this
				.findViewById(R.id.txt_permission_level);
		this.txt_expiretime = (TextView) this.findViewById(R.id.txt_expiretime);
		this.txt_remainday = (TextView) this.findViewById(R.id.txt_remainday);
		this.txt_sharecount = (TextView) this.findViewById(R.id.txt_sharecount);
		this.txt_findcount = (TextView) this.findViewById(R.id.txt_findcount);
		this.topBar = (Topbar) this.findViewById(R.id.feedback_topbar);
		this.topBar.setTitle("我的权限");
	}

	@Override
	protected void initData() {
		authlipresenter = new MyAuthliPresenter(this);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void getModel() {
		// Each call starts a new task with a new empty model, so repeated calls issue repeated
		// requests.
		new GetMyAuthliTask(this, new MyAuthliModel(), resultListener)
				.execute();
	}

	/**
	 * The passed value is ignored; the label depends only on whether the current user's group id
	 * equals 2.
	 */
	@Override
	public void setCompetencename(String value) {
		if (MLSApplication.getInstance().getUser_2().getGroup_id()==2) {
			this.txt_permission_level.setText("已认证");
			this.txt_permission_level
					.setTextColor(getResources().getColor(R.color.green_1cc680));
		} else {
			this.txt_permission_level.setText("未认证");
			this.txt_permission_level
					.setTextColor(getResources().getColor(R.color.gray_999999));
		}
	}

	@Override
	public void setExpireDate(String value) {
		this.txt_expiretime.setText(value);
	}

	@Override
	public void setSurplusDays(int value) {
		// Converted by string concatenation, for example 5 becomes "5".
		this.txt_remainday.setText(value + "");
	}

	@Override
	public void setSharenum(String value) {
		this.txt_sharecount.setText(value);
	}

	/**
	 * The passed value is ignored. Group 2 shows an unlimited label, and otherwise
	 * collection_message_num is read from the presenter's model, which must already be set.
	 */
	@Override
	public void setCollectionnum(String value) {
		if (MLSApplication.getInstance().getUser_2().getGroup_id()==2) {
			this.txt_findcount.setText("不限");
		}else{
			this.txt_findcount.setText(authlipresenter.myAuthliModel.collection_message_num + "");
		}
	}

	/**
	 * Short-duration toast.
	 */
	private void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
