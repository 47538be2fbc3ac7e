/*
 * start adds a viewless instance to the host's support fragment manager, and onCreate then
 * launches the camera or the system picker. onActivityResult copies what comes back into files in
 * the album folder and wraps them as ImageItems. The fragment then removes itself and passes a
 * non-empty list to the dialog. The dialog, mode and limit live only in fields set by start, not
 * in arguments, so an instance the system re-creates has none of them.
 */
package com.jalrarix.HouseMls.ui.picture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment that runs the camera or the system picture picker for a ChoosePicDialog and
 * copies the result into the album folder (AlbumInitHelper).
 */
public class PickPictureFragment extends Fragment {
	private static final String TAG = "pick_picture";
	private ChoosePicDialog dialog;
	private boolean camera;
	private int max;

	/**
	 * The host must be a FragmentActivity or this cast fails. commitAllowingStateLoss lets start
	 * run even after the host has saved its state.
	 */
	static void start(Activity activity, ChoosePicDialog dialog, boolean camera, int max) {
		PickPictureFragment f = new PickPictureFragment();
		f.dialog = dialog;
		f.camera = camera;
		f.max = max;
		FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
		fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (dialog == null) {
			remove();
			return;
		}
		Intent intent;
		if (camera) {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			// Multiple selection is asked for only when max is over 1, so a limit of 1 keeps the
			// picker single.
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
		}
		try {
			// Started from the fragment, so the result returns to this fragment's
			// onActivityResult. The request code is not checked there.
			startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException e) {
			remove();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		List<ImageItem> images = new ArrayList<ImageItem>();
		if (resultCode == Activity.RESULT_OK && data != null) {
			try {
				if (camera) {
					// Without EXTRA_OUTPUT the camera returns only a small bitmap in the "data"
					// extra. It is saved here as a JPEG at quality 90.
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");
					File file = newFile();
					OutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					add(images, file);
				} else if (data.getClipData() != null) {
					ClipData clip = data.getClipData();
					// Stops at max even if more were picked. With max 3 and 5 pictures picked,
					// only the first 3 are copied.
					for (int i = 0; i < clip.getItemCount() && images.size() < max; i++) {
						add(images, copy(clip.getItemAt(i).getUri()));
					}
				} else if (data.getData() != null) {
					add(images, copy(data.getData()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Removed before the callback, whatever the outcome. An empty list (cancelled or failed)
		// means onPictures is never called.
		remove();
		if (!images.isEmpty()) {
			dialog.onPictures(images, camera);
		}
	}

	private File newFile() {
		// AlbumInitHelper.init must have run first, or getDir returns null.
		File dir = AlbumInitHelper.getDir();
		dir.mkdirs();
		// nanoTime keeps file names distinct across the pictures of one pick.
		return new File(dir, "pic_" + System.nanoTime() + ".jpg");
	}

	private File copy(Uri uri) throws Exception {
		File file = newFile();
		InputStream in = getActivity().getContentResolver().openInputStream(uri);
		OutputStream out = new FileOutputStream(file);
		byte[] buf = new byte[8192];
		int n;
		// Copies in 8 KB chunks until read reports the end of the stream.
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		out.close();
		return file;
	}

	private void add(List<ImageItem> images, File file) {
		ImageItem item = new ImageItem();
		item.setImagePath(file.getAbsolutePath());
		images.add(item);
	}

	private void remove() {
		getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
	}
}
