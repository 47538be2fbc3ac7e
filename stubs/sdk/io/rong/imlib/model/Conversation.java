// Stand-in for the RongCloud IM SDK (not served by any registry): one conversation as computed from the held messages.
package io.rong.imlib.model;

import java.util.Locale;

/**
 * Holds only four values, fixed at construction, unlike the SDK's class, which has setters and
 * more fields.
 */
public class Conversation {

	public enum ConversationType {
		PRIVATE, GROUP, DISCUSSION, SYSTEM;

		public String getName() {
			return name().toLowerCase(Locale.US);
		}
	}

	private final ConversationType conversationType;
	private final String targetId;
	private final MessageContent latestMessage;
	private final int unreadMessageCount;

	public Conversation(ConversationType type, String targetId, MessageContent latestMessage, int unreadMessageCount) {
		this.conversationType = type;
		this.targetId = targetId;
		this.latestMessage = latestMessage;
		this.unreadMessageCount = unreadMessageCount;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public MessageContent getLatestMessage() {
		return latestMessage;
	}

	public int getUnreadMessageCount() {
		return unreadMessageCount;
	}
}
