// Stand-in for the RongCloud IM SDK (not served by any registry): takes a photo, stores it in the cache folder and sends it as an ImageMessage.
package io.rong.imkit.widget.provider;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

public class CameraInputProvider extends InputProvider.ExtendProvider {

	public CameraInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public String getTitle() {
		return "拍照";
	}

	@Override
	public Intent getIntent() {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	}

	@Override
	public MessageContent obtainContent(Intent data) {
		Bitmap photo = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
		if (photo == null) return null;
		File file = new File(context.getCacheDir(), "rc_photo_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			return null;
		}
		return ImageMessage.obtain(Uri.fromFile(file), null);
	}
}
