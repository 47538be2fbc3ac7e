/*
 * Lets the user enter two numbers and two radio choices, sends them to a GetTaxTask, and shows the
 * returned groups as a tabbed list in place of the form. A valid submit builds a task whose
 * callback, mTodayPushNumCallback, shows a wait dialog, then flattens the first three result
 * groups into mList1 to mList3 for the tab bar to swap into mAdapter. The form and result views
 * are toggled by the callback and by the back button, and the back key on the dialog cancels the
 * running task.
 */
package com.jalrarix.HouseMls.ui.caculator;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.interfaces.OnTabSelectorListener;
import com.jalrarix.HouseMls.task.Async;
import com.jalrarix.HouseMls.task.GetTaxTask;
import com.jalrarix.HouseMls.ui.adapter.ArrayAdapter;
import com.jalrarix.HouseMls.ui.view.TopGroupButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class TaxFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = "TaxCalculatorFragment";
	private static final boolean DEBUG = false;

	private EditText mDanjiaEditText;
	private EditText mMianjiEditText;
	private RadioGroup mJinian;
	private RadioGroup mShouci;

	private View mFormView;
	private View mResultView;
	private ListView mContentView;
	
	private TopGroupButton groupButton; 
	
	private TextView title;

	private MyListAdapter mAdapter;
	
	/**
	 * A LinkedHashMap keeps the server's group order, so keySet() index 0, 1 and 2 line up with
	 * tabs 0, 1 and 2.
	 */
	private LinkedHashMap<String, List<LinkedHashMap<String, String>>> mComputResult;
	
	/**
	 * One row list per tab, rebuilt on each successful result; they stay null until the first one
	 * arrives.
	 */
	protected ArrayList<MyListAdapterObj> mList1;
	protected ArrayList<MyListAdapterObj> mList2;
	protected ArrayList<MyListAdapterObj> mList3;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "TaxCalculatorFragment.onCreateView()");
		View v = inflater.inflate(R.layout.fragment_tax, container, false);
		// From the form, back closes the activity; from the results, it restores the title and
		// form and hides the tab bar, keeping the old lists.
		v.findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mFormView.isShown())
							getActivity().finish();
						else{
							title.setVisibility(View.VISIBLE);
							title.setText("税费计算器");
							groupButton.setVisibility(View.GONE);
							mFormView.setVisibility(View.VISIBLE);
							mResultView.setVisibility(View.GONE);
						}
					}
				});
		Button btnSubmit = (Button) v.findViewById(R.id.btCal);
		title = (TextView) v.findViewById(R.id.time);
		title.setText("税费计算器");
		btnSubmit.setOnClickListener(mBtnClickListener);
		mDanjiaEditText = (EditText) v.findViewById(R.id.fragment_tax_danjia);
		mMianjiEditText = (EditText) v.findViewById(R.id.fragment_tax_mianji);
		mJinian = (RadioGroup) v.findViewById(R.id.fragment_tax_radiogroup_jinian);
		mShouci = (RadioGroup) v.findViewById(R.id.fragment_tax_radiogroup_shouci);
		
		mFormView = v.findViewById(R.id.fragment_tax_form);
		mResultView = v.findViewById(R.id.fragment_tax_result);
		mContentView = (ListView) v.findViewById(R.id.content);
		mAdapter = new MyListAdapter(getActivity());
		mContentView.setAdapter(mAdapter);
		groupButton = (TopGroupButton) v.findViewById(R.id.topgroup);
		// Replaces the adapter contents with the list for the chosen tab; positions other than 0
		// to 2 leave the list unchanged.
		groupButton.setOnTabSelectorListener(new OnTabSelectorListener() {
			@Override
			public void onSelected(int position, String title) {
				switch (position) {
				case 0:
					mAdapter.clear();
					mAdapter.addAll(mList1);
					break;
				case 1:
					mAdapter.clear();
					mAdapter.addAll(mList2);
					break;
				case 2:
					mAdapter.clear();
					mAdapter.addAll(mList3);
					break;
				}
			}
		});
		return v;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Holds the latest task so the dialog's back key can cancel it; each submit replaces it.
	 */
	private GetTaxTask task;

	private View.OnClickListener mBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Checks run in order (mDanjiaEditText empty, then unparsable, then the same for
			// mMianjiEditText); the first failure focuses that field, shows a toast and returns
			// before any task starts.
			String danjia = mDanjiaEditText.getText().toString();
			String mianji = mMianjiEditText.getText().toString();
			if (danjia == null || "".equals(danjia)) {
				mDanjiaEditText.requestFocus();
				Toast.makeText(getActivity(), "请输入单价", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			float averprice;
			try {
				// parseFloat also takes forms such as " 12 " or "1e3", while "12a" throws and is
				// reported.
				averprice = Float.parseFloat(danjia);
			} catch (NumberFormatException e) {
				Toast.makeText(getActivity(), "请正确输入单价", Toast.LENGTH_SHORT)
						.show();
				mDanjiaEditText.requestFocus();
				return;
			}
			if (mianji == null || "".equals(mianji)) {
				mMianjiEditText.requestFocus();
				Toast.makeText(getActivity(), "请输入面积", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			float buildarea;
			try {
				buildarea = Float.parseFloat(mianji);
			} catch (NumberFormatException e) {
				Toast.makeText(getActivity(), "请正确输入面积", Toast.LENGTH_SHORT)
						.show();
				mMianjiEditText.requestFocus();
				return;
			}
			int transferyear;
			// Only rb_in_five_years gives 1; any other button, or -1 when nothing is checked,
			// gives 2.
			int transferyearButtonId = mJinian.getCheckedRadioButtonId();
			switch (transferyearButtonId) {
			case R.id.rb_in_five_years:
				transferyear = 1;
				break;
			default:
				transferyear = 2;
				break;
			}
			int firstbuy ;
			// Same mapping: only rb_first_time_buyers gives 1, anything else gives 2.
			int firstbuyButtonid = mShouci.getCheckedRadioButtonId();
			switch (firstbuyButtonid) {
			case R.id.rb_first_time_buyers:
				firstbuy = 1;
				break;
			default:
				firstbuy = 2;
				break;
			}
			task = new GetTaxTask(getActivity(), averprice, buildarea,
					transferyear, firstbuy);
			task.setCallback(mTodayPushNumCallback);
			task.execute();
		}
	};

	/**
	 * One dialog instance, made with the fragment, is shown and dismissed for every task.
	 */
	RentDialogFragment mDialogFragment = RentDialogFragment.newInstance("请稍等...");

	/**
	 * The back key cancels the task with interruption and closes the dialog, returning true to
	 * consume it; other keys return false so normal handling goes on.
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				task.cancel(true);
				mDialogFragment.dismiss();
			} else {
				return false;
			}
			return true;
		}
	};
	
	private Async.Callback<Response<LinkedHashMap<String, List<LinkedHashMap<String, String>>>>> mTodayPushNumCallback = new Async.Callback<Response<LinkedHashMap<String, List<LinkedHashMap<String, String>>>>>() {
		// The key listener is attached after show so the back key on the dialog can cancel the
		// task.
		public void onPreExecute() {
			mDialogFragment.show(getActivity().getSupportFragmentManager(),
					"RentDialogFragment");
			mDialogFragment.setOnKeyListener(onKeyListener);
		};

		public void onPostExecute(
				Response<LinkedHashMap<String, List<LinkedHashMap<String, String>>>> result) {
			// Dismissing only when visible avoids acting on a dialog already closed by the back
			// key.
			if (mDialogFragment.isVisible()) {
				mDialogFragment.dismiss();
			}
			// A result code of 1 means success; any other code shows the error's message, or the
			// server message when there is no error.
			if (result.getResult() == 1) {
				mComputResult = result.getData();
				
				// The views switch before parsing, so if parsing fails the result view stays shown
				// with the tab bar hidden.
				mFormView.setVisibility(View.GONE);
				mResultView.setVisibility(View.VISIBLE);
				
				// Fewer than three groups (index out of bounds) or a missing group list (null)
				// lands in the catch, which hides the tab bar and shows a toast.
				try{
					
					Object[] keySet = mComputResult.keySet().toArray();
					groupButton.setTitles(new String[]{keySet[0].toString(),keySet[1].toString(),keySet[2].toString()});
					
					mList1 = new ArrayList<MyListAdapterObj>();
					mList2 = new ArrayList<MyListAdapterObj>();
					mList3 = new ArrayList<MyListAdapterObj>();
					
					// Each map in a group adds its entries in order as rows, e.g. [{a=1, b=2},
					// {c=3}] gives rows a, b, c.
					List<LinkedHashMap<String, String>> hashMap1 = mComputResult.get(keySet[0]);
					for (LinkedHashMap<String, String> linkedHashMap : hashMap1) {
						Set<String> set = linkedHashMap.keySet();
						Iterator<String> iter = set.iterator();
						while(iter.hasNext()){
							String key = iter.next();
							MyListAdapterObj obj = new MyListAdapterObj();
							obj.key = key;
							obj.value = linkedHashMap.get(key);
							mList1.add(obj);
						}
					}					
					
					List<LinkedHashMap<String, String>> hashMap2 = mComputResult.get(keySet[1]);
					for (LinkedHashMap<String, String> linkedHashMap : hashMap2) {
						Set<String> set = linkedHashMap.keySet();
						Iterator<String> iter = set.iterator();
						while(iter.hasNext()){
							String key = iter.next();
							MyListAdapterObj obj = new MyListAdapterObj();
							obj.key = key;
							obj.value = linkedHashMap.get(key);
							mList2.add(obj);
						}
					}					
					
					List<LinkedHashMap<String, String>> hashMap3 = mComputResult.get(keySet[2]);
					for (LinkedHashMap<String, String> linkedHashMap : hashMap3) {
						Set<String> set = linkedHashMap.keySet();
						Iterator<String> iter = set.iterator();
						while(iter.hasNext()){
							String key = iter.next();
							MyListAdapterObj obj = new MyListAdapterObj();
							obj.key = key;
							obj.value = linkedHashMap.get(key);
							mList3.add(obj);
						}
					}					
					groupButton.setTitles(new String[]{keySet[0].toString(),keySet[1].toString(),keySet[2].toString()});
					// The plain title and the tab bar take turns; the back button swaps them back.
					title.setVisibility(View.GONE);
					groupButton.setVisibility(View.VISIBLE);
					// Selects the first tab so the results open on group 0.
					groupButton.setPosition(0, true);
				}catch(Exception e){
					e.printStackTrace();
					groupButton.setVisibility(View.GONE);
					Toast.makeText(getActivity(), "服务器返回错误", Toast.LENGTH_SHORT).show();
				}
				

			} else {
				// The exception is printed and its localized text shown in preference to
				// result.getMsg().
				Exception error = result.getError();
				if (error != null) {
					error.printStackTrace();
					Toast.makeText(getActivity(),
							result.getError().getLocalizedMessage(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		};

		// A cancelled task only closes the dialog; the form stays as it was.
		@Override
		public void onCancelled(
				Response<LinkedHashMap<String, List<LinkedHashMap<String, String>>>> result) {
			if (mDialogFragment.isVisible()) {
				mDialogFragment.dismiss();
			}
		}

	};

	/**
	 * One list row: a label and its value, both taken from a result map entry.
	 */
	private static class MyListAdapterObj {
		String key;
		String value;
	}

	/**
	 * Rows use item_fragment_tax; attachDataToView writes the item's key and value into tv_key and
	 * tv_value of the given view.
	 */
	private class MyListAdapter extends ArrayAdapter<MyListAdapterObj> {

		public MyListAdapter(Context context) {
			super(context, R.layout.item_fragment_tax);
		}

		@Override
		public View attachDataToView(int position, MyListAdapterObj item,
				View view) {
			TextView keyTextView = (TextView) view.findViewById(R.id.tv_key);
			keyTextView.setText(item.key);
			TextView valueTextView = (TextView) view
					.findViewById(R.id.tv_value);
			valueTextView.setText(item.value);
			return view;
		}

	}
}
