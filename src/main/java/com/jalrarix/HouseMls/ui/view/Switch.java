/*
 * Wraps the given listener in one of the parent's listener type, so callers receive this subclass
 * rather than the core type.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/** The app's toggle: com.jalrarix.core.view.Switch with a listener typed on this class. */
public class Switch extends com.jalrarix.core.view.Switch {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(Switch switchView, boolean isChecked);
	}

	public Switch(Context context) {
		super(context);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
		// A null listener clears the parent's listener instead of being wrapped.
		super.setOnCheckedChangeListener(listener == null ? null : new com.jalrarix.core.view.Switch.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(com.jalrarix.core.view.Switch switchView, boolean isChecked) {
				// Switch.this is the view the event came from, passed on as this class.
				listener.onCheckedChanged(Switch.this, isChecked);
			}
		});
	}
}
