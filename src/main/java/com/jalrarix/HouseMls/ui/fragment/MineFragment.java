/*
 * Fragment for the user's own profile page: it shows personal details, authentication badges, a
 * star level, score figures and cooperation counts, and opens the related screens on tap. onResume
 * builds three presenters with this fragment as their view. callRequest runs GetPersonInfoTask,
 * and its listener resultLisen hands each part of the MyInfoMainModel result to the matching
 * presenter; the setters below are the view methods that fill the widgets. The receive and send
 * radio buttons choose the direction for both the cooperation counts and the cooperation-list
 * request. The list request first checks access with the server before MyCooperationActivity
 * opens.
 */
package com.jalrarix.HouseMls.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.interfaces.IPersonCoopCountView;
import com.jalrarix.HouseMls.interfaces.IPersonSincereView;
import com.jalrarix.HouseMls.interfaces.IPersonView;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.InfomationModel;
import com.jalrarix.HouseMls.model.MyInfoMainModel;
import com.jalrarix.HouseMls.model.MySincereModel;
import com.jalrarix.HouseMls.model.PersonInfoBaseModel;
import com.jalrarix.HouseMls.model.PersonInfoCoopModel;
import com.jalrarix.HouseMls.model.User;
import com.jalrarix.HouseMls.presenter.PersonCoopCountPresenter;
import com.jalrarix.HouseMls.presenter.PersonPresenter;
import com.jalrarix.HouseMls.presenter.SincerePresenter;
import com.jalrarix.HouseMls.task.GetPersonInfoCoopTask;
import com.jalrarix.HouseMls.task.GetPersonInfoTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.cooperation.MyCooperationActivity;
import com.jalrarix.HouseMls.ui.manage.ui.HouseShareDialogUtil;
import com.jalrarix.HouseMls.ui.mine.MyAuthliActivity;
import com.jalrarix.HouseMls.ui.mine.MyEvaluationActivity;
import com.jalrarix.HouseMls.ui.mine.MyInfoActivity;
import com.jalrarix.HouseMls.ui.mine.MyScoreListActivity;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

/**
 * Serves as the view for all three presenters, and as the click and radio-change listener for its
 * own widgets, so it owns both the data display and the navigation.
 */
public class MineFragment extends Fragment implements IPersonCoopCountView,IPersonSincereView,IPersonView,View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	public static final String TAG = "OrdersFragment";
	private PersonPresenter mPersonPresenter;
	private SincerePresenter mSincerePresenter;
	PersonCoopCountPresenter pCoopCountPersenter;
	TextView txt_truename,txt_agency_name,txt_phone,txt_permission_level,
	txt_expiretime,txt_remainday,txt_credit,txt_goodev/*优质单*/,txt_coopsec/*合作分*/,txt_goodev_status,txt_coopsec_status,
	txt_inforeal_cur,txt_att_cur,txt_prof_cur,
	txt_inforeal,txt_att,txt_prof,txt_authli_btn,txt_unopt,txt_isval,txt_unevl/*未评价*/;
	RadioButton recive_rad,send_rad;
	ImageView img_ava,img_ident_auth,img_quali_auth;
	RatingBar lev_rating,lev_rating1;
	RelativeLayout authli_layout;
	
	LinearLayout linear_eval_lay;
	View rel_cooper,rel_isavli,rel_uneval,rel_unopt;
	/**
	 * The same instance is passed to every GetPersonInfoTask as its result object, so repeated
	 * profile loads reuse it.
	 */
	private MyInfoMainModel personInfoModel = new MyInfoMainModel();
	MySincereModel mySincereModel = new MySincereModel();
	public static MineFragment newInstance(){
		MineFragment frag = new MineFragment();
		return frag;
	}
	/**
	 * Type values for GetPersonInfoCoopTask; getCoopCountModel passes the same two strings as
	 * literals.
	 */
	private static final String COOPTYPE_SEND = "send";
	private static final String COOPTYPE_ACCPET = "accept";
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.mine_frag, container, false);
		initView(view);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}
	private void initView(final View view){
		img_ava = (ImageView)view.findViewById(R.id.img_ava);
		
		txt_truename = (TextView)view.findViewById(R.id.txt_truename);
		txt_credit = (TextView)view.findViewById(R.id.txt_credit);
		txt_credit.setOnClickListener(this);
		txt_agency_name = (TextView)view.findViewById(R.id.txt_agency_name);
		txt_phone = (TextView)view.findViewById(R.id.txt_phone);
		txt_permission_level = (TextView)view.findViewById(R.id.txt_permission_level);
		txt_expiretime = (TextView)view.findViewById(R.id.txt_expiretime);
		
		img_ident_auth = (ImageView)view.findViewById(R.id.img_ident_auth);
		img_quali_auth = (ImageView)view.findViewById(R.id.img_quali_auth);
		txt_remainday = (TextView)view.findViewById(R.id.txt_remainday);
		lev_rating = (RatingBar)view.findViewById(R.id.lev_rating);
		lev_rating1 = (RatingBar)view.findViewById(R.id.lev_rating1);
		txt_goodev = (TextView)view.findViewById(R.id.txt_goodev);
		txt_coopsec = (TextView)view.findViewById(R.id.txt_coopsec);
		
		txt_goodev_status = (TextView)view.findViewById(R.id.txt_goodev_status);
		txt_coopsec_status = (TextView)view.findViewById(R.id.txt_coopsec_status);
		txt_inforeal = (TextView)view.findViewById(R.id.txt_inforeal);
		txt_att = (TextView)view.findViewById(R.id.txt_att);
		txt_prof= (TextView)view.findViewById(R.id.txt_prof);
		
        txt_inforeal_cur = (TextView)view.findViewById(R.id.txt_inforeal_cur);
        txt_att_cur = (TextView)view.findViewById(R.id.txt_att_cur);
        txt_prof_cur= (TextView)view.findViewById(R.id.txt_prof_cur);
		
        recive_rad = (RadioButton)view.findViewById(R.id.recive_rad);
        send_rad = (RadioButton)view.findViewById(R.id.send_rad);
        
		txt_unopt = (TextView)view.findViewById(R.id.txt_unopt);//未新开单
		txt_isval = (TextView)view.findViewById(R.id.txt_isval);//己生效
		txt_unevl = (TextView)view.findViewById(R.id.txt_unevl);//未评论
		
		recive_rad.setOnCheckedChangeListener(this);
		send_rad.setOnCheckedChangeListener(this);
		
        authli_layout = (RelativeLayout)view.findViewById(R.id.authli_layout);
        authli_layout.setOnClickListener(this);
		txt_authli_btn = (TextView)view.findViewById(R.id.txt_authli_btn);
		txt_authli_btn.setOnClickListener(this);
		
		rel_cooper = (RelativeLayout)view.findViewById(R.id.rel_cooper);
		rel_cooper.setOnClickListener(this);
		rel_unopt = (RelativeLayout)view.findViewById(R.id.rel_unopt);//未新开单
		rel_unopt.setOnClickListener(this);
		
		rel_isavli = (RelativeLayout)view.findViewById(R.id.rel_isavli);
		rel_isavli.setOnClickListener(this);
		rel_uneval = (RelativeLayout)view.findViewById(R.id.rel_uneval);//未评论
		rel_uneval.setOnClickListener(this);
		
		linear_eval_lay = (LinearLayout)view.findViewById(R.id.linear_eval_lay);
		linear_eval_lay.setOnClickListener(this);
		final Topbar topbar = (Topbar) view.findViewById(R.id.topbar);
		topbar.setTitle("我的");
		
		view.findViewById(R.id.back).setVisibility(View.GONE);
		topbar.getRightImageButton().setImageResource(R.drawable.ic_setting);
		topbar.setRightImageListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),MoreActivity.class));
			}
		});
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Shows the cached avatar at once, before any network data arrives; setPhoto later
		// replaces it and updates this same cached user.
		final User user = MLSApplication.getInstance().getUser_2();
		if(user!=null)
		ImageLoaderUtil.getInstance().displayImage(getActivity(), user
				.getUserImg(), img_ava);
		// The presenters are rebuilt on every resume. resultLisen calls mPersonPresenter and
		// mSincerePresenter without a null check, so a profile result must not arrive before the
		// first onResume.
		mPersonPresenter = new PersonPresenter(this);
		mSincerePresenter = new SincerePresenter(this);
		pCoopCountPersenter = new PersonCoopCountPresenter(this);
	}
	
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.txt_credit://积分
			to(MyScoreListActivity.class);
			break;
		case R.id.txt_authli_btn://立即认证
			// pserBaseModel is set only when a profile load succeeds, so until then this tap does
			// nothing.
			if(pserBaseModel!=null){
				final Intent intent = new Intent(getActivity(), MyInfoActivity.class);
				intent.putExtra("infomodel", pserBaseModel);
				startActivity(intent);
			}
			break;

		case R.id.authli_layout://资质认证
			to(MyAuthliActivity.class);
			break;
		case R.id.linear_eval_lay:
			to(MyEvaluationActivity.class);
			break;
		case R.id.rel_cooper:
			// The four rows pass index 0 to 3 to the list screen. The receive radio's state picks
			// both the endpoint and the isrecive flag.
			new CooperListAsyncTask(0,recive_rad.isChecked()).execute();
			break;
		case R.id.rel_unopt:
			new CooperListAsyncTask(1,recive_rad.isChecked()).execute();
			break;
		case R.id.rel_isavli:
			new CooperListAsyncTask(2,recive_rad.isChecked()).execute();
			break;
		case R.id.rel_uneval:
			new CooperListAsyncTask(3,recive_rad.isChecked()).execute();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Asks the server whether the cooperation list may be opened for the chosen direction, and
	 * opens MyCooperationActivity only on approval.
	 */
	class CooperListAsyncTask extends HasHeadAsyncTask<HasHeadResult>{

		private int index;
		private boolean isChecked;

		public CooperListAsyncTask(int index,boolean isChecked) {
			super(getActivity(),new HasHeadResult());
			this.index=index;
			this.isChecked=isChecked;
		}
		@Override
		public void onAfterDoInBackgroup(final HasHeadResult result) {
			// A result of 1 opens the list, and -1 shows the server's message in a dialog with a
			// confirm button; any other value is ignored silently.
			if(result.getResult()==1){
				final Context con = getActivity();
				final Intent intent = new Intent(con, MyCooperationActivity.class);
				intent.putExtra("index",index);
				intent.putExtra("isrecive", isChecked);
				con.startActivity(intent);
			} else if (result.getResult() == -1) {
				HouseShareDialogUtil.showValidateDialog(getActivity(), result.getMsg(), "确定");
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// true (receive checked) asks accept_order_list, and false asks send_order_list.
			return isChecked?MLSApplication.getInstance().getApi().getValidateInfo("cooperate/accept_order_list"):MLSApplication.getInstance().getApi().getValidateInfo("cooperate/send_order_list");
		}
	}
	
	/**页面跳转封装**/
	public void to(Class<?> cls){
		Context con = getActivity();
		final Intent intent = new Intent(con, cls);
	    con.startActivity(intent);
	}
	PersonInfoBaseModel pserBaseModel;
	/**---------------------------------基本信息-------------------------***/
	@Override
	public void setPhone(String phone) {
		txt_phone.setText(phone);
		
	}
	@Override
	public void setTruename(String truename) {	
		txt_truename.setText(truename);
	
	}
	@Override
	public void setPhoto(String photo) {
		// Also stores the new photo URL in the cached user, so the next onResume shows it before
		// the profile reloads.
		ImageLoaderUtil.getInstance().displayImage(getActivity(), photo, img_ava);
		final User user = MLSApplication.getInstance().getUser_2();
		if (user != null) {
			user.setUserImg(photo);
		}
	}
	@Override
	public void setAgency_name(String agency_name) {
		txt_agency_name.setText(agency_name);
		
	}
	@Override
	public void setIdent_auth_status(int ident_auth_status) {
		// Only status 2 gives the coloured badge; 0, 1, 3 and any unknown value all show the grey
		// one.
		switch (ident_auth_status) {
		case 0://无认证
			img_ident_auth.setImageResource(R.drawable.my_zheng_gray);
			break;
		case 1://认证中
			img_ident_auth.setImageResource(R.drawable.my_zheng_gray);
			break;
		case 2://认证成功
			img_ident_auth.setImageResource(R.drawable.my_zheng_cai);
			break;
		case 3://认证失败
			img_ident_auth.setImageResource(R.drawable.my_zheng_gray);
			break;
		default:
			img_ident_auth.setImageResource(R.drawable.my_zheng_gray);
			break;
		}
	}
	
	@Override
	public void setQuali_auth_status(int quali_auth_status) {
		// Same mapping as the identity badge: only status 2 is coloured and everything else is
		// grey.
		switch (quali_auth_status) {
		case 0://无认证
			img_quali_auth.setImageResource(R.drawable.my_zi_gray);
			break;
		case 1://认证中
			img_quali_auth.setImageResource(R.drawable.my_zi_gray);
			break;
		case 2://认证成功
			img_quali_auth.setImageResource(R.drawable.my_zi_cai);
			break;
		case 3://认证失败
			img_quali_auth.setImageResource(R.drawable.my_zi_gray);
			break;
		default:
			img_quali_auth.setImageResource(R.drawable.my_zi_gray);
			break;
		}
	}
	@Override
	public void setExpiretime(String expiretime) {
		txt_expiretime.setText(expiretime);
	}
	@Override
	public void setRemain_time(int remain_time) {
		// Appending "" turns the int into text; passing the int to setText would be taken as a
		// string resource id.
		txt_remainday.setText(remain_time+"");
		
	}
	@Override
	public void setCredit(String credit) {
		txt_credit.setText(credit);
	}
	@Override
	public void setIdno(String idno) {
		
	}
	@Override
	public void setPermission_level(String permission_level) {
		txt_permission_level.setText(permission_level);	
	}
	@Override
	public void setDist_street(String dist_street) {
		
	}
	@Override
	public void setCompany_name(String company_name) {
	}
	
	private void toast(final String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}
	/**-------------------------------评分-------------------------**/
	@Override
	public void setLevRating(double d_rating) {
		// more than five stars spill over into the second rating bar
		if (d_rating <= 5.0) {
			// The cast truncates, so a rating of 3.7 shows 3 stars on the first bar, and 7.2 hides
			// it and shows 2 stars on the second bar.
			lev_rating.setNumStars((int) d_rating);
			lev_rating.setVisibility(View.VISIBLE);
			lev_rating1.setVisibility(View.GONE);
		} else {
			lev_rating.setVisibility(View.GONE);
			lev_rating1.setNumStars((int) (d_rating - 5.0));
			lev_rating1.setVisibility(View.VISIBLE);
		}
	}
	/**------------------------- 优质单 -------------------**/
	@Override
	public void setGoodev(String value, double dif) {
		// A negative difference marks the figure as low with a green badge and green text. Nothing
		// here clears that styling when dif is zero or more.
		if (dif < 0) {
			
			txt_goodev_status.setBackgroundResource(R.drawable.corner_green_bg);
			txt_goodev_status.setText("低");
			txt_goodev.setTextColor(getResources().getColor(R.color.green_f));
		}
		// The checks short-circuit, so Double.valueOf only sees values other than null, "null" and
		// "--"; any other non-numeric text makes it throw NumberFormatException. A zero such as
		// "0.0" also shows "--" in black and hides the badge, overriding the green set above.
		if (value == null || value.equals("null") || value.equals("--") || Double.valueOf(value) == 0) {
			txt_goodev.setText("--");
			txt_goodev.setTextColor(Color.BLACK);
			txt_goodev_status.setVisibility(View.GONE);
		} else {
			txt_goodev.setText(value);
		}
	}
	
	@Override
	public void setCoopsec(String value, double dif) {
		if (dif < 0) {
			
			txt_coopsec_status.setBackgroundResource(R.drawable.corner_green_bg);
			txt_coopsec_status.setText("低");
			txt_coopsec.setTextColor(getResources().getColor(R.color.green_f));
		}
		// Same rules as setGoodev, but a real value here also makes the status badge visible
		// again.
		if (value == null || value.equals("null") || value.equals("--") || Double.valueOf(value) == 0) {
			txt_coopsec.setText("--");
			txt_coopsec.setTextColor(Color.BLACK);
			txt_coopsec_status.setVisibility(View.GONE);
		} else {
			txt_coopsec.setText(value);
			txt_coopsec_status.setVisibility(View.VISIBLE);
		}
		
	}

	/**-------------------------------信息真实-------------------------**/
	@Override
	public void setInforeal(final InfomationModel model) {
		// A negative rate turns the score and its arrow green and shows a down arrow; a zero or
		// positive rate leaves the earlier colours and arrow as they were.
		txt_inforeal.setText(model.score);
		if (model.rate < 0) {
			txt_inforeal.setTextColor(getResources().getColor(R.color.green_f));
			txt_inforeal_cur.setTextColor(getResources().getColor(R.color.green_f));
			txt_inforeal_cur.setText("↓");
		}
	}
	/**-------------------------------履约信用-------------------------**/
	@Override
	public void setAtt(final InfomationModel model) {
		txt_att.setText(model.score+"");
		// Unlike setInforeal and setPro, the score is concatenated with "" before display, so it
		// is shown as text whatever its type.
		if (model.rate < 0) {
			txt_att.setTextColor(getResources().getColor(R.color.green_f));
			txt_att_cur.setTextColor(getResources().getColor(R.color.green_f));
			txt_att_cur.setText("↓");
		}
	}
	@Override
	public void setPro(final InfomationModel model) {
		txt_prof.setText(model.score);
		if (model.rate < 0) {
			txt_prof.setTextColor(getResources().getColor(R.color.green_f));
			txt_prof_cur.setTextColor(getResources().getColor(R.color.green_f));
			txt_prof_cur.setText("↓");
		}
	}
	private DealResultListener<MyInfoMainModel> resultLisen = new DealResultListener<MyInfoMainModel>() {
		@Override
		public void dealResult(final MyInfoMainModel result) {
				// On a null result the toast appears and nothing else changes, so pserBaseModel
				// keeps its earlier value.
				if (result == null) {
					toast("MySincereModel null");
					return;
				}
				// The person presenter needs its model set before showPerson, which reads it.
				mPersonPresenter.setModel(result.uncenter);
				mPersonPresenter.showPerson();
				mSincerePresenter.show(result.sincere);
				// Only the cooperation presenter is null-checked here; the other two are assumed
				// to exist.
				if (pCoopCountPersenter != null) {
					pCoopCountPersenter.showModel(result.cooperater);
				}
				// Kept for the authentication button, which passes it to MyInfoActivity.
				pserBaseModel=result.uncenter;
		}
	};
	/**--------------------------------合作次数---------------------**/
		private DealResultListener<PersonInfoCoopModel> sendcoopLisenSincere = new DealResultListener<PersonInfoCoopModel>() {
			@Override
			public void dealResult(final PersonInfoCoopModel result) {
				if (result == null) {
					toast("send_coopercount null");
				} else {
					// Stores the fetched figures in the presenter's send field before showing
					// them, so switching back to send later can show them without a new request.
					pCoopCountPersenter.send_coopercountCoopModel = result;
					pCoopCountPersenter.showSendModel();
				}
			}
		};
		private DealResultListener<PersonInfoCoopModel> recivecoopLisenSincere = new DealResultListener<PersonInfoCoopModel>() {
			@Override
			public void dealResult(final PersonInfoCoopModel result) {
				if (result == null) {
					toast("reci_cooperccount null");
				} else {
					// Same as the send listener, but it fills the received-direction field.
					pCoopCountPersenter.reci_coopercountCoopModel = result;
					pCoopCountPersenter.showReciModel();
				}
			}
		};

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// Checking one button also unchecks the other, which fires this listener twice; only the
		// newly checked button acts, so each switch starts one fetch.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.recive_rad:
				sendCooperInfo(COOPTYPE_ACCPET);
				// The cached figures for this direction are shown at once when the presenter exists,
				// while sendCooperInfo fetches fresh ones in the background and shows them when they arrive.
				if (pCoopCountPersenter != null) {
					pCoopCountPersenter.showReciModel();
				}
				break;
			case R.id.send_rad:
				sendCooperInfo(COOPTYPE_SEND);
				if (pCoopCountPersenter != null) {
					pCoopCountPersenter.showSendModel();
				}
				break;
			default:
				break;
			}
		}
	}
	private void sendCooperInfo(final String type) {
		// The fresh result goes straight to showModel. In this file the cached send and receive
		// fields are filled only by the two listeners above, not by this task.
		new GetPersonInfoCoopTask(getActivity(), type, new PersonInfoCoopModel(), new DealResultListener<PersonInfoCoopModel>() {
				@Override
				public void dealResult(final PersonInfoCoopModel result) {
					if (pCoopCountPersenter != null) {
						pCoopCountPersenter.showModel(result);
				}
			}
		}).execute();
	}
	
	@Override
	public void setUnopt(final int count) {
		// The count text is set even when the badge is hidden, so a zero count leaves "0" in an
		// invisible view.
		txt_unopt.setText(count+"");
		if(count>0){
			txt_unopt.setVisibility(View.VISIBLE);
		}else{
			txt_unopt.setVisibility(View.GONE);
		}
	}
	@Override
	public void setIsval(final int count) {
		// Same badge rule as setUnopt: shown only for a count above zero.
		txt_isval.setText(count+"");
		if(count>0){
			txt_isval.setVisibility(View.VISIBLE);
		}else{
			txt_isval.setVisibility(View.GONE);
		}
	}
	@Override
	public void setUnevl(final int count) {
		// Same badge rule as setUnopt: shown only for a count above zero.
		txt_unevl.setText(count+"");
		if(count>0){
			txt_unevl.setVisibility(View.VISIBLE);
		}else{
			txt_unevl.setVisibility(View.GONE);
		}
	}
	@Override
	public void getCoopCountModel() {
		// Loads counts for the direction currently selected. Send checked uses the send listener;
		// otherwise, including before any selection, the accept direction is used.
		if (send_rad.isChecked()) {
			new GetPersonInfoCoopTask(getActivity(), "send", new PersonInfoCoopModel(), sendcoopLisenSincere).execute();
		} else {
			new GetPersonInfoCoopTask(getActivity(), "accept", new PersonInfoCoopModel(), recivecoopLisenSincere).execute();
		}
	}
	@Override
	public void getPersonInfoModel() {
		// The result reaches resultLisen, which spreads it across all three presenters.
		new GetPersonInfoTask(getActivity(), personInfoModel, resultLisen).execute();
	}
	@Override
	public void getSincereModel() {
	}
	
	/**
	 * Public entry point that reloads the whole profile; it triggers only the person-info request.
	 */
	public void callRequest(){
		getPersonInfoModel();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(null);
	    }
}
