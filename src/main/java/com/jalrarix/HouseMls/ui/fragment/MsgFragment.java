/*
 * Message list screen with pull-to-refresh and multi-select delete. initData builds MessageAdapt
 * around bottomView and loads the first page. Header and footer pulls both run
 * LoadMessageListTask, differing only in mRefreshInfo.refresh, and each result is kept in mList.
 * The delete button joins the adapter's selected ids into the shared field ids, asks for
 * confirmation if any selected message is unread, and starts DeleteMessageAsyncTask. On success
 * that task hides the bottom bar, unchecks everything and reloads from the top.
 */
package com.jalrarix.HouseMls.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MessageModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadListAsyncTask;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.adapter.messageadapt.MessageAdapt;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends Fragment {
	private PullToRefreshListView message_list;

	/**
	 * Paging state handed to HasHeadListAsyncTask: refresh says whether a load starts from the
	 * top, and page is sent to getMessage.
	 */
	private RefreshInfo mRefreshInfo;
	public MessageAdapt msgadapt;
	/**
	 * Replaced by whatever list the latest LoadMessageListTask passes to onResult; the cancel and
	 * delete-success paths uncheck these items.
	 */
	public List<MessageModel> mList = new ArrayList<MessageModel>();

	public LinearLayout bottomView;
	private Button deleteButton;
	private Button cancelButton;
	/**
	 * Comma-separated message ids for the pending delete, written just before
	 * DeleteMessageAsyncTask starts and read in its background call.
	 */
	private String ids;

	public static MsgFragment newInstance() {
		MsgFragment frag = new MsgFragment();
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.normal_message_list_fragment, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData runs after onCreateView, so message_list and bottomView, which it uses, are
		// already assigned by initViews.
		initData();
	}

	private void initViews(View view) {
		message_list = (PullToRefreshListView) view
				.findViewById(R.id.message_list);
		bottomView = (LinearLayout) view.findViewById(R.id.bottom_view);
		deleteButton = (Button) view.findViewById(R.id.delete_button);
		cancelButton = (Button) view.findViewById(R.id.cancel_button);

		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final List<MessageModel> selectedList = msgadapt
						.getSelectedList();
				final int selectedSize = selectedList.size();
				if (selectedList != null && selectedSize > 0) {
					// If any selected message is unread, deletion waits for the confirm dialog;
					// otherwise it starts at once. Both branches build ids the same way.
					if (noRead(selectedList)) {
						CustomDialogUtil.showCustomerDialog(getActivity(), "提示", "有消息未读，是否删除？", "确认", "取消",
								new ConfirmDialogListener() {
									@Override
									public void onPositive(DialogInterface dialog) {
										dialog.dismiss();

										// The separator goes only between items: ids 12, 15 and 20
										// become "12,15,20".
										StringBuilder builder = new StringBuilder();
										for (int i = 0; i < selectedSize; i++) {
											builder.append(selectedList.get(i).getMessage_id());
											if (i < (selectedSize - 1)) {
												builder.append(",");
											}
										}
										ids = builder.toString();
										new DeleteMessageAsyncTask().execute();
									}

									@Override
									public void onNegative(DialogInterface dialog) {
										dialog.dismiss();
									}
								});
					}else{

                        StringBuilder builder = new StringBuilder();
                        for(int i=0;i<selectedSize;i++){
                            builder.append(selectedList.get(i).getMessage_id());
                            if(i<(selectedSize-1)){
                                builder.append(",");
                            }
                        }
                        ids = builder.toString();
                        new DeleteMessageAsyncTask().execute();

                    }
				} else {
					Toast.makeText(getActivity(), "请选择至少一条消息进行删除操作",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves selection mode: hides the delete bar, tells the adapter, and clears the
				// checkboxes of the items in mList.
				bottomView.setVisibility(View.GONE);
				msgadapt.setShowBottomView(false);
				List<MessageModel> list = mList;
				if (list != null && list.size() > 0) {
					msgadapt.cancelAllCheckBox(list);
				}
			}
		});

	}

	private void initData() {
		mRefreshInfo = new RefreshInfo();
		// Enables the footer so that pulling at the bottom calls footerRefresh for the next page.
		mRefreshInfo.setHasFooter(true);

		// The adapter gets the same bottomView that the cancel and delete handlers hide.
		msgadapt = new MessageAdapt(getActivity(),bottomView);
		message_list.setAdapter(msgadapt);

		message_list.setFooterViewVisible(View.VISIBLE);
		message_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onHeaderRefresh() {
				headerRefresh();
			}
			
			@Override
			public void onFooterRefresh() {
				footerRefresh();
			}
		});

		// Initial load, done as a header refresh.
		headerRefresh();
	}

	/**
	 * Returns true as soon as one message has is_read "0"; an empty list returns false.
	 */
	private boolean noRead(List<MessageModel> list) {
		boolean noread = false;

		for(MessageModel model : list){
			if(model.getIs_read().equals("0")){
				noread = true;
				break;
			}
		}

		return noread;
	}


	/**
	 * Sets refresh to true so the task loads from the top; footerRefresh sets it to false for the
	 * next page.
	 */
	public void headerRefresh() {
		mRefreshInfo.refresh = true;
		new LoadMessageListTask().execute();
	}

	public void footerRefresh() {
		mRefreshInfo.refresh = false;
		new LoadMessageListTask().execute();
	}
	
	/**
	 * Loads one page of messages. The base class receives the list view, paging state, adapter and
	 * an empty MessageModel, and onDoInBackgroup supplies the API result.
	 */
	class LoadMessageListTask extends HasHeadListAsyncTask<MessageModel> {
		public LoadMessageListTask() {
			super(getActivity(), message_list, mRefreshInfo,
					msgadapt, new MessageModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The current page is sent as a string, and the second argument is always 0.
			return MLSApplication.getInstance().getApi()
					.getMessage(mRefreshInfo.page + "", 0);
		};

		@Override
		public void onResult(List<MessageModel> list) {
			super.onResult(list);
			// Kept so the selection can be cleared later without asking the adapter.
			mList = list;
		}
	}

	/**
	 * Deletes the ids in ids. The listener passed to the base class does nothing, so the outcome
	 * is handled in onAfterDoInBackgroup.
	 */
	class DeleteMessageAsyncTask extends
			HasHeadAsyncTask<HasHeadResult> {

		public DeleteMessageAsyncTask() {
			super(getActivity(), new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult t) {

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
			// A result of 1 counts as success and shows the server's message; any other value
			// shows a generic failure toast and keeps the selection.
			if(result.getResult() ==1){
				Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();

				bottomView.setVisibility(View.GONE);
				msgadapt.setShowBottomView(false);
				List<MessageModel> list = mList;
				if (list != null && list.size() > 0) {
					msgadapt.cancelAllCheckBox(list);
				}

				// Reloads from the top so the deleted rows disappear.
				headerRefresh();
			}else{
				Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
