/*
 * Runs the identity-verification screen: it loads the user's current verification record, lets the
 * user attach three pictures and an ID number, and submits them. getIdentInfo fills the photo
 * fields and ident_auth_status, then showDefaultViews lays out the screen for that status. Each
 * picture chosen through the base class is uploaded at once, and the returned URL goes into the
 * field picked by photo_type. Once verification has succeeded (status 2), a chosen picture is only
 * previewed and is sent as a head change when the commit button is pressed. After a successful
 * submission the record is reloaded.
 */
package com.jalrarix.HouseMls.ui.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.interfaces.PostFileListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.HeadAuthModel;
import com.jalrarix.HouseMls.model.IdentInfoModel;
import com.jalrarix.HouseMls.task.PostReqUserAuthliInfoTask;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.input.Utils;
import com.jalrarix.HouseMls.ui.picture.AlbumInitHelper;
import com.jalrarix.HouseMls.ui.picture.BaseEditPictureActivity;
import com.jalrarix.HouseMls.ui.picture.ChoosePicDialog;
import com.jalrarix.HouseMls.ui.picture.ImageItem;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoNoAuthliActivity extends BaseEditPictureActivity implements View.OnClickListener {
	private static final String TAG = "InfoNoActivity";
	private Topbar topbar = null;

	View add_idno_ph_lay4;

	ImageView upload_bg4;
	ImageView imageView4;
	ImageView audit_imageview;
	TextView textView4;
	ViewStub stub_dec, stub_secc, stub_prog;

	ImageView imageView2;
	ImageView imageView1;
	Button ok_button;
	EditText idcard_num_textview;
	ImageView clear_button;
	/**
	 * Last picture taken or picked. While status is 2, this is the head picture that the commit
	 * button uploads.
	 */
	private ImageItem mImageItem;
	/**
	 * Upload endpoint for the three verification pictures; the head change during status 2 goes to
	 * head_url instead.
	 */
	private String url = "http://mls-mobile.example/pic/upload/";
	private String head_url = "http://mls-mobile.example/my_info/head_modify_auth/";

	/**
	 * Sent with the verification data. Set to false for status 0 and true for status 3; any other
	 * status leaves the previous value, which starts as false.
	 */
	private boolean isResend;
	/**
	 * Values of ident_auth_status that showDefaultViews switches on. Status 4 is also handled
	 * there, as a literal.
	 */
	private final static int STATUS_UNUP = 0;
	private final static int STATUS_PROG = 1;
	private final static int STATUS_SUCC = 2;
	private final static int STATUS_DEC = 3;
	View add_iden_ph_lay, add_idno_ph_lay;
	ImageView img_idno_ph, img_ava_ph,img_idno_ph4;
	ImageView upload_bg1, upload_bg2;
	TextView textView2, textView3;
	/**
	 * Uploaded picture URLs: photo is the portrait, photo2 the ID picture, photo3 the third
	 * picture. All three must be non-empty before a verification submit.
	 */
	private String photo, photo2,photo3;
	/**
	 * Head-change audit state from the last load. It may be null, and then the success layout
	 * leaves the head area alone.
	 */
	private HeadAuthModel headAuthModel;
	TextView txt_btn_commit;
	private boolean isEdit;
	private InfoNoAuthliActivity myself = this;
	private boolean isflag = true;
	private int sizeo = 1;
	private int sizes = 1;

	/**
	 * Shared by every upload path; each new upload replaces it, and the callbacks dismiss whatever
	 * it holds at that moment.
	 */
	private LoadingDialog loadingDialogs;
	private String imageType = "2";
	private boolean isCheckeds = false;
	/**
	 * Stays 0 until the first load returns, and keeps its old value if the response has no
	 * ident_info.
	 */
	private int ident_auth_status = 0;
	/**
	 * Set by onClick just before a picker opens, and read by setImgUrl when that upload returns: 1
	 * fills photo2, 2 fills photo, 3 fills photo3.
	 */
	private int photo_type = 0;
	/**
	 * Read from the text field in onClick before SendIndentInfoTask runs, so the background call
	 * sends that snapshot.
	 */
	private String idcardnum = "";



	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.iden_authli_layout);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		add_iden_ph_lay = (View) findViewById(R.id.add_iden_ph_lay);
		add_idno_ph_lay = (View) findViewById(R.id.add_idno_ph_lay);

		upload_bg1 = (ImageView) findViewById(R.id.upload_bg1);
		upload_bg2 = (ImageView) findViewById(R.id.upload_bg2);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);

		idcard_num_textview = (EditText) findViewById(R.id.idcard_num_textview);
		clear_button = (ImageView) findViewById(R.id.clear_button);
		upload_bg4= (ImageView) findViewById(R.id.upload_bg4);
		imageView4 = (ImageView) findViewById(R.id.imageView4);

		ok_button = (Button) findViewById(R.id.ok_button);

		add_idno_ph_lay4 = (View) findViewById(R.id.add_idno_ph_lay4);
		audit_imageview = (ImageView) findViewById(R.id.audit_imageview);
		ok_button.setOnClickListener(this);
		add_iden_ph_lay.setOnClickListener(this);
		add_idno_ph_lay.setOnClickListener(this);
		clear_button.setOnClickListener(this);
		add_idno_ph_lay4.setOnClickListener(this);
		txt_btn_commit = (TextView) findViewById(R.id.txt_btn_commit);
		txt_btn_commit.setOnClickListener(this);
		img_idno_ph = (ImageView) findViewById(R.id.img_idno_ph);
		img_ava_ph = (ImageView) findViewById(R.id.img_ava_ph);
		img_idno_ph4=(ImageView) findViewById(R.id.img_idno_ph4);
		stub_dec = (ViewStub) findViewById(R.id.stub_dec);
		stub_secc = (ViewStub) findViewById(R.id.stub_secc);
		stub_prog = (ViewStub) findViewById(R.id.stub_prog);
		topbar.setTitle("资质认证");
	}

	@Override
	protected void initData() {
		getIdentInfo();
	}

	/**
	 * Fetches the verification record and copies it into the fields. It then redraws the three
	 * previews and calls showDefaultViews, so the layout always follows the freshly loaded status.
	 */
	private void getIdentInfo() {
		new PostReqUserAuthliInfoTask(myself, new IdentInfoModel(), new DealResultListener<IdentInfoModel>() {

			@Override
			public void dealResult(IdentInfoModel result) {
				headAuthModel = result.head_auth;
				if (result.ident_info != null) {
					MLSApplication.getInstance().myInfoModel.setIdent_auth_status(result.ident_info.status + "");
					photo = result.ident_info.photo;
					photo2 = result.ident_info.photo2;
					photo3=result.ident_info.photo3;
					ident_auth_status = result.ident_info.status;
					// Status 4 drops the stored pictures and ID number, so the user must supply
					// all four again before committing.
					if (ident_auth_status == 4) {
						photo="";
						photo2="";
						photo3="";
						idcard_num_textview.setText("");
					} else {
						if (!TextUtils.isEmpty(result.ident_info.idcard
								)) {
							idcard_num_textview
									.setText(result.ident_info.
											idcard);
						} else {
							idcard_num_textview.setText("");
						}
						if (ident_auth_status == 0) {
							isResend = false;
						} else if (ident_auth_status == 3) {
							isResend = true;
						}
					}
				}
				// Runs even without ident_info, showing whatever the photo fields already hold.
				ImageLoaderUtil.getInstance().displayImage(
						InfoNoAuthliActivity.this,
						photo2, img_idno_ph,
						R.drawable.transparent_bg);
				ImageLoaderUtil.getInstance().displayImage(
						InfoNoAuthliActivity.this, photo,
						img_ava_ph, R.drawable.transparent_bg);
				ImageLoaderUtil.getInstance().displayImage(
						InfoNoAuthliActivity.this, photo3,
						img_idno_ph4, R.drawable.transparent_bg);
				showDefaultViews();
			}
		}).execute();
	}

	/**
	 * Sets which stubs, buttons and upload overlays are visible, and whether the ID field is
	 * editable, for the current status. A status outside 0 to 4 changes nothing.
	 */
	private void showDefaultViews() {
		switch (ident_auth_status) {
			case STATUS_DEC:
				stub_dec.setVisibility(View.VISIBLE);
				txt_btn_commit.setVisibility(View.VISIBLE);
				upload_bg1.setVisibility(View.VISIBLE);
				upload_bg2.setVisibility(View.VISIBLE);
				imageView1.setImageResource(R.drawable.increase);
				imageView2.setImageResource(R.drawable.increase);
				textView2.setText("重新上传");
				textView3.setText("重新上传");
				textView2.setTextColor(Color.WHITE);
				textView3.setTextColor(Color.WHITE);

				// The ID and third-picture overlays get the same re-upload treatment as the first
				// two, and the ID field is re-enabled.
				stub_dec.setVisibility(View.VISIBLE);
				txt_btn_commit.setVisibility(View.VISIBLE);
				upload_bg4.setVisibility(View.VISIBLE);
				upload_bg4.setVisibility(View.VISIBLE);
				imageView4.setImageResource(R.drawable.increase);
				imageView4.setImageResource(R.drawable.increase);
				textView4.setText("重新上传");
				textView4.setText("重新上传");
				textView4.setTextColor(Color.WHITE);
				textView4.setTextColor(Color.WHITE);
				idcard_num_textview.setEnabled(true);
				clear_button.setVisibility(View.VISIBLE);
				break;
			// While the record is under review, every input is hidden or disabled and only the
			// progress stub shows.
			case STATUS_PROG:
				stub_dec.setVisibility(View.GONE);
				add_iden_ph_lay.setVisibility(View.INVISIBLE);
				add_idno_ph_lay.setVisibility(View.INVISIBLE);
				txt_btn_commit.setVisibility(View.INVISIBLE);
				stub_prog.setVisibility(View.VISIBLE);

				add_idno_ph_lay4.setVisibility(View.INVISIBLE);
				txt_btn_commit.setVisibility(View.INVISIBLE);
				stub_prog.setVisibility(View.VISIBLE);
				idcard_num_textview.setEnabled(false);
				clear_button.setVisibility(View.INVISIBLE);
				break;
			case STATUS_SUCC:
				if(!TextUtils.isEmpty(photo)&&photo.startsWith("http://")) {
					MLSApplication.getInstance().myInfoModel.setPhoto(photo);
				}
				stub_dec.setVisibility(View.GONE);
				add_iden_ph_lay.setVisibility(View.INVISIBLE);
				add_idno_ph_lay.setVisibility(View.INVISIBLE);
				txt_btn_commit.setVisibility(View.INVISIBLE);
				stub_secc.setVisibility(View.VISIBLE);

				add_idno_ph_lay4.setVisibility(View.INVISIBLE);
				txt_btn_commit.setVisibility(View.INVISIBLE);
				stub_secc.setVisibility(View.VISIBLE);
				idcard_num_textview.setEnabled(false);
				clear_button.setVisibility(View.INVISIBLE);
				// After success, the portrait area comes back for a head change unless a change is
				// already awaiting audit (head_auth_status 1). In that case the pending picture
				// and the audit marker are shown.
				if (headAuthModel != null) {
					if (headAuthModel.head_auth_status != 1) {
						add_iden_ph_lay.setVisibility(View.VISIBLE);
						audit_imageview.setVisibility(View.GONE);
						upload_bg1.setVisibility(View.VISIBLE);
						txt_btn_commit.setVisibility(View.VISIBLE);
						textView2.setText("修改头像");
						imageView1.setImageResource(R.drawable.increase);
						ImageLoaderUtil.getInstance().displayImage(
								InfoNoAuthliActivity.this,
								photo, img_ava_ph,
								R.drawable.transparent_bg);
					} else {
						ImageLoaderUtil.getInstance().displayImage(
								InfoNoAuthliActivity.this,
								headAuthModel.head_info_pic,
								img_ava_ph, R.drawable.transparent_bg);
						audit_imageview.setVisibility(View.VISIBLE);
					}
				}

				break;
			case STATUS_UNUP:
				txt_btn_commit.setVisibility(View.VISIBLE);
				textView2.setText("上传标准头像");
				textView3.setText("上传标准照片");

				txt_btn_commit.setVisibility(View.VISIBLE);
				textView4.setText("上传标准照片");
				idcard_num_textview.setEnabled(true);
				clear_button.setVisibility(View.VISIBLE);

				break;
			// Same as the unsubmitted layout, but it also hides the decline stub.
			case 4:
				stub_dec.setVisibility(View.GONE);
				txt_btn_commit.setVisibility(View.VISIBLE);
				textView2.setText("上传标准头像");
				textView3.setText("上传标准照片");

				txt_btn_commit.setVisibility(View.VISIBLE);
				textView4.setText("上传标准照片");
				idcard_num_textview.setEnabled(true);
				clear_button.setVisibility(View.VISIBLE);

				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_iden_ph_lay:
				photo_type = 2;
				selectPersonPicture();
				break;
			case R.id.add_idno_ph_lay:
				photo_type = 1;
				selectPicture();
				break;
			case R.id.clear_button:
				idcard_num_textview.setText("");
				break;
			case R.id.add_idno_ph_lay4:
				photo_type=3;
				selectPicture();
				break;

			case R.id.txt_btn_commit:
				// Checks the ID number, portrait, ID picture and third picture in that order, and
				// stops at the first empty one with a toast.
				if (ident_auth_status != 2) {
					idcardnum=idcard_num_textview.getText().toString();
					if(TextUtils.isEmpty(idcardnum)){
						InfoNoAuthliActivity.this.showToast("请输入身份证号码");
						return;
					}

					if(TextUtils.isEmpty(photo)){
						InfoNoAuthliActivity.this.showToast("请上传个人标准照片");
						return;
					}
					if(TextUtils.isEmpty(photo2)){
						InfoNoAuthliActivity.this.showToast("请上传身份证");
						return;
					}
					if(TextUtils.isEmpty(photo3)){
						InfoNoAuthliActivity.this.showToast("请上传个人名片");
						return;
					}

					new SendIndentInfoTask().execute();
				} else {
					// With status 2, committing only uploads the previewed head picture; nothing
					// happens if none was chosen.
					if (mImageItem != null) {
						updateHeadFile(mImageItem.getImagePath(), head_url);

					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void afterTakePicture(ImageItem imageItem) {
		mImageItem = imageItem;
		if (null != imageItem.getImagePath()) {
			if (ident_auth_status != 2) {
				loadingDialogs = new LoadingDialog(myself, R.style.dialog,
						R.string.shangchuantupian);
				loadingDialogs.setCanceledOnTouchOutside(false);
				loadingDialogs.show();

				Bitmap b = Utils.getSmallBitmap(imageItem.getImagePath());
				Utils.saveBitmap2file(b, imageItem.getImagePath());
				b.recycle();
				final File tmp_image_file = new File(Utils.getTmpCompressImagePath(imageItem));
				Utils.updateFile(tmp_image_file, url, imageType, new PostFileListener<String>() {

					@Override
					public void postFileResult(String result) {
						loadingDialogs.dismiss();
						tmp_image_file.delete();
						setImgUrl(result);

					}
				});
			} else {
				// With status 2 there is no upload here; the shot is only previewed in the
				// portrait slot.
				ImageLoaderUtil.getInstance().displayImage(
						InfoNoAuthliActivity.this,
						imageItem.getImagePath(), img_ava_ph,
						R.drawable.transparent_bg);
			}
		}
	}

	@Override
	protected void afterGetPicture(List<ImageItem> imageItems) {
		if (imageItems != null && imageItems.size() > 0) {
			mImageItem = imageItems.get(0);
			if (ident_auth_status != 2) {
				loadingDialogs = new LoadingDialog(myself, R.style.dialog,
						R.string.shangchuantupian);
				loadingDialogs.setCanceledOnTouchOutside(false);
				loadingDialogs.show();
				String imagePath = mImageItem.getImagePath();
				if (!TextUtils.isEmpty(imagePath)) {
					final File tmp_image_file = new File(Utils.getTmpCompressImagePath(mImageItem));
					Utils.updateFile(tmp_image_file, url, imageType, new PostFileListener<String>() {

						@Override
						public void postFileResult(String result) {
							loadingDialogs.dismiss();
							tmp_image_file.delete();
							setImgUrl(result);

						}

					});
				}
			} else {
				ImageLoaderUtil.getInstance().displayImage(
						InfoNoAuthliActivity.this,
						mImageItem.getImagePath(), img_ava_ph,
						R.drawable.transparent_bg);
			}
		}
	}

	/**
	 * Portrait picker, built with a title and a false flag; selectPicture uses the plain
	 * constructor.
	 */
	public void selectPersonPicture() {
		AlbumInitHelper.init(this);
		ChoosePicDialog dialogo = new ChoosePicDialog(myself, "请选择打开放式", false);
		dialogo.setPictureSize(1);
		dialogo.show();
	}

	public void selectPicture() {
		AlbumInitHelper.init(this);
		ChoosePicDialog dialogo = new ChoosePicDialog(myself);
		dialogo.setPictureSize(1);
		dialogo.show();
	}

	/**
	 * Reads data.other_image_url from the reply. For example, with photo_type 3 and
	 * {"data":{"other_image_url":"X"}}, photo3 becomes X and is shown in img_idno_ph4. A parse
	 * failure shows a toast and returns before any field is touched.
	 */
	private void setImgUrl(String result) {
		String imageUrl = "";
		if (!TextUtils.isEmpty(result)) {
			Log.d("=result=>>", result);
			try {
				imageUrl = new JSONObject(result).getJSONObject("data").getString("other_image_url");
				if (!TextUtils.isEmpty(imageUrl)) {
					toast("上传成功！");
				}
			} catch (JSONException e) {
				toast("上传失败，请重新上传！");
				return;
			}

			// If the URL parses but is empty, no success toast appears, yet the empty string is
			// still stored.
			if(photo_type == 1) {
				photo2 = imageUrl;
				ImageLoaderUtil.getInstance().displayImage(
						InfoNoAuthliActivity.this, imageUrl, img_idno_ph, R.drawable.transparent_bg);

			}else if(photo_type == 2) {
				photo=imageUrl;
				ImageLoaderUtil.getInstance().displayImage(
						InfoNoAuthliActivity.this,imageUrl, img_ava_ph, R.drawable.transparent_bg);
			}else if(photo_type ==3) {
				photo3 = imageUrl;
				ImageLoaderUtil.getInstance().displayImage(InfoNoAuthliActivity.this, imageUrl, img_idno_ph4, R.drawable.transparent_bg);
			}


		} else {
			toast("上传失败，请重新上传！");
		}

	}

	private void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Uploads a head picture as a multipart request. onPreExecute and onPostExecute run on the UI
	 * thread around the background upload, so the loading dialog opens before the request and
	 * closes after it.
	 */
	class UploadHeadAsyncTask extends AsyncTask<String, Integer, String> {
		private String mUrl;
		private Map<String, String> mStrParams;
		private Map<String, File> mFileParams;

		public UploadHeadAsyncTask(String url, Map<String, String> strParams,
								   Map<String, File> fileParams) {
			mUrl = url;
			mStrParams = strParams;
			mFileParams = fileParams;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialogs = new LoadingDialog(myself, R.style.dialog,
					R.string.shangchuantouxiang);
			loadingDialogs.setCanceledOnTouchOutside(false);
			loadingDialogs.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String s = "";
			try {
				s = OkHttpUtils.getInstance().upload(mUrl, null, mStrParams, mFileParams);
			} catch (IOException e) {
				Log.e(TAG, "head upload failed", e);
				// Null marks a network failure, so onPostExecute can tell it apart from a reply
				// that will not parse.
				return null;
			}
			return s;
		}

		@Override
		protected void onPostExecute(String json) {
			loadingDialogs.dismiss();
			if (json == null) {
				Toast.makeText(InfoNoAuthliActivity.this, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
				return;
			}
			HasHeadResult result = null;
			try {
				result = (HasHeadResult) ReflectUtil.copy(HasHeadResult.class,
						new com.jalrarix.core.json.JSONObject(json));
				// A result of 1 means the head was accepted for audit; the record is reloaded so
				// the layout shows the pending state.
				if (result.getResult() == 1) {
					Toast.makeText(InfoNoAuthliActivity.this, "头像已成功提交，请等待审核", Toast.LENGTH_SHORT).show();
					getIdentInfo();
				} else {
					Toast.makeText(InfoNoAuthliActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} catch (ReflectException | com.jalrarix.core.json.JSONException e) {
				Toast.makeText(InfoNoAuthliActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sends the session code, device id, version and channel as form fields, with the image as the
	 * "headpic" file part.
	 */
	public void updateHeadFile(String imagePath, String url) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("scode", MLSApplication.getInstance().getUser_2().getScode());
		paramsMap.put("deviceid",
				MLSApplication.getInstance().getDeviceId_2());
		paramsMap.put("api_key", "android");
		paramsMap.put("version", MLSApplication.getInstance().getVersion());
		paramsMap.put("app_channel",
				CorePreferences.getInstance(MLSApplication.getInstance())
						.getCoreConfig().getAnalyseChannel());
		Map<String, File> fileMap = new HashMap<String, File>();
		File file = new File(imagePath);
		fileMap.put("headpic", file);
		new UploadHeadAsyncTask(url, paramsMap, fileMap).execute();
	}


	/**
	 * Sends the current photo URL as a head change, then shows the server message and reloads the
	 * record.
	 */
	class SendHeadPicTask extends HasHeadAsyncTask<HasHeadResult> {

		public SendHeadPicTask() {
			super(InfoNoAuthliActivity.this, R.string.loading,
					new DealResultListener<HasHeadResult>() {

						@Override
						public void dealResult(HasHeadResult result) {

						}
					}, new HasHeadResult());

		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			showToast(result.getMsg());
			getIdentInfo();
			super.onAfterDoInBackgroup(result);
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi().sendHeadPic(photo);
		}

	}


	/**
	 * Submits the three picture URLs, the ID-number snapshot and isResend in the background. It
	 * then shows the server message and reloads the record, so the layout moves to the new status.
	 */
	class SendIndentInfoTask extends HasHeadAsyncTask<HasHeadResult> {

		public SendIndentInfoTask() {
			super(InfoNoAuthliActivity.this, R.string.loading,
					new DealResultListener<HasHeadResult>() {

						@Override
						public void dealResult(HasHeadResult result) {

						}
					}, new HasHeadResult());

		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			showToast(result.getMsg());
			getIdentInfo();
			super.onAfterDoInBackgroup(result);
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi().sendIndentInfo(photo,photo2,photo3,idcardnum,isResend);
		}

	}

}
