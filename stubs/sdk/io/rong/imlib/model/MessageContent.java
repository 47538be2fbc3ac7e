// Stand-in for the RongCloud IM SDK (not served by any registry): the body of a message, encoded as JSON bytes.
package io.rong.imlib.model;

public abstract class MessageContent {

	public abstract byte[] encode();
}
