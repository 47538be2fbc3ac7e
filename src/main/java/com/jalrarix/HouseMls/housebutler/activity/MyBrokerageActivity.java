/*
 * Shows the signed-in user's header and a paged list of their commissions, ten per page. load(p)
 * fetches page p. On success, page becomes p; page 1 clears the adapter first and later pages
 * append. The list mode is chosen by whether the page came back full. initVar starts the first
 * load with the refresh header showing, pull-down reloads page 1 and the footer asks for page+1.
 * Success and failure both end the refresh and call bindView, which toggles the empty view.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.bean.BaseBean;
import com.jalrarix.HouseMls.housebutler.bean.UserAccount;
import com.jalrarix.HouseMls.housebutler.bean.response.ListResponse;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.housebutler.view.CodeTextView;
import com.jalrarix.HouseMls.housebutler.view.NetworkRoundImageView;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.HouseMls.housebutler.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.HouseMls.housebutler.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.sdk.adapter.BaseListAdapter;
import com.jalrarix.sdk.view.NoDataView;

/**
 * 我的佣金: the user's header and the commissions of method=myBrokerage (uid, page, pageSize 10):
 * project, customer, amount, state and date; pull down reloads, the footer loads the next page.
 */
public class MyBrokerageActivity extends PersonActivitySupport {
	/**
	 * Sent as pageSize and used to judge whether the page came back full.
	 */
	private static final int PAGE_SIZE = 10;

	/** One commission of method=myBrokerage. */
	public static class Brokerage extends BaseBean {
		private static final long serialVersionUID = 1L;
		String h_title, c_name, money, status, time;
	}

	private PullToRefreshListView list;
	private View nodata;
	private BrokerageAdapter adapter;
	private UserAccount account;
	/**
	 * The last page loaded successfully; a failed load leaves it unchanged, so the next footer
	 * pull asks for the same page again.
	 */
	private int page = 1;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_my_brokerage);
		((Topbar) findViewById(R.id.topbar)).setTitle("我的佣金");
		nodata = findViewById(R.id.myBrokerage_nodata_ll);
		((NoDataView) findViewById(R.id.nodata_brokerage)).setText("您还没有佣金记录");
		list = (PullToRefreshListView) findViewById(R.id.list_my_brokerages);
		adapter = new BrokerageAdapter(this);
		list.setAdapter(adapter);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				load(1);
			}

			@Override
			public void onFooterRefresh() {
				load(page + 1);
			}
		});
		account = UserProfile.getInstance(this).getUserAccount();
		// Without a stored account the header keeps its layout defaults and every load sends an
		// empty uid.
		if (account != null) {
			((TextView) findViewById(R.id.tlt_author_name)).setText(account.getRealname());
			((TextView) findViewById(R.id.tlt_phone_num)).setText(account.getPhone());
			CodeTextView store = (CodeTextView) findViewById(R.id.custom_tlt_text_content);
			store.setText(account.getStoreName());
			store.setCodeText(TextUtils.isEmpty(account.getCompanyCode()) ? "" : "代码 " + account.getCompanyCode());
			NetworkRoundImageView avatar = (NetworkRoundImageView) findViewById(R.id.img_avatar);
			avatar.setDefaultImageResId(R.drawable.img_normal);
			avatar.setErrorImageResId(R.drawable.img_normal);
			avatar.setImageUrl(this, account.getAvater(), SingleVolleyUtil.getInstance(this).getImageLoader());
		}
	}

	@Override
	protected void initVar() {
		list.showRefreshView();
		load(1);
	}

	@Override
	protected void bindView() {
		// Decided from the adapter's count after every load, whether it succeeded or failed.
		nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	private void load(final int p) {
		new MethodRequest<ListResponse<Brokerage>>(this, new TypeToken<ListResponse<Brokerage>>() {
		}.getType(), "myBrokerage") {
			@Override
			protected void onOk(ListResponse<Brokerage> resp) {
				list.onRefreshComplete();
				// Set only on success, so page matches what the adapter holds.
				page = p;
				if (p == 1) {
					adapter.clear();
				}
				adapter.addAll(resp.getData());
				// A page of 10 or more rows sets mode 3; a shorter page or null data sets mode 1.
				// E.g. a page of 7 rows gives 1.
				list.setmMode(resp.getData() != null && resp.getData().size() >= PAGE_SIZE ? 3 : 1);
				bindView();
			}

			@Override
			protected void onFail() {
				// Ends the refresh on failure too, so a failed pull does not stay stuck
				// refreshing.
				list.onRefreshComplete();
				bindView();
			}
		}.add("uid", account == null ? "" : account.getUserid()).add("page", String.valueOf(p))
				.add("pageSize", String.valueOf(PAGE_SIZE)).send();
	}

	private static class BrokerageAdapter extends BaseListAdapter<Brokerage> {
		BrokerageAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused; every field is set on each bind so a recycled view shows no stale
			// values.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_my_brokerage, parent, false);
			}
			Brokerage b = getItem(position);
			((TextView) convertView.findViewById(R.id.brokerage_house)).setText(b.h_title);
			((TextView) convertView.findViewById(R.id.brokerage_customer)).setText(b.c_name);
			((TextView) convertView.findViewById(R.id.brokerage_money)).setText(b.money);
			((TextView) convertView.findViewById(R.id.brokerage_status)).setText(b.status);
			((TextView) convertView.findViewById(R.id.brokerage_time)).setText(b.time);
			return convertView;
		}
	}
}
