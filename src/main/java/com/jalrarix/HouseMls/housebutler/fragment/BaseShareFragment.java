/*
 * Base fragment that shows a full-screen popup of share targets and sends a web-page share to
 * WeChat chat or WeChat Moments through ShareSDK. showSharePoupWindow stores the share content in
 * fields, fills a grid with two items and shows the popup at the bottom of the given view. Tapping
 * an item dismisses the popup and passes the stored fields to the matching share method. Each
 * share method registers a listener whose callbacks post result codes to a Handler, and the
 * Handler shows a toast for each code. The popup is also dismissed when the fragment's view is
 * destroyed.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.app.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseShareFragment extends BaseFragment {
	private PopupWindow share_popup;
	/**
	 * These fields hold the content from the latest showSharePoupWindow call, so the grid click
	 * handler can pass it on later. Each new call overwrites them.
	 */
	private String share_title, share_text, share_url, share_image_url;
	private Bitmap locBitmap;

	public void showSharePoupWindow(Activity context, View parent_view,
			String title, String text, String url, String image_url,
			Bitmap bitmap) {
		share_title = title;
		share_text = text;
		share_url = url;
		share_image_url = image_url;
		locBitmap = bitmap;
		View popView = LayoutInflater.from(context).inflate(R.layout.share_poup,
				null);
		// Each call builds a new popup and replaces this reference, so dismissSharePoupWindow can
		// only reach the most recent popup.
		share_popup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		share_popup.setOutsideTouchable(true);
		GridView gridView = (GridView) popView.findViewById(R.id.share_gridview);
		Button cancel_button = (Button) popView.findViewById(R.id.cancel_button);
		// The blank area and the cancel button both close the popup without sharing.
		ImageView blank_imageview = (ImageView) popView
				.findViewById(R.id.blank_imageview);
		List<ShareItem> items = initShareItems();
		ShareGridViewAdapter adapter = new ShareGridViewAdapter(context, items);
		gridView.setAdapter(adapter);
		blank_imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissSharePoupWindow();

			}
		});
		cancel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissSharePoupWindow();
			}
		});
		share_popup.showAtLocation(parent_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	class ShareGridViewAdapter extends BaseAdapter {
		List<ShareItem> items;
		LayoutInflater inflater;

		public ShareGridViewAdapter(Context context, List<ShareItem> items) {
			this.items = items;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reports 0 for a null or empty list, so the grid then shows no cells.
			return items != null && items.size() > 0 ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items != null && items.size() > 0 ? items.get(position)
					: null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ShareViewHolder viewHolder;
			// A recycled view brings its holder back through the tag. A new view is inflated only
			// when none is passed in.
			if (convertView == null) {
				viewHolder = new ShareViewHolder();
				convertView = inflater.inflate(R.layout.share_gridview_item, null);
				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.imageview);
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.textview);
				viewHolder.item_view = convertView.findViewById(R.id.share_item_view);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ShareViewHolder) convertView.getTag();
			}
			ShareItem item = items.get(position);
			viewHolder.imageView.setBackgroundResource(item.image_res);
			viewHolder.textView.setText(item.title);
			// The click listener is replaced on every bind. position chooses the target in the
			// order built by initShareItems: 0 is WeChat chat, 1 is Moments, and any other
			// position does nothing.
			viewHolder.item_view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (position) {
					case 0:
						dismissSharePoupWindow();
						share2Wechat(share_title, share_text, share_url,
								share_image_url, locBitmap);
						break;
					case 1:
						dismissSharePoupWindow();
						share2WechatMoments(share_title, share_text, share_url,
								share_image_url, locBitmap);
						break;

					default:
						break;
					}

				}
			});
			
			
			return convertView;
		}

	}

	class ShareViewHolder {
		ImageView imageView;
		TextView textView;
		View item_view;
	}

	/**
	 * The order of items here fixes the click mapping in getView. Adding or reordering items needs
	 * a matching change to that switch.
	 */
	private List<ShareItem> initShareItems() {
		List<ShareItem> items = new ArrayList<ShareItem>();
		ShareItem item1 = new ShareItem();
		item1.image_res = R.drawable.icon_wechat;
		item1.title = "微信";
		ShareItem item2 = new ShareItem();
		item2.image_res = R.drawable.icon_friend;
		item2.title = "朋友圈";
		items.add(item1);
		items.add(item2);
		return items;
	}

	class ShareItem {
		public  int image_res;
		public  String title;
	}

	public void dismissSharePoupWindow() {
		if (share_popup != null && share_popup.isShowing()) {
			share_popup.dismiss();
		}

	}

	public PopupWindow getShare_popup() {
		return share_popup;
	}

	/**
	 * Turns result codes from the WeChat listener into toasts: 1 is failure, 2 is success, 3 is
	 * cancelled, and -1 means the WeChat client was not found. A no-argument Handler binds to the
	 * Looper of the thread that builds the fragment, so toasts are shown on that thread.
	 */
	private Handler weixin_shareHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(getActivity(), "分享被取消", Toast.LENGTH_SHORT).show();
				break;
			case -1:
				Toast.makeText(getActivity(), "未检测到微信客户端，无法完成分享", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 通过微信分享
	 */
	public void share2Wechat(String title, String share_text, String share_url,
			String image_url, Bitmap locBitmap) {
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setTitle(title);
		if (!TextUtils.isEmpty(share_text)) {
			sp.setText(share_text);
		}
		if (!TextUtils.isEmpty(share_url)) {
			sp.setUrl(share_url);
		}
		// A remote image URL takes precedence. The local bitmap is used only when no URL is given.
		if (!TextUtils.isEmpty(image_url)) {
			sp.setImageUrl(image_url);
		} else if (locBitmap != null) {
			sp.setImageData(locBitmap);
		}

		sp.setShareType(Platform.SHARE_WEBPAGE);
		Platform platform = ShareSDK.getPlatform(getActivity(), Wechat.NAME);
		platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				Message msg = new Message();
				// The missing-client case is recognized by the exception's simple class name. It
				// is reported as -1, so the user sees a specific toast instead of the generic
				// failure code 1.
				if (throwable.getClass().getSimpleName()
						.equals("WechatClientNotExistException")) {
					msg.what = -1;
				} else {
					msg.what = 1;
				}
				weixin_shareHandler.sendMessage(msg);
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> data) {
				Message msg = new Message();
				msg.what = 2;
				weixin_shareHandler.sendMessage(msg);
			}

			@Override
			public void onCancel(Platform platform, int action) {
				Message msg = new Message();
				msg.what = 3;
				weixin_shareHandler.sendMessage(msg);
			}
		});
		// 执行图文分享
		platform.share(sp);
	}

	/**
	 * Uses the same codes and toasts as weixin_shareHandler, but receives results from the Moments
	 * share.
	 */
	private Handler weixin_pengyou_shareHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(getActivity(), "分享被取消", Toast.LENGTH_SHORT).show();
				break;
			case -1:
				Toast.makeText(getActivity(), "未检测到微信客户端，无法完成分享", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		};
	};

	public void share2WechatMoments(String title, String share_text,
			String share_url, String image_url, Bitmap locBitmap) {
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setTitle(title);
		if (!TextUtils.isEmpty(share_text)) {
			// For Moments, a non-empty text replaces the title set just above. The title passed in
			// is kept only when the text is empty.
			sp.setTitle(share_text);
			sp.setText(share_text);
		}
		if (!TextUtils.isEmpty(share_url)) {
			sp.setUrl(share_url);
		}
		if (!TextUtils.isEmpty(image_url)) {
			sp.setImageUrl(image_url);
		} else if (locBitmap != null) {
			sp.setImageData(locBitmap);
		}

		sp.setShareType(Platform.SHARE_WEBPAGE);
		Platform platform = ShareSDK.getPlatform(getActivity(), WechatMoments.NAME);
		platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				Message msg = new Message();
				if (throwable.getClass().getSimpleName()
						.equals("WechatClientNotExistException")) {
					msg.what = -1;
				} else {
					msg.what = 1;
				}
				weixin_pengyou_shareHandler.sendMessage(msg);
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> data) {
				Message msg = new Message();
				msg.what = 2;
				weixin_pengyou_shareHandler.sendMessage(msg);
			}

			@Override
			public void onCancel(Platform platform, int action) {
				Message msg = new Message();
				msg.what = 3;
				weixin_pengyou_shareHandler.sendMessage(msg);
			}
		});
		// 执行图文分享
		platform.share(sp);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Closes the popup before the view goes away, because the popup was shown against a view
		// inside this fragment.
		dismissSharePoupWindow();
		super.onDestroyView();
	}

}
