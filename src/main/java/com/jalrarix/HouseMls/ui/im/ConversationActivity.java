package com.jalrarix.HouseMls.ui.im;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * 功能说明:消息聊天页
 */
public class ConversationActivity extends BaseActivity {
    /**
     * 对方id
     */
    private String mTargetId;
    /**
     * 会话类型
     */
    private Conversation.ConversationType mConversationType;
    /**
     * 顶部栏
     */
    private Topbar topbar;
    /**
     * 标题
     */
    private String title;
    /**
     * 会话Fragment
     */
    private ConversationFragment fragment;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_conversation);
        Intent intent = getIntent();
        // getData() must not be null here, and an absent parameter yields null.
        mTargetId = intent.getData().getQueryParameter("targetId");
        title = intent.getData().getQueryParameter("title");
        // A missing or empty title becomes "" so the top bar never receives null.
        if(TextUtils.isEmpty(title)){
            title="";
        }
        // The last segment is upper-cased with Locale.US to match the enum name, e.g.
        // ".../conversation/private" gives PRIVATE; an unknown name makes valueOf throw
        // IllegalArgumentException.
        mConversationType =Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));


    }

    @Override
    protected void onResume() {
        super.onResume();
        MLSApplication.getInstance().inMessageActivity = true;

    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        fragment =(ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
    }

    @Override
    protected void initData() {
        topbar.setTitle(title);
        if(RongIM.getInstance() == null){
            RongIM.init(getApplicationContext());
        }
        if(RongIM.getInstance() != null){
            if(!TextUtils.isEmpty(MLSApplication.getInstance().imToken)){
                initFragment();
            }else{
                // Mode 0 is MODE_PRIVATE. The token is cached in MLSApplication even when empty,
                // and an empty token means no connect happens, so the fragment gets no URI.
                SharedPreferences preferences=getSharedPreferences("fkt_im_token",0);
                String token=preferences.getString("token","");
                MLSApplication.getInstance().imToken=token;
                if(!TextUtils.isEmpty(token)){
                    connection(token);
                }
            }
        }


    }

    private void connection(String token){
        // Only onSuccess loads the fragment; the token-incorrect and error callbacks leave it
        // without a URI.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String s) {
                initFragment();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }


    private void initFragment() {

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        fragment .setUri(uri);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MLSApplication.getInstance().inMessageActivity = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared in onPause, onStop and onDestroy alike.
        MLSApplication.getInstance().inMessageActivity = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MLSApplication.getInstance().inMessageActivity = false;

    }


}
