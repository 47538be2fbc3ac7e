/*
 * Collects loan amounts, a term and rates, computes a repayment schedule and opens
 * LoanCalResultActivity with it. initView wires the widgets and initData fills the year and rate
 * pickers. Rates come from the shared MLSApplication.loanRateModel, or from RateTask, which stores
 * the loaded tables there and refills the pickers. onClick validates the inputs, looks up the rate
 * column for the chosen term, and passes the amounts to methodOne or methodTwo. Those two static
 * builders only do arithmetic and fill the result bean, which travels as a Serializable intent
 * extra.
 */
package com.jalrarix.HouseMls.ui.caculator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.BusinessRate;
import com.jalrarix.HouseMls.model.CalBean;
import com.jalrarix.HouseMls.model.FoundRate;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.LoanRateModel;
import com.jalrarix.HouseMls.model.LoanYears;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.caculator.model.LoanCalResultMethodOne;
import com.jalrarix.HouseMls.ui.caculator.model.LoanCalResultMethodTwo;
import com.jalrarix.HouseMls.ui.util.MathUtil;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.util.ArrayList;
import java.util.List;

/**
 * Mortgage calculator: commercial, provident-fund (公积金) or combined loan, amounts in 万元, a
 * term of 1-30 years and the server's rate tables (MLSApplication.loanRateModel, fetched here
 * when not loaded yet). Equal instalments (等额本息) or equal principal (等额本金); the result
 * opens in LoanCalResultActivity.
 */
public class LoanCalActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Decides which input blocks are shown and which shares the calculation fills: FOUND skips the
	 * business share, BUSINESS skips the fund share, and COMBINATION fills both.
	 */
	public enum LoanType {
		BUSINESS, FOUND, COMBINATION
	}

	private RadioGroup typeGroup, methodGroup;
	private View businessLayout, foundLayout;
	private EditText businessMoney, foundMoney;
	private Spinner businessRate, foundRate, yearsSpinner;
	/**
	 * One entry per spinner position, so the selected position indexes this list directly to get
	 * the month count.
	 */
	private final List<LoanYears> years = new ArrayList<LoanYears>();

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_loan_cal);
	}

	@Override
	protected void initView() {
		((Topbar) findViewById(R.id.topbar)).setTitle("房贷计算器");
		typeGroup = (RadioGroup) findViewById(R.id.loan_type_group);
		methodGroup = (RadioGroup) findViewById(R.id.repay_method_group);
		businessLayout = findViewById(R.id.business_layout);
		foundLayout = findViewById(R.id.found_layout);
		businessMoney = (EditText) findViewById(R.id.business_money_edittext);
		foundMoney = (EditText) findViewById(R.id.found_money_edittext);
		businessRate = (Spinner) findViewById(R.id.business_rate_spinner);
		foundRate = (Spinner) findViewById(R.id.found_rate_spinner);
		yearsSpinner = (Spinner) findViewById(R.id.loan_years_spinner);
		((RadioButton) findViewById(R.id.rb_business)).setText("商业贷款");
		((RadioButton) findViewById(R.id.rb_found)).setText("公积金贷款");
		((RadioButton) findViewById(R.id.rb_combined)).setText("组合贷款");
		((RadioButton) findViewById(R.id.rb_method_one)).setText("等额本息");
		((RadioButton) findViewById(R.id.rb_method_two)).setText("等额本金");
		businessMoney.setHint("商业贷款金额(万元)");
		foundMoney.setHint("公积金贷款金额(万元)");
		Button calculate = (Button) findViewById(R.id.calculate_button);
		calculate.setText("开始计算");
		calculate.setOnClickListener(this);
		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				LoanType type = getLoanType();
				// Business inputs stay visible for BUSINESS and COMBINATION, and fund inputs for
				// FOUND and COMBINATION.
				businessLayout.setVisibility(type != LoanType.FOUND ? View.VISIBLE : View.GONE);
				foundLayout.setVisibility(type != LoanType.BUSINESS ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	protected void initData() {
		List<String> names = new ArrayList<String>();
		for (int y = 1; y <= 30; y++) {
			LoanYears item = new LoanYears();
			item.setTimes(y * 12);
			// For example, y = 5 gives 60 months and the label "5年(60期)".
			item.setDescription(y + "年(" + y * 12 + "期)");
			years.add(item);
			names.add(item.getDescription());
		}
		yearsSpinner.setAdapter(spinnerAdapter(names));
		// Position 19 is the 20th entry, so the picker starts at 20 years, which is 240 months.
		yearsSpinner.setSelection(19);
		typeGroup.check(R.id.rb_business);
		methodGroup.check(R.id.rb_method_one);
		// The rate tables are held application-wide, so a later visit skips the network load.
		if (MLSApplication.getInstance().loanRateModel != null) {
			showRates(MLSApplication.getInstance().loanRateModel);
		} else {
			new RateTask().execute();
		}
	}

	private ArrayAdapter<String> spinnerAdapter(List<String> names) {
		ArrayAdapter<String> a = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
		a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return a;
	}

	/** Fills the rate pickers with the tables' descriptions, preselecting the one marked selected. */
	private void showRates(LoanRateModel model) {
		fillRates(businessRate, model.getBussiness());
		fillRates(foundRate, model.getFound());
	}

	private void fillRates(Spinner spinner, List<? extends CalBean> rates) {
		List<String> names = new ArrayList<String>();
		int selected = 0;
		if (rates != null) {
			for (int i = 0; i < rates.size(); i++) {
				CalBean rate = rates.get(i);
				names.add(rate.getDescription());
				// Each entry is cast to BusinessRate or FoundRate to read its mark. If several
				// entries are marked "1", the last one wins; if none are, the first entry is
				// preselected.
				String mark = rate instanceof BusinessRate ? ((BusinessRate) rate).getSelected() : ((FoundRate) rate).getSelected();
				if ("1".equals(mark)) {
					selected = i;
				}
			}
		}
		spinner.setAdapter(spinnerAdapter(names));
		// With no rates the adapter is empty, and no selection is set.
		if (!names.isEmpty()) {
			spinner.setSelection(selected);
		}
	}

	private LoanType getLoanType() {
		int id = typeGroup.getCheckedRadioButtonId();
		// Any id other than the fund or combined button, including no checked button (-1), counts
		// as BUSINESS.
		return id == R.id.rb_found ? LoanType.FOUND : id == R.id.rb_combined ? LoanType.COMBINATION : LoanType.BUSINESS;
	}

	/** Annual rate in percent for a loan of the given months: the column of the matching term. */
	private static double businessRatio(BusinessRate r, int months) {
		// Picks the column by term: 12 months uses ratio12, 36 uses ratio36, 60 uses ratio60, and
		// anything longer (for example 240) uses ratio360. A rate that cannot be parsed comes back
		// as -1.
		return parse(months <= 12 ? r.getRatio12() : months <= 36 ? r.getRatio36() : months <= 60 ? r.getRatio60() : r.getRatio360());
	}

	private static double foundRatio(FoundRate r, int months) {
		// Fund rates have only two columns: up to 60 months, and longer.
		return parse(months <= 60 ? r.getRatio60() : r.getRatio360());
	}

	/**
	 * Null text (NullPointerException) and non-numeric text (NumberFormatException) are both
	 * RuntimeExceptions. They become -1, which callers treat as invalid.
	 */
	private static double parse(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	@Override
	public void onClick(View v) {
		LoanRateModel rates = MLSApplication.getInstance().loanRateModel;
		LoanType type = getLoanType();
		// Month count of the selected term, for example 240 for position 19.
		int months = years.get(yearsSpinner.getSelectedItemPosition()).getTimes();
		double bMoney = 0, fMoney = 0, bRate = 0, fRate = 0;
		if (type != LoanType.FOUND) {
			bMoney = money(businessMoney, "请输入商业贷款金额");
			if (bMoney < 0) {
				return;
			}
			// A missing or empty table gives -1. Otherwise the picker's position indexes the table
			// that fillRates built the picker from.
			bRate = rates == null || rates.getBussiness() == null || rates.getBussiness().isEmpty() ? -1
					: businessRatio(rates.getBussiness().get(businessRate.getSelectedItemPosition()), months);
		}
		if (type != LoanType.BUSINESS) {
			fMoney = money(foundMoney, "请输入公积金贷款金额");
			if (fMoney < 0) {
				return;
			}
			fRate = rates == null || rates.getFound() == null || rates.getFound().isEmpty() ? -1
					: foundRatio(rates.getFound().get(foundRate.getSelectedItemPosition()), months);
		}
		// The share that was not used keeps its 0 rate, so only the rates actually needed can fail
		// this check.
		if (bRate < 0 || fRate < 0) {
			showToast("未获取到贷款利率，请稍后再试");
			// A load is only restarted when no tables exist at all. A loaded table with an
			// unparsable rate just shows the message.
			if (rates == null) {
				new RateTask().execute();
			}
			return;
		}
		Intent intent = new Intent(this, LoanCalResultActivity.class);
		// Equal principal is chosen only by its own button; every other state uses equal
		// instalments.
		if (methodGroup.getCheckedRadioButtonId() == R.id.rb_method_two) {
			intent.putExtra(LoanCalResultMethodTwo.INTENT_NAME, methodTwo(type, bMoney, fMoney, months, bRate, fRate));
		} else {
			intent.putExtra(LoanCalResultMethodOne.INTENT_NAME, methodOne(type, bMoney, fMoney, months, bRate, fRate));
		}
		startActivity(intent);
	}

	/** The amount typed in 万元 as yuan; -1 (after a toast) when empty or not a positive number. */
	private double money(EditText edit, String emptyTip) {
		String text = edit.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			showToast(emptyTip);
			edit.requestFocus();
			return -1;
		}
		double value = parse(text);
		// parse returns -1 for bad text, so bad text lands here together with 0 and negative
		// values.
		if (value <= 0) {
			showToast("请正确输入贷款金额");
			edit.requestFocus();
			return -1;
		}
		// Converts 万元 to yuan, for example 100 becomes 1,000,000.
		return value * 10000;
	}

	/** 等额本息: the same payment every month, P*r*(1+r)^n / ((1+r)^n - 1) with r the monthly rate. */
	static double monthlyPayment(double money, int months, double annualPercent) {
		// Percent per year to a monthly fraction: 4.9 gives 0.049 / 12 ≈ 0.0040833. For 1,000,000
		// yuan over 240 months, f ≈ 2.6592 and the payment is ≈ 6544.44.
		double r = annualPercent / 100 / 12;
		if (r == 0) {
			// At a zero rate the formula would be 0/0, so the principal is simply split evenly.
			return money / months;
		}
		double f = Math.pow(1 + r, months);
		return money * r * f / (f - 1);
	}

	/** 等额本金: the principal in equal parts plus interest on what is still owed, month by month. */
	static List<Double> decreasingPayments(double money, int months, double annualPercent) {
		double r = annualPercent / 100 / 12;
		double principal = money / months;
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < months; i++) {
			// Month i still owes money − principal·i. For 1,000,000 yuan, 240 months and 4.9%, the
			// first month is 4166.67 + 4083.33 = 8250.00, and each later month is about 17.01
			// less.
			list.add(MathUtil.convertDouble(principal + (money - principal * i) * r, 2));
		}
		return list;
	}

	static LoanCalResultMethodOne methodOne(LoanType type, double bMoney, double fMoney, int months, double bRate, double fRate) {
		LoanCalResultMethodOne result = new LoanCalResultMethodOne();
		result.setLoanType(type);
		if (type != LoanType.FOUND) {
			// Totals use the unrounded payment times months, so for 6544.44 × 240 they can differ
			// slightly from the rounded monthly figure multiplied out.
			double m = monthlyPayment(bMoney, months, bRate);
			result.setUserLoanMoneyBusiness(bMoney);
			result.setLoantimesBusiness(months);
			result.setMonthRepayBusiness(MathUtil.convertDouble(m, 2));
			result.setTotalRepayBusiness(MathUtil.convertDouble(m * months, 2));
			// Interest is everything repaid minus the principal borrowed.
			result.setTotalRateBusiness(MathUtil.convertDouble(m * months - bMoney, 2));
		}
		if (type != LoanType.BUSINESS) {
			double m = monthlyPayment(fMoney, months, fRate);
			result.setUserLoanMoneyFound(fMoney);
			result.setLoantimesFound(months);
			result.setMonthRepayFound(MathUtil.convertDouble(m, 2));
			result.setTotalRepayFound(MathUtil.convertDouble(m * months, 2));
			result.setTotalRateFound(MathUtil.convertDouble(m * months - fMoney, 2));
		}
		return result;
	}

	static LoanCalResultMethodTwo methodTwo(LoanType type, double bMoney, double fMoney, int months, double bRate, double fRate) {
		LoanCalResultMethodTwo result = new LoanCalResultMethodTwo();
		result.setLoanType(type);
		if (type != LoanType.FOUND) {
			List<Double> list = decreasingPayments(bMoney, months, bRate);
			result.setUserLoanMoneyBusiness(bMoney);
			result.setLoantimesBusiness(months);
			result.setMonthRepayBusinesses(list);
			// The totals add up the already-rounded monthly values.
			result.setTotalRepayBusiness(MathUtil.convertDouble(sum(list), 2));
			result.setTotalRateBusiness(MathUtil.convertDouble(sum(list) - bMoney, 2));
		}
		if (type != LoanType.BUSINESS) {
			List<Double> list = decreasingPayments(fMoney, months, fRate);
			result.setUserLoanMoneyFound(fMoney);
			result.setLoantimesFound(months);
			result.setMonthRepayFounds(list);
			result.setTotalRepayFound(MathUtil.convertDouble(sum(list), 2));
			result.setTotalRateFound(MathUtil.convertDouble(sum(list) - fMoney, 2));
		}
		return result;
	}

	/**
	 * Adds the rounded monthly payments; an empty list gives 0.
	 */
	private static double sum(List<Double> list) {
		double s = 0;
		for (double d : list) {
			s += d;
		}
		return s;
	}

	/** Loads the rate tables (help/get_daikuan/) into MLSApplication.loanRateModel. */
	class RateTask extends HasHeadAsyncTask<LoanRateModel> {

		/**
		 * Shows the loading message while the request runs. The listener receives the parsed
		 * LoanRateModel, and the new LoanRateModel() passed in gives the parser its type.
		 */
		RateTask() {
			super(LoanCalActivity.this, R.string.loading, new DealResultListener<LoanRateModel>() {
				@Override
				public void dealResult(LoanRateModel result) {
					// A null result leaves the shared model unset, so the next onClick shows the
					// message and tries again.
					if (result != null) {
						MLSApplication.getInstance().loanRateModel = result;
						showRates(result);
					}
				}
			}, new LoanRateModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// Runs off the UI thread and returns the wrapped reply that the base task parses into
			// LoanRateModel.
			return MLSApplication.getInstance().getApi().getBusinessFoundRadio();
		}
	}
}
