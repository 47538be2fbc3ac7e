// Stand-in for the RongCloud IM SDK (not served by any registry): the IM kit entry — init, connect, listeners, user infos and opening a chat screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

	public interface ConversationBehaviorListener {
		boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);
		boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);
		boolean onMessageClick(Context context, View view, Message message);
		boolean onMessageLongClick(Context context, View view, Message message);
		boolean onMessageLinkClick(Context context, String link);
	}

	private static RongIM instance;
	private static ConversationBehaviorListener behaviorListener;
	private static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders =
			new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();
	private final Map<String, UserInfo> userInfos = new HashMap<String, UserInfo>();

	public static void init(Context context) {
		if (instance == null) {
			RongContext.init(context);
			instance = new RongIM();
		}
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
		if (instance == null) {
			callback.onError(RongIMClient.ErrorCode.NOT_INIT);
			return null;
		}
		return RongIMClient.connect(token, callback);
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		RongIMClient.setOnReceiveMessageListener(listener);
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		behaviorListener = listener;
	}

	public static ConversationBehaviorListener getConversationBehaviorListener() {
		return behaviorListener;
	}

	public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
		extendProviders.put(type, providers);
	}

	public static InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
		InputProvider.ExtendProvider[] p = extendProviders.get(type);
		return p == null ? new InputProvider.ExtendProvider[0] : p;
	}

	public RongIMClient getRongIMClient() {
		return RongIMClient.getInstance();
	}

	public synchronized void refreshUserInfoCache(UserInfo userInfo) {
		userInfos.put(userInfo.getUserId(), userInfo);
	}

	public synchronized UserInfo getUserInfo(String userId) {
		return userInfos.get(userId);
	}

	/** Opens rong://<package>/conversation/<type>?targetId=…&title=… (the app's chat activity declares that URI). */
	public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
				.appendPath(type.getName()).appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title == null ? "" : title).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(context.getPackageName());
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
	}

	public void disconnect() {
		getRongIMClient().disconnect();
	}

	public void logout() {
		getRongIMClient().logout();
	}
}
