/*
 * Shows the stored account's header and five rows, each of which opens another screen for a
 * result. ROWS, LABELS and SCREENS are parallel arrays, so row i gets label i and opens screen i,
 * and every intent carries PORTAL_URL. A result whose intent has needupdate set to true redraws
 * the header from the stored account.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.bean.UserAccount;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.housebutler.view.CodeTextView;
import com.jalrarix.HouseMls.housebutler.view.NetworkRoundImageView;

/**
 * The new-house profile: the stored account (name, phone, store, avatar) and the screens that
 * change it or belong to it: name, working area, feedback, invite friends, the portal web page
 * (WebViewActivity, given its page). A screen that comes back
 * with "needupdate" makes the header show the account again.
 */
public class ProfileActivity extends PersonActivitySupport {
	private static final int[] ROWS = { R.id.layout_name, R.id.layout_location, R.id.layout_suggestion,
			R.id.layout_invite_frient, R.id.layout_web_page };
	private static final String[] LABELS = { "修改姓名", "修改位置", "意见反馈", "邀请好友", "新房门户" };
	private static final Class<?>[] SCREENS = { UpdateUserName.class, UpdateLocationActivity.class,
			SuggestionActivity.class, InviteFriendActivity.class, WebViewActivity.class };
	/** The page 新房门户 opens (WebViewActivity's own default page). */
	private static final String PORTAL_URL = "http://m.portal.example/";

	@Override
	protected void initView() {
		setContentView(R.layout.activity_profile);
		setTitle("个人资料");
		for (int i = 0; i < ROWS.length; i++) {
			// Copied per row so each listener opens its own screen.
			final Class<?> screen = SCREENS[i];
			TextView row = (TextView) findViewById(ROWS[i]);
			row.setText(LABELS[i]);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every screen gets the URL extra, and all use request code 1, which
					// onActivityResult does not check.
					startActivityForResult(new Intent(ProfileActivity.this, screen)
							.putExtra(WebViewActivity.Intent_Extra_String_Url, PORTAL_URL), 1);
				}
			});
		}
	}

	@Override
	protected void initVar() {
	}

	@Override
	protected void bindView() {
		UserAccount account = UserProfile.getInstance(this).getUserAccount();
		// Without a stored account the header keeps its layout defaults.
		if (account == null) {
			return;
		}
		((TextView) findViewById(R.id.tlt_author_name)).setText(account.getRealname());
		((TextView) findViewById(R.id.tlt_phone_num)).setText(account.getPhone());
		CodeTextView store = (CodeTextView) findViewById(R.id.custom_tlt_text_content);
		store.setText(account.getStoreName());
		store.setCodeText(TextUtils.isEmpty(account.getCompanyCode()) ? "" : "代码 " + account.getCompanyCode());
		NetworkRoundImageView avatar = (NetworkRoundImageView) findViewById(R.id.img_avatar);
		avatar.setDefaultImageResId(R.drawable.img_normal);
		avatar.setErrorImageResId(R.drawable.img_normal);
		// Default and error images are set before the URL so a missing or failing avatar shows
		// img_normal.
		avatar.setImageUrl(this, account.getAvater(), SingleVolleyUtil.getInstance(this).getImageLoader());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result, or one without needupdate, leaves the header as it was drawn.
		if (data != null && data.getBooleanExtra("needupdate", false)) {
			bindView();
		}
	}
}
