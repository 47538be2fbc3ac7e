/*
 * Shows a grid of five share targets and, when one is tapped, closes itself and sends the
 * ShareModel passed in the intent to WeChat, WeChat Moments, QQ, QZone or Weibo through ShareSDK.
 * initData reads the model and the is_video flag. For a non-video share with no image URL, it
 * substitutes the bundled bg720 bitmap. For a video share, a background task downloads the cover,
 * draws a video icon at its center and crops it square before calling the same share methods. Each
 * platform's listener turns error, success and cancel into a Message code for a Handler that shows
 * a toast.
 */
package com.jalrarix.HouseMls.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.ShareModel;
import com.jalrarix.core.util.OkHttpUtils;
import com.jalrarix.sdk.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class ShareActivity extends BaseActivity {
	
	/**
	 * Intent extra keys: SHAREMODEL carries a serializable ShareModel, and ISVIDEO carries a
	 * boolean that is read as false when absent.
	 */
	public static final String SHAREMODEL = "shareModel";
	public static final String ISVIDEO = "is_video";
	
	/**
	 * Parallel arrays: index i gives the icon and label of grid cell i. The same index selects the
	 * case in the click switch and in ShareVideoAsyncTask.onPostExecute, so reordering one means
	 * reordering all four. names must have at least as many entries as imageRes.
	 */
	private int[] imageRes = new int[]{R.drawable.icon_wechat, R.drawable.icon_friend, R.drawable.icon_qq, R.drawable.share_qz, R.drawable.share_weibo};
	private String[] names = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};
	private GridView share_gridview;
	private ImageView blank_imageview;
	private Button cancel_button;
	
	/**
	 * Fallback image data for a non-video share without an image URL; it is assigned only in
	 * initData.
	 */
	private Bitmap locBitmap;
	private ShareModel shareModel;
	private boolean isVideo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// Only sets the layout; the views are looked up later in initView.
		setContentView(R.layout.share_poup);
	}

	@Override
	protected void initView() {
		share_gridview = (GridView)findViewById(R.id.share_gridview);
		blank_imageview = (ImageView)findViewById(R.id.blank_imageview);
		cancel_button = (Button)findViewById(R.id.cancel_button);
		// Tapping blank_imageview or the cancel button only finishes the activity, and nothing is
		// shared.
		blank_imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cancel_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		// shareModel is null when the extra is absent, and the image fallback below is then
		// skipped.
		shareModel = (ShareModel)getIntent().getSerializableExtra(SHAREMODEL);
		// 是否视频分享
		isVideo = getIntent().getBooleanExtra(ISVIDEO, false);
		if (!isVideo && shareModel != null) {
			// Null and empty URLs are both normalized to "" with locBitmap set. The share methods'
			// isEmpty(image_url) test then fails, so they fall through to setImageData(locBitmap).
			if (TextUtils.isEmpty(shareModel.share_image_url)) {
				Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.bg720);
				shareModel.share_image_url = "";
				locBitmap = bm;
			}
		}
		// Fills the grid using share_gridview, which initView must already have looked up; the
		// adapter uses this activity as its context.
		ShareGridViewAdapter adapter = new ShareGridViewAdapter(this, initShareItems());
		share_gridview.setAdapter(adapter);
	}
	
	/**
	 * <b>微信分享</b>
	 * @param title 标题
	 * @param share_text 内容
	 * @param share_url url
	 * @param image_url 视频 图片
	 */
	public void share2Wechat(String title, String share_text, String share_url, String image_url, Bitmap locBitmap){
		// A non-empty image_url wins over locBitmap; the bitmap is attached only when the URL is
		// empty and the bitmap is non-null. Empty text or URL leaves those fields unset.
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setTitle(title);
		if(!TextUtils.isEmpty(share_text))
			sp.setText(share_text);
		if(!TextUtils.isEmpty(share_url))
			sp.setUrl(share_url);
		if(!TextUtils.isEmpty(image_url))
			sp.setImageUrl(image_url);
		else if(locBitmap != null){
			sp.setImageData(locBitmap);
		}
		sp.setShareType(4);//设置分享内容的类型
		Platform platform1  = ShareSDK.getPlatform(ShareActivity.this, Wechat.NAME);
		// Callbacks post codes to weixin_shareHandler: -1 when the exception's simple class name
		// is WechatClientNotExistException, 1 for any other error, 2 on completion and 3 on
		// cancel.
		platform1.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Message msg = new Message();
				if(arg2.getClass().getSimpleName().equals("WechatClientNotExistException")){
					msg.what = -1;
				}else{
					msg.what = 1;
				}
				weixin_shareHandler.sendMessage(msg);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				Message msg = new Message();
				msg.what = 2;
				weixin_shareHandler.sendMessage(msg);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				Message msg = new Message();
				msg.what = 3;
				weixin_shareHandler.sendMessage(msg);
			}
		});
		platform1.share(sp);
	}
	
	/**
	 * <b>微信朋友圈分享</b>
	 * @param title 标题
	 * @param share_text 内容
	 * @param share_url url
	 * @param image_url 视频 图片
	 */
	public void share2WechatMoments(String title, String share_text, String share_url, String image_url, Bitmap locBitmap){
		// Works like share2Wechat, except that a non-empty share_text also overwrites the title,
		// so the shared title becomes the text rather than title.
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setTitle(title);
		if(!TextUtils.isEmpty(share_text)){
			sp.setTitle(share_text);
			sp.setText(share_text);
		}
		if(!TextUtils.isEmpty(share_url))
			sp.setUrl(share_url);
		
		if(!TextUtils.isEmpty(image_url))
			sp.setImageUrl(image_url);
		else if(locBitmap != null){
			sp.setImageData(locBitmap);
		}
		sp.setShareType(4);//设置分享内容的类型
		Platform platform1  = ShareSDK.getPlatform(ShareActivity.this, WechatMoments.NAME);
		// Uses the same code scheme as the WeChat listener, posted without delay to
		// weixin_pengyou_shareHandler.
		platform1.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Message msg = new Message();
				if(arg2.getClass().getSimpleName().equals("WechatClientNotExistException")){
					msg.what = -1;
				}else{
					msg.what = 1;
				}
				weixin_pengyou_shareHandler.sendMessage(msg);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				Message msg = new Message();
				msg.what = 2;
				weixin_pengyou_shareHandler.sendMessage(msg);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				Message msg = new Message();
				msg.what = 3;
				weixin_pengyou_shareHandler.sendMessage(msg);
			}
		});
		platform1.share(sp);
	}
	
	/**
	 * <b>QQ分享</b>
	 * @param title 标题
	 * @param share_text 内容
	 * @param share_url url
	 * @param image_url 视频 图片
	 */
	public void share2QQ(String title,String share_text, String share_url, String image_url, Bitmap locBitmap){
		// The link goes into titleUrl rather than url. Text longer than 30 characters is cut with
		// substring(0,29): a 45-character text becomes its first 29 characters, while a
		// 30-character text is kept whole.
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setTitle(title);
			if(!TextUtils.isEmpty(share_text))
				sp.setText(share_text.length() > 30 ? share_text.substring(0,29) : share_text);
			if(!TextUtils.isEmpty(share_url))
				sp.setTitleUrl(share_url);
			// With isVideo set, the image is always shareModel.share_image_url, whatever image_url
			// was passed in.
			if (isVideo) {
				sp.setImageUrl(shareModel.share_image_url);
			} else {
				if(!TextUtils.isEmpty(image_url))
					sp.setImageUrl(image_url);
			}
			sp.setShareType(4);//设置分享内容的类型
			Platform platform1  = ShareSDK.getPlatform(ShareActivity.this, QQ.NAME);
			// Results reach qq_shareHandler after a 500 ms delay, and the missing-client case is
			// detected by the simple class name QQClientNotExistException.
			platform1.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					Message msg = new Message();
					if(arg2.getClass().getSimpleName().equals("QQClientNotExistException")){
						msg.what = -1;
					}else{
						msg.what = 1;
					}
					qq_shareHandler.sendMessageDelayed(msg, 500);
				}
				
				@Override
				public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
					Message msg = new Message();
					msg.what = 2;
					qq_shareHandler.sendMessageDelayed(msg, 500);
				}
				
				@Override
				public void onCancel(Platform arg0, int arg1) {
					Message msg = new Message();
					msg.what = 3;
					qq_shareHandler.sendMessageDelayed(msg, 500);
				}
			});
			platform1.share(sp);
	}
	
	/**
	 * <b>QQ空间分享</b>
	 * @param title 标题
	 * @param share_text 内容
	 * @param share_url url
	 * @param image_url 视频 图片
	 */
	public void share2Qz(String title,String share_text, String share_url, String image_url, Bitmap locBitmap){
		QZone.ShareParams sp = new QZone.ShareParams();
		// share_url is set as titleUrl unconditionally, and as siteUrl only when it is non-empty.
		sp.setTitle(title);  
		sp.setTitleUrl(share_url);
	      if(!TextUtils.isEmpty(share_text)){
	    	  sp.setTitle(title);
	    	  sp.setText(share_text);
	      }
	      if(!TextUtils.isEmpty(share_url))
		        sp.setSiteUrl(share_url);
	      // The chosen image URL is set both as imageUrl and as imagePath.
	      if (isVideo) {
	    	  sp.setImageUrl(shareModel.share_image_url);
	    	  sp.setImagePath(shareModel.share_image_url);
	      } else {
	    	  if(!TextUtils.isEmpty(image_url)){
			        sp.setImageUrl(image_url);
			        sp.setImagePath(image_url);
			      }
	      }
	      sp.setShareType(4);//设置分享内容的类型
	      Platform qzone  = ShareSDK.getPlatform (ShareActivity.this, QZone.NAME);
	      // QZone results go to the same qq_shareHandler as share2QQ, with the same codes and the
	      // same 500 ms delay.
	      qzone.setPlatformActionListener(new PlatformActionListener() {
	        @Override
	        public void onError(Platform arg0, int arg1, Throwable arg2) {
	        	Message msg = new Message();
				if(arg2.getClass().getSimpleName().equals("QQClientNotExistException")){
					msg.what = -1;
				}else{
					msg.	what = 1;
				}
				qq_shareHandler.sendMessageDelayed(msg, 500);
	        }

	        @Override
	        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
	        	Message msg = new Message();
				msg.what = 2;
				qq_shareHandler.sendMessageDelayed(msg, 500);
	        }
	        
	        @Override
	        public void onCancel(Platform arg0, int arg1) {
	        	Message msg = new Message();
				msg.what = 3;
				qq_shareHandler.sendMessageDelayed(msg, 500);
	        }
	      });
	      qzone.share(sp);
	}
	
	/**
	 * <b>微博分享</b>
	 * @param title 标题
	 * @param share_text 内容
	 * @param share_url url
	 * @param image_url 视频 图片
	 */
	public void share2Weibo(String title,String share_text, String share_url, String image_url, Bitmap locBitmap){
		// When share_text is non-empty, it replaces the title, and the text becomes share_text
		// followed directly by share_url: text "abc" and url "u" give "abcu".
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		
		sp.setTitle(title);
	      if(!TextUtils.isEmpty(share_text)){
	    	  sp.setTitle(share_text);
	    	  sp.setText(share_text + share_url);
	      }
	      if(!TextUtils.isEmpty(share_url)){
	        sp.setUrl(share_url);
	        sp.setSiteUrl(share_url);
	      }
	      // Every "thumb/" is removed from image_url before it is set. With no URL, locBitmap is
	      // attached as image data if it is present.
	      if(!TextUtils.isEmpty(image_url))
		        sp.setImageUrl(image_url.replace("thumb/", ""));
	      else if(locBitmap != null){
				sp.setImageData(locBitmap);
			}
	      sp.setShareType(4);//设置分享内容的类型
	      Platform sina = ShareSDK.getPlatform(ShareActivity.this, SinaWeibo.NAME);
	      // Results are posted to weibo_shareHandler after 500 ms, using the same -1/1/2/3 codes.
	      sina.setPlatformActionListener(new PlatformActionListener() {
	        @Override
	        public void onError(Platform arg0, int arg1, Throwable arg2) {
	        	Message msg = new Message();
				if(arg2.getClass().getSimpleName().equals("WechatClientNotExistException")){
					msg.what = -1;
				}else{
					msg.what = 1;
				}
				weibo_shareHandler.sendMessageDelayed(msg, 500);
	        }

	        @Override
	        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
	        	Message msg = new Message();
				msg.what = 2;
				weibo_shareHandler.sendMessageDelayed(msg, 500);
	        }
	        
	        @Override
	        public void onCancel(Platform arg0, int arg1) {
	        	Message msg = new Message();
				msg.what = 3;
				weibo_shareHandler.sendMessageDelayed(msg, 500);
	        }
	      });
	      sina.share(sp);
	}
	
	/**
	 * <b>合成两张bitmap大小位置图片</b>
	 * @param image 图片
	 * @param icon 图标
	 * @return 图标居中合成并裁剪后的图像
	 */
	private Bitmap mergeBitmap(Bitmap image, Bitmap icon) {

		// An immutable source is first copied as a mutable ARGB_8888 bitmap. The icon is drawn
		// centered on a new bitmap with the image's size and config: for a 720x1280 image and a
		// 100x100 icon, bx = 310 and by = 590. imageCrop then cuts the result to a square.
		Bitmap bitmap = null;
		if (!image.isMutable()) {
			image = image.copy(Bitmap.Config.ARGB_8888, true);
		}
		int b1w = image.getWidth();
		int b1h = image.getHeight();

		int b2w = icon.getWidth();
		int b2h = icon.getHeight();


		int bx = (b1w - b2w) / 2;
		int by = (b1h - b2h) / 2;

		// create the new blank bitmap
		bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(),
				image.getConfig());
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(image, new Matrix(), null);
		canvas.drawBitmap(icon, bx, by, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		
		return imageCrop(bitmap);

	}
	
	/**
	 * <b>裁剪</b>
	 * @param bitmap 原图
	 * @return 裁剪后的图像
	 */
	private Bitmap imageCrop(Bitmap bitmap) {
        // 得到图片的宽，高
        int w = bitmap.getWidth();
        // Keeps the centered square whose side is the shorter dimension. In the 720x1280 example,
        // wh = 720, retX = 0 and retY = (1280 - 720) / 2 = 280, so rows 280 to 999 are kept. The
        // icon drawn at y 590 lands at y 310, still centered. Both ternaries in createBitmap give
        // wh either way, so the output is always wh by wh.
        int h = bitmap.getHeight();
        int wh = w > h ? h : w;// 裁切后所取的正方形区域边长

        int retX = w > h ? (w - h) / 2 : 0;//基准点baseX , baseY
        int retY = w > h ? 0 : (h - w) / 2;

        return Bitmap.createBitmap(bitmap, retX, retY, w > h ? wh : wh, w > h ? wh : wh, null, false);
    }
	
	/*
	 * 列表数据
	 */
	private List<ShareItem> initShareItems(){
		// Builds one ShareItem per entry of imageRes, paired with the entry of names at the same
		// index.
		List<ShareItem> items = new ArrayList<ShareItem>();
		for(int i=0; i<imageRes.length; i++){
			ShareItem item = new ShareItem();
			item.image_res = imageRes[i];
			item.title = names[i];
			items.add(item);
		}
		return items;
	}
	
	/**
	 * Model of one grid cell: a drawable resource id and a label.
	 */
	public class ShareItem{
		public int image_res;
		public String title;
	}
	
	public class ShareGridViewAdapter extends BaseAdapter{
		
		public List<ShareItem> items;
		public LayoutInflater inflater;
		
		public ShareGridViewAdapter(Context context, List<ShareItem> items){
			this.items = items;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null or empty list yields 0 cells; getItem likewise returns null in those cases.
			return items != null && items.size() > 0 ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items != null && items.size() > 0 ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycles cell views through a ShareViewHolder kept in the view's tag, so
			// findViewById runs only when a new cell is inflated.
			ShareViewHolder viewHolder = null;
			if(convertView == null){
				viewHolder = new ShareViewHolder();
				convertView = inflater.inflate(R.layout.share_gridview_item, null);
				viewHolder.imageView = (ImageView)convertView.findViewById(R.id.imageview);
				viewHolder.textView = (TextView)convertView.findViewById(R.id.textview);
				viewHolder.item_view = convertView.findViewById(R.id.share_item_view);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ShareViewHolder)convertView.getTag();
			}
			ShareItem item = items.get(position);
			viewHolder.imageView.setBackgroundResource(item.image_res);
			viewHolder.textView.setText(item.title);
			// The listener is replaced on every bind, so the captured position always matches the
			// item currently shown in this view.
			viewHolder.item_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// finish() only requests that the activity close, so the share call below
					// still runs within this click. Video shares first build their cover in
					// ShareVideoAsyncTask; other shares call the share method that matches the
					// cell index directly.
					ShareActivity.this.finish();
					if (isVideo) {
						new ShareVideoAsyncTask(position).execute();
						
					} else {
						switch (position) {
						case 0:
							share2Wechat(shareModel.share_title, shareModel.share_text, shareModel.share_url, shareModel.share_image_url, locBitmap);
							break;
						case 1:
							share2WechatMoments(shareModel.share_title, shareModel.share_text, shareModel.share_url, shareModel.share_image_url, locBitmap);
							break;
						case 2:
							share2QQ(shareModel.share_title, shareModel.share_text, shareModel.share_url, shareModel.share_image_url, locBitmap);
							break;
						case 3:
							share2Qz(shareModel.share_title, shareModel.share_text, shareModel.share_url, shareModel.share_image_url, locBitmap);
							break;
						case 4:
							share2Weibo(shareModel.share_title, shareModel.share_text, shareModel.share_url, shareModel.share_image_url, locBitmap);
							break;
						default:
							break;
						}
					}
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Caches the three child views of a recycled grid cell.
	 */
	public class ShareViewHolder{
		public ImageView imageView;
		public TextView textView;
		public View item_view;
	}
	
	/**
	 * Created when the activity is constructed, so messages from the listeners are handled on that
	 * thread's looper, where the toasts are shown. Codes: -1 missing client, 1 failure, 2 success,
	 * 3 cancel; any other code is ignored.
	 */
	private Handler weixin_shareHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				Toast.makeText(thisInstance, "未检测到微信客户端，无法完成分享", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(thisInstance, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(thisInstance, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(thisInstance, "分享被取消", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Serves both QQ and QZone results, with the same code mapping as the WeChat handler.
	 */
	private Handler qq_shareHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				Toast.makeText(thisInstance, "未检测到QQ客户端，无法完成分享", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(thisInstance, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(thisInstance, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(thisInstance, "分享被取消", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	
	/**
	 * Weibo results use the same four codes; only the missing-client text differs.
	 */
	private Handler weibo_shareHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				Toast.makeText(thisInstance, "未检测到微博客户端，无法完成分享", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(thisInstance, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(thisInstance, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(thisInstance, "分享被取消", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * WeChat Moments results, handled with the same messages as weixin_shareHandler.
	 */
	private Handler weixin_pengyou_shareHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				Toast.makeText(thisInstance, "未检测到微信客户端，无法完成分享", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(thisInstance, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(thisInstance, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(thisInstance, "分享被取消", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	// 异步线程加载 视频 分享 封面
	class ShareVideoAsyncTask extends AsyncTask<String, Integer, Bitmap>{
		/**
		 * Grid index chosen by the user; onPostExecute uses it to pick the platform.
		 */
		private int mPosition;

		public ShareVideoAsyncTask(int position) {
			super();
			this.mPosition = position;
		}

		@Override
		protected void onPreExecute() {}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap videoPicBitmap = null;
			InputStream videoPicStram;
			// 加载视频 分享 封面
			try {
				// An empty URL, an IOException while downloading, or a body that does not decode
				// falls back to the bundled bg720 image.
				String videoPicUrl = shareModel.share_image_url == null ? "" : shareModel.share_image_url.replace(
						"thumb/", "");
				if (!TextUtils.isEmpty(videoPicUrl)) {
					Response response = OkHttpUtils.getInstance().download(videoPicUrl);
					// The response is closed in finally after decoding, whether or not
					// decodeStream produced a bitmap.
					try {
						videoPicStram = response.body().byteStream();
						videoPicBitmap = BitmapFactory.decodeStream(videoPicStram);
					} finally {
						response.close();
					}
				} else {
					videoPicBitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.bg720);
				}
			} catch (IOException e) {
				videoPicBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg720);
			}
			if (videoPicBitmap == null) {
				videoPicBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg720);
			}
			// 加载视频 说明小图标
			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_video_big);
			// Centers icon_video_big on the cover, then crops the result square, as traced in
			// mergeBitmap and imageCrop.
			return mergeBitmap(videoPicBitmap, iconBitmap);

		}
		
		/**
		 * Passes the merged bitmap with an empty image URL, so WeChat, Moments and Weibo attach
		 * the bitmap as image data. QQ and QZone read shareModel.share_image_url instead, because
		 * isVideo is true on this path.
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			switch (mPosition) {
			case 0:
				share2Wechat(shareModel.share_title, shareModel.share_text, shareModel.share_url, "", result);
				break;
			case 1:
				share2WechatMoments(shareModel.share_title, shareModel.share_text, shareModel.share_url, "", result);
				break;
			case 2:
				share2QQ(shareModel.share_title, shareModel.share_text, shareModel.share_url, "", result);
				break;
			case 3:
				share2Qz(shareModel.share_title, shareModel.share_text, shareModel.share_url, "", result);
				break;
			case 4:
				share2Weibo(shareModel.share_title, shareModel.share_text, shareModel.share_url, "", result);
				break;
			default:
				break;
			}
		}

	}
}
