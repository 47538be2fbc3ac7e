/*
 * Drives the loan and tax calculators through their screens under Robolectric, on a tall 360×2400
 * dp screen. setUp logs in through AppDriver and opens the 我的 tab, where each test finds the
 * calculator entries. tearDown stops the driver. The helpers loan and result chain the steps: open
 * the loan form, fill it in, press 开始计算, then read the summary from the result screen the driver
 * opens next. Expected figures are the sums worked out in the comments and are matched as
 * formatted substrings of the summary.
 */
package com.jalrarix.HouseMls.calculator;

import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.caculator.LoanCalActivity;
import com.jalrarix.HouseMls.ui.caculator.LoanCalResultActivity;
import com.jalrarix.HouseMls.ui.caculator.MockActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The loan and tax calculators of the personal centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CalculatorTest {
	private AppDriver driver;
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
		home = driver.home("13800000001", "123456");
		click(home, "我的");
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	private LoanCalActivity loan() throws Exception {
		click(home, "房贷计算器");
		return driver.openNext(LoanCalActivity.class);
	}

	/**
	 * The summary is a single block of text, so the tests check pieces of it with contains.
	 */
	private String result(Activity form) throws Exception {
		click(form, "开始计算");
		LoanCalResultActivity res = driver.openNext(LoanCalResultActivity.class);
		return ((TextView) res.findViewById(R.id.summary_textview)).getText().toString();
	}

	@Test
	public void businessLoanWithEqualInstalments() throws Exception {
		// The amount is entered in units of 10,000, so 100 becomes 1,000,000.00 in the summary.
		// The test does not set the 4.9% rate or the 240 months, so both come from the form as it
		// opens.
		LoanCalActivity form = loan();
		((EditText) form.findViewById(R.id.business_money_edittext)).setText("100");
		// By hand: 1,000,000 at 4.9% a year (r = 0.049 / 12) over 20 years (240 months):
		// 1,000,000 × r(1+r)^240 / ((1+r)^240 − 1) = 6544.44 a month; 6544.4405 × 240 − 1,000,000 = 570665.72.
		String s = result(form);
		// The failure message is the whole summary, so a mismatch shows every line at once.
		assertTrue(s, s.contains("贷款总额：1,000,000.00元") && s.contains("还款月数：240月")
				&& s.contains("每月月供：6,544.44元") && s.contains("总支付利息：570,665.72元"));
	}

	@Test
	public void equalPrincipalCombinedLoanAndAMissingAmount() throws Exception {
		LoanCalActivity form = loan();
		// In the combined mode, a first press with only the commercial amount filled in must be
		// refused with the 请输入公积金贷款金额 toast.
		click(form, "组合贷款");
		((EditText) form.findViewById(R.id.business_money_edittext)).setText("100");
		click(form, "开始计算");
		assertEquals("请输入公积金贷款金额", toast());
		((EditText) form.findViewById(R.id.found_money_edittext)).setText("50");
		click(form, "等额本金");
		// First month: 1,500,000 / 240 + 1,000,000 × 4.9% / 12 + 500,000 × 3.25% / 12 = 6250 + 4083.33 + 1354.17.
		String s = result(form);
		// The total is 100 + 50 in units of 10,000, which is 1,500,000. The first month is 6250 +
		// 4083.33 + 1354.17 = 11,687.50.
		assertTrue(s, s.contains("贷款总额：1,500,000.00元") && s.contains("首月月供：11,687.50元"));
	}

	@Test
	public void taxLinesFromTheServer() throws Exception {
		click(home, "税费计算器");
		MockActivity tax = driver.openNext(MockActivity.class);
		click(tax, "计算");
		// An empty form is refused with a toast about the unit price before anything else is
		// checked.
		assertEquals("请输入单价", toast());
		((EditText) tax.findViewById(R.id.fragment_tax_danjia)).setText("20000");
		((EditText) tax.findViewById(R.id.fragment_tax_mianji)).setText("100");
		// These two choices set the tax lines expected below. The total price is 20000 × 100 =
		// 2,000,000.
		click(tax, "不满五年");
		click(tax, "首次购房");
		click(tax, "计算");
		// 2,000,000 in all: a first home of 100 m² pays 1.5% deed tax; held under five years, 5.6% business tax.
		awaitText(tax, "契税(1.5%)");
		// Buyer side: 2,000,000 × 1.5% = 30000 and 2,000,000 × 0.05% = 1000; adding the 80
		// registration fee gives 31080.
		assertTrue(texts(tax).toString(), texts(tax).containsAll(Arrays.asList("买方", "卖方", "合计", "30000.00元",
				"印花税(0.05%)", "1000.00元", "登记费", "80.00元", "买方合计", "31080.00元")));
		click(tax, "卖方");
		// Seller side: 2,000,000 × 5.6% = 112000 and 2,000,000 × 1% = 20000. These add up to
		// 132000, so the listed total of 133000 holds 1000 beyond these two lines.
		assertTrue(texts(tax).toString(), texts(tax).containsAll(Arrays.asList("营业税(5.6%)", "112000.00元",
				"个人所得税(1%)", "20000.00元", "卖方合计", "133000.00元")));
	}
}
