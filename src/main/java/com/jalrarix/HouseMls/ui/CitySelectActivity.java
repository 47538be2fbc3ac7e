/*
 * Shows a city picker whose city list is fetched in the background when initData runs. On a
 * non-null result, the grouped cities are flattened into one list. Each city is tagged with an
 * uppercase first letter from its pinyin, or "#" when that letter is not A–Z. The list is then
 * sorted with PinyinComparator and handed to SortAdapter, which also serves as the list's scroll
 * and item-click listener. initListView depends on the views and parser that initView sets up, and
 * finish clears the application's first-run flag on every exit.
 */
package com.jalrarix.HouseMls.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.BaseCityModel;
import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.HouseMls.model.CityModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.sortview.CharacterParser;
import com.jalrarix.HouseMls.ui.sortview.PinyinComparator;
import com.jalrarix.HouseMls.ui.sortview.SideBar;
import com.jalrarix.HouseMls.ui.sortview.SortAdapter;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.view.pinned.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description 用与城市选择的层面。
 */
public class CitySelectActivity extends BaseActivity {
	private TextView dialog;
	private SortAdapter adapter;
	private PinnedHeaderListView listview;
	/**
	 * Flat list of every city across all groups, rebuilt by GetCityTask and sorted in place by
	 * initListView; it stays null when no result arrives.
	 */
	protected List<BaseModel> citys;
	private SideBar sideBar;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	public static final String ARG_MODEL = "model";
	public final static String PROVINCE = "province";
	private MLSApplication app ;

	/**
	 * Grouped city data from the API, replaced wholesale by the task result and passed with citys
	 * to SortAdapter.
	 */
	protected List<BaseCityModel> baseCityModels = new ArrayList<BaseCityModel>();

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.city_select_layout);
		((Topbar) findViewById(R.id.topbar)).setTitle("城市选择");
	}

	@Override
	protected void initView() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidebar_loc);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		listview = (PinnedHeaderListView) findViewById(R.id.list_loc);
	}

	@Override
	protected void initData() {
		// Kept so that finish can reach setIsFirst; finish depends on this assignment having run.
		app = (MLSApplication)mApplication ;
		new GetCityTask().execute();
	}

	/**
	 * 为ListView填充数据
	 */

	private void initListView() {
		sideBar.setVisibility(View.VISIBLE);
		fillFirstLetter();

		// Sorting comes after fillFirstLetter, so every item already has its letter when it is
		// compared.
		Collections.sort(citys, pinyinComparator);

		adapter = new SortAdapter(CitySelectActivity.this, baseCityModels,
				citys);
		listview.setAdapter(adapter);
		listview.setOnScrollListener(adapter);
		// The pinned header is inflated from the same layout used for list rows.
		listview.setPinnedHeaderView(LayoutInflater.from(this).inflate(
				R.layout.sortlistview_item, listview, false));

		setListener();
	}

	private void setListener() {
		listview.setOnItemClickListener(adapter);
	}

	class GetCityTask extends HasHeadAsyncTask<CityModel> {
		public GetCityTask() {
			super(CitySelectActivity.this, R.string.loading,
					new DealResultListener<CityModel>() {
						@Override
						public void dealResult(CityModel result) {
							// A null result never builds the list, so the adapter is not set and
							// the side bar is not made visible.
							if (result != null) {
								citys = new ArrayList<BaseModel>();
								baseCityModels = result.getCitys();
								// Flattens groups in order: for example, groups of 3 and 2 cities
								// give a citys list of 5 entries, with the first group's cities
								// first.
								for (int i = 0; i < baseCityModels.size(); i++) {
									for (int j = 0; j < baseCityModels.get(i)
											.getList().size(); j++) {
										citys.add(baseCityModels.get(i)
												.getList().get(j));
									}
								}

								initListView();
							}
						}
					}, new CityModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Returns the raw result; the DealResultListener above receives it as the parsed
			// CityModel.
			return MLSApplication.getInstance().getApi().getCityList();
		}
	}

	
	@Override
	public void finish() {
		app.setIsFirst(false);
		super.finish();
	}

	/**
	 * 填充汉字对应的首字母
	 */
	private void fillFirstLetter() {
		// Example: a name whose spelling starts with "b" gets "B", and one whose spelling starts
		// with a digit gets "#".
		for (int i = 0; i < citys.size(); i++) {
			String pinyin = characterParser.getSelling(citys.get(i).getName());
			// 重庆 is forced to "chongqing", so it always files under "C" whatever the parser
			// returns.
			if (citys.get(i).getName().equals("重庆")) {
				pinyin = "chongqing";
			}
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// Only a single letter A–Z is kept as a section letter; anything else goes to the "#"
			// section.
			if (sortString.matches("[A-Z]")) {
				citys.get(i).setFirstLetter(sortString.toUpperCase());
			} else {
				citys.get(i).setFirstLetter("#");
			}
		}
	}

}
