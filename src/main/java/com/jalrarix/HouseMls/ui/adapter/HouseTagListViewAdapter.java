/*
 * Multi-select list of HouseTagItem entries, capped at three checked tags. selectedItems holds the
 * current choice and is handed to the OnSelectedListener after each change. boundItems records
 * which items have been bound at least once. Because of this, an item's own isChecked flag
 * preselects it only the first time it is shown.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.HouseTagItem;
import com.jalrarix.core.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HouseTagListViewAdapter extends BaseListAdapter<HouseTagItem> {
	private LayoutInflater inflater; // 布局
	private OnSelectedListener mListener; // 监听器
	private List<HouseTagItem> selectedItems = new ArrayList<HouseTagItem>(); //存放被选择的元素
	/**
	 * setSelectedItems clears this list, so items flagged isChecked are preselected again on their
	 * next bind.
	 */
	private List<HouseTagItem> boundItems = new ArrayList<HouseTagItem>();
	private Context mContext;
	public interface OnSelectedListener {
		public void onSelected(List<HouseTagItem> selectedItems);
	}

	/**
	 * Returns the adapter's live list, so changes the caller makes affect later binds and clicks.
	 */
	public List<HouseTagItem> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * The given list itself becomes the working selection, and later clicks change it in place.
	 */
	public void setSelectedItems(List<HouseTagItem> selectedItems) {
		this.selectedItems = selectedItems;
		this.boundItems.clear();
	}

	public HouseTagListViewAdapter(Context context,OnSelectedListener listener) {
		super(context);
		this.mContext = context;
		this.mListener = listener;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoler viewHoler;
		if (convertView == null) {
			viewHoler = new ViewHoler();
			convertView = this.inflater.inflate(R.layout.house_tag_listview_item, null);
			viewHoler.checkbox = (CheckBox)convertView.findViewById(R.id.checkbox);
			viewHoler.tag_textview = (TextView)convertView.findViewById(R.id.tag_textview);
			viewHoler.tag_itemview = (LinearLayout)convertView.findViewById(R.id.tag_itemview);
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHoler)convertView.getTag();
		}
		
		final CheckBox checkBox = viewHoler.checkbox;
		final HouseTagItem item = (HouseTagItem) list.get(position);
		// On bind the checkbox follows selectedItems, or item.isChecked() on the first bind. Clicks
		// change only the checkbox and selectedItems.
		viewHoler.checkbox.setChecked(selectedItems.contains(item) || (item.isChecked() && !boundItems.contains(item)));
		viewHoler.tag_textview.setText(item.getName());
		viewHoler.tag_itemview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// contains and remove match items through HouseTagItem equality.
				if(checkBox.isChecked()){
					checkBox.setChecked(false);
					if(selectedItems.contains(item)){
						selectedItems.remove(item);
					}
					mListener.onSelected(selectedItems);
				}else{
					// With three items already selected, a further click shows a toast and leaves
					// the box unchecked.
					if(selectedItems.size() >= 3){
						Toast.makeText(mContext, "最多选择三个标签", Toast.LENGTH_SHORT).show();
					}else{
						checkBox.setChecked(true);
						if(!selectedItems.contains(item)){
							selectedItems.add(item);
						}
						mListener.onSelected(selectedItems);
					}
				}
			}
		});
		
		// This runs after the checkbox is set, so the first bind both checks and records an item
		// flagged isChecked. Later binds skip it and follow selectedItems only.
		if(item.isChecked() && !boundItems.contains(item)){
			if(!selectedItems.contains(item)){
				selectedItems.add(item);
			}
		}
		if(!boundItems.contains(item)){
			boundItems.add(item);
		}
		
		return convertView;
	}

	class ViewHoler {
		CheckBox checkbox;
		TextView tag_textview;
		LinearLayout tag_itemview;
	}

}
