/*
 * Shows one "message centre" list with pull-to-refresh paging and lets the user delete the
 * selected messages. Each page arrives through HasHeadAsyncTaskMulit as a MessageListModel whose
 * list goes to setList, and an empty response is shown as an empty list. Delete asks for
 * confirmation only when the selection holds an unread message; both paths build the comma-joined
 * ids field and then start DeleteMessageAsyncTask. The first load runs once from initData, and a
 * successful delete triggers another header refresh.
 */
package com.jalrarix.HouseMls.ui.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MessageListModel;
import com.jalrarix.HouseMls.model.MessageModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.messageadapt.MessageAdapt;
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

public class OtherMessageActivity extends BaseActivity implements
		View.OnClickListener {
	private Topbar topbar;
	private int type;
	/**
	 * Passed to the adapter at creation, and hidden again here on cancel and after a successful
	 * delete.
	 */
	public LinearLayout bottomView;
	private PullToRefreshListView message_list;
	private RefreshInfo mRefreshInfo;
	public MessageAdapt msgadapt;
	/**
	 * Set to the list of the most recent response only, not a merged list; cancel and delete use
	 * it to uncheck rows.
	 */
	public List<MessageModel> mList=new ArrayList<MessageModel>();
	private Button deleteButton;
	private Button cancelButton;
	private String ids;
	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		message_list = (PullToRefreshListView) findViewById(R.id.message_list);
		bottomView = (LinearLayout) findViewById(R.id.bottom_view);
		
		deleteButton = (Button) findViewById(R.id.delete_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		
		deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 final List<MessageModel> models = msgadapt.getSelectedList();
		            
		            final int size = models.size();
		            if (models != null && size > 0) {
		                // If any selected message is unread the user must confirm; if all are read
		                // the delete starts at once.
		                if (noRead(models)) {
		                	CustomDialogUtil.showCustomerDialog(thisInstance
		        					,"提示","有消息未读，是否删除？","确认","取消" , new ConfirmDialogListener() {
		        
		        		 	@Override
		        					public void onPositive(DialogInterface dialog) {
		                			dialog.dismiss();
		                			StringBuilder sb = new StringBuilder();
		                			for (int i = 0; i < size; i++) {
		                				sb.append(models.get(i).getMessage_id());
		                				if (i < size - 1)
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
		            } else {// 已读  
		            	// Same comma join as in the dialog path, e.g. ids 4 and 5 give "4,5".
		            	StringBuilder sb = new StringBuilder();
		            	for (int i = 0; i < size; i++) {
		            		sb.append(models.get(i).getMessage_id());
		            		if (i < size - 1)
		            			sb.append(",");
		            	}
		            	ids = sb.toString();
		            	new DeleteMessageAsyncTask().execute();
		            }
		            
		        } else {
		            Toast.makeText(thisInstance, "请选择至少一条消息进行删除操作",
		                    Toast.LENGTH_SHORT).show();
		        }
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bottomView.setVisibility(View.GONE);
				// Tells the adapter the bar is hidden as well, so its state matches the screen.
				msgadapt.setShowBottomView(false);
				List<MessageModel> models = mList;

				if (models != null && models.size() > 0) {
					msgadapt.cancelAllCheckBox(models);
				}
			}
		});
	}

	@Override
	protected void initData() {
		// Here type only goes into the page request; the title is fixed.
		type = getIntent().getIntExtra("type", 1);
		topbar.setTitle("消息中心");
		mRefreshInfo = new RefreshInfo();
		mRefreshInfo.setHasFooter(true);
		msgadapt = new MessageAdapt(thisInstance, bottomView);
		message_list.setAdapter(msgadapt);
		message_list.setFooterViewVisible(View.VISIBLE);
		message_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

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
		// The only automatic load; unlike a reload in onResume it runs once when data is set up.
		headerRefresh();
	}

	public void headerRefresh() {
		mRefreshInfo.refresh = true;
		new LoadMessageListTask().execute();
	}

	public void footerRefresh() {
		mRefreshInfo.refresh = false;
		new LoadMessageListTask().execute();
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.normal_message_list_fragment);
	}

	/**
	 * Left empty because each button has its own listener set in initView.
	 */
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * True at the first message whose is_read is "0"; an empty list gives false.
	 */
	private boolean noRead(List<MessageModel> models) {
		boolean isNoread = false;
		for (MessageModel model : models) {
			if (model.getIs_read().equals("0")) {
				
			isNoread = true;
			break;
			}
		}
		return isNoread;
	}


	// 异步--------------------------------------------------------------------------------------------------
	class LoadMessageListTask extends
			HasHeadAsyncTaskMulit<MessageListModel, MessageModel> {

		public LoadMessageListTask() {
			super(OtherMessageActivity.this.thisInstance,
					message_list, mRefreshInfo, msgadapt, new MessageListModel());
		}

		@Override
		public void onResult(MessageListModel t,HasHeadResult result) {
			// mList is replaced by this response's list, then setList gets the rows, the response
			// head, and the image and text for the empty view.
			mList = t.getList();
			setList(t.getList(),result,R.drawable.no_message_img,"暂无消息");
		}

		@Override
		public void onNoData(HasHeadResult headResult) {
			// An empty list is passed so setList can show the same "no messages" view.
			setList(new ArrayList<MessageModel>(),headResult,R.drawable.no_message_img,"暂无消息");
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			// Page number as a string plus the type from the intent.
			return MLSApplication.getInstance().getApi()
					.getMessage(mRefreshInfo.page + "", type);
		}

	}
	
	class DeleteMessageAsyncTask extends
	HasHeadAsyncTask<HasHeadResult> {

public DeleteMessageAsyncTask() {
	// No-op listener; the outcome is handled in onAfterDoInBackgroup.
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
	// On result 1 the server message is shown, the bottom bar and the adapter's flag are both
	// turned off, all checks are cleared and the list reloads; any other result shows a failure
	// toast.
	if (result.getResult() == 1) { // 删除成功
		Toast.makeText(thisInstance, result.getMsg(),
				Toast.LENGTH_SHORT).show();
		bottomView.setVisibility(View.GONE);
		msgadapt.setShowBottomView(false);
		List<MessageModel> models = mList;
		
		if(models != null && models.size()>0)
		{
			msgadapt.cancelAllCheckBox(models);
		}
		
		headerRefresh();

		
	} else {
		Toast.makeText(thisInstance, "删除失败", Toast.LENGTH_SHORT)
				.show();
	}

}

}

	
	
}
