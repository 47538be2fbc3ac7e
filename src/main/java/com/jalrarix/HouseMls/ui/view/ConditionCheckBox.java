/*
 * A checkbox whose click can be turned into a request: once the two-argument setChecked stores
 * true as its flag, a click no longer toggles but tells a listener which change was asked for, and
 * the listener's code decides the new state.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class ConditionCheckBox extends CheckBox {
	/**
	 * Starts false, so until the two-argument setChecked passes true, clicks behave like a plain
	 * checkbox.
	 */
	private boolean isHandSet=false;

	ConditionListener conditionListener;

	public void setConditionListener(ConditionListener conditionListener) {
		this.conditionListener = conditionListener;
	}

	public ConditionCheckBox(Context context) {
		super(context);
	}

	public ConditionCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ConditionCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface ConditionListener {
		void beforeCheckedListener();

		void beforeNotCheckListener();
	}

	@Deprecated
	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		isHandSet=false;
	}

	public void setChecked(boolean checked,boolean isHandSet) {
		super.setChecked(checked);
		this.isHandSet=isHandSet;
	}

	@Override
	public boolean performClick() {
		boolean result;
		// Both a listener and the flag are needed; otherwise the click falls through to the normal
		// toggle.
		if (conditionListener != null&&isHandSet) {
			if (!isChecked()) {
				conditionListener.beforeCheckedListener();
			} else if (isChecked()) {
				conditionListener.beforeNotCheckListener();
			}

			// Returning true without calling super keeps the box unchanged and skips any click
			// listener, so the state only moves when the listener's handler calls setChecked.
			return result = true;
		} else {
			return result = super.performClick();
		}

	}
}
