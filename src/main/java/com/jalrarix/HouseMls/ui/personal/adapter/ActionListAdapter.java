/*
 * Binds a list of ActionLevelModel rows, each showing an action name, its score prefixed with "+",
 * and optional help text that a help button toggles. Expand state lives in showHelperMap keyed by
 * row position, not in the recycled views, so a reused view is restored to its own row's state on
 * each bind. initShowHelper must seed that map for every position before the list is drawn,
 * because getView reads the entry for each position unconditionally.
 */
package com.jalrarix.HouseMls.ui.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.ActionLevelModel;
import com.jalrarix.core.adapter.BaseListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionListAdapter extends BaseListAdapter<ActionLevelModel> {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Row position to whether that row's help text is expanded; outlives the recycled views.
	 */
	private Map<Integer, Boolean> showHelperMap;

	public ActionListAdapter(Context context) {
		super(context);
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		showHelperMap = new HashMap<Integer, Boolean>();
	}

	/**
	 * Seeds positions 0 to size-1 as collapsed; a null or empty list leaves the map unchanged, and
	 * keys beyond the new size are not removed. Example: a 3-item list sets keys 0, 1 and 2 to
	 * false.
	 */
	public void initShowHelper(List<ActionLevelModel> list) {
		if (list != null && list.size() > 0) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				showHelperMap.put(i, false);

			}

		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.action_listview_item, null);
			viewHolder.action_name_textview = (TextView) convertView.findViewById(R.id.action_name_textview);
			viewHolder.score_textview = (TextView) convertView.findViewById(R.id.score_textview);

			viewHolder.helper_button = (ImageView) convertView.findViewById(R.id.helper_button);
			viewHolder.helper_textview = (TextView) convertView.findViewById(R.id.helper_textview);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ImageView helperButton = viewHolder.helper_button;
		final TextView helperTextview = viewHolder.helper_textview;

		ActionLevelModel model = list.get(position);
		viewHolder.action_name_textview.setText("" + model.getAction());
		viewHolder.score_textview.setText("+" + model.getScore());

		// Icon and help-text visibility are reset from the map on every bind, because a recycled
		// view may still show another row's expanded state.
		if (showHelperMap.get(position)) {
			helperButton.setImageResource(R.drawable.btn_help_h);
			viewHolder.helper_textview.setVisibility(View.VISIBLE);
		} else {
			helperButton.setImageResource(R.drawable.btn_help_n);
			viewHolder.helper_textview.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(model.getHelper())) {
			viewHolder.helper_button.setVisibility(View.VISIBLE);

			helperTextview.setText("" + model.getHelper());

			// A new listener is set on each bind so it captures this row's position and views;
			// each tap flips the icon, the text visibility and the map entry together, keeping
			// them in step.
			viewHolder.helper_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (showHelperMap.get(position)) {
						helperButton.setImageResource(R.drawable.btn_help_n);
						helperTextview.setVisibility(View.GONE);
						showHelperMap.put(position, false);
					} else {
						helperButton.setImageResource(R.drawable.btn_help_h);
						helperTextview.setVisibility(View.VISIBLE);
						showHelperMap.put(position, true);
					}
				}
			});
		} else {
			// Rows with no helper text hide the help button entirely.
			viewHolder.helper_button.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView action_name_textview;
		TextView score_textview;

		ImageView helper_button;
		TextView helper_textview;
	}
}
