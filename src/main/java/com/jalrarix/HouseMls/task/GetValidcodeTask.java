/*
 * Requests an SMS verification code for a mobile number, then watches the phone's SMS provider so
 * the code can be picked up without typing. The constructor registers an observer on the SMS URI
 * before the request is sent. After the request, the code either starts the resend countdown or
 * unregisters the observer. Each provider change runs getSmsFromPhone, which reads the newest
 * matching message, strips it to digits and hands the code to the listener. The observer is
 * unregistered by each failure hook, on a non-1 result, or once a code is delivered.
 */
package com.jalrarix.HouseMls.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.ValidcodeCodeModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.dialog.CustomProgressDialog;
import com.jalrarix.HouseMls.ui.util.VerifyCodeCount;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetValidcodeTask extends HasHeadAsyncTask<ValidcodeCodeModel> {
    CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
    /**
     * Observer callbacks are posted through this handler, which is bound to the looper of the
     * thread that first loads the class; its handleMessage does nothing, so it only decides which
     * thread onChange runs on.
     */
    private static Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
        }
    };

    private String mobile;
    private String type;
    private VerifyCodeCount codeCount;
    private SmsObserver smsObserver;
    private Uri SMS_INBOX = Uri.parse("content://sms/");
    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Captured when the task is built; getSmsFromPhone only matches messages dated after it, so
     * texts already in the inbox are ignored.
     */
    private long currTime = System.currentTimeMillis();

    public GetValidcodeTask(Context context,
            DealResultListener<ValidcodeCodeModel> listener, String mobile,Button btn_resend,String type) {
        super(context, R.string.loading, listener, new ValidcodeCodeModel());
        this.mobile = mobile;
        this.type = type;
        // Countdown tied to the resend button, started only when the server returns result 1; the
        // failure hooks call its onFinish directly instead.
        codeCount = new VerifyCodeCount(60000, 1000, btn_resend);
        smsObserver = new SmsObserver(context, smsHandler);
        // Registered with notifyForDescendants true before the request runs, so a code arriving
        // quickly is still seen; every failure path below unregisters it.
        context.getContentResolver().registerContentObserver(SMS_INBOX, true, smsObserver);
        setShowError(true);
    }

	// starts the resend countdown on success and shows non-numeric server messages
	public void onAfterDoInBackgroup(HasHeadResult t) {
		 super.onAfterDoInBackgroup(t);
		 // A null result, for example after the encoding exception in onDoInBackgroup, counts as
		 // failure just like any value other than 1.
		 if(t!=null && t.getResult()==1){
		    	codeCount.start();
		 } else {
		    	context.getContentResolver().unregisterContentObserver(smsObserver);
		 }
		
		 String msg = t != null ? t.getMsg() : null;
		 // For example, a message "1" is not shown, while "Sent" would be toasted.
		 if(msg != null && !TextUtils.isDigitsOnly(msg)){
		 Toast.makeText(context, t.getMsg(), Toast.LENGTH_SHORT).show();
		 }
	}

	//请求失败时（如网络异常）
	protected void onHttpRequestError() {
		super.onHttpRequestError();
		// All three failure hooks do the same cleanup: stop watching SMS and end the countdown.
		context.getContentResolver().unregisterContentObserver(smsObserver);
		codeCount.onFinish();
	}

	protected void onNetworkUnavailable(){
		super.onNetworkUnavailable();
		context.getContentResolver().unregisterContentObserver(smsObserver);
		codeCount.onFinish();
	}

	protected void onParseError() {
		super.onParseError();
		context.getContentResolver().unregisterContentObserver(smsObserver);
		codeCount.onFinish();
	}
    
    @Override
    public HasHeadResult onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
		HasHeadResult res=null;
		try {
			 // An UnsupportedEncodingException is swallowed, leaving res null, which
			 // onAfterDoInBackgroup then treats as failure.
			 res = MLSApplication.getInstance().getApi().getPhoneCode(mobile,type);
          
		} catch (UnsupportedEncodingException e) {
		}
		
		return res;
		
        
    }

    /**
     * Receives the extracted digits; if it is null, a found code is dropped but the observer is
     * still unregistered.
     */
    public OnReceiverValidcodeListener listener;

    public void setOnReceiverValidcodeListener(
            OnReceiverValidcodeListener listener) {
        this.listener = listener;
    }

    public interface OnReceiverValidcodeListener {
        public void onReceived(String code);
    }

    public void getSmsFromPhone() {
        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[]{"body", "_id", "address", "person"};
        // Matches one fixed sender address and messages newer than currTime; with "date desc" the
        // first row is the most recent.
        String where = " address = '10690000000000000000' AND date >  " 
                + currTime;
        Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
        if (null == cur)
            return;
        // Only the newest row is read; on an empty cursor nothing is delivered and the observer
        // stays registered for the next change.
        if (cur.moveToFirst()) {
            int indexAddress = cur.getColumnIndex("address");
            int indexPerson = cur.getColumnIndex("person");
            int indexBody = cur.getColumnIndex("body");

            String number = cur.getString(indexAddress);
            String name = cur.getString(indexPerson);
            String body = cur.getString(indexBody);
            // keep only the digits of the message as the code
            Pattern pattern = Pattern.compile("[^0-9]");
            Matcher matcher = pattern.matcher(body);
            // For example, the body "Code 4821, valid 5 min" becomes "48215", because every digit
            // anywhere in the body is kept.
            String code = matcher.replaceAll("");
            CorePreferences.DEBUG("number:" + number + ",name:" + name);
            if (null != listener)
                listener.onReceived(code);
            cr.unregisterContentObserver(smsObserver);
        }
        cur.close();
    }

    /**
     * onChange fires on every provider change and re-queries until a code has been delivered, so
     * changes already queued then can still pass the same code to the listener again.
     */
    class SmsObserver extends ContentObserver {

        public SmsObserver(Context context, Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // selfChange is ignored; every notification triggers a fresh query.
            getSmsFromPhone();
        }

    }

}
