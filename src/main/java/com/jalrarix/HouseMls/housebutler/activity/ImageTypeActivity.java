/*
 * Shows a swipeable gallery of the pictures for one house and type, chosen by the "h_id" and
 * "t_id" intent extras, and lets the user save the current full-size picture. onCreate either
 * rebuilds from the server response kept in the saved state or calls requestPics. requestPics
 * posts a Volley request tagged TASK1. On a result of 1 it passes the picture list to
 * initRefreshData, then to refreshPics. initRefreshData fills three parallel arrays indexed by
 * pager position, and refreshPics binds the thumbnails and keeps curPosition, the counter and the
 * name label in step. One progress dialog serves loading and downloading, and its back-key handler
 * cancels pending TASK1 requests.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

public class ImageTypeActivity extends BaseFragmentActivity {

    private static final boolean DEBUG = false;

    /**
     * Bundle key for the pager index, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Tag set on the picture request so every place that re-requests or backs out can drop it with
     * cancelAll.
     */
    private static final String  TASK1 = "House_Type_Pics";

    /**
     * A single dialog instance is shared by the first load, retries and downloads, and every
     * completion path dismisses it.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");
    private HackyViewPager mPager;
    /**
     * Starts from the "t_index" extra (0 if absent), is replaced by the saved index on recreation,
     * and is updated by onPageSelected. refreshPics indexes galleryNames with it directly, so it
     * must be below the picture count.
     */
    private int             curPosition;
    /**
     * galleryNames, urls and downloadUrls always have the same length and stay null until a
     * response with at least one picture arrives.
     */
    private String[]        galleryNames;
    private String[]        urls;
    private String[]        downloadUrls;
    private String          h_id;
    private String			t_id;
    private Topbar          topbar;
    private TextView        indicator;
    private TextView		vIndicator;
    private TextView		vName;
    private ImagePagerAdapter mAdapter;
    /**
     * The last parsed response, saved with the instance state so a recreated activity can rebuild
     * the pager without a network call.
     */
    private ListResponse<HousePic> mFocusPicResult;
    private ViewPager.OnPageChangeListener pageListener;

    private static final String TAG = "ImagePagerActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_detail_pager);

        h_id = getIntent().getStringExtra("h_id");
        t_id = getIntent().getStringExtra("t_id");
        curPosition = getIntent().getIntExtra("t_index", 0);

        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle(getString(R.string.house_type_pic));
        topbar.setDrawable1(R.drawable.btn_xiazai);
        // The download button works only once downloadUrls holds a non-empty entry for the current
        // page. It then saves that full-size picture on a background thread and shows the returned
        // value as a toast.
        topbar.setRight1Listener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (downloadUrls != null && downloadUrls[curPosition] != null) {
                    if (downloadUrls != null && !StringUtils.isEmpty(downloadUrls[curPosition])) {
                        new AsyncTask() {
                            @Override
                            protected void onPreExecute() {
                                mDialogFragment.show(getSupportFragmentManager(), "ImagePagerActivity");
                                // Gives the dialog the back-key handler so the user can close it.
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
                                Toast.makeText(ImageTypeActivity.this, result.toString(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected Object doInBackground(Object... params) {
                                // curPosition is read when the background work starts, so the
                                // picture saved is the page shown at that moment.
                                return BitmapUtil.getBitmapUrl(downloadUrls[curPosition], ImageTypeActivity.this,
                                        getString(R.string.img_dir));
                            }
                        }.execute(1);
                    }
                }

            }
        });
        topbar.getRightBtn2().setVisibility(View.GONE);

        mPager = (HackyViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        // The plain indicator is hidden. The name label and the "x of y" counter below carry the
        // page information instead.
        indicator.setVisibility(View.GONE);
        vName = (TextView) findViewById(R.id.name);
        vName.setVisibility(View.VISIBLE);
        vIndicator = (TextView) findViewById(R.id.indica);
        vIndicator.setVisibility(View.VISIBLE);

        // On recreation the saved index wins over the extra. A saved response that failed or had
        // no pictures leaves the arrays null, so refreshPics returns without binding.
        if (savedInstanceState != null) {
            curPosition = savedInstanceState.getInt(STATE_POSITION);
            mFocusPicResult = (ListResponse<HousePic>) savedInstanceState.getSerializable("mFocusPicResult");
            if (mFocusPicResult == null) {
                // Drops any TASK1 request still queued from before so only the new request can
                // fill the arrays.
                if (SingleVolleyUtil.getInstance(ImageTypeActivity.this).getRequestQueue() != null) {
                    SingleVolleyUtil.getInstance(ImageTypeActivity.this).getRequestQueue().cancelAll(TASK1);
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
     * Builds the form parameters (method, h_id, t_id), shows the progress dialog and queues a
     * StringRequest to SingleVolleyUtil.httpUrl with the TASK1 tag. The response listener parses
     * the body and the error listener offers a retry.
     */
    private void requestPics() {

        // Cancels an earlier picture request so two responses cannot overwrite the arrays in turn.
        if (SingleVolleyUtil.getInstance(ImageTypeActivity.this).getRequestQueue() != null) {
            SingleVolleyUtil.getInstance(ImageTypeActivity.this).cancelAll(TASK1);
        }

        List<NameValuePair> olist = new ArrayList<NameValuePair>();

        olist.add(new BasicNameValuePair("method", "getHouseTypePhoto"));
        olist.add(new BasicNameValuePair("h_id", h_id));
        olist.add(new BasicNameValuePair("t_id", t_id));

        SingleVolleyUtil.getInstance(ImageTypeActivity.this).getReqParamList(olist);

        mDialogFragment.show(getSupportFragmentManager(), "ImagePagerActivity");
        mDialogFragment.setOnKeyListener(onKeyListener);

        // With DefaultRetryPolicy(5000, 1, 1.0F) the first try times out after 5000 ms, and Volley
        // grows the timeout by timeout × multiplier before its one retry, giving 5000 + 5000 × 1.0
        // = 10000 ms.
        SingleVolleyUtil.getInstance(ImageTypeActivity.this).addToRequestQueue(
                new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(ImageTypeActivity.this, mDialogFragment) {

                    @Override
                    public void onResp(String response) {
                    	
						if (mDialogFragment != null) {
							mDialogFragment.dismiss();
						}
						
                        // The TypeToken keeps the generic type, so Gson builds HousePic items
                        // inside the list rather than plain maps.
                        Type typeOfT = new TypeToken<ListResponse<HousePic>>() {
                        }.getType();
                        if (response != null) {
                            try {
                                // On a parse failure the response object is reused or created,
                                // marked with result 0, a message and the exception, so the
                                // failure branch below shows the toast and logs the stack.
                                mFocusPicResult = GsonUtil.getGson().fromJson(response, typeOfT);
                            } catch (JsonParseException e) {
                                if (mFocusPicResult == null) {
                                    mFocusPicResult = new ListResponse<HousePic>();
                                }
                                mFocusPicResult.setResult(0);
                                mFocusPicResult.setMsg("数据解析错误");
                                mFocusPicResult.setError(e);
                            }
                        } else {
                            // A null body only records a message; the result field is not set
                            // here.
                            if (mFocusPicResult == null) {
                                mFocusPicResult = new ListResponse<HousePic>();
                            }
                            mFocusPicResult.setMsg("服务器返回为空");
                        }

                        // Only result 1 counts as success. Any other value shows the message if it
                        // is non-empty and logs the stack of an attached error.
                        if (mFocusPicResult.getResult() == 1) {
                            initRefreshData(mFocusPicResult.getData());
                            refreshPics();
                        } else {
                            String errorMsg = mFocusPicResult.getMsg();
                            if (!TextUtils.isEmpty(errorMsg)) {
                                Toast.makeText(ImageTypeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                            if (mFocusPicResult.getError() != null) {
                                String stackMsg = LogUtil.getStackMsg(mFocusPicResult.getError());
                                if (!TextUtils.isEmpty(stackMsg)) {
                                    LogUtil.e(TAG, stackMsg);
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    // Picks the dialog texts by error type. TimeoutError gets internet_error /
                    // load_reapplication, and NoConnectionError, ServerError or NetworkError get
                    // sever_error / tryagain. Other types leave both empty, and the retry dialog
                    // is still shown.
                    public void onErrorResponse(VolleyError error) {
                        String Title = "";
                        String Message = "";
                        
						if (mDialogFragment != null) {
							mDialogFragment.dismiss();
						}
						
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();
                        }
                        if (error != null) {
                            String stackMsg = LogUtil.getStackMsg(error);
                            if (error instanceof TimeoutError) {
                                Title = getResources().getString(R.string.internet_error);
                                Message = getResources().getString(R.string.load_reapplication);
                            }
                            if (error instanceof NoConnectionError || error instanceof ServerError
                                    || error instanceof NetworkError) {
                                Title = getResources().getString(R.string.sever_error);
                                Message = getResources().getString(R.string.tryagain);
                            }
                            if (!TextUtils.isEmpty(stackMsg)) {
                                LogUtil.e(TAG, stackMsg);
                            }
                        }
                        // Confirming the error dialog runs the load again; the cancel and
                        // getDialog callbacks do nothing.
                        Dialog_Internet_Error.showMyDialog(ImageTypeActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {

                            @Override
                            public void refreshUI() {
                                try {
                                    requestPics();
                                    mDialogFragment.show(getSupportFragmentManager(),
                                            TAG + System.currentTimeMillis());
                                    mDialogFragment.setOnKeyListener(onKeyListener);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void getDialog(Dialog alertDialog) {

                            }

                            @Override
                            public void cancle() {

                            }
                        }, Message);
                    }
                }).setTag(TASK1).setRetryPolicy(
                        new DefaultRetryPolicy(5000, 1, 1.0F)));

        SingleVolleyUtil.getInstance(ImageTypeActivity.this).startReq(false);

    }


    /**
     * Returns the contents of the named asset file, read through SDUitl.
     */
    private String getTestData(String filename) {
        return SDUitl.readAssetFile(ImageTypeActivity.this, filename);
    }

    /**
     * Fills the name, thumbnail and download url arrays from the picture list.
     *
     * @param timageList pictures returned by the server
     */
    private void initRefreshData(ArrayList<HousePic> timageList) {
        // A null or empty list leaves the arrays as they were. For example, three pictures give
        // arrays of length 3 whose index i holds picture i's name, thumbnail and full url.
        if (timageList != null && timageList.size() > 0) {

            galleryNames = new String[timageList.size()];
            urls = new String[timageList.size()];
            downloadUrls = new String[timageList.size()];

            for (int i = 0; i < timageList.size(); i++) {
                galleryNames[i] = timageList.get(i).getP_name();
                urls[i] = timageList.get(i).getP_thumb();
                downloadUrls[i] = timageList.get(i).getP_url();
            }
        }
    }

    /**
     * Binds the pager to the loaded pictures and shows the current position.
     */
    private void refreshPics() {
        // Nothing has been loaded, so there is nothing to bind.
        if (galleryNames == null) {
            return;
        }
        mAdapter = null;
        pageListener = null;
        // The pager pages are built from the thumbnail urls, while the download button uses the
        // full urls at the same index.
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        pageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int oldPosition, float prifloat, int prioffset) {
                Log.v(TAG, oldPosition + ":" + prioffset);
            }

            @Override
            public void onPageSelected(int x1) {
                curPosition = x1;
                // The counter is 1-based: selecting index 2 of 5 pictures formats type_sx with 3
                // and 5.
                String info = getString(R.string.type_sx, x1 + 1, mPager.getAdapter().getCount());
                vIndicator.setText(info);
                vName.setText(galleryNames[x1]);
            }
        };
        mPager.setOnPageChangeListener(pageListener);
        // The counter and name are also written directly so they are right even if no page-change
        // callback fires for the starting page.
        mPager.setCurrentItem(curPosition);
        String info = getString(R.string.type_sx, curPosition + 1, mPager.getAdapter().getCount());
        vIndicator.setText(info);
        vName.setText(galleryNames[curPosition]);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
        // The response is stored as Serializable so onCreate can call initRefreshData and
        // refreshPics without a new request.
        outState.putSerializable("mFocusPicResult", mFocusPicResult);
    }

    /**
     * Creates one ImageDetailFragment per url. FragmentStatePagerAdapter keeps only pages near the
     * current one alive and saves the state of the rest. A null list gives a count of 0.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] fileList;

        public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.length;
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList[position];
            return ImageDetailFragment.newInstance(url, false);
        }

    }

    /**
     * Attached to the progress dialog. Back cancels TASK1 requests, closes the dialog and returns
     * true to consume the key. Every other key returns false and passes on.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (SingleVolleyUtil.getInstance(ImageTypeActivity.this).getRequestQueue() != null) {
                    SingleVolleyUtil.getInstance(ImageTypeActivity.this).cancelAll(TASK1);
                }
                mDialogFragment.dismiss();
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
