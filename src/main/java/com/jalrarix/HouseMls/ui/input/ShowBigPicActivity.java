/*
 * Shows a list of image URLs from the launching intent as swipeable full-size pages, and can save
 * the picture on the current page to external storage. preparedCreate reads the intent extras and
 * wires the download button, and initView finds the pager. initData relies on both having run: it
 * turns every non-empty URL into an adapter item and jumps to the starting page. Page callbacks
 * keep a counter label and currentPosition up to date. DownloadPicAsyncTask reads currentPosition
 * to pick the URL, writes the bytes to a timestamped file and asks the media scanner to scan the
 * save folder, holding a connection that onDestroy releases.
 */
package com.jalrarix.HouseMls.ui.input;

import android.annotation.SuppressLint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.PictureViewPagerAdapter;
import com.jalrarix.HouseMls.ui.picture.ImageItem;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.OkHttpUtils;
import com.jalrarix.sdk.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class ShowBigPicActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private Topbar topbar;

	private TextView pic_num_textview;

	private PictureViewPagerAdapter adapter;
	private List<View> views = new ArrayList<View>();
	private LinearLayout.LayoutParams mParams;
	private int currentIndex = 0;
	private String url = "";

	private List<String> allpic;

	private ViewPager vp;
	private boolean hideDownload; // 是否隐藏下载图标
	private MediaScannerConnection connection;

	@SuppressLint("UseValueOf")
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.show_big_pic);

		topbar = (Topbar) findViewById(R.id.topbar);
		pic_num_textview = (TextView) findViewById(R.id.pic_num);
		mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Zero-based index of the picture to open first; it defaults to the first picture.
		currentIndex = getIntent().getIntExtra("position", 0);
		// Must be present: initData walks this list without a null check, and the download task
		// indexes into it by pager position.
		allpic = (List<String>) getIntent().getSerializableExtra("data");
		// Defaults to -1 and is passed unchanged to the adapter.
		video_pos = getIntent().getIntExtra("video_pos", -1);
		hideDownload = getIntent().getBooleanExtra("hideDownload", false);
		// INVISIBLE rather than GONE keeps the button's space in the top bar, so the layout does
		// not shift.
		if (hideDownload) {
			topbar.getRightImageButton().setVisibility(View.INVISIBLE);
		} else {
			topbar.getRightImageButton().setVisibility(View.VISIBLE);
			topbar.setRightImageButton(R.drawable.btn_xiazai);
			topbar.getRightImageButton().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
                    // Each tap starts a separate task that saves whatever page is current when it
                    // runs.
                    new DownloadPicAsyncTask().execute();
				}
			});
		}
	}

	@Override
	protected void initView() {
		vp = (ViewPager) findViewById(R.id.viewpager);
        topbar.setTitle("图片浏览");

	}

    @Override
    protected void initData() {

        List<ImageItem> picList = new ArrayList<>();
        List<String> imgUrls = new ArrayList<>();

        for (int i = 0; i < allpic.size(); i++) {
            // Empty entries are skipped, so picList and imgUrls stay index-aligned with each other
            // but can be shorter than allpic.
            if (!TextUtils.isEmpty(allpic.get(i))) {
                ImageView iv = new ImageView(this);
                iv.setLayoutParams(mParams);
                url = allpic.get(i).replace("thumb/", "");
                // bg720 is shown until the image finishes loading.
                ImageLoaderUtil.getInstance().displayImage(this, url, iv,
                        R.drawable.bg720);
                views.add(iv);

                ImageItem item = new ImageItem();
                item.setImagePath(url);
                picList.add(item);
                imgUrls.add(url);
            }
        }

        adapter = new PictureViewPagerAdapter(getSupportFragmentManager(), picList, imgUrls, video_pos);
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(this);
        // Seeded with the start index so that a download before any swipe saves the opening
        // picture.
        currentPosition = currentIndex;
        setCurView(currentIndex);
        pic_size = allpic.size();
        // The label is one-based: start index 2 in a list of 5 shows "3/5".
        pic_num_textview.setText((currentIndex + 1) + "/" + pic_size);
    }

	private void setCurView(int position) {
		System.out.println("=currentIndex=" + position);
		vp.setCurrentItem(position);
	}

	/**
	 * pic_size is the full length of allpic and is the denominator of the counter; video_pos stays
	 * -1 unless the intent supplies a value.
	 */
	int pic_size, video_pos = -1;

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// ViewPager passes the index of the leftmost visible page here, so the counter changes
		// during a drag and not only after it settles: dragging from index 2 toward index 1
		// already shows "2/n".
		pic_num_textview.setText((arg0 + 1) + "/" + pic_size);
	}

	private int currentPosition = 0;
	@Override
	public void onPageSelected(int pos) {
		// Read by DownloadPicAsyncTask to decide which URL to save.
		currentPosition = pos;
	}

	/**
	 * Closes the viewer on any click routed to this listener.
	 */
	@Override
	public void onClick(View v) {
		System.out.println("vp is clicked");
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Only set once a download has run; disconnect errors are ignored and the field is cleared
        // either way.
        if(connection!=null){
            try {
                connection.disconnect();
            }catch (Exception e){

            }finally {
                connection = null;
            }
        }
	}

    /**
     * The result is the saved file's path, or an empty string when nothing was saved, which
     * onPostExecute turns into a failure toast.
     */
    class DownloadPicAsyncTask extends AsyncTask<String,Integer,String>{

        @Override
        protected void onPreExecute() {
            ActivityUtil.showToast(thisInstance, "正在下载");
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            if (!TextUtils.isEmpty(s)) {
                ActivityUtil.showToast(thisInstance, "图片已保存到本地，路径是：" + s);
            } else {
                ActivityUtil.showToast(thisInstance, "图片下载失败");
            }
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(String... params) {
            String download_path ="";
            try{
                // currentPosition is read when the background work starts, so a swipe after
                // tapping but before this line changes which picture is saved.
                String url = allpic.get(currentPosition).replace("thumb/","");
                    if (!TextUtils.isEmpty(url)) {

                        if (url.startsWith("http://")) {
                            Response response = OkHttpUtils.getInstance().download(url);
                            InputStream input = response.body().byteStream();

                            // The name is a fixed prefix, the current time in milliseconds and an
                            // extension picked from the URL's ending: ".../a.png" gives a ".png"
                            // name, while an unknown ending, or one followed by a query string,
                            // falls back to ".jpg".
                            String filename = "fangketong_";
                            filename += System.currentTimeMillis();
                            if (url.endsWith(".jpg")) {
                                filename = filename + ".jpg";
                            } else if (url.endsWith(".jpeg")) {
                                filename = filename + ".jpeg";
                            } else if (url.endsWith(".png")) {
                                filename = filename + ".png";
                            } else if (url.endsWith(".bmp")) {
                                filename = filename + ".bmp";
                            } else if (url.endsWith(".svg")) {
                                filename = filename + ".svg";
                            } else if (url.endsWith(".gif")) {
                                filename = filename + ".gif";
                            } else {
                                filename += ".jpg";
                            }
                            // Saves under an img folder inside a package-named folder at the
                            // external storage root. The mkdirs result is not checked, so a folder
                            // that cannot be created surfaces as an exception from saveToFile.
                            File pic_dir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "com.jalrarix.HouseMls" + File.separator + "img"
                            );
                            if (!pic_dir.exists()) {
                                pic_dir.mkdirs();
                            }
                            File pic_file = new File(pic_dir.getPath() + File.separator + filename);
                            saveToFile(input, pic_file);
                            // Set only after saveToFile returns, so a failed write leaves the
                            // empty result from the catch.
                            download_path = pic_dir.getPath() + File.separator + filename;

                            // scan the download folder so the picture shows up in the gallery
                            if (connection == null) {
                                connection = new MediaScannerConnection(
                                        thisInstance, new MediaScannerConnection.MediaScannerConnectionClient() {
                                    @Override
                                    public void onMediaScannerConnected() {
                                        String download_dir = Environment.getExternalStorageDirectory().getPath()
                                                + File.separator + "com.jalrarix.HouseMls" + File.separator + "img";
                                        MediaScannerConnection.scanFile(thisInstance, new String[]{download_dir}, new String[]{"image/*"}, null);
                                    }

                                    @Override
                                    public void onScanCompleted(String s, Uri uri) {

                                    }
                                });
                            }
                            connection.connect();
                        }
                    }

            }catch (Exception e){
                // Any failure, including a network error or a write error, reports an empty path.
                download_path = "";
            }
            return download_path;
        }
    }

    /**
     * Copies the stream to the file in 1024-byte chunks until read returns -1, then closes both
     * streams. If the output file cannot be opened, the input is closed before the exception is
     * rethrown.
     */
    public void saveToFile(InputStream ins, File file)
            throws FileNotFoundException, IOException {
        OutputStream os;
        try {
            os = new FileOutputStream(file);
        } catch (IOException e) {
            ins.close();
            throw e;
        }
        int bytesRead;
        byte[] buffer = new byte[1024];
        while ((bytesRead = ins.read(buffer, 0, 1024)) != -1) {
            os.write(buffer, 0, bytesRead);
        }
        os.close();
        ins.close();
    }
}
