package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;

import com.jalrarix.core.adapter.BaseListAdapter;

import java.util.List;

/**
 * The list adapter of the ui layer: core's BaseListAdapter, optionally over a list given up front.
 */
public abstract class ListAdapter<T> extends BaseListAdapter<T> {

	public ListAdapter(Context context) {
		super(context);
	}

	public ListAdapter(Context context, List<T> list) {
		super(context);
		if (list != null) {
			this.list = list;
		}
	}
}
