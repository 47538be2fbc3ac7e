// Stand-in for the RongCloud IM SDK (not served by any registry): an in-process client that holds every message sent and computes conversations and unread counts from them.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Unlike the SDK, which connects to the RongCloud servers, this stub checks no token. Any token
 * with a non-empty part before its first ':' is accepted. Messages reach only users who connect
 * within the same process.
 */
public class RongIMClient {

	public static abstract class ConnectCallback {
		public abstract void onSuccess(String userId);
		public abstract void onError(ErrorCode errorCode);
		public abstract void onTokenIncorrect();
	}

	public enum ErrorCode { NOT_INIT }

	public interface OnReceiveMessageListener {
		boolean onReceived(Message message, int left);
	}

	private static class Held {
		ConversationType type;
		String from, to;
		MessageContent content;
		boolean delivered, read;
	}

	private static final RongIMClient INSTANCE = new RongIMClient();
	private static OnReceiveMessageListener receiveListener;
	private final List<Held> held = new ArrayList<Held>();
	private String userId;
	private boolean connected;

	public static RongIMClient getInstance() {
		return INSTANCE;
	}

	public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveListener = listener;
	}

	/** The token stands for the user id written before its first ':' (the whole token when it has none). */
	public static RongIMClient connect(String token, ConnectCallback callback) {
		String id = token == null ? "" : token.split(":", 2)[0].trim();
		if (id.length() == 0) {
			callback.onTokenIncorrect();
			return INSTANCE;
		}
		List<Message> pending = new ArrayList<Message>();
		synchronized (INSTANCE) {
			INSTANCE.userId = id;
			INSTANCE.connected = true;
			for (Held h : INSTANCE.held) {
				if (!h.delivered && id.equals(h.to)) {
					h.delivered = true;
					pending.add(INSTANCE.view(h));
				}
			}
		}
		// The callback runs at once on the caller's thread, before messages queued for this user
		// are delivered; the SDK reports the outcome of its connect asynchronously.
		callback.onSuccess(id);
		deliver(pending);
		return INSTANCE;
	}

	private static void deliver(List<Message> messages) {
		OnReceiveMessageListener listener = receiveListener;
		for (int i = 0; listener != null && i < messages.size(); i++) {
			listener.onReceived(messages.get(i), messages.size() - 1 - i);
		}
	}

	private Message view(Held h) {
		String other = h.from.equals(userId) ? h.to : h.from;
		return new Message(other, h.from, h.content);
	}

	public synchronized String getCurrentUserId() {
		return userId;
	}

	/** Holds the message; it reaches its addressee's receive listener once the addressee is connected. */
	public Message sendMessage(ConversationType type, String targetId, MessageContent content) {
		Held h = new Held();
		List<Message> toSelf = new ArrayList<Message>();
		synchronized (this) {
			if (userId == null || !connected) return null;
			h.type = type;
			h.from = userId;
			h.to = targetId;
			h.content = content;
			if (targetId.equals(userId)) {
				h.delivered = true;
				toSelf.add(view(h));
			}
			held.add(h);
		}
		deliver(toSelf);
		return new Message(targetId, h.from, content);
	}

	public synchronized int getUnreadCount(ConversationType type) {
		return countUnread(type, null);
	}

	private int countUnread(ConversationType type, String from) {
		int n = 0;
		for (Held h : held) {
			if (h.type == type && !h.read && h.to.equals(userId) && (from == null || from.equals(h.from))) n++;
		}
		return n;
	}

	/** One conversation per type and other party, latest first. */
	public synchronized List<Conversation> getConversationList() {
		Map<String, Conversation> map = new LinkedHashMap<String, Conversation>();
		for (int i = held.size() - 1; i >= 0 && userId != null; i--) {
			Held h = held.get(i);
			if (!userId.equals(h.from) && !userId.equals(h.to)) continue;
			String other = h.from.equals(userId) ? h.to : h.from;
			String key = h.type + "/" + other;
			if (!map.containsKey(key)) map.put(key, new Conversation(h.type, other, h.content, countUnread(h.type, other)));
		}
		return new ArrayList<Conversation>(map.values());
	}

	public synchronized List<Message> getHistoryMessages(ConversationType type, String targetId) {
		List<Message> list = new ArrayList<Message>();
		for (Held h : held) {
			if (h.type == type && userId != null && ((h.from.equals(userId) && h.to.equals(targetId))
					|| (h.from.equals(targetId) && h.to.equals(userId)))) {
				list.add(view(h));
			}
		}
		return list;
	}

	public synchronized void clearMessagesUnreadStatus(ConversationType type, String targetId) {
		for (Held h : held) {
			if (h.type == type && h.from.equals(targetId) && h.to.equals(userId)) h.read = true;
		}
	}

	public synchronized void disconnect() {
		connected = false;
	}

	public synchronized void logout() {
		connected = false;
		userId = null;
	}
}
