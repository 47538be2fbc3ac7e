/*
 * Base activity for the app's screens. It fetches house and customer configuration when missing,
 * listens for an authentication broadcast that forces a re-login, and runs the version check
 * through UpdateAsyncTask, which hands a found update to update() and its dialog and download
 * helper. Every path that ends the update check without a running download calls startSplash(),
 * which does nothing here, so a subclass override decides what follows. It also builds
 * custom-width dialogs and a commission/reward selection dialog whose state lives in public fields
 * of the activity.
 */
package com.jalrarix.HouseMls.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.helper.Downloadhelper;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.UpdateItem;
import com.jalrarix.HouseMls.task.GetCustomerConfigTask;
import com.jalrarix.HouseMls.task.GetHouseConfigTask;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.adapter.FengYongListViewAdapter;
import com.jalrarix.HouseMls.ui.manage.model.CustomerConfig;
import com.jalrarix.HouseMls.ui.manage.model.HouseConfig;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.user.LoginActivity;
import com.jalrarix.HouseMls.ui.user.RegisterActivity;
import com.jalrarix.HouseMls.ui.user.SetNewPwdActivity;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityStackManager;
import com.jalrarix.core.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends BaseCommonActivity {
	/**
	 * Set false when an update is found and true once the user backs out of an optional download.
	 * It stops downloadError() from starting the splash a second time after the download went to
	 * the background.
	 */
	private boolean downloadInBackground;
	public Downloadhelper dm;
	/**
	 * Copied from the server's is_forced flag. The back key on the update dialog then finishes the
	 * activity when true, or calls startSplash() when false.
	 */
	public boolean exitApp;
	private AlertDialog updateDialog;
	public static AlertDialog logoutDialog;
	/**
	 * Holds the last dialog built by showCustomerDialog, so onResume can dismiss it.
	 */
	private AlertDialog alertDialog;
	public EditText shangjin_edittext;
	/**
	 * Replaced by the house config's commission ratio list each time showCooperDialog runs with a
	 * loaded config.
	 */
	public List<KeyValue> fengyongList = new ArrayList<KeyValue>();

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Runs on every activity creation, not once per process.
		ShareSDK.initSDK(thisInstance);
	}

	@Override
	protected void initBrodcast() {
		// Only intents with the literal action "action" reach the receiver. The registration is
		// undone in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A leftover dialog from showCustomerDialog is closed whenever the screen comes back to
		// the front.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		// The splash, login, guide, register, city selection and new password screens skip the
		// config fetch. Each config is requested only while its application field is still null.
		if (!(thisInstance instanceof SplashActivity) && !(thisInstance instanceof LoginActivity)
				&& !(thisInstance instanceof UserGuideActivity) && !(thisInstance instanceof RegisterActivity)
				&& !(thisInstance instanceof CitySelectActivity) && !(thisInstance instanceof SetNewPwdActivity)) {
			if (MLSApplication.getInstance().houseConfig == null) {
				new GetHouseConfigTask(thisInstance).execute();
			}
			if (MLSApplication.getInstance().customerConfig == null) {
				new GetCustomerConfigTask(thisInstance).execute();
			}
		}
	}

	/**
	 * Stricter than onResume: it needs a logged-in user with a non-empty broker id. It also
	 * refetches a config that exists but has an empty district list. Only the splash screen is
	 * excluded here.
	 */
	public void getConfig() {
		if (!(thisInstance instanceof SplashActivity) && MLSApplication.getInstance().getUser_2() != null &&
				!TextUtils.isEmpty(MLSApplication.getInstance().getUser_2().getBroker_id())) {
			HouseConfig houseConfig = MLSApplication.getInstance().houseConfig;
			if (houseConfig == null || houseConfig.getDistrict().size() == 0) {
				new GetHouseConfigTask(thisInstance).execute();
			}
			CustomerConfig customerConfig = MLSApplication.getInstance().customerConfig;
			if (customerConfig == null || customerConfig.getDistrict().size() == 0) {
				new GetCustomerConfigTask(thisInstance).execute();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The result of getAction() is compared without a null check, so the receiver relies
			// on the filter letting only "action" through.
			if (action.equals("action")) {
				// 客户端认证消息
				String auth_status = intent.getStringExtra("auth_status");
				if (auth_status != null && auth_status.equals("success")) {
					showCustomerDialog(BaseActivity.this, null, "您提交的认证已经审核通过，请重新登录客户端以便获取更多功能", "重新登录", "取消",
							new ConfirmDialogListener() {

								@Override
								public void onPositive(DialogInterface dialog) {
									// 退出当前帐号，并跳转到登录界面
									ActivityStackManager.finnishAllActivity();
									Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									stopUmengPush();
									MLSApplication.getInstance().myInfoModel = null;
									MLSApplication.getInstance().setUser(null);
								}

								@Override
								public void onNegative(DialogInterface dialog) {

								}
							});
				}
			}
		}
	};

	/**
	 * Depth-first delete: children go before their directory, since File.delete() only removes
	 * empty directories. The first failure returns false at once and leaves the remaining entries
	 * in place. For example, for tmp/{a/x.jpg, b.jpg}, a failure on x.jpg leaves a, b.jpg and tmp.
	 */
	public boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// 目录此时为空，可以删除
		return dir.delete();
	}

	public void deleteTmpImagesDir(final File tmp_images_dir) {

		// The delete runs on a plain background thread, and its boolean result is discarded.
		new Thread(new Runnable() {

			@Override
			public void run() {
				deleteDir(tmp_images_dir);

			}
		}).start();
	}

	public void getImUnreadMessage() {
	}

	private void loginout() {
	}

	/**
	 * Empty here. The update flow calls it on every outcome that doesn't start or keep a download.
	 */
	public void startSplash() {
	}

	/**
	 * Checks the server for a newer version. isFromSplash hides the loading dialog and the
	 * "already latest" toast.
	 */
	public class UpdateAsyncTask extends HasHeadAsyncTask<UpdateItem> {
		private LoadingDialog mLoadingDialog;
		private boolean isFromSplash;

		public UpdateAsyncTask(boolean isFromSplash) {
			super(BaseActivity.this, new DealResultListener<UpdateItem>() {

				@Override
				public void dealResult(UpdateItem result) {
					if (result != null) {
						int new_version = result.getExist_new_version();
						int is_forced = result.getIs_forced();
						// Any is_forced value other than 1 counts as optional.
						if (is_forced == 1) {
							exitApp = true;
						} else {
							exitApp = false;
						}
						// 0 means up to date: show a toast unless this came from the splash, then
						// continue with startSplash(). 1 goes to update(). Any other value does
						// nothing further.
						if (new_version == 0) {
							if (!isFromSplash) {
								Toast.makeText(BaseActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
							}
							startSplash();
						} else if (new_version == 1) {
							downloadInBackground = false;// 关闭后台下载的标志
							if (!isFromSplash) {
							}
							update(result);

						}
					}
				}
			}, new UpdateItem());
			this.isFromSplash = isFromSplash;
		}

		@Override
		protected void onPreExecute() {
			if (!isFromSplash) {
				mLoadingDialog = new LoadingDialog(BaseActivity.this, R.style.dialog, R.string.update_msg);
				mLoadingDialog.setCancelable(true);
				mLoadingDialog.show();
			}
		}

		@Override
		protected void onPostExecute(CommonTaskInfo<HasHeadResult> result) {
			// A null task result is treated like "nothing to update" so startup still proceeds.
			if (result == null) {
				startSplash();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onNetworkUnavailable() {
			// Without network the check is skipped and startup continues before the base handling
			// runs.
			startSplash();
			super.onNetworkUnavailable();
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			// The loading dialog only exists when the check did not come from the splash. It is
			// cleared here once the request returns.
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
				mLoadingDialog = null;
			}
			super.onAfterDoInBackgroup(result);
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			return MLSApplication.getInstance().getApi().getUpdate();
		}
	}

	/**
	 * Forced updates offer only an upgrade button. The back key on a forced update finishes the
	 * activity, because exitApp is true. Optional updates add a "not now" button that continues
	 * with startSplash(). Both kinds save the APK in the app's temp SD path, under the file name
	 * taken from the URL.
	 */
	private void update(final UpdateItem item) {
		int is_forced = item.getIs_forced();
		final String url = item.getUpdate_url();
		if (is_forced == 1) {
			
			if (!TextUtils.isEmpty(url)) {
				showCustomerDialogBackExit(this, "版本更新", "版本：V" + item.getUpdate_version() + "\n大小：" + item.getFile_size()
						+ "\n更新内容：\n" + item.getUpdate_content(), "升级", null, new ConfirmDialogListener() {

					@Override
					public void onPositive(DialogInterface dialog) {
						String installapkfile = CorePreferences.getAppTmpSDPath() + "/" +
								FileUtil.getFileNameFromUrl(url);
						dm = new Downloadhelper(BaseActivity.this, true) {

							@Override
							public void onKeyBack() {
								// Backing out of a forced download closes the progress, finishes
								// the activity and marks the helper as no longer downloading.
								dm.mProgress.dismiss();
								finish();
								dm.setDownloading(false);
							}
						};
						dm.setCancel(true);
						dm.downLoadFile("正在下载文件", url, installapkfile);

					}

					@Override
					public void onNegative(DialogInterface dialog) {

					}
				});
			} else {
				// An empty URL can't be downloaded, so the user is told and startup continues.
				Toast.makeText(this, "下载地址错误，无法下载安装包", Toast.LENGTH_SHORT).show();
				startSplash();
			}
		} else {
			if (!TextUtils.isEmpty(url)) {
				
				showCustomerDialogBackExit(this, "版本更新", "版本：V" + item.getUpdate_version() + "\n大小：" + item.getFile_size()
						+ "\n更新内容：\n" + item.getUpdate_content(), "升级", "暂不",
						new ConfirmDialogListener() {

							@Override
							public void onPositive(DialogInterface dialog) {
								String installapkfile = CorePreferences.getAppTmpSDPath() + "/" +
										FileUtil.getFileNameFromUrl(url);
								dm = new Downloadhelper(BaseActivity.this, true) {

									@Override
									public void onKeyBack() {
										// 退出之后启动Splash页面然后在后台运行更新逻辑
										downloadInBackground = true;
										Toast.makeText(BaseActivity.this, "已转入后台下载升级文件", Toast.LENGTH_SHORT).show();
										dm.mProgress.dismiss();
										startSplash();
									}

									@Override
									public void downloadError() {
										if (!downloadInBackground)
											startSplash();
									}
								};
								dm.setCancel(false);
								dm.downLoadFile("正在下载文件", url, installapkfile);

							}

							@Override
							public void onNegative(DialogInterface dialog) {
								startSplash();

							}
						});
			} else {
				Toast.makeText(this, "下载地址错误，无法下载安装包", Toast.LENGTH_SHORT).show();
				startSplash();
			}

		}
	}

	/**
	 * Same layout as showCustomerDialog, but stored in updateDialog and wired to the back key.
	 * onKey returns false, so the back event still reaches the dialog's default handling.
	 */
	public void showCustomerDialogBackExit(final Context context, String title, String msg, String positiveButtonText,
			String negativeButtonText, final ConfirmDialogListener dialogListener) {

		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		// The dialog later gets three quarters of this width. For example, 1080 px gives 1080 -
		// 1080/4 = 810 px.
		int screenWidth = wm.getDefaultDisplay().getWidth();
		View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_layout, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		updateDialog = builder.create();
		updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					updateDialog.dismiss();
					if (exitApp) {
						finish();
					} else {
						startSplash();
					}
				}
				return false;
			}
		});
		TextView tvtitle = (TextView) view.findViewById(R.id.time);
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		tvcontent.setGravity(Gravity.LEFT);
		tvcontent.setMovementMethod(new ScrollingMovementMethod());
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
		// A null or empty title removes the title view instead of leaving a blank line.
		if (title == null || "".equals(title)) {
			tvtitle.setVisibility(View.GONE);
		} else {
			tvtitle.setText(title);
		}
		tvcontent.setText(msg);

		// An empty button text hides that button. The forced update passes null for the negative
		// text, so only "升级" shows.
		if (!TextUtils.isEmpty(positiveButtonText)) {
			positiveButton.setText(positiveButtonText);
			positiveButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// The dialog is closed before the listener runs, so the listener may open
					// another dialog.
					updateDialog.dismiss();
					if (dialogListener != null) {
						dialogListener.onPositive(updateDialog);
					}
				}
			});
		} else {
			positiveButton.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(negativeButtonText)) {

			negativeButton.setText(negativeButtonText);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					updateDialog.dismiss();
					if (dialogListener != null)
						dialogListener.onNegative(updateDialog);
				}
			});
		} else {
			negativeButton.setVisibility(View.GONE);
		}

		// Only the back key or a button can close it; taps outside are ignored.
		updateDialog.setCanceledOnTouchOutside(false);
		// The window changes come after show() because an AlertDialog installs its own content on
		// first show. Setting the custom view afterwards replaces that content.
		updateDialog.show();
		WindowManager.LayoutParams lp = updateDialog.getWindow().getAttributes();
		lp.width = screenWidth - screenWidth / 4;
		updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		updateDialog.getWindow().setAttributes(lp);
		updateDialog.getWindow().setContentView(view);
		updateDialog.getWindow().setGravity(Gravity.CENTER);

	}

	/**
	 * Plain confirm dialog with no back-key handling. It is kept in alertDialog so onResume can
	 * dismiss it.
	 */
	public void showCustomerDialog(final Context context, String title, String msg, String positiveButtonText,
			String negativeButtonText, final ConfirmDialogListener dialogListener) {

		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		int screenWidth = wm.getDefaultDisplay().getWidth();
		View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_layout, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		alertDialog = builder.create();
		TextView tvtitle = (TextView) view.findViewById(R.id.time);
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		Button negativeButton = (Button) view.findViewById(R.id.negativeButton);

		if (title == null || "".equals(title)) {
			tvtitle.setVisibility(View.GONE);
		} else {
			tvtitle.setText(title);
		}
		tvcontent.setText(msg);

		if (!TextUtils.isEmpty(positiveButtonText)) {
			positiveButton.setText(positiveButtonText);
			positiveButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					alertDialog.dismiss();
					if (dialogListener != null) {
						dialogListener.onPositive(alertDialog);
					}
				}
			});
		} else {
			positiveButton.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(negativeButtonText)) {

			negativeButton.setText(negativeButtonText);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					alertDialog.dismiss();
					if (dialogListener != null)
						dialogListener.onNegative(alertDialog);
				}
			});
		} else {
			negativeButton.setVisibility(View.GONE);
		}
		alertDialog.show();
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		lp.width = screenWidth - screenWidth / 4;
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		alertDialog.getWindow().setAttributes(lp);
		alertDialog.getWindow().setContentView(view);
		alertDialog.getWindow().setGravity(Gravity.CENTER);

	}

	/**
	 * Reward switch state. It lives on the activity, so it keeps its value between openings of the
	 * cooperation dialog.
	 */
	public boolean isxuanshangFlag = false;
	/**
	 * Whether the commission list is expanded. The positive and negative buttons reset it to
	 * false.
	 */
	public boolean showFenChengList = false;
	/**
	 * Key of the chosen commission split as a string. It is filled by list taps or by the default
	 * selection at the end of showCooperDialog.
	 */
	public String selectedFenYongKey = "";

	/**
	 * Builds the cooperation dialog: a commission-split picker and a reward switch that enables
	 * the amount field. The dialog's results stay in the public fields above for the listener to
	 * read.
	 */
	public void showCooperDialog(final ConfirmDialogListener dialogListener, KeyValue defaultFenYong) {
		final int screenWidth = MLSApplication.getInstance().getScreenWidth();
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.alert_xuanshang_dialog_layout, null);

		// This local dialog shadows the alertDialog field, so onResume's dismiss does not reach
		// it.
		final Dialog alertDialog = new Dialog(this);

		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		Button negativeButton = (Button) view.findViewById(R.id.negativeButton);

		final ImageButton isXuanshangBtn = (ImageButton) view.findViewById(R.id.isxuanshang);
		final RelativeLayout fencheng_selecter_layout = (RelativeLayout) view.findViewById(R.id.fencheng_selecter_layout);
		final TextView fencheng_textview = (TextView) view.findViewById(R.id.fencheng_textview);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.shangjin_layout);
		// Re-bound on each call, so callers read the amount from the most recently opened dialog.
		shangjin_edittext = (EditText) view.findViewById(R.id.shangjin_edittext);
		final ListView fencheng_listview = (ListView) view.findViewById(R.id.fencheng_listview);
		final View brakline = view.findViewById(R.id.brakline);

		final FengYongListViewAdapter adapter =
				new FengYongListViewAdapter(thisInstance, new FengYongListViewAdapter.OnSelectedListener() {

					@Override
					public void onSelected(KeyValue kv, int position) {
						// The picked split is shown with the "分成" suffix, and its key is kept as
						// text.
						fencheng_textview.setText(kv.getName() + "分成");
						selectedFenYongKey = kv.getKey() + "";

					}

				});
		adapter.clear();
		// Without a loaded house config, the previous list, empty at first, is shown.
		if (MLSApplication.getInstance().houseConfig != null) {
			fengyongList = MLSApplication.getInstance().houseConfig.getCommission_ratio();
		}
		adapter.addAll(fengyongList);
		fencheng_listview.setAdapter(adapter);
		fencheng_selecter_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both views are hidden first, then shown again only when the new state is
				// expanded.
				showFenChengList = !showFenChengList;
				brakline.setVisibility(View.GONE);
				fencheng_listview.setVisibility(View.GONE);
				if (showFenChengList) {
					// 显示分成选择列表
					fencheng_listview.setVisibility(View.VISIBLE);
					brakline.setVisibility(View.VISIBLE);
				}
			}
		});

		isXuanshangBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The switch also enables the amount field and swaps its colors, so a disabled
				// field looks grey.
				isxuanshangFlag = !isxuanshangFlag;
				if (isxuanshangFlag) {// 打开选赏
					isXuanshangBtn.setBackgroundResource(R.drawable.icon_switch_open);
					shangjin_edittext.setEnabled(true);
					shangjin_edittext.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
					shangjin_edittext.setTextColor(getResources().getColor(R.color.black_333333));
				} else {
					// 关闭选赏
					isXuanshangBtn.setBackgroundResource(R.drawable.icon_switch_close);
					shangjin_edittext.setEnabled(false);
					shangjin_edittext.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
					shangjin_edittext.setTextColor(getResources().getColor(R.color.gray_666666));
				}

			}
		});
		positiveButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Only the positive button dismisses. The negative button leaves that to its
				// listener, which receives the dialog.
				alertDialog.dismiss();
				if (dialogListener != null) {
					dialogListener.onPositive(alertDialog);
				}
				showFenChengList = false;
			}
		});
		negativeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialogListener != null)
					dialogListener.onNegative(alertDialog);
				showFenChengList = false;
			}
		});
		alertDialog.show();
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		lp.width = screenWidth - screenWidth / 4;
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		alertDialog.getWindow().setAttributes(lp);
		alertDialog.getWindow().setContentView(view);
		alertDialog.getWindow().setGravity(Gravity.CENTER);

		// The default is found by name. With no default, the "5:5" entry is chosen; otherwise the
		// entry with the same name. For example, with [3:7, 5:5, 7:3] and a null default, index 1
		// is selected. With no match the position stays 0, and a given default still sets the key.
		int selectedPosition = 0;
		for (int i = 0; i < fengyongList.size(); i++) {
			KeyValue keyValue = fengyongList.get(i);

			if (defaultFenYong == null) {
				if (keyValue.getName().equals("5:5")) {
					selectedPosition = i;
					defaultFenYong = keyValue;
					break;
				}
			} else {// 比较
				if (defaultFenYong.getName().equals(keyValue.getName())) {
					selectedPosition = i;
					defaultFenYong = keyValue;
					break;
				}
			}
		}
		// A null default with no "5:5" entry leaves selectedFenYongKey at its earlier value.
		if (defaultFenYong != null) {
			selectedFenYongKey = defaultFenYong.getKey() + "";
			fencheng_textview.setText(defaultFenYong.getName() + "分成");
		}

		// The list is scrolled to the chosen position, and the adapter marks it before redrawing.
		fencheng_listview.setSelection(selectedPosition);
		adapter.setSelectedPosition(selectedPosition);
		adapter.notifyDataSetChanged();

	}

}
