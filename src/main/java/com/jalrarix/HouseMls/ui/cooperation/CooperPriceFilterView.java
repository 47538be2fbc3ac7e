/*
 * A drop-down list panel of price choices that reports the tapped choice to a listener as one
 * named argument. Items from the list constructor or setItems are copied, and a "不限" entry with
 * key 0 is inserted at index 0, so each row sits one position later than in the caller's list.
 * init inflates the layout and binds a TextAdapter over the items list. A tap builds one KeyValue
 * named "price" or "price_key", depending on the static isHouse flag, and passes it to the
 * OnSelectListener. initSelection and openView move the highlighted row.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.search.TextAdapter;

import java.util.ArrayList;
import java.util.List;

public class CooperPriceFilterView extends RelativeLayout {
	private ListView mListView;

    private Context mContext;
    /**
     * Name of the last tapped item; keeps this placeholder until a tap happens while a listener is
     * set.
     */
    private String showText = "item1";
    /**
     * Static, so it is shared by every instance and sets the argument name for all of them.
     */
    public static boolean isHouse = false;
    /**
     * Cleared and refilled on each tap, so the listener receives the same list object every time.
     */
    List<KeyValue> argus = new ArrayList<KeyValue>();

    /**
     * 当前选中项的显示文本
     */
    public String getShowText() {
        return showText;
    }

    /**
     * The layout constructors leave items empty, so the list shows no rows until setItems is
     * called.
     */
    public CooperPriceFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CooperPriceFilterView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private List<KeyValue> items = new ArrayList<KeyValue>();

    /**
     * Copies the given items behind the "不限" entry: [A, B] becomes [不限, A, B].
     */
    public CooperPriceFilterView(Context context, List<KeyValue> items) {
        super(context);
        this.items.clear();
        for (KeyValue kv : items) {
            this.items.add(kv);
        }
        KeyValue kv = new KeyValue();
        kv.setKey(0);
        kv.setName("不限");
        this.items.add(0, kv);
        init(context);
    }

    /**
     * Row 0 is always the "不限" entry inserted by the list constructor or setItems.
     */
    public void initSelection() {
        adapter.setSelectedPos(0);
        adapter.setSelectedPosition(0);
        adapter.notifyDataSetChanged();
    }

    public List<KeyValue> getItems() {
        return items;
    }

    /**
     * The contents are replaced in place because the adapter was built over this same list object
     * in init, so notifyDataSetChanged is enough to show the new rows.
     */
    public void setItems(List<KeyValue> items) {
        this.items.clear();
        for (KeyValue kv : items) {
            this.items.add(kv);
        }
        KeyValue kv = new KeyValue();
        kv.setKey(0);
        kv.setName("不限");
        this.items.add(0, kv);
        adapter.notifyDataSetChanged();
    }

    private TextAdapter adapter;

    public TextAdapter getAdapter() {
        return adapter;
    }

    /**
     * This changes only the field; the ListView keeps the adapter attached in init.
     */
    public void setAdapter(TextAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The item's key is used directly as a row position, so key 0 selects the "不限" row; a null
     * item changes nothing.
     */
    public void openView(KeyValue kv) {
        if (kv != null) {
            mListView.setSelection(kv.getKey());
            adapter.setSelectedPos(kv.getKey());
        }
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_price_area, this, true);
        this.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.choosearea_bg_mid));

        mListView = (ListView) findViewById(R.id.listView);

        adapter = new TextAdapter(context, items, R.drawable.choose_item_right,
                R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17);

        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // With no listener set, a tap changes neither showText nor argus.
                if (mOnSelectListener != null) {
                    showText = items.get(position).getName();

                    // name
                    KeyValue kv = new KeyValue();
                    if (isHouse) {
                        kv.setName("price");
                    } else {
                        kv.setName("price_key");
                    }
                    argus.clear();
                    // Choosing "不限" sends key 0.
                    kv.setKey(items.get(position).getKey());
                    kv.setShowText(showText);
                    argus.add(kv);

                    CooperPriceFilterView.this.mOnSelectListener.getValue(
                            items.get(position).getName(), argus);

                }
            }
        });
    }

    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(String price, List<KeyValue> argus);
    }

}
