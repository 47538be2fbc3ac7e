/*
 * Shows a profile header (photo, name, phone and store) above a grid of six feature tiles. Once
 * the host activity is created, it fills the header from the profile cached on the application
 * singleton, or fetches it in the background, caches it and then fills the views. The grid adapter
 * receives two Handlers: one asks the host activity to switch to tab 2, and the other opens a
 * three-choice dialog for adding a customer. The host activity must implement FragTabChange, which
 * onAttach enforces.
 */
package com.jalrarix.HouseMls.ui.personal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.housebutler.activity.CustomerEditOrAddActivity;
import com.jalrarix.HouseMls.housebutler.activity.ProfileActivity;
import com.jalrarix.HouseMls.housebutler.activity.contact.RecoderActivity;
import com.jalrarix.HouseMls.housebutler.fragment.ChooseDialogFragment;
import com.jalrarix.HouseMls.housebutler.fragment.FragTabChange;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MyInfoModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.HouseMls.ui.personal.adapter.PerformanceAdapter;
import com.jalrarix.HouseMls.ui.personal.item.PerformanceItem;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.view.CircleImageView;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的主页业绩页面
 * 
 */
public class PerformanceFragment extends Fragment {
	/**
	 * Assigned in onAttach; customerManagerHandler relies on it being set before any message
	 * arrives.
	 */
	private FragTabChange fragTabChange;
	/**
	 * Lazily created shared fragment returned by getInstance.
	 */
	private static PerformanceFragment instance = null;
	private CircleImageView userHeaderImageView = null;// 用户头像
	private TextView userNameTextView = null;// 姓名
	private TextView telphoneTextView = null;// 电话
	private TextView mendianTextView = null;// 门店
	private GridView gridView = null;
	private Topbar topbar = null;
	private PerformanceAdapter adapter = null;

	/**
	 * Creates the fragment on the first call only; every later call returns that same object.
	 */
	public static PerformanceFragment getInstance() {
		if (instance == null) {
			instance = new PerformanceFragment();
		}
		return instance;
	}

	/** 功能图标图 */
	private int[] imageRes = { R.drawable.cm_normal,
			R.drawable.adduser_normal, R.drawable.mycollect_normal,
			R.drawable.housedynamic_normal, R.drawable.myfiltrate_normal,
			R.drawable.mymoney_normal };

	/** 功能标题 */
	private int[] titlesRes = { R.string.customer_manager,
			R.string.add_customer, R.string.my_collect,
			R.string.house_dynamic, R.string.house_filtrate, R.string.my_money };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout_ attributes are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.fragment_performance, null);
		// initView must run first, because setListener and initData dereference the views it
		// assigns.
		initView(view);
		setListener();
		initData();
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Throws ClassCastException when the host activity does not implement FragTabChange,
			// so a wrong host fails at attach time rather than on the first tab change.
			fragTabChange = (FragTabChange) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnArticleSelectedListener");
		}
	}

	/**
	 * Looks up every header view and the grid, titles the top bar and hides its back button while
	 * keeping its space.
	 */
	private void initView(View view) {
		topbar = (Topbar) view.findViewById(R.id.topbar);
		userHeaderImageView = (CircleImageView) view
				.findViewById(R.id.userheader_imageview);
		userNameTextView = (TextView) view.findViewById(R.id.username_textview);
		telphoneTextView = (TextView) view
				.findViewById(R.id.telphone_textview);
		mendianTextView = (TextView) view.findViewById(R.id.mendian_textview);
		gridView = (GridView) view.findViewById(R.id.gridview);
		// 设置topBar
		topbar.setTitle("业绩");
		// 隐藏左侧返回按钮
		topbar.getLeftButton().setVisibility(View.INVISIBLE);
	}

	/**
	 * Builds one tile per index of imageRes, taking the title from titlesRes at the same index.
	 * Both arrays hold six entries, so the grid shows six tiles; titlesRes must be at least as
	 * long as imageRes.
	 */
	private void initData() {
		List<PerformanceItem> counts = new ArrayList<PerformanceItem>();
		for (int i = 0; i < imageRes.length; i++) {
			PerformanceItem item = new PerformanceItem();
			item.setImageResId(imageRes[i]);
			item.setTitle(getString(titlesRes[i]));
			counts.add(item);
		}
		// Handlers are passed to the adapter so the tiles can trigger the tab switch and the
		// add-customer dialog.
		adapter = new PerformanceAdapter(getActivity(),customerManagerHandler,addCustomerHandler);
		adapter.addAll(counts);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void setListener() {
		userHeaderImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ProfileActivity.class));
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs after onCreateView, so the header views already exist when
		// updateViews fills them.
		sendRequest();
	}

	/** 请求服务器 */
	private void sendRequest() {
		// A null cache means the profile has not been loaded yet; after a successful fetch the
		// listener stores it, so later creations skip the network.
		if (MLSApplication.getInstance().myInfoModel == null) {
			new GetPersonInfoTask().execute();
		} else {
			updateViews(MLSApplication.getInstance().myInfoModel);
		}
	}

	/**
	 * A null model leaves the header untouched.
	 */
	private void updateViews(final MyInfoModel myInfoMainModel) {
		if (myInfoMainModel != null) {
			ImageLoaderUtil.getInstance().displayImage(getActivity(),
					myInfoMainModel.getPhoto(), userHeaderImageView,
					R.drawable.user_header_default);
			userNameTextView.setText(String.valueOf(myInfoMainModel
					.getTruename()));
			telphoneTextView.setText(String.valueOf(myInfoMainModel.getPhone()));
			// Group 2 shows the agency name and disables the store text. Any other group shows an
			// "unverified" label that opens InfoNoAuthliActivity when tapped.
			if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
				mendianTextView.setText(String.valueOf(myInfoMainModel
						.getAgency_name()));
				mendianTextView.setEnabled(false);
			} else {
				mendianTextView.setText("资料未认证");
				mendianTextView.setEnabled(true);

				mendianTextView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								InfoNoAuthliActivity.class);
						startActivity(intent);
					}
				});
			}
		}
	}

	/** 异步获取当前用户信息 */
	class GetPersonInfoTask extends HasHeadAsyncTask<MyInfoModel> {

		/**
		 * The base task receives the activity, a listener that caches the result and then
		 * refreshes the header, and an empty MyInfoModel.
		 */
		public GetPersonInfoTask() {
			super(getActivity(), new DealResultListener<MyInfoModel>() {

				@Override
				public void dealResult(MyInfoModel result) {
					MLSApplication.getInstance().myInfoModel = result;
					updateViews(result);
				}

			}, new MyInfoModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			HasHeadResult result = null;
			try {
				// If getMyInfo throws UnsupportedEncodingException, result stays null and null is
				// returned.
				result = MLSApplication.getInstance().getApi().getMyInfo();
			} catch (UnsupportedEncodingException e) {
			}
			return result;
		}
	}
	/** 
	 * 客户管理菜单的 接口回调
	 */
	private Handler customerManagerHandler = new Handler(){
		public void handleMessage(Message msg) {
			// The message contents are ignored; any message switches the host to tab index 2.
			fragTabChange.onTabChange(2);
		}
	};
	private Handler addCustomerHandler = new Handler() {	
		public void handleMessage(Message msg) {
			// Any message opens the dialog, regardless of its contents.
			showChooseDialog();
		}
	};
	/**
	 * Builds a three-button dialog. Each button first dismisses the dialog if it is visible. Top
	 * opens the direct add screen, middle opens the contacts screen, and bottom only closes the
	 * dialog.
	 */
	private void showChooseDialog(){
		final ChooseDialogFragment mChooseDialogFragment = ChooseDialogFragment
				.newInstance("");
		mChooseDialogFragment.setTopMsg("直接添加");
		mChooseDialogFragment.setMidMsg("从通讯录添加");
		mChooseDialogFragment.setBotMsg("取消");
		mChooseDialogFragment.setOnTopListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mChooseDialogFragment != null
						&& mChooseDialogFragment.isVisible()) {
					mChooseDialogFragment.dismiss();
				}

				// 跳转到添加
				Intent intent = new Intent(getActivity(),
						CustomerEditOrAddActivity.class);
				startActivity(intent);
			}
		});

		mChooseDialogFragment.setOnMidListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mChooseDialogFragment != null
						&& mChooseDialogFragment.isVisible()) {
					mChooseDialogFragment.dismiss();
				}
				// 跳转到通讯录
				Intent intent = new Intent(getActivity(),
						RecoderActivity.class);
				startActivity(intent);
			}
		});

		mChooseDialogFragment.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mChooseDialogFragment != null
						&& mChooseDialogFragment.isVisible()) {
					mChooseDialogFragment.dismiss();
				}

			}
		});
		// 进行展示
		mChooseDialogFragment.show(getActivity()
				.getSupportFragmentManager(), "TAG");
	}
}
