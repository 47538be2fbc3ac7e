/*
 * Invite-friends screen showing five app entries. Tapping one opens its fixed download address
 * with an ACTION_VIEW intent. During initView it wires the clicks, reads the account's real name
 * if there is an account, and makes sure the launcher icon exists as a PNG in the disk cache,
 * publishing its path in the static TEST_IMAGE. initVar, bindView and both share methods are
 * empty. The Handler routes HANDLE_VAR_INITIALIZED messages to bindView.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.view.CodeTextView;
import com.jalrarix.HouseMls.housebutler.view.NetworkRoundImageView;
import com.jalrarix.sdk.util.DirUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能：分享好友
 *
 */
public class InviteFriendActivity extends PersonActivitySupport implements View.OnClickListener {
    /**
     * Message code that mHandler turns into a bindView call.
     */
    protected static final int HANDLE_VAR_INITIALIZED = 0x7D1;
    private NetworkRoundImageView mAvatarImageView;
    private TextView mPersonNameTextView;
    private TextView mPhoneNumTextView;
    private CodeTextView mContentCustomTextView;

    private TextView mTaofangTv;
    private TextView mZushoubaoTv;
    private TextView mJiajuhuiTv;
    private TextView mXiaoqubaoTv;
    private TextView mZhuangxiubaoTv;

    /**
     * Stays empty when there is no user account.
     */
    private String name = "";
    private static final String TAG = "InviteFriendActivity";
    private static final boolean DEBUG = true;

    @Override
    protected void initVar() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_invite_friend);
        setTitle("邀请好友");
        mPersonNameTextView = (TextView) findViewById(R.id.tlt_author_name);
        mPhoneNumTextView = (TextView) findViewById(R.id.tlt_phone_num);
        mTaofangTv = (TextView) findViewById(R.id.tlt_taofang);
        mZushoubaoTv = (TextView) findViewById(R.id.tlt_zushoubao);
        mJiajuhuiTv = (TextView) findViewById(R.id.tlt_jiajuhui);
        mXiaoqubaoTv = (TextView) findViewById(R.id.tlt_xiaoqubao);
        mZhuangxiubaoTv = (TextView) findViewById(R.id.tlt_zhuangxiubao);

        mTaofangTv.setOnClickListener(this);
        mZushoubaoTv.setOnClickListener(this);
        mJiajuhuiTv.setOnClickListener(this);
        mXiaoqubaoTv.setOnClickListener(this);
        mZhuangxiubaoTv.setOnClickListener(this);

        // Without an account the name stays empty, so the screen still loads.
        if (UserProfile.getInstance(this).getUserAccount() != null) {
            name = UserProfile.getInstance(this).getUserAccount().getRealname();
        }
        initImagePath();
    }

    @Override
    protected void bindView() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (DEBUG) {
            Log.v(TAG, "onClick()");
        }
        // Each text view opens its own download address through whichever app handles ACTION_VIEW
        // for it. The two image ids call the share methods, which are empty.
        switch (v.getId()) {

            case R.id.img_weixin_group:
                shareWeixinGroup();
                break;

            case R.id.img_weixin_chat:
                shareWeixinChat();
                break;

            case R.id.tlt_taofang:
                Uri uri = Uri.parse("http://apk.hiapk.com/appdown/com.jalrarix.newhouse/59");
                Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(downloadIntent);
                break;
            case R.id.tlt_zushoubao:
                Uri uri1 = Uri.parse("http://apps.example/d/rent.apk");
                Intent downloadIntent1 = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(downloadIntent1);
                break;
            case R.id.tlt_jiajuhui:
                Uri uri2 = Uri.parse("http://apps.example/d/jiajuhui.apk");
                Intent downloadIntent2 = new Intent(Intent.ACTION_VIEW, uri2);
                startActivity(downloadIntent2);
                break;
            case R.id.tlt_xiaoqubao:
                Uri uri3 = Uri.parse("http://apps.example/d/xiaoqubao.apk");
                Intent downloadIntent3 = new Intent(Intent.ACTION_VIEW, uri3);
                startActivity(downloadIntent3);
                break;
            case R.id.tlt_zhuangxiubao:
                Uri uri4 = Uri.parse("http://apps.example/d/CDecoration.apk");
                Intent downloadIntent4 = new Intent(Intent.ACTION_VIEW, uri4);
                startActivity(downloadIntent4);
                break;
        }
    }


    private void shareWeixinChat() {
    }

    private void shareWeixinGroup() {
    }

    private static final String FILE_NAME = "app_icon.png";
    /**
     * Absolute path of the cached icon, set on each initImagePath call and set to null when any
     * step fails.
     */
    public static String TEST_IMAGE;

    private void initImagePath() {
        try {
            // Uses a "bitmap" subfolder of the disk cache, creating it first if it does not exist.
            File dirFile = DirUtils.getDiskCacheDir(InviteFriendActivity.this, "bitmap");
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            String cachePath = dirFile.getPath();
            TEST_IMAGE = cachePath + "/" + FILE_NAME;

            File file = new File(TEST_IMAGE);
            // An existing file is kept as is; the icon is written only when the file is missing.
            if (!file.exists()) {
                file.createNewFile();
                FileOutputStream fos = null;
                // If anything fails before written is set, the stream is closed quietly and the
                // partial file deleted, so a later call writes it afresh. The exception still
                // reaches the outer catch, which clears TEST_IMAGE.
                boolean written = false;
                try {
                    // write the launcher icon into the cache file
                    Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    fos = new FileOutputStream(file);
                    // For PNG the quality value 100 has no effect, since Android encodes PNG
                    // losslessly.
                    pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    written = true;
                } finally {
                    if (!written) {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                        file.delete();
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            TEST_IMAGE = null;
        }
        if (DEBUG) {
            Log.i("TEST_IMAGE path ==>>>", String.valueOf(TEST_IMAGE));
        }
    }

    /**
     * Created with the default constructor, so it runs on the looper of the thread that builds the
     * activity. Unknown message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLE_VAR_INITIALIZED:
                    bindView();
                    break;

                default:
                    break;
            }
        }

        ;
    };

}
