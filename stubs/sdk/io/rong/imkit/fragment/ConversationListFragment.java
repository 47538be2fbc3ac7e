// Stand-in for the RongCloud IM SDK (not served by any registry): lists the conversations computed from the held messages, of the types the setUri query names.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * Unlike the SDK's list, which draws portraits, times and titles, this stub shows one plain text
 * row per conversation with the name, latest text and unread count, and it ignores the value of
 * each setUri query parameter: a type is shown whenever its parameter is present.
 */
public class ConversationListFragment extends Fragment {

	private Uri uri;
	private ArrayAdapter<String> adapter;
	private final List<Conversation> shown = new ArrayList<Conversation>();

	public static ConversationListFragment getInstance() {
		return new ConversationListFragment();
	}

	public void setUri(Uri uri) {
		this.uri = uri;
		refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Conversation c = shown.get(position);
				RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(),
						ConversationFragment.nameOf(c.getTargetId()));
			}
		});
		refresh();
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	private void refresh() {
		RongIM im = RongIM.getInstance();
		if (adapter == null || im == null) return;
		shown.clear();
		adapter.clear();
		for (Conversation c : im.getRongIMClient().getConversationList()) {
			if (uri != null && uri.getQueryParameter(c.getConversationType().getName()) == null) continue;
			shown.add(c);
			int unread = c.getUnreadMessageCount();
			adapter.add(ConversationFragment.nameOf(c.getTargetId()) + ": "
					+ ConversationFragment.textOf(c.getLatestMessage()) + (unread > 0 ? " (" + unread + ")" : ""));
		}
		adapter.notifyDataSetChanged();
	}
}
