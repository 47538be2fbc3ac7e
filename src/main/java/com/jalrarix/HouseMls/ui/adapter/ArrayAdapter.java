/*
 * Extends the platform ArrayAdapter so that each row is inflated from the given layout only when
 * no recycled view is offered. The subclass's attachDataToView then fills the row, and the view it
 * returns is the one the list shows.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ArrayAdapter whose rows are inflated from one layout; subclasses fill a row in attachDataToView.
 */
public abstract class ArrayAdapter<T> extends android.widget.ArrayAdapter<T> {
	private int layoutRes;

	public ArrayAdapter(Context context, int layoutRes) {
		super(context, layoutRes);
		this.layoutRes = layoutRes;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// attachToRoot is false because the list adds the row itself; the parent is still
			// passed so the layout's parameters apply.
			view = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
		}
		return attachDataToView(position, getItem(position), view);
	}

	public abstract View attachDataToView(int position, T item, View view);
}
