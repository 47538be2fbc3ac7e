// Stand-in for the RongCloud IM SDK (not served by any registry): picks a picture from the gallery and sends it as an ImageMessage.
package io.rong.imkit.widget.provider;

import android.content.Intent;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

public class ImageInputProvider extends InputProvider.ExtendProvider {

	public ImageInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public String getTitle() {
		return "图片";
	}

	@Override
	public Intent getIntent() {
		return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
	}

	@Override
	public MessageContent obtainContent(Intent data) {
		return data == null || data.getData() == null ? null : ImageMessage.obtain(null, data.getData());
	}
}
