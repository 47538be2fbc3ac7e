package com.jalrarix.core.adapter;

import android.content.Context;

/**
 * The list adapter of the core layer; same contract as the sdk one it extends.
 */
public abstract class BaseListAdapter<T> extends com.jalrarix.sdk.adapter.BaseListAdapter<T> {

	public BaseListAdapter(Context context) {
		super(context);
	}
}
