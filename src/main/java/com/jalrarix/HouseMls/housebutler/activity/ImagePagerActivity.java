/*
 * Shows a house's photos grouped into galleries. It fetches the gallery list from the server with
 * a Volley request tagged TASK1, or takes it back from saved instance state, and spreads it into
 * parallel arrays indexed by gallery and image. initRefreshData builds one tab per gallery, and
 * refreshPics rebuilds the pager, indicator and title for the selected gallery. The top-bar button
 * downloads the current image's full-size URL in the background. The shared progress dialog, its
 * back-key listener and onDestroy all cancel pending TASK1 requests.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.app.BaseFragmentActivity;
import com.jalrarix.HouseMls.housebutler.bean.house.HousePic;
import com.jalrarix.HouseMls.housebutler.bean.house.HousePics;
import com.jalrarix.HouseMls.housebutler.bean.response.ListResponse;
import com.jalrarix.HouseMls.housebutler.fragment.ImageDetailFragment;
import com.jalrarix.HouseMls.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.HouseMls.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.RespListener;
import com.jalrarix.HouseMls.housebutler.utils.SDUitl;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.housebutler.view.HackyViewPager;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.sdk.os.AsyncTask;
import com.jalrarix.sdk.util.BitmapUtil;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ImagePagerActivity extends BaseFragmentActivity implements ImageDetailFragment.OnTapListener {
	private static final boolean DEBUG = false;
	private static final String TAG = "ImagePagerActivity";

	private static final String STATE_POSITION = "STATE_POSITION";

	/**
	 * curPage indexes the gallery (the tab) and curPosition the image inside it; together they
	 * select entries in the arrays below and the URL the download button uses.
	 */
	private int curPage;
	private int curPosition;

	private HackyViewPager mPager;
	private ImagePagerAdapter mAdapter;

	private ViewPager.OnPageChangeListener pageListener;

	private Topbar topbar;
	private TextView indicator;
	private LinearLayout typeLay;

	/**
	 * A single dialog instance is created with the activity and reused for both the list request
	 * and image downloads.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在加载...");

	/**
	 * Parallel arrays indexed [gallery][image]: urls holds the thumbnail addresses the pager
	 * shows, and downloadUrls holds the full addresses the download button fetches.
	 */
	private String[] galleryNames;
	private String[][] imgNames;
	private String[][] urls;
	private String[][] downloadUrls;

	private String h_id;
	private static final String TASK1 = "House_Pics";
	private ListResponse<HousePics> mFocusPicResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		// refreshPics indexes the arrays with this value, so the tab_index passed in must be below
		// the number of galleries the server returns.
		curPage = getIntent().getIntExtra("tab_index", 0);
		h_id = getIntent().getStringExtra("h_id");
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(getString(R.string.house_pics_title, 1, 1));
		topbar.setDrawable1(R.drawable.btn_xiazai);
		topbar.setRight1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each level is checked for null before curPage and curPosition index it, so the
				// button does nothing until data has loaded or when the current image has no
				// download URL.
				if (downloadUrls != null
						&& downloadUrls[curPage] != null
						&& downloadUrls[curPage][curPosition] != null
						&& !TextUtils.isEmpty(downloadUrls[curPage][curPosition])) {
					// The dialog is shown before the background work starts and dismissed on
					// completion or cancellation; the toast then shows whatever text getBitmapUrl
					// returned, so that call must not return null.
					new AsyncTask() {
						@Override
						protected void onPreExecute() {
							mDialogFragment.show(getSupportFragmentManager(),
									TAG);
							mDialogFragment.setOnKeyListener(onKeyListener);
						}

						@Override
						protected void onCancelled() {
							if (mDialogFragment != null) {
								mDialogFragment.dismiss();
							}
						}

						@Override
						protected void onPostExecute(Object result) {
							if (mDialogFragment != null) {
								mDialogFragment.dismiss();
							}
							Toast.makeText(ImagePagerActivity.this,
									result.toString(), Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						protected Object doInBackground(Object... params) {
							return BitmapUtil
									.getBitmapUrl(
											downloadUrls[curPage][curPosition],
											ImagePagerActivity.this,
											getString(R.string.img_dir));
						}
					}.execute(1);
				}
			}
		});
		topbar.getRightBtn2().setVisibility(View.GONE);

		mPager = (HackyViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		typeLay = (LinearLayout) findViewById(R.id.picType);
		// On re-creation the saved response is reused if present; only when it was lost is any
		// queued TASK1 request cancelled and a fresh one sent.
		if (savedInstanceState != null) {
			curPosition = savedInstanceState.getInt(STATE_POSITION);
			mFocusPicResult = (ListResponse<HousePics>) savedInstanceState
					.getSerializable("mFocusPicResult");
			if (mFocusPicResult == null) {
				if (SingleVolleyUtil.getInstance(ImagePagerActivity.this)
						.getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(ImagePagerActivity.this)
							.getRequestQueue().cancelAll(TASK1);
				}
				try {
					requestPics();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				initRefreshData(mFocusPicResult.getData());
				refreshPics();
			}
		} else {
			requestPics();
		}
	}

	/**
	 * Builds the getHousePhoto parameters for h_id and hands them to SingleVolleyUtil before
	 * queuing the request. The request uses a 5000 ms initial timeout with Volley's default retry
	 * count and backoff, and it is tagged TASK1 so it can be cancelled from the back key or
	 * onDestroy.
	 */
	private void requestPics() {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getHousePhoto"));
		olist.add(new BasicNameValuePair("h_id", h_id));
		SingleVolleyUtil.getInstance(ImagePagerActivity.this).getReqParamList(
				olist);
		mDialogFragment
				.show(getSupportFragmentManager(), TAG);
		mDialogFragment.setOnKeyListener(onKeyListener);
		SingleVolleyUtil.getInstance(ImagePagerActivity.this).addToRequestQueue(
				new StringRequest(SingleVolleyUtil.httpUrl,
						new RespListener(ImagePagerActivity.this, mDialogFragment) {

							@Override
							public void onResp(String response) {
								if (mDialogFragment != null) {
									mDialogFragment.dismiss();
								}
								// A TypeToken is needed because Gson cannot recover the generic
								// ListResponse<HousePics> type from a plain Class.
								Type typeOfT = new TypeToken<ListResponse<HousePics>>() {
								}.getType();
								// Every failure path leaves a non-null mFocusPicResult. An empty
								// parse or a parse error sets result 0 plus a message (and the
								// exception for parse errors), so control falls into the
								// error-toast branch below.
								if (response != null) {
									try {
										mFocusPicResult = GsonUtil.getGson()
												.fromJson(response, typeOfT);
										if (mFocusPicResult == null) {
											mFocusPicResult = new ListResponse<HousePics>();
											mFocusPicResult.setResult(0);
											mFocusPicResult.setMsg("服务器返回为空");
										}
									} catch (JsonParseException e) {
										if (mFocusPicResult == null) {
											mFocusPicResult = new ListResponse<HousePics>();
										}
										mFocusPicResult.setResult(0);
										mFocusPicResult.setMsg("数据解析错误");
										mFocusPicResult.setError(e);
									}
								} else {
									if (mFocusPicResult == null) {
										mFocusPicResult = new ListResponse<HousePics>();
									}
									mFocusPicResult
											.setMsg("服务器返回为空");
								}
								// Only result 1 counts as success here. A success without data
								// shows a "no pictures" toast instead of building the tabs.
								if (mFocusPicResult.getResult() == 1) {
                                       if (mFocusPicResult.getData()==null){
										   Toast.makeText(ImagePagerActivity.this,"该楼盘暂无图片资料",Toast.LENGTH_SHORT).show();
									   }else {
										   initRefreshData(mFocusPicResult.getData());
										   refreshPics();
									   }
								} else {
									String errorMsg = mFocusPicResult.getMsg();
									if (!TextUtils.isEmpty(errorMsg)) {
										Toast.makeText(ImagePagerActivity.this,
												errorMsg, Toast.LENGTH_SHORT)
												.show();
									}
									if (mFocusPicResult.getError() != null) {
										String stackMsg = LogUtil
												.getStackMsg(mFocusPicResult
														.getError());
										if (!TextUtils.isEmpty(stackMsg)) {
											LogUtil.e(TAG, stackMsg);
										}
									}
								}
							}

						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Timeout errors get the internet-error and reload texts, and
								// connection, server and network errors get the server-error and
								// try-again texts. Any other error type, or a null error, shows
								// the dialog with empty title and message.
								String Title = "";
								String Message = "";
								if (mDialogFragment != null) {
									mDialogFragment.dismiss();
								}
								if (error != null) {
									String stackMsg = LogUtil.getStackMsg(error);
									if (error instanceof TimeoutError) {
										Title = getResources().getString(
												R.string.internet_error);
										Message = getResources().getString(
                                                R.string.load_reapplication);
									}
									if (error instanceof NoConnectionError
											|| error instanceof ServerError
											|| error instanceof NetworkError) {
										Title = getResources().getString(
												R.string.sever_error);
										Message = getResources().getString(
                                                R.string.tryagain);
									}
									if (!TextUtils.isEmpty(stackMsg)) {
										LogUtil.e(TAG, stackMsg);
									}
								}
								Dialog_Internet_Error
										.showMyDialog(ImagePagerActivity.this,
												Title,
												new Dialog_Internet_Error.ConfirmListener() {

													@Override
													public void refreshUI() {
														// The confirm action repeats the whole request and
														// shows the progress dialog under a fresh tag built
														// from the current time.
														try {
                                                            requestPics();
                                                            mDialogFragment.show(
																getSupportFragmentManager(), TAG + System.currentTimeMillis());
                                                            mDialogFragment.setOnKeyListener(onKeyListener);
                                                        } catch (Exception e) {
															e.printStackTrace();
														}
													}

													@Override
													public void getDialog(
															Dialog dialog) {

													}

													@Override
													public void cancle() {

													}
												}, Message);
							}
						}).setTag(TASK1).setRetryPolicy(
						new DefaultRetryPolicy(
								5000,
								DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
								DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
		SingleVolleyUtil.getInstance(ImagePagerActivity.this).startReq(false);

	}

	private String getTestData(String fileName) {
		return SDUitl.readAssetFile(this, fileName);
	}

	/**
	 * Fills the parallel arrays and adds one equal-width tab per gallery to typeLay. A null or
	 * empty list changes nothing, and each call adds another set of tabs to the layout.
	 */
	private void initRefreshData(final List<HousePics> allModule) {
		if (allModule != null && allModule.size() > 0) {
			galleryNames = new String[allModule.size()];
			imgNames = new String[allModule.size()][];
			urls = new String[allModule.size()][];
			downloadUrls = new String[allModule.size()][];

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
					1.0f);
			for (int i = 0; i < allModule.size(); i++) {
				galleryNames[i] = allModule.get(i).getA_name();

				List<HousePic> hpList = allModule.get(i).getA_photos();
				// A gallery with no photos keeps null rows in imgNames, urls and downloadUrls, so
				// selecting its tab leaves the pager unchanged. Because the three rows are created
				// together, a non-null urls row also means a non-null imgNames row with at least
				// one entry.
				if (hpList != null && hpList.size() > 0) {
					imgNames[i] = new String[hpList.size()];
					urls[i] = new String[hpList.size()];
					downloadUrls[i] = new String[hpList.size()];
					for (int j = 0; j < hpList.size(); j++) {
						imgNames[i][j] = hpList.get(j).getP_name();
						urls[i][j] = hpList.get(j).getP_thumb();
						downloadUrls[i][j] = hpList.get(j).getP_url();
					}
				}

				TextView tv = new TextView(this);
				// The gallery index is stored as a string tag so the shared click handler can
				// recover it with parseInt.
				tv.setTag(i + "");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				tv.setTextColor(Color.parseColor("#A6A6A6"));
				tv.setGravity(Gravity.CENTER);
				tv.setText(allModule.get(i).getA_name());
				if (i == curPage) {
					tv.setBackgroundColor(Color.parseColor("#444444"));
					tv.setTextColor(Color.WHITE);
				}
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The clicked tab is highlighted. Every other visible child of the parent
						// is reset to the normal colours, except the child at index curPage + 2,
						// which the loop treats as the selected tab. For example, with tab 1
						// selected the loop skips child 3, so two children are expected ahead of
						// the tabs in the layout.
						curPage = Integer.parseInt(v.getTag().toString());
						TextView tv = (TextView) v;
						tv.setBackgroundColor(Color.parseColor("#444444"));
						tv.setTextColor(Color.WHITE);
						LinearLayout lay = (LinearLayout) tv.getParent();
						if (lay.getChildCount() > 0) {
							for (int j = 0; j < lay.getChildCount(); j++) {
								if (j != curPage + 2
										&& lay.getChildAt(j).getVisibility() != View.GONE) {
									TextView otv = (TextView) lay.getChildAt(j);
									otv.setBackgroundColor(Color
											.parseColor("#191919"));
									otv.setTextColor(Color.parseColor("#A6A6A6"));
								}
							}
						}
						refreshPics();
					}
				});
				typeLay.addView(tv, params);
			}
		}
	}

	/**
	 * Replaces the adapter and listener for the gallery at curPage and resets to its first image.
	 * Nothing happens when that gallery has no image rows, so a tab whose gallery has no photos
	 * keeps showing the previous pictures.
	 */
	private void refreshPics() {
		mAdapter = null;
		pageListener = null;
		if (urls != null && urls[curPage] != null) {
			mAdapter = new ImagePagerAdapter(getSupportFragmentManager(),
					urls[curPage]);
			mPager.setAdapter(mAdapter);
			pageListener = new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int i) {
					curPosition = i;
					String msg = getString(R.string.house_pics,
							galleryNames[curPage], (i + 1), mPager.getAdapter()
									.getCount(), imgNames[curPage][i]);
					String msgR = "";
					// An empty gallery name leaves the indicator blank even when the image name is
					// present.
					if (!StringUtils.isEmpty(galleryNames[curPage])) {
						msgR = msg.toString();
					}
					// Drop an empty "（）" suffix from the indicator text
					if (!StringUtils.isEmpty(msgR)
							&& msgR.indexOf("（）") != -1) {
						// The cut starts at the first "（" anywhere in the text, not necessarily
						// the one that opens the empty pair. For example, "A 2/5（）" becomes "A
						// 2/5".
						msgR = msgR.substring(0, msgR.indexOf("（"));
					}
					indicator.setText(msgR);
					topbar.setTitle(getString(R.string.house_pics_title, i + 1,
							mPager.getAdapter().getCount()));
				}

				@Override
				public void onPageScrolled(int i, float f, int i2) {
					Log.v(TAG, i + ":" + i2);
				}

				@Override
				public void onPageScrollStateChanged(int i) {
				}
			};
			mPager.setOnPageChangeListener(pageListener);
			// curPosition is reset together with the pager so the download button targets image 0
			// of the new gallery.
			mPager.setCurrentItem(0);
			curPosition = 0;
			// The indicator and title for the first image are set here directly, using the same
			// text rules as onPageSelected.
			String msg = getString(R.string.house_pics, galleryNames[curPage],
					1, mPager.getAdapter().getCount(), imgNames[curPage][0]);
			String msgR = "";
			if (galleryNames != null
					&& !StringUtils.isEmpty(galleryNames[curPage])) {
				msgR = msg.toString();
			}
			if (!StringUtils.isEmpty(msgR) && msgR.indexOf("（）") != -1) {
				msgR = msgR.substring(0, msgR.indexOf("（"));
			}
			indicator.setText(msgR);
			topbar.setTitle(getString(R.string.house_pics_title, 1, mPager
					.getAdapter().getCount()));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the pager's current item and the whole response, which onCreate uses to rebuild
		// the tabs without another request.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
		outState.putSerializable("mFocusPicResult", mFocusPicResult);
	}

	/**
	 * Creates one ImageDetailFragment per thumbnail URL of the current gallery; a new adapter is
	 * built each time refreshPics runs.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public String[] fileList;

		public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			// A null list gives zero pages instead of throwing.
			return fileList == null ? 0 : fileList.length;
		}

		@Override
		public Fragment getItem(int position) {
			String url = fileList[position];
			return ImageDetailFragment.newInstance(url);
		}

	}

	@Override
	public void onPicTap(boolean isShows) {
		if (isShows) {
			typeLay.setVisibility(View.VISIBLE);
		} else {
			typeLay.setVisibility(View.GONE);
		}
	}

	/**
	 * While the progress dialog is showing, the back key cancels queued TASK1 requests and closes
	 * the dialog, and the event is consumed; other keys pass through.
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean isConsumed = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (SingleVolleyUtil.getInstance(ImagePagerActivity.this)
						.getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(ImagePagerActivity.this)
							.cancelAll(TASK1);
				}
				mDialogFragment.dismiss();
				isConsumed = true;
			}
			return isConsumed;
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (SingleVolleyUtil.getInstance(ImagePagerActivity.this)
				.getRequestQueue() != null) {
			SingleVolleyUtil.getInstance(ImagePagerActivity.this).cancelAll(
					TASK1);
		}
	}
}
