// Stand-in for the RongCloud IM SDK (not served by any registry): a text message, encoded as {"content":…}.
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {

	private final String content;

	private TextMessage(String content) {
		this.content = content;
	}

	public static TextMessage obtain(String content) {
		return new TextMessage(content);
	}

	public String getContent() {
		return content;
	}

	@Override
	public byte[] encode() {
		try {
			return new JSONObject().put("content", content).toString().getBytes(Charset.forName("UTF-8"));
		} catch (JSONException e) {
			return new byte[0];
		}
	}
}
