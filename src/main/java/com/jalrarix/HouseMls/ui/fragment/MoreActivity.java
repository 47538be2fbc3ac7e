/*
 * Settings screen: it wires the rows of more_frag_layout to the password, feedback, about, update
 * and logout flows, and two switches that store the push and image preferences in MLSApplication.
 * The cache size is measured by an AsyncTask off the UI thread and shown in cache_size. Clearing
 * the cache runs on a plain Thread that posts MSG_CLEAR_CACHE_OK to handler, which dismisses the
 * loading dialog and measures the size again. initData relies on initView having already assigned
 * cur_version and the switches.
 */
package com.jalrarix.HouseMls.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.mine.FeedbackActivity;
import com.jalrarix.HouseMls.ui.mine.ModifyPwdActivity;
import com.jalrarix.HouseMls.ui.user.AboutActivity;
import com.jalrarix.HouseMls.ui.user.AppRecommendActivity;
import com.jalrarix.HouseMls.ui.user.LoginActivity;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.view.Switch;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityStackManager;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;

import io.rong.imkit.RongIM;

/********************
 *更多
 ****************/
public class MoreActivity extends BaseActivity implements View.OnClickListener, Switch.OnCheckedChangeListener{
    /**
     * The only message code that handler acts on; the clearing thread sends it when the disk cache
     * has been emptied.
     */
    private static final int MSG_CLEAR_CACHE_OK = 1;
 
    //意见反馈布局
    private View feedback_layout;
    //检查跟新布局
    private View upgrade_layout;
    //清理缓存布局
    private View clean_layout;
    //关于布局
    private View about_layout;
    
    
    //退出登录
    private TextView exit_login;
    //当前版本
    private TextView cur_version;
    // 缓存大小
    private TextView cache_size;
    //修改密码按钮
    private View change_psw_layout;
    
    
    
    private Switch pushSwitch;
    private Switch picSwitch;
    
    /**
     * Loading dialog built in initView; clearCache shows it, and either handler or onDestroy
     * dismisses it.
     */
    private LoadingDialog dialog;
    
    private MLSApplication app;

    /**
     * Set in onDestroy so that a late completion message does not touch the dialog or views of a
     * torn-down activity.
     */
    private boolean destroyed;

    @Override
    protected void onDestroy() {
        // The flag is set as well as removing the messages, because removeCallbacksAndMessages
        // only drops what is already queued; the clearing thread can still post MSG_CLEAR_CACHE_OK
        // afterwards, and handleMessage then skips it.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.more_frag_layout);
        app=MLSApplication.getInstance();
    }

    /**
     * ImageLoaderUtil measures the image cache in doInBackground and FileUtil.convertFileSize
     * formats it. Any exception leaves the empty string, so the label is blanked and the task does
     * not fail.
     */
    private void calculateCacheSize() {
        new AsyncTask<Void,Void,String>(){
            @Override
            protected String doInBackground(Void... params) {
                String cacheSize="";
                try {
                    double imagesize= ImageLoaderUtil.getInstance().calculateCacheSize(thisInstance);
                    // The double byte count is truncated to long before it is formatted.
                    cacheSize=FileUtil.convertFileSize((long) imagesize)+"";
                } catch (Exception e) {
                }
                return cacheSize;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // onPostExecute runs on the main thread, which is why the label can be set here
                // and not in doInBackground.
                MoreActivity.this.cache_size.setText(result.toString());
            }
        }.execute();
    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_psw_layout:// 修改密码按钮
			Intent intent = new Intent(this, ModifyPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.clean_layout:// 清理缓存
            // The cache is cleared only from the positive button; the negative button just closes
            // the dialog.
            CustomDialogUtil.showCustomerDialog(this, R.string.confirm_exit_clear_cache_info, R.string.confirm_exit_clear_cache_info_1, R.string.confirm_exit_clear_cache_ok, R.string.dialog_button_cancel, new ConfirmDialogListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    clearCache();
                    dialog.dismiss();
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
			break;
		case R.id.upgrade_layout:// 检查更新
			new UpdateAsyncTask(false).execute();
			break;
		case R.id.feedback_layout:// 意见反馈
			Intent intentFeedback = new Intent(this, FeedbackActivity.class);
			startActivity(intentFeedback);
			break;
		case R.id.about_layout:// 关于
			Intent intentAbout = new Intent(this, AboutActivity.class);
			startActivity(intentAbout);
			break;
		case R.id.app_layout:// 应用推荐
			Intent intentAppRecommend = new Intent(this, AppRecommendActivity.class);
			startActivity(intentAppRecommend);
			break;
		case R.id.exit_login:// 退出登录
			// Logout order: finish every activity on the stack, start LoginActivity from the
			// application context (which is why FLAG_ACTIVITY_NEW_TASK is needed), end the IM
			// session, stop push, then clear the user, configs, new-message flag and IM token held
			// in MLSApplication and ConfigStatic.
			ActivityStackManager.finnishAllActivity();
			Intent intentLogin = new Intent(getApplicationContext(), LoginActivity.class);
			intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intentLogin);
			// 断开咨询的连接并登出
			RongIM.getInstance().disconnect();
			RongIM.getInstance().logout();
			stopUmengPush();
			MLSApplication.getInstance().myInfoModel=null;
            MLSApplication.getInstance().setUser(null);
            MLSApplication.getInstance().houseConfig=null;
            
            MLSApplication.getInstance().customerConfig=null;
            ConfigStatic.showNewMsg = false;
            MLSApplication.getInstance().setImToken("");
			break;
		default:
			break;
		}
	}

	/**
	 * Empty interface callback; initData attaches switchListener to both switches, so toggles are
	 * handled there.
	 */
	@Override
	public void onCheckedChanged(Switch switchView, boolean isChecked) {
	
	}

    /**
     * Needs dialog from initView. The disk cache is cleared on a worker thread, and the result is
     * reported through handler rather than by touching views from that thread.
     */
    private void clearCache(){
        dialog.show();
        new Thread(){
            @Override
            public void run() {
                ImageLoaderUtil.getInstance().clearDiskCache(getApplicationContext());
                Message msg = Message.obtain();
                msg.what = MSG_CLEAR_CACHE_OK;
                handler.sendMessage(msg);
            }
        }.start();
    }
    /**
     * Created with the no-arg constructor while the activity is built on the main thread, so
     * handleMessage runs on the main looper.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_CLEAR_CACHE_OK:
                    if (destroyed) {
                        break;
                    }
                    dialog.dismiss();
                    ActivityUtil.showToast(MoreActivity.this, "清除成功");
                    // Measures the cache again so the label shows the size after clearing.
                    calculateCacheSize();
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        // 清除缓存时的加载框
        dialog = new LoadingDialog(this, R.style.dialog, R.string.dialog_deleting);

        exit_login=(TextView) findViewById(R.id.exit_login);
        exit_login.setOnClickListener(this);

        // Only looked up here; their listeners and initial states are set in initData.
        pushSwitch=(Switch)findViewById(R.id.switch_push_notify);
        picSwitch=(Switch)findViewById(R.id.switch_img_enable);

        clean_layout=findViewById(R.id.clean_layout);
        clean_layout.setOnClickListener(this);
        cache_size= (TextView) findViewById(R.id.cache_size);

        feedback_layout=findViewById(R.id.feedback_layout);
        feedback_layout.setOnClickListener(this);

        upgrade_layout = findViewById(R.id.upgrade_layout);
        cur_version= (TextView) findViewById(R.id.cur_version);
        upgrade_layout.setOnClickListener(this);

        about_layout=findViewById(R.id.about_layout);
        about_layout.setOnClickListener(this);

        change_psw_layout=findViewById(R.id.change_psw_layout);
        change_psw_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        cur_version.setText("当前版本："+MLSApplication.getInstance().getVersion());
        pushSwitch.setOnCheckedChangeListener(switchListener);
        picSwitch.setOnCheckedChangeListener(switchListener);

        // The initial switch positions come from the preferences stored in MLSApplication.
        pushSwitch.setChecked(MLSApplication.getInstance().isEnablePushNotification());
        picSwitch.setChecked(MLSApplication.getInstance().getPicEnable());



        calculateCacheSize();
        
        // Reuses the header view with id time to show the screen title.
        TextView time = (TextView) findViewById(R.id.time);
        time.setText("设置");
        
    }

    @Override
    public void startSplash() {

    }

    /**
     * Stores each toggle in MLSApplication. The push switch also starts or stops push to match,
     * and ids other than the two switches are ignored.
     */
    private Switch.OnCheckedChangeListener switchListener=new Switch.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(Switch switchView, boolean isChecked) {
            switch (switchView.getId()){
                case R.id.switch_push_notify:
                    MLSApplication.getInstance().enablePushNotification(isChecked);
                    if(isChecked){
                        startUmengPush();
                    }else{
                        stopUmengPush();
                    }
                    break;
                case R.id.switch_img_enable:
                    MLSApplication.getInstance().setPicEnable(isChecked);
                    break;
            }
        }
    };

  
}
