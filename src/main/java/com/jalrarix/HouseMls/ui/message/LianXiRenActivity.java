/*
 * Contacts screen with two expandable groups whose header names and member lists come from one API
 * call. initData binds an adapter to each backing list, shows a loading dialog and starts
 * LoadLIanxiRenListTask. The task's result listener fills the headers and lists and dismisses the
 * dialog, and afterwards the scroll view is sent back to the top. Header taps in onClick swap
 * which of the two lists is visible, tracked by flag1 and flag2.
 */
package com.jalrarix.HouseMls.ui.message;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.LianXiRenContentModel;
import com.jalrarix.HouseMls.model.LianXiRenModel;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.HouseMls.task.hashead.HasHeadListWithoutListviewAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.messageadapt.LiXiRenAdapt;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class LianXiRenActivity extends BaseActivity implements
		View.OnClickListener {
	private LianXiRenActivity mySelf = this;
	private Topbar topbar;
	private LinearLayout mytongshi, myhezuo;
	private ImageView tongshi_img, hezuo_img;
	private TextView tongshiname, hezuoname;
	private NoScrollListView tongshilist, hezuolist;
	/**
	 * flag1 true means the next tap on mytongshi expands that group, and flag2 does the same for
	 * myhezuo. They start opposite, and every branch of onClick sets them opposite again, so
	 * exactly one of them is true.
	 */
	private boolean flag1 = true;
	private boolean flag2 = false;
	private LoadingDialog loadingDialogs;
	private LiXiRenAdapt lianxirenadapt,hezuoadapt;
	/**
	 * The adapters keep these same list objects, so the result listener adds rows here and then
	 * only has to notify the adapters.
	 */
	private List<LianXiRenContentModel>listtongshi=new ArrayList<LianXiRenContentModel>();
	private List<LianXiRenContentModel>listhezuo=new ArrayList<LianXiRenContentModel>();
	private ScrollView scrollView;
	private Handler handler;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lianxiren_activity);
		// Bound to the looper of the thread that runs preparedCreate; the task uses it to queue
		// the scroll to the top.
		handler=new Handler();
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		mytongshi = (LinearLayout) findViewById(R.id.mytongshi);
		mytongshi.setOnClickListener(this);
		myhezuo = (LinearLayout) findViewById(R.id.myhezuo);
		myhezuo.setOnClickListener(this);
		tongshi_img = (ImageView) findViewById(R.id.tongshi_img);
		hezuo_img = (ImageView) findViewById(R.id.hezuo_img);
		tongshiname = (TextView) findViewById(R.id.tongshiname);
		hezuoname = (TextView) findViewById(R.id.hezuoname);
		tongshilist = (NoScrollListView) findViewById(R.id.tongshilist);
		hezuolist = (NoScrollListView) findViewById(R.id.hezuolist);
		scrollView=(ScrollView) findViewById(R.id.scrollView);
	}

	@Override
	protected void initData() {
		topbar.setTitle(R.string.lianxiren);
		lianxirenadapt=new LiXiRenAdapt(mySelf,listtongshi);
		tongshilist.setAdapter(lianxirenadapt);
		hezuoadapt=new LiXiRenAdapt(mySelf, listhezuo);
		hezuolist.setAdapter(hezuoadapt);
	
		// It can't be cancelled by touching outside, so it stays up until the result listener
		// dismisses it.
		loadingDialogs=new LoadingDialog(mySelf, R.style.dialog, R.string.chushihua);
		loadingDialogs.setCanceledOnTouchOutside(false);
		loadingDialogs.show();
		new LoadLIanxiRenListTask().execute();
	}

	@Override
	public void onClick(View v) {
		// A header tap always leaves exactly one list open. A collapsed header opens its own list
		// and closes the other, while tapping the open one closes it and opens the other instead.
		// For example, at start (flag1 true) a tap on mytongshi shows tongshilist, hides hezuolist
		// and sets flag1 false and flag2 true.
		switch (v.getId()) {
		case R.id.mytongshi:
			if(flag1){
				tongshi_img.setImageResource(R.drawable.arrow_down);
				tongshilist.setVisibility(View.VISIBLE);
				flag1=false;
				hezuo_img.setImageResource(R.drawable.input_select);
				hezuolist.setVisibility(View.GONE);
				flag2=true;
			}else{
				tongshi_img.setImageResource(R.drawable.input_select);
				tongshilist.setVisibility(View.GONE);
				flag1=true;
				hezuo_img.setImageResource(R.drawable.arrow_down);
				hezuolist.setVisibility(View.VISIBLE);
				flag2=false;
			}
			break;
		case R.id.myhezuo:
			if(flag2){
				hezuo_img.setImageResource(R.drawable.arrow_down);
				hezuolist.setVisibility(View.VISIBLE);
				flag2=false;
				tongshi_img.setImageResource(R.drawable.input_select);
				tongshilist.setVisibility(View.GONE);
				flag1=true;
			}else{
				hezuo_img.setImageResource(R.drawable.input_select);
				hezuolist.setVisibility(View.GONE);
				flag2=true;
				tongshi_img.setImageResource(R.drawable.arrow_down);
				tongshilist.setVisibility(View.VISIBLE);
				flag1=false;
			}
			
			break;
		}
	}
	
	class LoadLIanxiRenListTask extends HasHeadListWithoutListviewAsyncTask<LianXiRenModel>{

		public LoadLIanxiRenListTask() {
			super(mySelf, 0, new LianXiRenModel(), new HasHeadListWithoutListviewAsyncTask.DealListResultListener<LianXiRenModel>() {
				@Override
				public void dealResult(List<LianXiRenModel> result) {
					Log.d("=result=", "" + result);
					loadingDialogs.dismiss();
					// Assumes the result holds at least two groups: index 0 feeds the tongshi
					// header and list, and index 1 feeds the hezuo ones. A shorter result throws
					// here.
					tongshiname.setText(result.get(0).getName());
					hezuoname.setText(result.get(1).getName());
					listtongshi.addAll(result.get(0).getList());
					listhezuo.addAll(result.get(1).getList());
					lianxirenadapt.notifyDataSetChanged();
					hezuoadapt.notifyDataSetChanged();
				}
			});
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			return MLSApplication.getInstance().getApi().getLianXiRen();
		}
		
		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Posted rather than called directly, so fullScroll runs in a later message on the
			// handler's thread instead of in the middle of this callback.
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					scrollView.fullScroll(View.FOCUS_UP);
				}
			});
		}
		
	}
}
