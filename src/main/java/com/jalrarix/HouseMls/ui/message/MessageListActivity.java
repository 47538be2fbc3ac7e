/*
 * Shows a pull-to-refresh, paged list of messages for one category and lets the user delete the
 * messages they select. The intent's "type" extra picks the title and is sent with every page
 * request and to the adapter. Header and footer refresh differ only in the refresh flag they set
 * on the shared mRefreshInfo before starting a LoadMessageListTask, whose results are merged into
 * mList and the adapter's checkbox map. A delete first builds a comma-joined id string in the ids
 * field and then starts DeleteMessageAsyncTask, which reads that field; on success the selection
 * is cleared and the list reloads.
 */
package com.jalrarix.HouseMls.ui.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MessageModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadListAsyncTask;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.MessageListAdapter;
import com.jalrarix.HouseMls.ui.view.EmptyView;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 新消息模块
 * 
 */
public class MessageListActivity extends BaseActivity implements
		View.OnClickListener {
	private Topbar topbar;
	/**
	 * Category code from the intent, default 1; it sets the title, goes to the adapter and is sent
	 * with each page request.
	 */
	private int type;
	private PullToRefreshListView cooperate_message_list;
	private View bottom_view;
	private RefreshInfo mRefreshInfo;
	private MessageListAdapter mAdapter;
	public List<MessageModel> mList = new ArrayList<MessageModel>();
	private Button delete_button;
	private Button cancel_button;
	/**
	 * Comma-joined ids of the selected messages; it is assigned just before DeleteMessageAsyncTask
	 * runs, because the task reads it in the background.
	 */
	private String ids;

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		bottom_view = findViewById(R.id.bottom_view);
		delete_button = (Button) findViewById(R.id.delete_button);
		cancel_button = (Button) findViewById(R.id.cancel_button);
		cooperate_message_list = (PullToRefreshListView) findViewById(R.id.cooperate_message_list);
		delete_button.setOnClickListener(this);
		cancel_button.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Values 1 to 6 each get their own title; any other value falls back to the title used for
		// 1, but the raw value is still passed to the adapter and the API.
		type = getIntent().getIntExtra("type", 1);
		switch (type) {
		case 1:
			topbar.setTitle("合作中心");
			break;
		case 2:
			topbar.setTitle("营销中心");
			break;
		case 3:
			topbar.setTitle("新房中心");
			break;
		case 4:
			topbar.setTitle("公告通知");
			break;
		case 5:
			topbar.setTitle("系统消息");
			break;
		case 6:
			topbar.setTitle("公司公告");
			break;
		default:
			topbar.setTitle("合作中心");
		}
		mRefreshInfo = new RefreshInfo();
		// Footer support is turned on so that pulling up calls footerRefresh to load further
		// pages.
		mRefreshInfo.setHasFooter(true);
		cooperate_message_list.setFooterViewVisible(View.VISIBLE);
		mAdapter = new MessageListAdapter(thisInstance,
				cooperate_message_list, bottom_view, type);// type作为参数传入adpter当中
		cooperate_message_list.setAdapter(mAdapter);
		cooperate_message_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						// 头部刷新
						headerRefresh();
					}

					@Override
					public void onFooterRefresh() {
						// 底部刷新
						footerRefresh();
					}
				});
	}

	public void headerRefresh() {
		// The refresh flag is the only difference between the two paths here; the loading task
		// gets this same mRefreshInfo.
		mRefreshInfo.refresh = true;
		new LoadMessageListTask().execute();
	}

	public void footerRefresh() {
		mRefreshInfo.refresh = false;
		new LoadMessageListTask().execute();
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cooperate_message_fragment);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// initData starts no load, so this call does the first load and also reloads the list each
		// time the activity comes back to the foreground.
		headerRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_button:
			 final	List<MessageModel> selectedList = mAdapter.getSelectedList();
			final int selectedSize = selectedList.size();
			 // The confirmation dialog appears only when at least one row is checked; otherwise a
			 // toast asks the user to pick a message.
			 if (selectedList != null && selectedSize > 0) {// 如果有选中的item
					CustomDialogUtil.showCustomerDialog(thisInstance
						,"提示","确定删除所有选中的消息吗？","是","否" , new ConfirmDialogListener() {
	
							@Override
							public void onPositive(DialogInterface dialog) {
								dialog.dismiss();
								
								StringBuilder sb = new StringBuilder();
								// The ids are joined with commas and none is added after the last
								// one, so ids 3, 7 and 9 give "3,7,9".
								for (int i = 0; i < selectedSize; i++) {
									sb.append(selectedList.get(i).getMessage_id());
									if (i < selectedSize - 1)
										sb.append(",");
								}
								ids = sb.toString();
								new DeleteMessageAsyncTask().execute();
								
								
							}
	
							@Override
							public void onNegative(DialogInterface dialog) {
								dialog.dismiss();
							}
						});
			} else {
				Toast.makeText(thisInstance, "请选择至少一条消息进行删除操作",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.cancel_button:
			// Cancel hides the bottom action bar and unchecks every row of the current list.
			bottom_view.setVisibility(View.GONE);
			List<MessageModel> models = mList;
			if (models != null && models.size() > 0) {
				mAdapter.cancelAllCheckBox(models);
			}
			break;

		default:
			break;
		}
	}

	
	/**
	 * Returns true at the first model whose is_read is "0", and false for an empty list or one
	 * where every message is read.
	 */
	private boolean noRead(List<MessageModel> modles) {
		boolean isNoread = false;
		for (MessageModel model : modles) {
			if (model.getIs_read().equals("0")) {
				
			isNoread = true;
			break;
			}
		}
		
		return isNoread;
	}

	// 异步--------------------------------------------------------------------------------------------------
	class LoadMessageListTask extends
			HasHeadListAsyncTask<MessageModel> {

		public LoadMessageListTask() {
			// The base task gets the list view, the shared refresh state, the adapter and an empty
			// MessageModel to work with.
			super(MessageListActivity.this.thisInstance,
					cooperate_message_list, mRefreshInfo, mAdapter,
					new MessageModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			// The current page number is sent as a string together with the category type.
			return MLSApplication.getInstance().getApi()
					.getMessage(mRefreshInfo.page + "", type);
		}

		@Override
		public void onResult(List<MessageModel> t) {
			if (t != null && t.size() > 0) {
				// Page 1 replaces mList with the new result and later pages append to it;
				// initCheckBoxMap then gets both the full list and the newly loaded rows.
				if (mRefreshInfo.page == 1) {// 刷新
					mList.clear();
					mList = t;
				} else if (mRefreshInfo.page > 1) {// 分页
					mList.addAll(t);
				}
				// 初始化item选择
				mAdapter.initCheckBoxMap(mList, t);
			}
			else{		// 第一页无数据时清空列表并重置适配器
				// An empty first page clears mList and installs a fresh adapter so no old rows
				// stay on screen; an empty later page changes nothing.
				if(mRefreshInfo.page==1){
					mList.clear();					
					mAdapter = new MessageListAdapter(thisInstance,
							cooperate_message_list, bottom_view, type);// type作为参数传入adpter当中
					cooperate_message_list.setAdapter(mAdapter);
				}
			}
		}

		@Override
		protected void onAfterRefresh(List<MessageModel> t) {
			// The same reset is applied after a header refresh that returns no rows on page 1.
			if ((t == null || t.size() == 0) && mRefreshInfo.page == 1) {
				
				mList.clear();					// items数据全部清空
				mAdapter = new MessageListAdapter(thisInstance,
						cooperate_message_list, bottom_view, type);// type作为参数传入adpter当中
				cooperate_message_list.setAdapter(mAdapter);
			}
		}

		@Override
		protected void onAfterNoRefresh(List<MessageModel> t) {
		// The same reset is applied after a footer load when page 1 is empty.
		if ((t == null || t.size() == 0) && mRefreshInfo.page == 1) {
				
				mList.clear();					// items数据全部清空
				mAdapter = new MessageListAdapter(thisInstance,
						cooperate_message_list, bottom_view, type);// type作为参数传入adpter当中
				cooperate_message_list.setAdapter(mAdapter);
			}
		}

		@Override
		protected void setemptyview(EmptyView emptyview) {
			// The passed view is swapped for a "no messages" view with its own image, and its
			// retry button is hidden.
			EmptyView myempty = new EmptyView(thisInstance, "暂无消息",
					"", R.drawable.no_message_img);
			super.setemptyview(myempty);
			myempty.retry.setVisibility(View.GONE);
		}

	}

	class DeleteMessageAsyncTask extends
			HasHeadAsyncTask<HasHeadResult> {

		public DeleteMessageAsyncTask() {
			// The listener does nothing; the result is handled in onAfterDoInBackgroup.
			super(thisInstance, new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult result) {
				}
			}, new HasHeadResult());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			return MLSApplication.getInstance().getApi()
					.getDeleteMessage(ids);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// A result of 1 counts as success: the server's message is shown, the bottom bar is
			// hidden, every checkbox is cleared and the list reloads through headerRefresh.
			if (result.getResult() == 1) { // 删除成功
				Toast.makeText(thisInstance, result.getMsg(),
						Toast.LENGTH_SHORT).show();
				bottom_view.setVisibility(View.GONE);
				List<MessageModel> modles = mList;
				
				if(modles != null && modles.size()>0)
				{
					mAdapter.cancelAllCheckBox(modles);
				}
				
				headerRefresh();

				
			} else {
				Toast.makeText(thisInstance, "删除失败", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

}
