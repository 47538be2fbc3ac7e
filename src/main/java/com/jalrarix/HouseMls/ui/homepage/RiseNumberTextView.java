/*
 * Animates the view's text from 0 up to a stored target. withNumber stores the target and whether
 * to print it as a whole number, and setDuration and setOnEndListener configure the next run.
 * start builds and runs a fresh ValueAnimator that writes each frame through show, then at the end
 * writes the exact target and calls the listener.
 */
package com.jalrarix.HouseMls.ui.homepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts up from 0 to the number set by withNumber when start is called.
 */
public class RiseNumberTextView extends TextView implements IRiseNumber {

	public interface EndListener {
		void onEndFinish();
	}

	private float number;
	private boolean isInt;
	private long duration = 1000;
	private EndListener endListener;
	private ValueAnimator animator;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void withNumber(int number) {
		this.number = number;
		isInt = true;
	}

	@Override
	public void withNumber(float number) {
		this.number = number;
		isInt = false;
	}

	@Override
	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public void setOnEndListener(EndListener callback) {
		endListener = callback;
	}

	public boolean isRunning() {
		return animator != null && animator.isRunning();
	}

	@Override
	public void start() {
		// Each call makes a new animator, so settings changed since the last start apply; with
		// number 0 the count starts and ends at 0.
		animator = ValueAnimator.ofFloat(0, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				show((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Writes the exact target once more so the text ends on it, whatever the last
				// animated frame was.
				show(number);
				if (endListener != null) {
					endListener.onEndFinish();
				}
			}
		});
		animator.start();
	}

	private void show(float value) {
		// Int mode truncates, so 2.9 shows "2"; otherwise it prints two decimals in the default
		// locale, so 3.14159 shows "3.14".
		setText(isInt ? String.valueOf((int) value) : String.format("%.2f", value));
	}
}
