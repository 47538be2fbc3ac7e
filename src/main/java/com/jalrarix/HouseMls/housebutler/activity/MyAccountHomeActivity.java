/*
 * Lists three payout accounts of the signed-in user and lets each be set through a text dialog or
 * removed after a confirmation dialog. Each row of KINDS holds the type key sent to the server,
 * the ids of its text, edit and delete views, and its label, so one set of edit, delete and change
 * methods serves every kind. The getMyAccount reply fills the accounts map that bindView draws
 * from. Each successful edit or delete reruns initVar, which fetches the map again and redraws.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.bean.UserAccount;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.utils.MyDialog;

import java.util.HashMap;

/**
 * 我的钱包: the accounts commissions are paid to (bank card, Alipay, WeChat) from method=getMyAccount;
 * each can be set (method=editMyAccount, type and account) or removed after a confirmation
 * (method=delMyAccount, type).
 */
public class MyAccountHomeActivity extends PersonActivitySupport {
	/** type sent, text view, edit button, delete button. */
	private static final Object[][] KINDS = {
			{ "bank", R.id.account_bank, R.id.img_name_btn_edit, R.id.img_name_btn_dele, "银行卡" },
			{ "alipay", R.id.account_alipay, R.id.img_name_btn_zfbedit, R.id.img_name_btn_zfbdele, "支付宝" },
			{ "weixin", R.id.account_weixin, R.id.img_name_btn_weixinedit, R.id.img_name_btn_weixindele, "微信" } };
	/**
	 * Keyed by the type strings in KINDS; empty until the first reply.
	 */
	private HashMap<String, String> accounts = new HashMap<String, String>();
	private String uid;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_my_account_home);
		setTitle("我的钱包");
		UserAccount account = UserProfile.getInstance(this).getUserAccount();
		// With no stored account, an empty uid is sent with every request.
		uid = account == null ? "" : account.getUserid();
		for (final Object[] kind : KINDS) {
			findViewById((Integer) kind[2]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					edit(kind);
				}
			});
			findViewById((Integer) kind[3]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delete(kind);
				}
			});
		}
	}

	@Override
	protected void initVar() {
		new MethodRequest<Response<HashMap<String, String>>>(this, new TypeToken<Response<HashMap<String, String>>>() {
		}.getType(), "getMyAccount") {
			@Override
			protected void onOk(Response<HashMap<String, String>> resp) {
				// Null data becomes an empty map, so bindView shows each kind as unbound and hides
				// its delete button.
				accounts = resp.getData() == null ? new HashMap<String, String>() : resp.getData();
				bindView();
			}
		}.add("uid", uid).progress(getSupportFragmentManager()).send();
	}

	@Override
	protected void bindView() {
		for (Object[] kind : KINDS) {
			String a = accounts.get(kind[0]);
			((TextView) findViewById((Integer) kind[1])).setText(kind[4] + "：" + (TextUtils.isEmpty(a) ? "未绑定" : a));
			// A delete button shows only for a kind that has an account.
			findViewById((Integer) kind[3]).setVisibility(TextUtils.isEmpty(a) ? View.GONE : View.VISIBLE);
		}
	}

	private void edit(final Object[] kind) {
		MyDialog.showMyDialog(this, true, false, kind[4] + "账号", null, new Listener() {
			@Override
			public void onClick(View v) {
				// An empty or whitespace-only entry leaves the dialog open and shows a prompt.
				String a = edit.getText().toString().trim();
				if (TextUtils.isEmpty(a)) {
					Toast.makeText(MyAccountHomeActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
					return;
				}
				dialog.dismiss();
				change("editMyAccount", (String) kind[0], a);
			}
		}, "请输入账号", null, null);
	}

	private void delete(final Object[] kind) {
		MyDialog.showMyDialog(this, true, false, null, "确定删除" + kind[4] + "账号吗？", new Listener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// A null account means delMyAccount is sent with only uid and type.
				change("delMyAccount", (String) kind[0], null);
			}
		}, null, null);
	}

	private void change(String method, String type, String account) {
		MethodRequest<Response<String>> req = new MethodRequest<Response<String>>(this,
				new TypeToken<Response<String>>() {
				}.getType(), method) {
			@Override
			protected void onOk(Response<String> resp) {
				if (!TextUtils.isEmpty(resp.getMsg())) {
					Toast.makeText(MyAccountHomeActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
				}
				// Fetches again instead of patching the map, so the rows show what the server now
				// holds.
				initVar();
			}
		}.add("uid", uid).add("type", type);
		if (account != null) {
			req.add("account", account);
		}
		req.progress(getSupportFragmentManager()).send();
	}

	/** Keeps the dialog and its text field that MyDialog hands over. */
	private abstract static class Listener implements MyDialog.ConfirmListener {
		/**
		 * Filled by getDialog and read by the subclasses' onClick to close the dialog.
		 */
		Dialog dialog;
		EditText edit;

		@Override
		public void getEditText(EditText editText) {
			edit = editText;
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
	}
}
