/*
 * Shows the user's score history in a pull-to-refresh list, with a header that holds the total,
 * earned and spent score counts, three filter radio buttons and an empty-data notice. Each refresh
 * builds a GetMyScoreTask and hands it the list fragment, the shared RefreshInfo, the current
 * filter string and this activity as the IScoreView. The score totals and the result size come
 * back through that interface. Header pulls and filter changes set RefreshInfo.refresh to true,
 * footer pulls set it to false, and onResume wires up the fragment and starts a header refresh.
 */
package com.jalrarix.HouseMls.ui.mine;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.interfaces.IScoreView;
import com.jalrarix.HouseMls.model.MyScoreModel;
import com.jalrarix.HouseMls.model.ScoreBaseModel;
import com.jalrarix.HouseMls.task.GetMyScoreTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.ScoreAdapter;
import com.jalrarix.HouseMls.ui.fragment.RefreshListFragment;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

public class MyScoreListActivity extends BaseActivity implements
		IScoreView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	
	
	
	
	private final static String TAG = "MyScoreListActivity";
	/**
	 * 顶部listview下拉刷新fragment
	 */
	private RefreshListFragment<ScoreBaseModel> refreshListFrag;

	/**
	 * 下拉刷新对象
	 */
	private RefreshInfo mRefreshInfo;
	
	
	/**
	 * 标题栏
	 */
	Topbar topbar;
	LinearLayout headview;
	TextView txt_myscore_count;
	TextView txt_getscore_count;
	TextView txt_payscore_count;
	TextView txt_notdata;
	
	RadioButton all_radio;
	RadioButton get_radio;
	RadioButton pay_radio;
	
	/**
	 * Pixel height given to the empty-data notice so it fills the screen below the fixed part of
	 * the header; it is set once in initView.
	 */
	private int nodataHight;
	

	/**
	 * Filter values sent with each request; onCheckedChanged picks one by radio button, and
	 * methonString holds the current one, starting at all.
	 */
	private static final String methoArr[]={"all","get","lose"};
	String methonString = methoArr[0];

	
	private MyScoreModel scoreModel=new MyScoreModel();
	private ScoreAdapter scoreAdapter;
	
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_scorelist_layout);
	}

	@Override
	protected void initView() {
		mRefreshInfo = new RefreshInfo();
		// startRequestTask sets the page size to 10 before every request, so this 20 is replaced
		// on the first fetch.
		mRefreshInfo.setAvgpage(20);
		mRefreshInfo.setHasFooter(true);
		
		// The header is inflated without a parent and handed to ScoreAdapter in initData, so the
		// radio buttons and counters live inside the list header rather than in the activity
		// layout.
		headview = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_score_head, null);
		txt_myscore_count = (TextView)headview.findViewById(R.id.txt_myscore_count);
		txt_getscore_count = (TextView)headview.findViewById(R.id.txt_getscore_count);
		txt_payscore_count = (TextView)headview.findViewById(R.id.txt_payscore_count);
		txt_notdata = (TextView)headview.findViewById(R.id.txt_notdata);
		
		
		all_radio = (RadioButton)headview.findViewById(R.id.all_radio);
		get_radio = (RadioButton)headview.findViewById(R.id.get_radio);
		pay_radio = (RadioButton)headview.findViewById(R.id.pay_radio);
		
		
		all_radio.setOnCheckedChangeListener(this);
		get_radio.setOnCheckedChangeListener(this);
		pay_radio.setOnCheckedChangeListener(this);
		
		
		
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("我的积分");
		
		refreshListFrag = new RefreshListFragment<ScoreBaseModel>();
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.replace(R.id.container, refreshListFrag);
		trans.commit();
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		int screenheight = dm.heightPixels;     
		Rect frame=new Rect(); 
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
		int statusBarHeight=frame.top; 
		// Example: a 1920 px screen with a 72 px status bar at density 3 gives 1920 - 72 - 525 =
		// 1323 px for the notice.
		nodataHight = screenheight - statusBarHeight - dip2px(175);
		
		
		
	}
	
	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel: 175 dp at density 1.5 is 262.5,
	 * which becomes 263.
	 */
	private int dip2px(float dipValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	protected void initData() {
		scoreAdapter = new ScoreAdapter(getThis(),headview);
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshListFrag.getRefreshListview().setFooterViewVisible(0);
		refreshListFrag.setAdapter(scoreAdapter);
		refreshListFrag.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				headerRefresh();
			}

			@Override
			public void onFooterRefresh() {
				footerRefresh();
			}
		});
		// Runs on every resume, so returning to the screen reloads the first page with the current
		// filter.
		headerRefresh();
	}

	protected void footerRefresh() {
		mRefreshInfo.refresh = false;
		startRequestTask();
	}

	protected void headerRefresh() {
		mRefreshInfo.refresh = true;
		startRequestTask();
	}

	private void startRequestTask() {
		mRefreshInfo.setAvgpage(10);
		new GetMyScoreTask(getThis(), refreshListFrag, mRefreshInfo,
				new MyScoreModel(), this, methonString, mRefreshInfo.refresh)
				.execute();
	}

	private BaseActivity getThis() {
		return this;
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void setMySocre(String all_score) {
		txt_myscore_count.setText(""+all_score);
		
	}

	@Override
	public void setGetSocre(String get_score) {
		txt_getscore_count.setText(""+get_score);
		
	}

	@Override
	public void setPaySocre(String lose_score) {
		txt_payscore_count.setText(""+lose_score);
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking a button also calls this, with false; skipping that case means one switch
		// between buttons triggers a single refresh, not two.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.all_radio:
				methonString = methoArr[0];
				break;
			case R.id.get_radio:
				methonString = methoArr[1];
				break;
			case R.id.pay_radio:
				methonString = methoArr[2];
				break;
			default:
				break;
			}
			headerRefresh();
		}
		
	}

	private void toast(String text){
		Toast.makeText(getThis(), text, Toast.LENGTH_SHORT).show();
	}
	
	
	@Override
	public void setDataSize(int len) {
		// Only the first page decides the empty notice; later pages that return nothing leave it
		// as it was.
		if (mRefreshInfo.page == 1) {
			if(len < 1){
				txt_notdata.setHeight(nodataHight);
				txt_notdata.setVisibility(View.VISIBLE);
			}else {
				txt_notdata.setVisibility(View.GONE);
			}
		} 
		
	}

}
