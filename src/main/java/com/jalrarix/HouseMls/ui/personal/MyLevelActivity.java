/*
 * Shows the signed-in user's level page: a header with the avatar, the current level and
 * experience, and the previous and next levels with a progress bar on each side, above a list of
 * the actions that earn points. All data comes from the MyInfoModel held by MLSApplication, and
 * when that is null the page shows only its title. initView inflates the header separately and
 * finds its widgets, so it has to run before initData, which fills them, builds the action list
 * and attaches the header as a non-selectable first list row. A Handler loads the avatar a second
 * time one second later.
 */
package com.jalrarix.HouseMls.ui.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.ActionLevelModel;
import com.jalrarix.HouseMls.model.LevelModel;
import com.jalrarix.HouseMls.model.LevelWayModel;
import com.jalrarix.HouseMls.model.MyInfoModel;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.personal.adapter.ActionListAdapter;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.view.CircleImageView;
import com.jalrarix.HouseMls.ui.view.Topbar;

import java.util.ArrayList;
import java.util.List;

public class MyLevelActivity extends BaseActivity {
	private Topbar topbar;
	private TextView left_level_textview;
	private TextView left_score_textview;
	private TextView current_level_textview;
	private TextView cureent_score_textview;
	private TextView right_level_textview;
	private TextView right_score_textview;
	private ListView action_listview;
	private View header_view; 
	private CircleImageView touxiang_imageview;
	private LinearLayout left_level_view;
	private LinearLayout right_level_view;
	private ProgressBar left_progressbar;
	private ProgressBar right_progressbar;
	

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mylevel);
	}

	@Override
	protected void initView() {
		// The header is inflated with no parent and is not part of the activity layout, so its
		// widgets are looked up through header_view and appear only once it is added to
		// action_listview.
		header_view = LayoutInflater.from(this).inflate(R.layout.mylevel_header_veiw, null);
		topbar = (Topbar) findViewById(R.id.topbar);
		left_level_textview = (TextView) header_view.findViewById(R.id.left_level_textview);
		left_score_textview = (TextView) header_view.findViewById(R.id.left_score_textview);
		current_level_textview = (TextView) header_view.findViewById(R.id.current_level_textview);
		right_level_textview = (TextView) header_view.findViewById(R.id.right_level_textview);
		right_score_textview = (TextView) header_view.findViewById(R.id.right_score_textview);
		cureent_score_textview = (TextView) header_view.findViewById(R.id.current_score_textview);
		touxiang_imageview =(CircleImageView) header_view.findViewById(R.id.touxiang_imageview);
		left_progressbar = (ProgressBar) header_view.findViewById(R.id.left_progressbar);
		right_progressbar = (ProgressBar) header_view.findViewById(R.id.right_progressbar);
		touxiang_imageview =(CircleImageView) header_view.findViewById(R.id.touxiang_imageview);
		action_listview = (ListView) findViewById(R.id.action_listview);
		left_level_view = (LinearLayout) header_view.findViewById(R.id.left_level_view);
		right_level_view = (LinearLayout) header_view.findViewById(R.id.right_level_view);
	}

	@Override
	protected void initData() {
		topbar.setTitle("我的等级");
		MyInfoModel myInfoModel = MLSApplication.getInstance().myInfoModel;
		if(myInfoModel != null){
			ImageLoaderUtil.getInstance().displayImage(
					thisInstance,
					MLSApplication.getInstance().myInfoModel.getPhoto(),
					touxiang_imageview,
					R.drawable.broker_default_pic_round);
			// An empty message is posted with a one-second delay so update_header_handler reloads
			// the photo, using whatever photo myInfoModel holds at that moment.
			update_header_handler.sendMessageDelayed(new Message(), 1000);
			//初始化级别的数据
			LevelModel levelModel = myInfoModel.getLevel();
			if(levelModel != null){
				int left_score = levelModel.getScore_last();
				int right_score = levelModel.getScore_next();
				int current_score = levelModel.getLevel_score();
				int current_level = levelModel.getLevel();
				// Neighbour levels are one below and one above the current one; level 7 shows V6,
				// V7 and V8.
				int left_level = current_level - 1;
				int right_level = current_level + 1;
				// At level 0 or below the left side is hidden and its level clamped to 0; at 50 or
				// above the right side is hidden and its level clamped to 50.
				if (current_level <= 0) {
					left_level = 0;
					//最小为零
					left_level_view.setVisibility(View.GONE);
					left_progressbar.setVisibility(View.GONE);
				} else if (current_level >= 50) {
					//最大为50
					right_level = 50;
					right_level_view.setVisibility(View.GONE);
					right_progressbar.setVisibility(View.GONE);
				} else {
					left_level_view.setVisibility(View.VISIBLE);
					left_progressbar.setVisibility(View.VISIBLE);
					right_level_view.setVisibility(View.VISIBLE);
					right_level_view.setVisibility(View.VISIBLE);
				}
				// The side labels show the score_last and score_next values, and the centre shows
				// the user's own level_score prefixed with the experience label.
				left_level_textview.setText("V"+left_level+"");
				left_score_textview.setText(left_score+"");
				right_level_textview.setText("V"+right_level+"");
				right_score_textview.setText(right_score+"");
				current_level_textview.setText("V"+current_level+"");
				cureent_score_textview.setText("经验值"+current_score+"");
				
				// At level 0 only the right bar is used, filling from 0 up to score_next; at level
				// 50 the left bar takes that role with the same maximum.
				if (current_level == 0) {//左边不显示
					right_progressbar.setMax(right_score);
					right_progressbar.setProgress(current_score);
				} else if (current_level == 50) {//右边不显示
					left_progressbar.setMax(right_score);
					left_progressbar.setProgress(current_score);
				} else {
					// Between the ends the two bars split score_next in half. The division happens
					// on ints before widening, so 101 gives 50.0. With score_next 200 and 150
					// points the half is 100, the left bar shows 100 of 100 and the right bar 50
					// of 100; with 80 points the left bar shows 80 of 100 and the right bar is not
					// set.
					double half_right_score = (right_score/2);
					if (current_score <= half_right_score) {
						left_progressbar.setMax((int) half_right_score);
						left_progressbar.setProgress(current_score);
					} else {
						left_progressbar.setMax((int) half_right_score);
						left_progressbar.setProgress((int) half_right_score);
						right_progressbar.setMax((int) half_right_score);
						right_progressbar.setProgress((int) (current_score - half_right_score));
					}
				}
			}
			//初始化方法的显示
			LevelWayModel levelWayModel = myInfoModel.getLevel_way();
			if(levelWayModel != null){
				// Actions are added in this fixed order, each only when the model provides it, and
				// every one gets helper text, an empty string where there is nothing to add.
				List<ActionLevelModel> list = new ArrayList<ActionLevelModel>();
				ActionLevelModel register_model = levelWayModel.getRegister();
				if(register_model != null){
					register_model.setHelper("");
					list.add(register_model);
				}
				ActionLevelModel ident_model = levelWayModel.getIdent_cert();
				if(ident_model != null){
					ident_model.setHelper("");
					list.add(ident_model);
				}
				ActionLevelModel sign_model = levelWayModel.getSign();
				if(sign_model != null){
					sign_model.setHelper("每天获取一次");
					list.add(sign_model);
				}
				ActionLevelModel resync_fang100_model = levelWayModel.getRsync_fang100();
				if(resync_fang100_model != null){
					// The daily cap shown defaults to 20 points unless the model gives a positive
					// limit, in which case it is limit times points per action; a limit of 5 at 2
					// points gives 10.
					int max_score = 20;
					if(resync_fang100_model.getLimit() > 0){
						max_score = resync_fang100_model.getLimit() * resync_fang100_model.getScore();
					}
					resync_fang100_model.setHelper("每天最多获取"+max_score+"分，同一房源加一次分，必须一张室内图，一张户型图");
					list.add(resync_fang100_model);
				}
				ActionLevelModel publish_cooperte_model = levelWayModel.getPublish_cooperate_house();
				if(publish_cooperte_model != null){
					int max_score = 20;
					if(publish_cooperte_model.getLimit() > 0){
						max_score = publish_cooperte_model.getLimit() * publish_cooperte_model.getScore();
					}
					publish_cooperte_model.setHelper("每天最多获取"+max_score+"分，同一房源加一次分同公司（加盟店）除外不加分");
					list.add(publish_cooperte_model);
				}
				ActionLevelModel accpet_cooperate_model = levelWayModel.getAccept_cooperate();
				if(accpet_cooperate_model != null){
					int max_score = 20;
					if(accpet_cooperate_model.getLimit() > 0){
						max_score = accpet_cooperate_model.getLimit() * accpet_cooperate_model.getScore();
					}
					accpet_cooperate_model.setHelper("每天最多获取"+max_score+"分，同公司（加盟店）除外不加分");
					list.add(accpet_cooperate_model);
				}
				ActionLevelModel cooperate_confirm_model = levelWayModel.getCooperate_confirm_deal();
				if(cooperate_confirm_model != null){
					cooperate_confirm_model.setHelper("");
					list.add(cooperate_confirm_model);
				}
				ActionLevelModel cooperate_appraise_model = levelWayModel.getCooperate_appraise();
				if(cooperate_appraise_model != null){
					// This action's fallback cap is 25 instead of 20.
					int max_score = 25;
					if(cooperate_appraise_model.getLimit() > 0){
						max_score = cooperate_appraise_model.getLimit() * cooperate_appraise_model.getScore();
					}
					cooperate_appraise_model.setHelper("同每天最多获取"+max_score+"分，公司（加盟店）除外不加分");
					list.add(cooperate_appraise_model);
				}
				ActionLevelModel blacklist_model = levelWayModel.getBlacklist();
				if(blacklist_model != null){
					int max_score = 20;
					if(blacklist_model.getLimit() > 0){
						max_score = blacklist_model.getLimit() * blacklist_model.getScore();
					}
					blacklist_model.setHelper("每天最多获取"+max_score+"分");
					list.add(blacklist_model);
				}
				ActionLevelModel grab_model = levelWayModel.getGrab();
				if(grab_model != null){
					grab_model.setHelper("");
					list.add(grab_model);
				}
				ActionLevelModel abroad_report_model = levelWayModel.getAbroad_report();
				if(abroad_report_model != null){
					abroad_report_model.setHelper("");
					list.add(abroad_report_model);
				}
				ActionLevelModel tourism_report_model = levelWayModel.getTourism_report();
				if(tourism_report_model != null){
					tourism_report_model.setHelper("");
					list.add(tourism_report_model);
				}
				ActionLevelModel xffx_baobei_model = levelWayModel.getXffx_baobei();
				if(xffx_baobei_model != null){
					// This action's fallback cap is 30.
					int max_score = 30;
					if(xffx_baobei_model.getLimit() > 0){
						max_score = xffx_baobei_model.getLimit() * xffx_baobei_model.getScore();
					}
					xffx_baobei_model.setHelper("每天最多获取"+max_score+"分");
					list.add(xffx_baobei_model);
				}
				ActionLevelModel xffx_daikan = levelWayModel.getXffx_daikan();
				if(xffx_daikan != null){
					xffx_daikan.setHelper("");
					list.add(xffx_daikan);
				}
				ActionLevelModel xffx_rengou = levelWayModel.getXffx_rengou();
				if(xffx_rengou != null){
					xffx_rengou.setHelper("");
					list.add(xffx_rengou);
				}
				ActionListAdapter adapter = new ActionListAdapter(this);
				// Clearing first means only the actions built here appear; initShowHelper receives
				// the same list that was added.
				adapter.getList().clear();
				adapter.addAll(list);
				adapter.initShowHelper(list);
				action_listview.setAdapter(adapter);
				// Passing false as the selectable flag keeps taps on the header from being
				// reported as list item clicks.
				action_listview.addHeaderView(header_view, null, false);
			} else {
				// Without level-way data the header still appears, above an empty adapter.
				action_listview.addHeaderView(header_view, null, false);
				action_listview.setAdapter(new ActionListAdapter(this));
			}
		}
	}
	
	
	//更新头像
	private Handler update_header_handler = new Handler(){
		// Runs on the thread whose Looper the Handler was created with, the one that built the
		// activity, and redraws the avatar only if initView has already assigned the image view.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//更新头像
			if (touxiang_imageview != null)
				ImageLoaderUtil.getInstance().displayImage(
						thisInstance,
						MLSApplication.getInstance().myInfoModel.getPhoto(),
						touxiang_imageview,
						R.drawable.broker_default_pic_round);
		}
	};
}
