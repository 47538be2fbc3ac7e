package com.jalrarix.sdk.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over an in-memory list. Subclasses supply getView; callers fill the list with
 * addAll/clear and call notifyDataSetChanged themselves.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getList() {
		return list;
	}

	public void addAll(List<? extends T> items) {
		if (items != null) {
			list.addAll(items);
		}
	}

	public void addItem(T item) {
		list.add(item);
	}

	public void remove(T item) {
		list.remove(item);
	}

	public void clear() {
		list.clear();
	}
}
