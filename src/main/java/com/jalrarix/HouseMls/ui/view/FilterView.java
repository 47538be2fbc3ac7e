/*
 * A two-column filter picker for use in a popup: the left list shows top-level items and the right
 * list shows the sub-items of the tapped left item. Callers set the data, the popup and the
 * listeners, then call open to show the left column. A left tap is a final choice when there is no
 * right data. In that case it dismisses the popup and reports the left item. Otherwise it finds
 * the right entry with the same name and shows that entry's child list. Both adapters read the
 * outer class's list fields directly instead of holding their own.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.ConfigItem;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends RelativeLayout {
    private Context mContext;
    /**
     * Optional; when set and showing, it is dismissed after a final selection.
     */
    private PopupWindow mFilterPopupWindow;
    private ListView left_listview;
    private ListView right_listview;
    /**
     * The adapters read these fields directly, so reassigning one changes what its list shows
     * after the next notifyDataSetChanged.
     */
    private List<ConfigItem> mLeftDatas = new ArrayList<ConfigItem>();
    /**
     * Also the grouped source searched on each left tap: the entry whose name equals the tapped
     * left item's name supplies the sub-list through getList.
     */
    private List<ConfigItem> mRightDatas = new ArrayList<ConfigItem>();
    private SelectedListener mLeftSelectedListener;
    private SelectedListener mRightSelectedListener;
    private RightListViewAdapter rightAdapter;
    private LeftListViewAdapter leftAdapter;
    public FilterView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	mContext = context;
	init();
    }

    public FilterView(Context context, AttributeSet attrs) {
	super(context, attrs);
	mContext = context;
	init();
    }

    public FilterView(Context context) {
	super(context);
	mContext = context;
	init();
    }

    public void setFilterPopupWindow(PopupWindow filterPopupWindow) {
	mFilterPopupWindow = filterPopupWindow;
    }

    public void setLeftDatas(List<ConfigItem> leftDatas) {
	// Only the reference is stored; nothing is redrawn until open is called.
	mLeftDatas = leftDatas;
    }

    public void setRightDatas(List<ConfigItem> rightDatas) {
	mRightDatas = rightDatas;
    }

    /**
     * The inflated layout is attached to this view, and its two list views are kept.
     */
    private void init() {
	View view = LayoutInflater.from(mContext).inflate(
		R.layout.layout_filter, this);
	initViews(view);
    }

    /**
     * Call after setLeftDatas; the adapter is handed the same list it already reads, so it is
     * refreshed and not cleared.
     */
    public void open() {
	left_listview.setVisibility(View.VISIBLE);
	leftAdapter.addAllList(mLeftDatas);
	leftAdapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
	left_listview = (ListView) view.findViewById(R.id.left_listview);
	right_listview = (ListView) view.findViewById(R.id.right_listview);
	leftAdapter=new LeftListViewAdapter();
	left_listview.setAdapter(leftAdapter);
	rightAdapter =new RightListViewAdapter();
	right_listview.setAdapter(rightAdapter);
	left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id) {
		ConfigItem leftItem = (ConfigItem) leftAdapter.getItem(position);
		// With no right data the tap is final: the popup closes and the left listener gets the
		// item.
		if (!listEmpty(mLeftDatas) && listEmpty(mRightDatas)) {
		    if (mFilterPopupWindow != null&&mFilterPopupWindow.isShowing())mFilterPopupWindow.dismiss();
		    if (mLeftSelectedListener != null) {
			mLeftSelectedListener.onSelectedListener(position,
				leftItem);
		    }
		}

		// With right data present the tap only drives the right column, and the left listener is
		// not called.
		if (!listEmpty(mLeftDatas) && !listEmpty(mRightDatas)) {
		    List<ConfigItem> rightItems = new ArrayList<ConfigItem>();
		    for (ConfigItem right : mRightDatas) {
			// Names are compared with equals and the first match wins; if none matches, rightItems
			// stays an empty list.
			if (right.getName().equals(
				leftItem.getName())) {
			    // a matching entry supplies the right list
			    rightItems = right.getList();
			    break;
			}
		    }
		    // Hidden first, so a left item without sub-items leaves the right column hidden rather
		    // than showing the previous item's entries.
		    right_listview.setVisibility(View.GONE);
		    if(!listEmpty(rightItems)){
			right_listview.setVisibility(View.VISIBLE);
			rightAdapter.addAllList(rightItems);
			rightAdapter.notifyDataSetChanged();
		    }
		}
	    }
	});
	right_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id) {
		// Every right tap is final: the popup closes and the right listener gets the item.
		if (mFilterPopupWindow != null&&mFilterPopupWindow.isShowing())mFilterPopupWindow.dismiss();
		if(mRightSelectedListener!=null){
		    mRightSelectedListener.onSelectedListener(position, (ConfigItem)rightAdapter.getItem(position));
		}
	    }
	});
    }

    public void setLeftSelectedListener(SelectedListener leftSelectedListener) {
	mLeftSelectedListener = leftSelectedListener;
    }

    public void setRightSelectedListener(SelectedListener rightSelectedListener) {
	mRightSelectedListener = rightSelectedListener;
    }
    /**
     * Null and empty lists are treated alike.
     */
    private boolean listEmpty(List<?> list){
	return list==null||list.size()<=0;
    }
    public interface SelectedListener {
	void onSelectedListener(int position, ConfigItem item);
    }

    class LeftListViewAdapter extends BaseAdapter {
	LayoutInflater mInflater = LayoutInflater
		.from(mContext);

	public LeftListViewAdapter() {
	    super();
	}

	public void addAllList(List<ConfigItem> list) {
	    // The held list is cleared only when a different list is passed, so open, which passes the
	    // same list, keeps its contents. A different list's predecessor is emptied in place before
	    // the field is replaced.
	    if (mLeftDatas != list) mLeftDatas.clear();
	    mLeftDatas = list;
	}

	@Override
	public int getCount() {
	    // A null or empty list gives zero rows, so getItem's null branch is only reached for an
	    // empty list.
	    return !listEmpty(mLeftDatas) ? mLeftDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
	    return !listEmpty(mLeftDatas) ? mLeftDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder viewHolder = null;
	    // Rows are inflated once and reused, with the text view cached as the row's tag.
	    if (convertView == null) {
		viewHolder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.filter_listview_item,
			null);
		viewHolder.filter_textview = (TextView) convertView.findViewById(R.id.filter_textview);
		convertView.setTag(viewHolder);
	    } else {
		viewHolder = (ViewHolder) convertView.getTag();
	    }
	    ConfigItem kv = mLeftDatas.get(position);
	    if (!TextUtils.isEmpty(kv.getName())) {
		viewHolder.filter_textview.setText(kv.getName());
	    }
	    return convertView;
	}
    }
    class ViewHolder {
	TextView filter_textview;
    }
    class RightListViewAdapter extends BaseAdapter {
	    LayoutInflater mInflater = LayoutInflater
		    .from(mContext);

	    public RightListViewAdapter() {
		super();
	    }

	    public void addAllList(List<ConfigItem> list) {
		// Unlike the left adapter, this empties the current list unconditionally, then points the
		// shared field at the new one.
		mRightDatas.clear();
		mRightDatas = list;
	    }

	    @Override
	    public int getCount() {
		return !listEmpty(mRightDatas) ? mRightDatas.size() : 0;
	    }

	    @Override
	    public Object getItem(int position) {
		return !listEmpty(mRightDatas) ? mRightDatas.get(position) : null;
	    }

	    @Override
	    public long getItemId(int position) {
		return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
		    viewHolder = new ViewHolder();
		    convertView = mInflater.inflate(R.layout.filter_listview_item,
			    null);
		    viewHolder.filter_textview = (TextView) convertView.findViewById(R.id.filter_textview);
		    convertView.setTag(viewHolder);
		} else {
		    viewHolder = (ViewHolder) convertView.getTag();
		}
		ConfigItem kv = mRightDatas.get(position);
		if (!TextUtils.isEmpty(kv.getName())) {
		    viewHolder.filter_textview.setText(kv.getName());
		}
		return convertView;
	    }
	}
}
