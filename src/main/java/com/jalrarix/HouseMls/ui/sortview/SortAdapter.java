/*
 * Serves citys to a PinnedHeaderListView and is also its scroll and click listener, so the one
 * instance must be registered for all three roles. Sections are not stored anywhere. getView,
 * getPinnedHeaderState and configurePinnedHeader each compare the first letters of neighbouring
 * cities. This yields unbroken sections only when citys is already ordered by letter. provinces is
 * used only on a tap, to find the province whose list holds the tapped city.
 */
package com.jalrarix.HouseMls.ui.sortview;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.BaseCityModel;
import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.core.view.pinned.PinnedHeaderListView;

import java.util.List;

/**
 * City list of the city picker, grouped by first letter (citys sorted by it), with the letter of
 * the top section pinned. A tap returns the city ("model") and its province's name ("province")
 * to the caller and closes the picker.
 */
public class SortAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private final Activity activity;
	/**
	 * Both lists are kept by reference. After changing citys, notifyDataSetChanged must be called
	 * before the list reads it again.
	 */
	private final List<BaseCityModel> provinces;
	private final List<BaseModel> citys;

	public SortAdapter(Activity activity, List<BaseCityModel> provinces, List<BaseModel> citys) {
		this.activity = activity;
		this.provinces = provinces;
		this.citys = citys;
	}

	@Override
	public int getCount() {
		return citys.size();
	}

	@Override
	public BaseModel getItem(int position) {
		return citys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.sortlistview_item, parent, false);
		}
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		// getFirstLetter must not return null, because equals is called on it just below.
		String letter = getItem(position).getFirstLetter();
		// The letter heads only the first city of its section.
		if (position == 0 || !letter.equals(getItem(position - 1).getFirstLetter())) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(letter);
		} else {
			catalog.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.city_name)).setText(getItem(position).getName());
		return convertView;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// Positions outside the list hide the header instead of reading past either end.
		if (position < 0 || position >= getCount()) {
			return PINNED_HEADER_GONE;
		}
		// The last city of a section lets the next section's letter push the header up.
		if (position + 1 < getCount()
				&& !getItem(position).getFirstLetter().equals(getItem(position + 1).getFirstLetter())) {
			// With citys A1, A2, B1, position 1 (A2) returns PUSHED_UP while positions 0 and 2
			// return VISIBLE. The last city of the whole list never pushes, since there is nothing
			// after it.
			return PINNED_HEADER_PUSHED_UP;
		}
		return PINNED_HEADER_VISIBLE;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// The header carries the same ids as a row. The letter is forced visible and the city name
		// hidden, so the header shows only the section letter of position.
		TextView catalog = (TextView) header.findViewById(R.id.catalog);
		catalog.setVisibility(View.VISIBLE);
		catalog.setText(getItem(position).getFirstLetter());
		header.findViewById(R.id.city_name).setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// On every scroll the list repositions its pinned header from the first visible row. Lists
		// of any other type are left alone.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BaseModel city = getItem(position);
		String province = "";
		// contains relies on BaseModel's equals. The first province whose list holds the city
		// wins, and "" is sent when none does.
		for (BaseCityModel p : provinces) {
			if (p.getList() != null && p.getList().contains(city)) {
				province = p.getName();
				break;
			}
		}
		Intent data = new Intent();
		data.putExtra("model", city);
		data.putExtra("province", province);
		// The result goes to whichever activity started this picker for a result, and finish
		// closes the picker straight after.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
