package com.jalrarix.HouseMls.ui.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Countdown of the "resend code" button: while it runs the button is disabled and shows the
 * seconds left; when it finishes (or onFinish is called directly) the button is enabled again.
 */
public class VerifyCodeCount extends CountDownTimer {

	private final Button button;

	public VerifyCodeCount(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		cancel();
		button.setEnabled(true);
		button.setText("重新获取");
	}
}
