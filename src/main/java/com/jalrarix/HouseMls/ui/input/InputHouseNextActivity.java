/*
 * Runs the second form of house entry for subclasses that supply the two picture lists, the send
 * call and the close signal. initData fills the fields from the step-1 extras and, when editing or
 * importing, from the "config" model; refresh then keeps each picture list ending in the "-1" add
 * slot while it has room. Picked or taken pictures are compressed, uploaded through
 * Utils.updateFile, and their reply URLs go through addPicture under the kind chosen when the
 * upload began. Commit checks owner, phone and title, then SubmitTask calls send in the background
 * and closes both steps on result 1.
 */
package com.jalrarix.HouseMls.ui.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.PostFileListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.HouseListModel;
import com.jalrarix.HouseMls.model.ImportHouseInfoModel;
import com.jalrarix.HouseMls.model.PicModel;
import com.jalrarix.HouseMls.model.UpdateInfoConfigModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.ShowUpDataoAdapt;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.ShowUpDatasAdapt;
import com.jalrarix.HouseMls.ui.caculator.MockActivity;
import com.jalrarix.HouseMls.ui.goodhouse.model.PicUrl;
import com.jalrarix.HouseMls.ui.picture.BaseEditPictureActivity;
import com.jalrarix.HouseMls.ui.picture.ImageItem;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.vedio.MyVideosFragment;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Step 2 of entering, editing or importing a house (sale and rent screens): building/unit/door,
 * owner, title and description, interior (up to 10) and floor-plan (up to 3) pictures, video,
 * sharing and 房100 sync; then sends the house with the step-1 extras. Picture lists hold the
 * uploaded URLs plus "-1" for the add slot while there is room.
 */
public abstract class InputHouseNextActivity extends BaseEditPictureActivity implements View.OnClickListener {
	static final String UPLOAD_URL = "http://mls-mobile.example/pic/upload/";
	/** Picture kinds, as PicModel types: 1 interior, 2 floor plan, 3 agreement, 4 ID card, 5 property certificate. */
	static final int SHINEI = 1, HUXING = 2, WEITUO = 3, IDCARD = 4, FANGCHANZHENG = 5;
	protected Topbar topbar;
	private EditText dongEdit, danyuanEdit, menEdit, ownerEdit, phoneEdit, titleEdit, miaoshuEdit;
	private ImageView isshareBtn, istongbuBtn, videoImage;
	private ShowUpDataoAdapt shineiAdapter;
	private ShowUpDatasAdapt huxingAdapter;
	/**
	 * Set by setFlag; pictureKind reads it to send new uploads to the interior grid (true) or the
	 * floor-plan grid (false).
	 */
	private boolean flag;
	/**
	 * Number of uploads still waiting for a reply; the loading dialog closes when it drops back to
	 * 0.
	 */
	private int uploads;
	/**
	 * isshare "0" shows a closed switch and any other value an open one, while istongbu shows open
	 * only for "1"; video_id and video_pic hold the uploaded video's reply URLs.
	 */
	protected String isshare = "0", istongbu = "0", video_id, video_pic;
	/**
	 * Commission values taken from an edited house's config; they stay "" for new or imported
	 * houses and are passed unchanged to send.
	 */
	protected String a_ratio = "", b_ratio = "", buyer_ratio = "", seller_ratio = "", fenyong = "";

	protected abstract List<String> shineiList();

	protected abstract List<String> huxingList();

	/** Sends the house: sell/add, rent/add, sell/modify/ or rent/modify/. */
	protected abstract HasHeadResult send(String dong, String danyuan, String men, String owner, String phone,
			String title, String miaoshu) throws NetworkUnavailableException, HtppApiException, HttpParseException;

	/** Tells the step-1 screen to close itself when it shows again. */
	protected abstract void closeInput();

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.input_house_buy_next);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		dongEdit = (EditText) findViewById(R.id.dong);
		danyuanEdit = (EditText) findViewById(R.id.danyuan);
		menEdit = (EditText) findViewById(R.id.men);
		ownerEdit = (EditText) findViewById(R.id.username);
		phoneEdit = (EditText) findViewById(R.id.userphone);
		titleEdit = (EditText) findViewById(R.id.biaoti);
		miaoshuEdit = (EditText) findViewById(R.id.miaoshu);
		isshareBtn = (ImageView) findViewById(R.id.isshare);
		istongbuBtn = (ImageView) findViewById(R.id.istongbu);
		videoImage = (ImageView) findViewById(R.id.add_video);
		isshareBtn.setOnClickListener(this);
		istongbuBtn.setOnClickListener(this);
		videoImage.setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);
		shineiAdapter = new ShowUpDataoAdapt(this, shineiList());
		shineiAdapter.setFrist(true);
		((GridView) findViewById(R.id.gv_photo_shi)).setAdapter(shineiAdapter);
		huxingAdapter = new ShowUpDatasAdapt(this, huxingList());
		((GridView) findViewById(R.id.gv_photo_hu)).setAdapter(huxingAdapter);
	}

	@Override
	protected void initData() {
		video_id = extra("video_id");
		video_pic = extra("video_pic");
		// istongbu keeps its "0" default unless the extra is non-empty; an edited house's
		// is_outside below overrides both.
		if (!TextUtils.isEmpty(extra("istongbu"))) {
			istongbu = extra("istongbu");
		}
		// The lists both subclasses return are static, so they are emptied before loading;
		// otherwise pictures from an earlier screen would carry over.
		shineiList().clear();
		huxingList().clear();
		Object config = getIntent().getSerializableExtra("config");
		if (config instanceof UpdateInfoConfigModel) {
			UpdateInfoConfigModel m = (UpdateInfoConfigModel) config;
			show(m.getDong(), m.getUnit(), m.getDoor(), m.getOwner(), m.getTelno1(), m.getTitle(), m.getBewrite());
			if (!TextUtils.isEmpty(m.getIsshare())) {
				isshare = m.getIsshare();
			}
			if (!TextUtils.isEmpty(m.getIs_outside())) {
				istongbu = m.getIs_outside();
			}
			if (m.getPicinfo() != null) {
				for (PicModel pic : m.getPicinfo()) {
					// An empty type becomes 0, which no addPicture branch here takes, so that
					// picture is dropped; types 1 and 2 fill the grids and a subclass may take
					// other kinds.
					addPicture(TextUtils.isEmpty(pic.getType()) ? 0 : Integer.parseInt(pic.getType()), pic.getUrl());
				}
			}
			if (m.getRatio_info() != null) {
				a_ratio = nz(m.getRatio_info().getA_ratio());
				b_ratio = nz(m.getRatio_info().getB_ratio());
				buyer_ratio = nz(m.getRatio_info().getBuyer_ratio());
				seller_ratio = nz(m.getRatio_info().getSeller_ratio());
			}
			if (m.getCommission_ratio() != null) {
				// The key is turned into text, so key 5 gives "5".
				fenyong = "" + m.getCommission_ratio().getKey();
			}
		} else if (config instanceof ImportHouseInfoModel) {
			HouseListModel h = ((ImportHouseInfoModel) config).getHouse_list();
			show(h.getDong(), h.getUnit(), h.getDoor(), h.getOwner(), h.getTelno1(), h.getTitle(), h.getRemark());
			if (h.getPic() != null) {
				for (PicUrl pic : h.getPic()) {
					// Imported pictures all go to the interior list, where add keeps at most 10.
					addPicture(SHINEI, pic.getUrl());
				}
			}
		}
		// Adds the "-1" slots and passes the list sizes to the adapters; this also runs without a
		// config, so empty grids still show the add slot.
		refresh();
		showSwitches();
		showVideo();
	}

	protected String extra(String key) {
		// A missing extra reads as "", so callers never get null.
		return nz(getIntent().getStringExtra(key));
	}

	protected boolean isupdate() {
		return getIntent().getBooleanExtra("isupdate", false);
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	private void show(String dong, String danyuan, String men, String owner, String phone, String title,
			String miaoshu) {
		dongEdit.setText(nz(dong));
		danyuanEdit.setText(nz(danyuan));
		menEdit.setText(nz(men));
		ownerEdit.setText(nz(owner));
		phoneEdit.setText(nz(phone));
		titleEdit.setText(nz(title));
		miaoshuEdit.setText(nz(miaoshu));
	}

	private void showSwitches() {
		isshareBtn.setImageResource("0".equals(isshare) ? R.drawable.icon_switch_close : R.drawable.icon_switch_open);
		istongbuBtn.setImageResource("1".equals(istongbu) ? R.drawable.icon_switch_open : R.drawable.icon_switch_close);
	}

	private void showVideo() {
		if (!TextUtils.isEmpty(video_pic)) {
			// Nothing is loaded for an empty cover, so the image view keeps what it already shows.
			ImageLoaderUtil.getInstance().displayImage(this, video_pic, videoImage);
		}
	}

	/** Keeps the add slot "-1" last in the list while it holds fewer than max pictures. */
	static void slot(List<String> list, int max) {
		// Removes the slot wherever it sits and re-appends it only below max. With max 3,
		// ["a","-1"] stays ["a","-1"], while ["a","b","c"] gets no slot.
		list.remove("-1");
		if (list.size() < max) {
			list.add("-1");
		}
	}

	static void add(List<String> list, int max, String url) {
		// The slot comes out first so it neither counts toward max nor sits ahead of the new URL,
		// and a URL past max is dropped. With max 3, ["a","b","-1"] plus "c" gives ["a","b","c"];
		// callers then run refresh to restore the slot where there is room.
		list.remove("-1");
		if (list.size() < max) {
			list.add(url);
		}
	}

	/** An uploaded (or loaded) picture of the given kind. */
	protected void addPicture(int kind, String url) {
		if (kind == SHINEI) {
			add(shineiList(), 10, url);
		} else if (kind == HUXING) {
			add(huxingList(), 3, url);
		}
		// Runs for every kind, so a subclass that stores its own kinds and then calls super still
		// gets its grids redrawn.
		refresh();
	}

	/** Redraws the picture grids. */
	protected void refresh() {
		slot(shineiList(), 10);
		slot(huxingList(), 3);
		// The sizes handed to the adapters include the "-1" slot when it is present.
		shineiAdapter.setCount(shineiList().size());
		shineiAdapter.notifyDataSetChanged();
		huxingAdapter.setCount(huxingList().size());
		huxingAdapter.notifyDataSetChanged();
	}

	/** The kind of picture the picker is choosing now. */
	protected int pictureKind() {
		return flag ? SHINEI : HUXING;
	}

	/** true: the picker fills the interior pictures; false: the floor plans. */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void removeoDate(int position) {
		// After removal by position, refresh re-appends the slot if the list has dropped below 10.
		shineiList().remove(position);
		refresh();
	}

	public void removesDate(int position) {
		// Same for floor plans, which have room for 3.
		huxingList().remove(position);
		refresh();
	}

	protected void showBigPic(int position, List<String> list) {
		// Works on a copy so the grid keeps its slot; because refresh keeps "-1" last, removing it
		// leaves each picture's position unchanged.
		ArrayList<String> data = new ArrayList<String>(list);
		data.remove("-1");
		Intent intent = new Intent(this, ShowBigPicActivity.class);
		intent.putExtra("data", data);
		intent.putExtra("position", position);
		startActivity(intent);
	}

	@Override
	protected void afterTakePicture(ImageItem image) {
		upload(Collections.singletonList(image));
	}

	@Override
	protected void afterGetPicture(List<ImageItem> images) {
		upload(images);
	}

	private void upload(List<ImageItem> images) {
		// The kind is read once, before any reply arrives, so switching the picker target while
		// uploads run doesn't move these pictures.
		final int kind = pictureKind();
		showLoadingDialog();
		// The whole batch is counted up front, so the dialog stays until the last reply of this
		// and any earlier batch. For 3 images the count goes 3, 2, 1, 0 and then the dialog
		// closes.
		uploads += images.size();
		for (ImageItem image : images) {
			// Each image is shrunk into a temporary copy, which is deleted once its reply arrives,
			// whether the upload worked or not.
			final File file = new File(Utils.getTmpCompressImagePath(image));
			// Every picture upload here is sent with image type "1".
			Utils.updateFile(file, UPLOAD_URL, "1", new PostFileListener<String>() {
				@Override
				public void postFileResult(String result) {
					file.delete();
					String url = url(result);
					if (url != null) {
						addPicture(kind, url);
					} else {
						// A failed picture is skipped with a toast while the counter still goes
						// down for it.
						showToast(R.string.net_error);
					}
					if (--uploads == 0) {
						dismissLoadingDialog();
					}
				}
			});
		}
	}

	/** The uploaded file's URL from the upload reply, null if the upload failed. */
	static String url(String result) {
		try {
			// Reads data.house_image_url; the "" reply of a failed upload, or any other shape,
			// throws and gives null.
			return new JSONObject(result).getJSONObject("data").getString("house_image_url");
		} catch (Exception e) {
			return null;
		}
	}

	/** A video chosen in MyVideosFragment (a local .mp4 with its .png cover): both are uploaded. */
	public void setVideo(String video) {
		if (TextUtils.isEmpty(video)) {
			return;
		}
		// The cover path is the video path with each "mp4" changed to "png", so clip.mp4 becomes
		// clip.png.
		final File cover = new File(video.replace("mp4", "png"));
		showLoadingDialog();
		// The video goes up as type "3"; its reply URL becomes video_id only after the cover
		// upload below returns.
		Utils.updateFile(new File(video), UPLOAD_URL, "3", new PostFileListener<String>() {
			@Override
			public void postFileResult(String result) {
				final String id = url(result);
				if (id == null) {
					dismissLoadingDialog();
					showToast(R.string.net_error);
					return;
				}
				// The cover upload starts only after the video upload succeeded, and the dialog
				// stays open through both posts.
				Utils.updateFile(cover, UPLOAD_URL, "1", new PostFileListener<String>() {
					@Override
					public void postFileResult(String result) {
						dismissLoadingDialog();
						video_id = id;
						// If the cover fails, video_pic becomes "" while the video id is still
						// kept.
						video_pic = nz(url(result));
						showVideo();
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.isshare:
			// Sharing toggles only when the logged-in user's group id is 2; otherwise the tap does
			// nothing.
			if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
				isshare = "0".equals(isshare) ? "1" : "0";
				showSwitches();
			}
			break;
		case R.id.istongbu:
			istongbu = "1".equals(istongbu) ? "0" : "1";
			showSwitches();
			break;
		case R.id.add_video:
			// This screen is stored in a static field of MyVideosFragment before it opens;
			// onDestroy clears it again.
			MyVideosFragment.context = this;
			Bundle args = new Bundle();
			args.putBoolean("use", true);
			startActivity(MockActivity.genIntent(MyVideosFragment.class, args));
			break;
		case R.id.commit:
			// Owner name, phone and title are checked in that order after trimming; only the first
			// empty one gets a toast, and nothing is sent.
			if (TextUtils.isEmpty(ownerEdit.getText().toString().trim())) {
				showToast("请输入业主姓名");
			} else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
				showToast("请输入业主电话");
			} else if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
				showToast("请输入标题");
			} else {
				new SubmitTask().execute();
			}
			break;
		}
	}

	class SubmitTask extends HasHeadAsyncTask<HasHeadResult> {
		SubmitTask() {
			// Shows the loading_send text while the task runs.
			super(InputHouseNextActivity.this, R.string.loading_send, new HasHeadResult());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Every field goes trimmed; the rest of the house data is added by the subclass's
			// send.
			return send(text(dongEdit), text(danyuanEdit), text(menEdit), text(ownerEdit), text(phoneEdit),
					text(titleEdit), text(miaoshuEdit));
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Only result 1 closes this screen and flags step 1 to close; any other result leaves
			// the screen open.
			if (result != null && result.getResult() == 1) {
				showToast(result.getMsg());
				closeInput();
				finish();
			}
		}
	}

	private static String text(EditText edit) {
		return edit.getText().toString().trim();
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points here, so a newer screen that stored itself there keeps
		// its reference.
		if (MyVideosFragment.context == this) {
			MyVideosFragment.context = null;
		}
		super.onDestroy();
	}
}
