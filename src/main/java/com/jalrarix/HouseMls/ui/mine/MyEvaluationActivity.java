/*
 * Shows a broker's evaluation summary above a paged, pull-to-refresh list of evaluations, either
 * for the signed-in user or for another broker. preparedCreate reads the intent extras, then
 * initView builds a header view holding the profile figures and the filter radio buttons, and it
 * installs a RefreshListFragment whose EvlAdapter gets that header. initData loads the summary
 * once through GetPersonEvaInfoTask, while onResume wires pull-to-refresh and loads the list. Each
 * list request carries the current type and trust filters set by the radio buttons, plus
 * mRefreshInfo.refresh, which is true for a header refresh and false for a footer refresh.
 */
package com.jalrarix.HouseMls.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.EvaluationBaseModel;
import com.jalrarix.HouseMls.model.EvaluationModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.InfomationModel;
import com.jalrarix.HouseMls.model.PersonEvaluateInfo;
import com.jalrarix.HouseMls.task.GetPersonEvaInfoTask;
import com.jalrarix.HouseMls.task.Getmyevllisttask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.EvlAdapter;
import com.jalrarix.HouseMls.ui.fragment.RefreshListFragment;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluationActivity extends BaseActivity implements
        View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "MyEvaluationActivity";
    /**
     * These views live in headview, not in the activity layout, so they are looked up on the
     * inflated header in initView.
     */
    TextView txt_name, txt_indate, // 姓名，认证时间
            txt_goodev, txt_coopsec,
            txt_goodev_status, txt_goodev_avg,
            txt_coopsec_status, txt_coopsec_avg,
            txt_inforeal, txt_inforeal_status, txt_inforeal_avg,
            txt_att, txt_att_status, txt_att_avg,
            txt_prof, txt_prof_status, txt_prof_avg,
            txt_copy_count,// 合作客源
            txt_reci_count,// 接收客源
            txt_send_count,// 我发起客源
            txt_recopy_count;//被合作客源
    /**
     * Checking any of these changes trust and starts a fresh list request through
     * onCheckedChanged.
     */
    RadioButton rad_good, rad_bad, rad_center,rad_all;//好评中评差评，好评差评客源
    RadioButton recive_rad,send_rad ;//我收到的我发起的
    ImageView backImageView,img_avas;
    TextView titleTextView;
    //好评绿色
    private int green_color;
	/**
	 * Created and attached in initView; its adapter and refresh listener are set in onResume.
	 */
	private RefreshListFragment<EvaluationBaseModel> refreshListFrag;
	/**
	 * Shared by every list request: the page size is 20, and the refresh flag is rewritten before
	 * each request.
	 */
	private RefreshInfo mRefreshInfo;
	private EvlAdapter evlAdapter;
	
	RatingBar lev_rating,lev_rating1;
	LinearLayout headview;
	//false 表示显示我的评价，true表示显示TA的评价
	private boolean isTA ;
	/**
	 * Defaults to 0 when the intent has no broker_id extra.
	 */
	private int broker_id;
	/**
	 * Rating filter sent with each request: 0 all, 1 good, 2 medium, 3 bad, as set in
	 * onCheckedChanged.
	 */
	int trust = 0;
	/**
	 * Direction filter: 0 for received evaluations, 1 for evaluations this user initiated.
	 */
	int type = 0;
    /**
     * The same model instance is handed to every list task.
     */
    private EvaluationModel evaluationModel = new EvaluationModel();
    private TextView noevalTextView = null;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_eval_list_layout);
		isTA = getIntent().getBooleanExtra("isTA", false);
		broker_id = getIntent().getIntExtra("broker_id", 0);
		// When the requested broker is the signed-in user, isTA is forced off so the user's own
		// view is shown. The user's broker id must parse as an integer or Integer.valueOf throws;
		// the Integer is unboxed, so this compares numbers.
		if(broker_id == Integer.valueOf(MLSApplication.getInstance().getUser_2().getBroker_id())){
            isTA = false;
        }
	}
	@Override
	protected void initView() {
		mRefreshInfo = new RefreshInfo();
		mRefreshInfo.setAvgpage(20);
		mRefreshInfo.setHasFooter(true);
		// Inflated with no parent because it is handed to EvlAdapter below rather than added to a
		// layout here.
		headview = (LinearLayout) this.getLayoutInflater().inflate(R.layout.evl_info_layout, null);
        backImageView = (ImageView) findViewById(R.id.back_imageview);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        
        //初始化
        img_avas = (ImageView) headview.findViewById(R.id.img_avas);
        txt_name = (TextView) headview.findViewById(R.id.txt_name);
        txt_indate =  (TextView) headview.findViewById(R.id.txt_indate);
        lev_rating = (RatingBar) headview.findViewById(R.id.lev_rating);
        lev_rating1 = (RatingBar) headview.findViewById(R.id.lev_rating1);
        
        txt_goodev =  (TextView) headview.findViewById(R.id.txt_goodev);
        //合作成功率
        txt_coopsec =  (TextView) headview.findViewById(R.id.txt_coopsec);
        txt_goodev_status =  (TextView) headview.findViewById(R.id.txt_goodev_status);
        txt_goodev_avg =  (TextView) headview.findViewById(R.id.txt_goodev_avg);
        
        txt_coopsec_status =  (TextView) headview.findViewById(R.id.txt_coopsec_status);
        txt_coopsec_avg =  (TextView) headview.findViewById(R.id.txt_coopsec_avg);
        
        txt_inforeal =  (TextView) headview.findViewById(R.id.txt_inforeal);
        txt_inforeal_status =  (TextView) headview.findViewById(R.id.txt_inforeal_status);
        txt_inforeal_avg =  (TextView) headview.findViewById(R.id.txt_inforeal_avg);
        txt_att =  (TextView) headview.findViewById(R.id.txt_att);
        txt_att_status =  (TextView) headview.findViewById(R.id.txt_att_status);
        txt_att_avg =  (TextView) headview.findViewById(R.id.txt_att_avg);
        txt_prof =  (TextView) headview.findViewById(R.id.txt_prof);
        txt_prof_status =  (TextView) headview.findViewById(R.id.txt_prof_status);
        txt_prof_avg =  (TextView) headview.findViewById(R.id.txt_prof_avg);
        txt_copy_count =  (TextView)  headview.findViewById(R.id.txt_copy_count);
        txt_reci_count =  (TextView) headview.findViewById(R.id.txt_reci_count);
        txt_send_count =  (TextView) headview.findViewById(R.id.txt_send_count);
        txt_recopy_count =  (TextView)  headview.findViewById(R.id.txt_recopy_count);
        noevalTextView = (TextView) headview.findViewById(R.id.noeval_textview);
        
        rad_good = (RadioButton) headview.findViewById(R.id.rad_good);
        rad_bad = (RadioButton) headview.findViewById(R.id.rad_bad);
        rad_center = (RadioButton) headview.findViewById(R.id.rad_center);
        rad_all = (RadioButton) headview.findViewById(R.id.rad_all);
        
        rad_good.setOnCheckedChangeListener(this);
        rad_bad.setOnCheckedChangeListener(this);
        rad_center.setOnCheckedChangeListener(this);
        rad_all.setOnCheckedChangeListener(this);
        
        backImageView.setOnClickListener(this);
        
        
        recive_rad = (RadioButton) headview.findViewById(R.id.recive_rad);
        send_rad = (RadioButton) headview.findViewById(R.id.send_rad);
        send_rad.setOnCheckedChangeListener(this);
        recive_rad.setOnCheckedChangeListener(this);
        
        
		refreshListFrag = new RefreshListFragment<EvaluationBaseModel>();
        final FragmentTransaction trans = getSupportFragmentManager()
                .beginTransaction();
        trans.replace(R.id.container, refreshListFrag);
        trans.commit();
        
        evlAdapter = new EvlAdapter(getThis(),headview);
        // The initiated filter is only offered on the user's own page; for another broker, only
        // received evaluations can be chosen.
        if(isTA){
            send_rad.setVisibility(View.GONE);
        }else{
            send_rad.setVisibility(View.VISIBLE);
        }
        
	}
	 
	@Override
	protected void onResume() {
		super.onResume();
        // onResume runs on every return to the screen, so the adapter and listener are reattached
        // and the first page is requested again each time.
        refreshListFrag.hadLoadedData();
        refreshListFrag.getRefreshListview().setFooterViewVisible(0);
        refreshListFrag.setAdapter(evlAdapter);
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
        headerRefresh();
	}

	/**
	 * Clearing refresh marks this request as a next-page load.
	 */
	protected void footerRefresh() {
		mRefreshInfo.refresh = false;
		startRequestTask();
	}

	protected void headerRefresh() {
		mRefreshInfo.refresh = true;
		startRequestTask();
	}
	
	private void startRequestTask() {
		// The anonymous subclass captures type and trust as they are at call time, so a filter
		// change must be followed by a new request to take effect.
		new Getmyevllisttask(getThis(), refreshListFrag,mRefreshInfo,evaluationModel,
	      isTA,broker_id ,type,  trust, mRefreshInfo.refresh) {
			@Override
			public void onResult(EvaluationModel t, HasHeadResult result) {
				super.onResult(t, result);
				List<EvaluationBaseModel> evaluate_list = t.evaluate_list;
				// A missing list becomes empty; the empty message shows only when the current page
				// is the first.
				if(evaluate_list == null){
				    evaluate_list = new ArrayList<EvaluationBaseModel>();
				    if(mRefreshInfo.page == 1){
				        noevalTextView.setVisibility(View.VISIBLE);
	                }else{
	                    noevalTextView.setVisibility(View.GONE);
	                }
				}
				if(t != null && evaluate_list!=null){
				    // Hidden first, then shown again below if the list turns out to be empty.
				    noevalTextView.setVisibility(View.GONE);
				    if(mRefreshInfo.refresh){
				        
				        // Only a header refresh updates the rating counts on the filter labels.
				        rad_good.setText("好评(" + t.good_count + ")");
				        rad_center.setText("中评(" + t.medium_count + ")");
				        rad_bad.setText("差评(" + t.bad_count + ")");
				        
				        // A header refresh puts a blank entry at index 0, so a reloaded list
				        // always has one extra element. Example: 0 evaluations returned gives size
				        // 1, which the check below treats as empty.
				        evaluate_list.add(0, new EvaluationBaseModel());//在列表第一条数据前插入一个值
				    }
				    setList(evaluate_list, result);
                    // Size 1 or less means no real evaluations after a header refresh; the message
                    // is still shown only on page 1.
                    if(evaluate_list.size() <= 1){
                        if(mRefreshInfo.page == 1){
                            noevalTextView.setVisibility(View.VISIBLE);
                        }else{
                            noevalTextView.setVisibility(View.GONE);
                        }
                    }
				}
			}
		}.execute();
	}

	private Context getThis() {
		return this;
	}
	@Override
	protected void initData() {
		// Used to mark figures that are below average.
		green_color = getResources().getColor(R.color.green_f);
		if(isTA){
			titleTextView.setText("他的评价");
		}else{
			titleTextView.setText("我的评价");
		}
		 // Runs once per creation, unlike the list, which reloads on each resume. It passes the
		 // filters as they are now, so type 0 and trust 0 unless they were already changed.
		 new GetPersonEvaInfoTask(getThis(), new PersonEvaluateInfo(), new DealResultListener<PersonEvaluateInfo>() {
	            @Override
	            public void dealResult(PersonEvaluateInfo t) {
	                ImageLoaderUtil.getInstance().displayImage(MyEvaluationActivity.this, t.photo,
	                        img_avas, R.drawable.broker_default_pic_round);
	                // Stores the level in the application singleton for use beyond this screen.
	                MLSApplication.getInstance().trust_level_id = t.trust_level.level_id;
	                txt_name.setText(t.truename);
	                txt_indate.setText(t.register_time);
	                //d星级
	                lev_rating.setNumStars(t.trust_level.level_id);
	                // Levels up to 5 fit the first bar; above 5 the first bar is hidden and the
	                // second shows the rest. Example: level 7 hides lev_rating and shows 2 stars
	                // on lev_rating1.
	                int d_rating = t.trust_level.level_id;
	                if(d_rating <= 5){
	                    lev_rating.setNumStars(d_rating);
	                }else{
	                    lev_rating.setVisibility(View.GONE);
	                    lev_rating1.setNumStars(d_rating - 5);
	                    lev_rating1.setVisibility(View.VISIBLE);
	                }
	                
	                // A literal "null" from the server becomes empty, so setGreenTxtCo displays
	                // "--".
	                if (t.cop_suc_ratio == null||t.cop_suc_ratio.equals("null")) {
	                    t.cop_suc_ratio = "";
	                }
	                //合作成功率
	                setGreenTxtCo(txt_coopsec, txt_coopsec_avg, txt_coopsec_status,
	                        t.cop_suc_ratio,t.differ_suc_ratio);
	                //好评率
	                if (t.good_rate== null||t.good_rate.equals("null")) {
	                    t.good_rate = "";
	                }
	                txt_goodev.setText(t.good_rate+"%");
	                // A difference of zero or more is shown as "高" with its value; zero shows
	                // "0.00%".
	                if(t.differ_good_rate == 0){
	                    txt_goodev_status.setText("高");
	                    txt_goodev_avg.setText("0.00%");
	                }
	                if(t.differ_good_rate > 0){
	                    txt_goodev_status.setText("高");
	                    txt_goodev_avg.setText(t.differ_good_rate+"%");
	                }
	                if(t.differ_good_rate < 0){
	                    txt_goodev_status.setText("低");
	                    // Negated so the magnitude is shown: -3.5 becomes "低" and "3.5%", in
	                    // green.
	                    t.differ_good_rate = 0 - t.differ_good_rate;
	                    txt_goodev.setTextColor(green_color);
	                    txt_goodev_avg.setTextColor(green_color);
	                    txt_goodev_status.setTextColor(green_color);
	                    txt_goodev_avg.setText(t.differ_good_rate+"%");
	                }
	                // Runs last, so it overrides the branches above: an empty, "--" or zero rate
	                // shows "--" in black and hides the status. Any other text must parse as a
	                // number, or Double.valueOf throws.
	                if(TextUtils.isEmpty(t.good_rate) || t.good_rate.equals("null")||
	                        t.good_rate.equals("--") || Double.valueOf(t.good_rate) == 0){
	                     txt_goodev.setText("--");
	                     txt_goodev.setTextColor(Color.BLACK);
	                     txt_goodev_status.setVisibility(View.INVISIBLE);
	                     txt_goodev_avg.setText("--");
	                     txt_goodev_avg.setTextColor(Color.BLACK);
	                }
	                
	                setGreenTxtCo(txt_inforeal, txt_inforeal_avg, txt_inforeal_status, 
	                        t.appraise_info.infomation);
	                setGreenTxtCo(txt_att, txt_att_avg, txt_att_status,
	                        t.appraise_info.attitude);
	                setGreenTxtCo(txt_prof, txt_prof_avg, txt_prof_status,
	                        t.appraise_info.business);
	                
	                // The four cooperation counts are shown as plain integers via string
	                // concatenation.
	                txt_reci_count.setText(t.accept+"");
	                txt_send_count.setText(t.initiate+"");
	                txt_copy_count.setText(t.received+"");
	                txt_recopy_count.setText(t.accepted+"");
	                
	                // Sets the same labels that a header refresh of the list also sets, so
	                // whichever finishes last wins.
	                rad_good.setText("好评(" + t.good_count + ")");
	                rad_center.setText("中评(" + t.medium_count + ")");
	                rad_bad.setText("差评(" + t.bad_count + ")");
	            }
		 }, isTA, type, broker_id, trust).execute();
	}

	@Override
	public void onClick(final View v) {
		// Only the back arrow is registered for clicks.
		if(v == backImageView){
			finish();
		}
	}
	private void toast(String text){
		Toast.makeText(getThis(),text, Toast.LENGTH_SHORT).show();
	}
	
	/*
	 * 设置绿色值
	 */
	private void setGreenTxtCo(TextView t1,TextView t2,TextView t3,String value,double rate){
	     // Rate sign chooses the status and colour; the value check at the end then overrides only
	     // t1. Example: value "0" and rate -2 give t1 "--" in black, t2 "2.0%" green and t3 "低".
	     // Colours are only ever set to green or black here.
	     t1.setText(value + "%");
		if(rate == 0){
			 t3.setText("高");
	         t2.setText("0.00%");
		}
		if(rate > 0){
            t3.setText("高");
            t2.setText(rate + "%");
        }
		if(rate < 0){
			 t3.setText("低");
			 t1.setTextColor(green_color);
	         t2.setTextColor(green_color);
	         t3.setTextColor(green_color);
	         t2.setText((0 - rate) + "%");
		}
		if(TextUtils.isEmpty(value) || value.equals("null")||value.equals("--") 
				|| Double.valueOf(value) == 0){
			t1.setText("--");
			t1.setTextColor(Color.BLACK);
		}
		
	}
	
	/*
     * 设置绿色值
     */
    private void setGreenTxtCo(TextView t1,TextView t2,TextView t3,InfomationModel mdoel){
        // Unlike the ratio overload, the score is shown without a percent sign.
        String value = mdoel.score;
        t1.setText("" + value);
        
        
        if(mdoel.rate == 0){
             t3.setText("高");
             t2.setText("0.00%");
        }
        if(mdoel.rate> 0){
            t3.setText("高");
            t2.setText(mdoel.rate + "%");
        }
        if(mdoel.rate < 0){
             t3.setText("低");
             // Negates the rate on the model itself, so the model holds the positive magnitude
             // afterwards.
             mdoel.rate = 0 - mdoel.rate;
             t1.setTextColor(green_color);
             t2.setTextColor(green_color);
             t3.setTextColor(green_color);
             t2.setText(mdoel.rate + "%");
        }
        // As in the other overload, an empty, "--" or zero score replaces only t1 with a black
        // "--"; t2 and t3 keep their rate display.
        if(TextUtils.isEmpty(value) || value.equals("null")||value.equals("--") 
                || Double.valueOf(value) == 0){
            t1.setText("--");
            t1.setTextColor(Color.BLACK);
        }
        
    }
    
    
    
    /**
     * Called both when a button is checked and when it is unchecked; only the checked call acts,
     * so one switch makes one request here.
     */
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if(isChecked){
            switch (buttonView.getId()) {
             case R.id.recive_rad://我收到的评价
                 type = 0;
                 trust = 0;
                 // If rad_all was not already checked, this call re-enters onCheckedChanged
                 // through rad_all and starts a request there too, before this call starts its
                 // own.
                 rad_all.setChecked(true);
                 break;

             case R.id.send_rad://我发起的评价
                 type = 1;
                 trust = 0;
                 rad_all.setChecked(true);
                 break;
                 
             case R.id.rad_all:
                 trust = 0;
                 break;
             case R.id.rad_good:
                 trust = 1;
                 break;
             case R.id.rad_center:
                 trust = 2;
                 break;
             case R.id.rad_bad:
                 trust = 3;
                 break;
             default:
                 break;
            }
            // A filter change always reloads from the start as a header refresh.
            mRefreshInfo.refresh = true;
            startRequestTask();
        }
    }
}
