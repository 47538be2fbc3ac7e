/*
 * Runs the qualification certification screen, where the user uploads two photos and commits them
 * through QualiInfoPresenter. Tapping either upload area records in isIdCardPhoto which slot is
 * being filled, then opens a one-picture chooser. Either picture callback uploads the file behind
 * a non-cancelable loading dialog. setImgUrl then reads the returned URL into pho or pho2,
 * according to that flag, and shows it in the matching ImageView. The presenter is built in
 * initData with the status passed in the intent; setStatus switches stubs and buttons for that
 * status, and the getters expose the collected photos and reason text.
 */
package com.jalrarix.HouseMls.ui.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.interfaces.IIdenNoView;
import com.jalrarix.HouseMls.interfaces.PostFileListener;
import com.jalrarix.HouseMls.presenter.QualiInfoPresenter;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.HouseMls.ui.input.Utils;
import com.jalrarix.HouseMls.ui.picture.AlbumInitHelper;
import com.jalrarix.HouseMls.ui.picture.BaseEditPictureActivity;
import com.jalrarix.HouseMls.ui.picture.ChoosePicDialog;
import com.jalrarix.HouseMls.ui.picture.ImageItem;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.view.Topbar;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoQualiAuthliActivity extends BaseEditPictureActivity implements
		View.OnClickListener, IIdenNoView {

	private Topbar topbar = null;
	private LoadingDialog loadingDialogs;
	ImageView img_idno_ph;
	ImageView img_ava_ph;
	View add_iden_ph_lay;
	View add_idno_ph_lay;
	ImageView upload_bg1;
	ImageView upload_bg2;
	TextView textView2;
	TextView textView3;
	View lay_change_dea;
	EditText edit_dtl;
	ImageView imageView1;
	ImageView imageView2;
	/**
	 * Upload endpoint passed to Utils.updateFile by both picture callbacks.
	 */
	private String url = "http://mls-mobile.example/pic/upload/";
	private String imageType = "1";
	/**
	 * Same object as this; passed to ChoosePicDialog as its owner.
	 */
	private InfoQualiAuthliActivity mySelf = this;
	private boolean isflag = true;
	private int sizeo = 1;
	private int sizes = 1;
	private boolean isCheckeds = false;
	ViewStub stub_dec;
	ViewStub stub_prog;
	ViewStub stub_secc;
	TextView txt_btn_commit;
	TextView txt_btn_reupload;
	QualiInfoPresenter idenInfoPresenter;

	/**
	 * Status codes that setStatus switches on; 0 also matches the default used when the intent
	 * carries no status.
	 */
	private static final int STATUS_SUCC = 2;
	private static final int STATUS_PROG = 1;
	private static final int STATUS_UNUP = 0;
	private static final int STATUS_DEC = 3;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.quali_authli_layout);
	}

	@Override
	protected void initView() {
		this.topbar = (Topbar) this.findViewById(R.id.topbar);
		this.add_iden_ph_lay = this.findViewById(R.id.add_iden_ph_lay);
		this.add_idno_ph_lay = this.findViewById(R.id.add_idno_ph_lay);
		this.upload_bg1 = (ImageView) this.findViewById(R.id.upload_bg1);
		this.upload_bg2 = (ImageView) this.findViewById(R.id.upload_bg2);
		this.textView2 = (TextView) this.findViewById(R.id.textView2);
		this.textView3 = (TextView) this.findViewById(R.id.textView3);

		this.imageView1 = (ImageView) this.findViewById(R.id.imageView1);
		this.imageView2 = (ImageView) this.findViewById(R.id.imageView2);

		this.add_iden_ph_lay.setOnClickListener(this);
		this.add_idno_ph_lay.setOnClickListener(this);

		this.txt_btn_commit = (TextView) this.findViewById(R.id.txt_btn_commit);
		this.txt_btn_commit.setOnClickListener(this);
		this.img_idno_ph = (ImageView) this.findViewById(R.id.img_idno_ph);
		this.img_ava_ph = (ImageView) this.findViewById(R.id.img_ava_ph);
		this.stub_dec = (ViewStub) this.findViewById(R.id.stub_dec);
		this.stub_secc = (ViewStub) this.findViewById(R.id.stub_secc);
		this.stub_prog = (ViewStub) this.findViewById(R.id.stub_prog);
		this.lay_change_dea = (View) this.findViewById(R.id.lay_change_dea);
		this.edit_dtl = (EditText) this.findViewById(R.id.edit_dtl);
		topbar.setTitle("资质认证");
	}

	@Override
	protected void initData() {
		// A missing extra yields 0, which equals STATUS_UNUP, so setStatus would only make the
		// commit button visible.
		int ident_auth_status = this.getIntent().getIntExtra("quali_auth_status", 0);
		// The activity is passed for both constructor arguments.
		this.idenInfoPresenter = new QualiInfoPresenter(this, this,
				ident_auth_status);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_iden_ph_lay:
			// false routes the upload result into pho and img_ava_ph. It must be set before
			// selectPicture because setImgUrl reads it only when the upload returns.
			isIdCardPhoto = false;
			selectPicture();
			break;
		case R.id.add_idno_ph_lay:
			// true routes the upload result into pho2 and img_idno_ph.
			isIdCardPhoto = true;
			selectPicture();
			break;
		case R.id.txt_btn_commit:
			// The photos and reason are exposed to the presenter through getPhoto, getPhoto2 and
			// getReason.
			idenInfoPresenter.postModel();
			break;
		// Restores the upload areas and commit button that setStatus hides for STATUS_PROG.
		case R.id.txt_btn_reupload:
			this.lay_change_dea.setVisibility(View.VISIBLE);
			this.add_iden_ph_lay.setVisibility(View.VISIBLE);
			this.add_idno_ph_lay.setVisibility(View.VISIBLE);
			this.txt_btn_commit.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 拍照完成天后的回调函数
	 * 
	 * @param imageItem
	 */
	@Override
	protected void afterTakePicture(ImageItem imageItem) {
		// The dialog cannot be dismissed by an outside touch, so it stays until the upload
		// callback dismisses it.
		loadingDialogs = new LoadingDialog(InfoQualiAuthliActivity.this,
				R.style.dialog, R.string.shangchuantupian);
		loadingDialogs.setCanceledOnTouchOutside(false);
		loadingDialogs.show();
		// The photo is shrunk and written back over its own path, so the File built below uploads
		// the smaller version; the bitmap is recycled once saved.
		Bitmap b = Utils.getSmallBitmap(imageItem.getImagePath());
		Utils.saveBitmap2file(b, imageItem.getImagePath());
		b.recycle();
		File file = new File(imageItem.getImagePath());
		Utils.updateFile(file, url, imageType, new PostFileListener<String>() {
			@Override
			public void postFileResult(String result) {
				loadingDialogs.dismiss();
				setImgUrl(result);
			}
		});
	}

	@Override
	protected void afterGetPicture(List<ImageItem> imageItems) {
		loadingDialogs = new LoadingDialog(InfoQualiAuthliActivity.this,
				R.style.dialog, R.string.shangchuantupian);
		loadingDialogs.setCanceledOnTouchOutside(false);
		loadingDialogs.show();
		// Only the first item is used; selectPicture limits the chooser to one picture. Unlike
		// afterTakePicture, the file is uploaded without shrinking.
		File file = new File(imageItems.get(0).getImagePath());
		Utils.updateFile(file, url, imageType, new PostFileListener<String>() {
			@Override
			public void postFileResult(String result) {
				loadingDialogs.dismiss();
				setImgUrl(result);
			}
		});
	}

	/**
	 * 选取照片
	 */
	public void selectPicture() {
		AlbumInitHelper.init(this);
		ChoosePicDialog dialog = new ChoosePicDialog(mySelf);
		dialog.setPictureSize(1);
		dialog.show();
	}

	/**
	 * 回传图片URL
	 * 
	 */
	private void setImgUrl(String photo) {
		Log.d("=result=>>", photo);
		try {
			JSONObject object = new JSONObject(photo);
			String house_image_url;
			try {
				house_image_url = object.getJSONObject("data").getString(
						"house_image_url");
				if (!TextUtils.isEmpty(house_image_url)) {
					toast("上传成功！");
				}
				if (isIdCardPhoto) {
					this.pho2 = house_image_url;
					ImageLoaderUtil.getInstance().displayImage(this,
							house_image_url, img_idno_ph);
				} else {
					this.pho = house_image_url;
					ImageLoaderUtil.getInstance().displayImage(this,
							house_image_url, img_ava_ph);
				}
			} catch (JSONException e) {
				toast("网络错误！");
				return;
			}

		} catch (JSONException e) {
			toast("网络错误！");
		}
	}

	private void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Both start empty, so getPhoto and getPhoto2 return "" rather than null before any upload.
	 */
	String pho = "";
	String pho2 = "";

	@Override
	public void setStatus(int status) {
		// STATUS_DEC and STATUS_SUCC each show their own stub and otherwise set the same views,
		// with both slots relabelled for re-upload.
		// STATUS_PROG hides both upload areas and the commit button. Any other value leaves the
		// views as they are.
		switch (status) {
		case STATUS_DEC:
			this.stub_dec.setVisibility(View.VISIBLE);
			this.txt_btn_commit.setVisibility(View.VISIBLE);
			this.upload_bg1.setVisibility(View.VISIBLE);
			this.upload_bg2.setVisibility(View.VISIBLE);
			this.imageView1.setImageResource(R.drawable.increase);
			this.imageView2.setImageResource(R.drawable.increase);
			textView2.setText("重新上传");
			textView3.setText("重新上传");
			textView2.setTextColor(Color.WHITE);
			textView3.setTextColor(Color.WHITE);
			break;
		case STATUS_PROG:
			this.stub_prog.setVisibility(View.VISIBLE);
			add_iden_ph_lay.setVisibility(View.INVISIBLE);
			add_idno_ph_lay.setVisibility(View.INVISIBLE);
			this.txt_btn_commit.setVisibility(View.INVISIBLE);
			break;
		case STATUS_SUCC:
			this.stub_secc.setVisibility(View.VISIBLE);
			this.txt_btn_commit.setVisibility(View.VISIBLE);
			this.upload_bg1.setVisibility(View.VISIBLE);
			this.upload_bg2.setVisibility(View.VISIBLE);
			this.imageView1.setImageResource(R.drawable.increase);
			this.imageView2.setImageResource(R.drawable.increase);
			textView2.setText("重新上传");
			textView3.setText("重新上传");
			textView2.setTextColor(Color.WHITE);
			textView3.setTextColor(Color.WHITE);
			break;
		case STATUS_UNUP:
			this.txt_btn_commit.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void setReason(String reason) {

	}

	@Override
	public void setUpdatetime(String updatetime) {

	}

	@Override
	public void setRemark(String photo) {

	}

	@Override
	public String getReason() {
		// Returns whatever is currently typed in edit_dtl.
		return edit_dtl.getText().toString();
	}

	@Override
	public String getUpdatetime() {
		// Returns null, as getRemark does, whatever was passed to the matching setters, which
		// ignore their input.
		return null;
	}

	@Override
	public String getRemark() {
		return null;
	}

	/**
	 * Only displays the image; pho is not updated, so getPhoto still returns its last uploaded
	 * value.
	 */
	@Override
	public void setPhoto(String photo) {
		ImageLoaderUtil.getInstance().displayImage(this, photo, img_ava_ph);
	}

	/**
	 * Only displays the image; pho2 is not updated, so getPhoto2 still returns its last uploaded
	 * value.
	 */
	@Override
	public void setPhoto2(String photo) {
		ImageLoaderUtil.getInstance().displayImage(this, photo, img_idno_ph);
	}

	@Override
	public int getStatus() {
		// Always returns 0, regardless of the status given to setStatus.
		return 0;
	}

	@Override
	public String getPhoto() {
		return this.pho;
	}

	@Override
	public String getPhoto2() {
		return this.pho2;
	}

	/**
	 * Starts true, so an upload result arriving before any tap lands in the pho2 slot.
	 */
	boolean isIdCardPhoto = true;

	@Override
	public void setType(int type) {

	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void getModel() {

	}

}
