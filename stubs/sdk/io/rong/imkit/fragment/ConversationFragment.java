// Stand-in for the RongCloud IM SDK (not served by any registry): shows the held messages of the conversation that setUri names and sends new ones.
package io.rong.imkit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {

	private Conversation.ConversationType type;
	private String targetId;
	private ArrayAdapter<String> adapter;
	private LinearLayout tools;
	private List<Message> shown = new ArrayList<Message>();

	public void setUri(Uri uri) {
		targetId = uri.getQueryParameter("targetId");
		type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
		refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
				if (l != null) l.onMessageClick(getActivity(), view, shown.get(position));
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
				return l != null && l.onMessageLongClick(getActivity(), view, shown.get(position));
			}
		});
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(getActivity());
		final EditText input = new EditText(getActivity());
		bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(getActivity());
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (input.getText().length() > 0 && send(TextMessage.obtain(input.getText().toString()))) input.setText("");
			}
		});
		bar.addView(send);
		root.addView(bar);
		tools = new LinearLayout(getActivity());
		root.addView(tools);
		refresh();
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	private boolean send(MessageContent content) {
		RongIM im = RongIM.getInstance();
		boolean sent = content != null && type != null && im != null
				&& im.getRongIMClient().sendMessage(type, targetId, content) != null;
		refresh();
		return sent;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		InputProvider.ExtendProvider[] providers = RongIM.getInputExtensionProviders(type);
		if (resultCode == Activity.RESULT_OK && requestCode < providers.length) {
			send(providers[requestCode].obtainContent(data));
		}
	}

	private void refresh() {
		RongIM im = RongIM.getInstance();
		if (adapter == null || type == null || im == null) return;
		shown = im.getRongIMClient().getHistoryMessages(type, targetId);
		im.getRongIMClient().clearMessagesUnreadStatus(type, targetId);
		adapter.clear();
		for (Message m : shown) {
			String me = im.getRongIMClient().getCurrentUserId();
			// Each message becomes one plain line, "我" or the sender's name followed by the text,
			// with images as [图片]. The real fragment draws a full chat screen instead.
			adapter.add((m.getSenderUserId().equals(me) ? "我" : nameOf(m.getSenderUserId())) + ": " + textOf(m.getContent()));
		}
		adapter.notifyDataSetChanged();
		tools.removeAllViews();
		final InputProvider.ExtendProvider[] providers = RongIM.getInputExtensionProviders(type);
		for (int i = 0; i < providers.length; i++) {
			final int code = i;
			Button b = new Button(getActivity());
			b.setText(providers[i].getTitle());
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(providers[code].getIntent(), code);
				}
			});
			tools.addView(b);
		}
	}

	static String nameOf(String userId) {
		UserInfo info = RongIM.getInstance().getUserInfo(userId);
		return info == null || info.getName() == null ? userId : info.getName();
	}

	static String textOf(MessageContent content) {
		if (content instanceof TextMessage) return ((TextMessage) content).getContent();
		return content instanceof ImageMessage ? "[图片]" : "";
	}
}
