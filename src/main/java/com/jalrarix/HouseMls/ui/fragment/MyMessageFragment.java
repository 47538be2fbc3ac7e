/*
 * Message tab with two segments: system messages (MessageCategoryFragment), and IM conversations
 * (ConversationListFragment for group_id 2, otherwise NoAuthFragment). replaceFragment swaps the
 * chosen one into fragment_container. group_postion records the segment and drives
 * MLSApplication.inMessageListFragment, which is true only while the IM segment is shown and is
 * reset in onPause, onStop and onDestroy. onResume counts unread private conversations on a worker
 * thread and posts the count to unread_handler, which shows the IM dot when the count is above
 * zero.
 */
package com.jalrarix.HouseMls.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.task.GetBrokerListAsyncTask;
import com.jalrarix.HouseMls.ui.message.LianXiRenActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MyMessageFragment extends Fragment {

	private TextView lianxiren;
	private ImageView manage_back;


	private TextView im_msg_textview;
	private TextView sys_msg_textview;

	/**
	 * Public static unread indicators, reassigned each time the view is created.
	 */
	public static ImageView sys_unread_imageview;
	public static ImageView im_unread_imageview;


	private NoAuthFragment noAuthFragment;

	private MessageCategoryFragment msgFragment;
    /**
     * Cached by newInstance, so every call after the first returns the same instance.
     */
    public  static MyMessageFragment frag;
	private FragmentTransaction transaction;
    private ConversationListFragment conversationListFragment;

	/**
	 * 0 means the system-message segment is selected, 1 means the IM segment.
	 */
	private int group_postion=0;


    public static MyMessageFragment newInstance() {
    	if(frag == null){
    		frag = new MyMessageFragment();
    	}
        return frag;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.message_fragment,
				container, false);

		initData(view);

		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the flag from the segment that was selected before the pause.
		if(group_postion==1){
			MLSApplication.getInstance().inMessageListFragment=true;
		}else{
			MLSApplication.getInstance().inMessageListFragment=false;
		}
		// The dot is hidden first and shown again only if unread_handler gets a count above zero,
		// so a stale dot is cleared.
		im_unread_imageview.setVisibility(View.GONE);
		if(RongIM.getInstance() !=null && RongIM.getInstance().getRongIMClient() !=null) {
			 new Thread(new Runnable() {
				@Override
				public void run() {
                	int unread_num;
					try {
						// Counts PRIVATE conversations only; any exception is swallowed, and the
						// dot then stays hidden.
						unread_num = RongIM.getInstance().getRongIMClient()
								.getUnreadCount(Conversation.ConversationType.PRIVATE);
						// arg1 carries the count to the main-thread handler, which does the view
						// update.
						Message msg=new Message();
						msg.arg1=unread_num;
						unread_handler.sendMessage(msg);
					} catch (Exception e) {
					}
				}
			}).start();
		 }
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(View view){
        // 设置头
        lianxiren = (TextView) view.findViewById(R.id.lianxiren);
        manage_back = (ImageView) view.findViewById(R.id.manage_back);

		sys_msg_textview = (TextView) view.findViewById(R.id.sys_msg_textview);
		im_msg_textview = (TextView) view.findViewById(R.id.im_msg_textview);

		sys_unread_imageview = (ImageView) view.findViewById(R.id.sys_unread_imageview);
		im_unread_imageview = (ImageView) view.findViewById(R.id.im_unread_imageview);

		sys_unread_imageview.setVisibility(View.GONE);
		im_unread_imageview.setVisibility(View.GONE);

		manage_back.setVisibility(View.GONE);
		lianxiren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), LianXiRenActivity.class));
			}
		});

		// Default segment is system messages: the left tab gets the selected drawable and gray
		// text, and the right tab the unselected style.
		group_postion=0;
		sys_msg_textview.setBackgroundResource(R.drawable.ic_round_rect_bg_left_sel);
		sys_msg_textview.setTextColor(getResources().getColor(R.color.gray));
		im_msg_textview.setBackgroundResource(R.drawable.ic_round_rect_bg_right);
		im_msg_textview.setTextColor(getResources().getColor(R.color.white_ffffff));
		msgFragment = MessageCategoryFragment.newInstance();
		noAuthFragment=NoAuthFragment.getInstance();
		conversationListFragment= ConversationListFragment.getInstance();
		Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
				.appendPath("conversationlist")
				.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")
				.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
				.build();
		conversationListFragment.setUri(uri);
		replaceFragment(msgFragment);
		sys_msg_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				group_postion=0;
				sys_msg_textview.setBackgroundResource(R.drawable.ic_round_rect_bg_left_sel);
				sys_msg_textview.setTextColor(getResources().getColor(R.color.gray));
				im_msg_textview.setBackgroundResource(R.drawable.ic_round_rect_bg_right);
				im_msg_textview.setTextColor(getResources().getColor(R.color.white_ffffff));
				replaceFragment(msgFragment);
				MLSApplication.getInstance().inMessageListFragment=false;
			}
		});

		im_msg_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				group_postion=1;
				sys_msg_textview.setBackgroundResource(R.drawable.ic_round_rect_bg_left);
				sys_msg_textview.setTextColor(getResources().getColor(R.color.white_ffffff));
				im_msg_textview.setBackgroundResource(R.drawable.ic_round_rect_bg_right_sel);
				im_msg_textview.setTextColor(getResources().getColor(R.color.gray));
				// Only users whose group_id is 2 see the conversation list; everyone else gets
				// NoAuthFragment.
				if(MLSApplication.getInstance().getUser_2().getGroup_id() == 2){
					replaceFragment(conversationListFragment);
				}else{
					replaceFragment(noAuthFragment);
				}
				MLSApplication.getInstance().inMessageListFragment=true;
			}
		});

		// Both instance and client are null-checked before use, as in onResume.
		if(RongIM.getInstance() !=null && RongIM.getInstance().getRongIMClient() !=null) {
			List<Conversation> conversations = RongIM.getInstance().getRongIMClient().getConversationList();
			if (conversations != null && conversations.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (Conversation conversation : conversations) {
					sb.append(conversation.getTargetId());
					sb.append(",");
				}
				// Drops the trailing comma: targets a, b and c give "a,b,c". The size check above
				// guarantees at least one comma, so the end index is valid.
				String ids = sb.toString().substring(0, sb.toString().length() - 1);
				new GetBrokerListAsyncTask(getActivity(), ids).execute();
			}
		}
	}

    /**
     * 配置碎片布局
     */
	private void replaceFragment(Fragment fragment){
		// Uses the child fragment manager because the segments are nested inside this fragment;
		// each switch commits a new transaction.
		transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, fragment);
		transaction.commit();
	}

	@Override
	public void onPause() {
		super.onPause();
		MLSApplication.getInstance().inMessageListFragment=false;
	}

	@Override
	public void onStop() {
		super.onStop();
		MLSApplication.getInstance().inMessageListFragment=false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MLSApplication.getInstance().inMessageListFragment=false;
	}

	/**
	 * Created as a field on the main thread, so it runs there. It only ever shows the dot;
	 * onResume does the hiding.
	 */
	Handler unread_handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int unread_num=msg.arg1;
			if(unread_num>0){
				im_unread_imageview.setVisibility(View.VISIBLE);
			}

		}
	};

}
