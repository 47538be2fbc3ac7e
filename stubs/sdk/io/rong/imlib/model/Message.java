// Stand-in for the RongCloud IM SDK (not served by any registry): a held message as seen by the connected user (targetId = the other party).
package io.rong.imlib.model;

public class Message {

	private final String targetId;
	private final String senderUserId;
	private final MessageContent content;

	public Message(String targetId, String senderUserId, MessageContent content) {
		this.targetId = targetId;
		this.senderUserId = senderUserId;
		this.content = content;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public MessageContent getContent() {
		return content;
	}
}
