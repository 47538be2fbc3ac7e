/*
 * Shows the repayment result passed by LoanCalActivity. preparedCreate reads whichever result
 * extra is present and picks the layout. initData then builds a text summary that adds the
 * business and fund shares. For equal principal it also lists every month's payment in a ListView.
 */
package com.jalrarix.HouseMls.ui.caculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.caculator.model.AdapterDataList;
import com.jalrarix.HouseMls.ui.caculator.model.LoanCalResultMethodOne;
import com.jalrarix.HouseMls.ui.caculator.model.LoanCalResultMethodTwo;
import com.jalrarix.HouseMls.ui.util.MathUtil;
import com.jalrarix.HouseMls.ui.view.Topbar;

import java.util.List;

/**
 * Result of LoanCalActivity: the totals, and for equal principal (LoanCalResultMethodTwo extra)
 * the payment of every month; for equal instalments (LoanCalResultMethodOne extra) the one
 * monthly payment.
 */
public class LoanCalResultActivity extends BaseActivity {

	private LoanCalResultMethodOne one;
	private LoanCalResultMethodTwo two;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// Only one of the two extras is set by LoanCalActivity. If the equal-principal extra is
		// present, its layout wins.
		two = (LoanCalResultMethodTwo) getIntent().getSerializableExtra(LoanCalResultMethodTwo.INTENT_NAME);
		one = (LoanCalResultMethodOne) getIntent().getSerializableExtra(LoanCalResultMethodOne.INTENT_NAME);
		setContentView(two != null ? R.layout.activity_loan_cal_method_two_result : R.layout.activity_loan_cal_method_one_result);
	}

	@Override
	protected void initView() {
		((Topbar) findViewById(R.id.topbar)).setTitle("计算结果");
	}

	@Override
	protected void initData() {
		TextView summary = (TextView) findViewById(R.id.summary_textview);
		if (two != null) {
			// Each row carries one month's business and fund payments, and the adapter below reads
			// it by position.
			final List<AdapterDataList> rows = two.getAdapterDataList();
			double money = two.getUserLoanMoneyBusiness() + two.getUserLoanMoneyFound();
			// Both shares of a loan share the same term, so the larger value is the term even when
			// one share was never set.
			int months = Math.max(two.getLoantimesBusiness(), two.getLoantimesFound());
			summary.setText(text(money, months, two.getTotalRateBusiness() + two.getTotalRateFound(),
					two.getTotalRepayBusiness() + two.getTotalRepayFound(), "首月月供", rows.isEmpty() ? 0 : monthTotal(rows.get(0))));
			((ListView) findViewById(R.id.result_listview)).setAdapter(new BaseAdapter() {
				@Override
				public int getCount() {
					return rows.size();
				}

				@Override
				public AdapterDataList getItem(int position) {
					return rows.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// Rows are reused as they scroll, and only new ones are inflated.
					if (convertView == null) {
						convertView = LayoutInflater.from(LoanCalResultActivity.this)
								.inflate(R.layout.item_list_loan_cal_method_two_result, parent, false);
					}
					AdapterDataList row = getItem(position);
					((TextView) convertView.findViewById(R.id.month_textview)).setText("第" + row.getLoantime() + "期");
					((TextView) convertView.findViewById(R.id.repay_textview)).setText(MathUtil.d2StrWith2Dec(monthTotal(row)) + "元");
					return convertView;
				}
			});
		} else if (one != null) {
			double money = one.getUserLoanMoneyBusiness() + one.getUserLoanMoneyFound();
			int months = Math.max(one.getLoantimesBusiness(), one.getLoantimesFound());
			summary.setText(text(money, months, one.getTotalRateBusiness() + one.getTotalRateFound(),
					one.getTotalRepayBusiness() + one.getTotalRepayFound(), "每月月供",
					one.getMonthRepayBusiness() + one.getMonthRepayFound()));
		}
	}

	/** A month's whole payment: both shares (monthRepayAll is only filled for combined loans). */
	private static double monthTotal(AdapterDataList row) {
		// Adds the two shares, so single-type loans work as long as the unused share is 0.
		return row.getMonthRepayBusiness() + row.getMonthRepayFound();
	}

	/**
	 * Builds a five-line summary in a fixed order: total loan, months, first or monthly payment,
	 * interest, and total. Each amount has two decimals.
	 */
	private static String text(double money, int months, double interest, double total, String monthLabel, double month) {
		return "贷款总额：" + MathUtil.d2StrWith2Dec(money) + "元\n还款月数：" + months + "月\n" + monthLabel + "："
				+ MathUtil.d2StrWith2Dec(month) + "元\n总支付利息：" + MathUtil.d2StrWith2Dec(interest) + "元\n本息合计："
				+ MathUtil.d2StrWith2Dec(total) + "元";
	}
}
