/*
 * Message centre with two tabs: index 0 shows MsgFragment, and any other index shows the chat
 * SDK's conversation list, swapped into fragment_container by replaceFragment. On opening, the
 * screen collects the ids of all local conversations and starts a broker lookup for them. The
 * shared MLSApplication.inMessageListFragment flag is true only while the conversation tab is
 * selected and the activity is resumed. The tab listener and onResume set it from the selected
 * tab, and onPause, onStop and onDestroy clear it.
 */
package com.jalrarix.HouseMls.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.OnTabSelectorListener;
import com.jalrarix.HouseMls.task.GetBrokerListAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.fragment.MsgFragment;
import com.jalrarix.HouseMls.ui.view.TopGroupButton;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener{

	private TopGroupButton groupButton;
	private MsgFragment msgFragment;
	private ConversationListFragment conversationListFragment;
	private FragmentTransaction transaction;
	private ImageView manage_back;
	private TextView lianxiren;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.message_fragment);
		// Skips the lookup when the SDK instance or its client is missing, or when there are no
		// conversations.
		if(RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
			List<Conversation> conversations = RongIM.getInstance().getRongIMClient().getConversationList();
			if(conversations != null && conversations.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (Conversation conversation : conversations) {
					sb.append(conversation.getTargetId()).append(",");
				}
				// Drops the trailing comma. The size check above means at least one id was
				// appended, so the string is never empty here. For example, targets 12 and 34
				// build "12,34,", which is trimmed to "12,34".
				String ids = sb.toString().substring(0, sb.toString().length() - 1);
				//联网查询所有会话人员列表
				new GetBrokerListAsyncTask(thisInstance, ids).execute();
			}
		}
	}
	/**
	 * The last tab chosen through the listener, default 0. onResume uses it to restore the flag
	 * that onPause cleared.
	 */
	private int group_postion ;
	@Override
	protected void onResume() {
		super.onResume();


		if(group_postion==1){//群聊
			MLSApplication.getInstance().inMessageListFragment = true;
		}else {           //消息
			MLSApplication.getInstance().inMessageListFragment = false;
		}

	}
	@Override
	protected void initView() {
		groupButton = (TopGroupButton) findViewById(R.id.topgroup);
		lianxiren=(TextView) findViewById(R.id.lianxiren);
		manage_back=(ImageView) findViewById(R.id.manage_back);
		lianxiren.setOnClickListener(this);
		manage_back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		msgFragment = MsgFragment.newInstance();
		conversationListFragment = ConversationListFragment.getInstance();
		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
				.appendPath("conversationlist")
				.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
				.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
				.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
				.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
				.build();
		conversationListFragment.setUri(uri);
		groupButton.setTitles(getResources().getStringArray(R.array.message_titles));
		groupButton.setPosition(0);
		groupButton.setOnTabSelectorListener(new OnTabSelectorListener() {
			@Override
			public void onSelected(int position, String title) {
				group_postion=position;
				// Only position 0 is the message list; every other position falls to default and
				// shows the conversations.
				switch (position) {
					case 0:

						replaceFragment(msgFragment);
						MLSApplication.getInstance().inMessageListFragment = false;
						break;
					default:
						 //群聊
						replaceFragment(conversationListFragment);
						MLSApplication.getInstance().inMessageListFragment = true;
						break;
				}
			}
		});
		// Shows the first tab's fragment directly so the container is filled at startup, matching
		// setPosition(0) above.
		replaceFragment(msgFragment);
	}
	
	private void replaceFragment(Fragment fragment){
		// Each call starts a new transaction, and the field keeps only the latest one.
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, fragment);
		transaction.commit();
	}
	
	@Override
	public void onClick(View source) {
		switch (source.getId()) {
		case R.id.manage_back:
			finish();
			break;
		case R.id.lianxiren:
			Intent intent=new Intent(MessageActivity.this,LianXiRenActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MLSApplication.getInstance().inMessageListFragment = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MLSApplication.getInstance().inMessageListFragment = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MLSApplication.getInstance().inMessageListFragment = false;
	}
}
