// Stand-in for the RongCloud IM SDK (not served by any registry): a picture message; localUri = a file the app wrote, remoteUri = a picked source Uri.
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

	private final Uri localUri;
	private final Uri remoteUri;

	private ImageMessage(Uri localUri, Uri remoteUri) {
		this.localUri = localUri;
		this.remoteUri = remoteUri;
	}

	public static ImageMessage obtain(Uri localUri, Uri remoteUri) {
		return new ImageMessage(localUri, remoteUri);
	}

	public Uri getLocalUri() {
		return localUri;
	}

	public Uri getRemoteUri() {
		return remoteUri;
	}

	@Override
	public byte[] encode() {
		try {
			JSONObject o = new JSONObject();
			if (localUri != null) o.put("localPath", localUri.toString());
			if (remoteUri != null) o.put("imageUri", remoteUri.toString());
			return o.toString().getBytes(Charset.forName("UTF-8"));
		} catch (JSONException e) {
			return new byte[0];
		}
	}
}
