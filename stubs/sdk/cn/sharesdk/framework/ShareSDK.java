// Stand-in for ShareSDK (not served by any registry): the registry of the share platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

	private static Map<String, Platform> platforms;

	public static synchronized void initSDK(Context context) {
		if (platforms != null) return;
		platforms = new HashMap<String, Platform>();
		platforms.put(Wechat.NAME, new Wechat());
		platforms.put(WechatMoments.NAME, new WechatMoments());
		platforms.put(QQ.NAME, new QQ());
		platforms.put(QZone.NAME, new QZone());
		platforms.put(SinaWeibo.NAME, new SinaWeibo());
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		initSDK(context);
		return platforms.get(name);
	}
}
