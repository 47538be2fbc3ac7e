/*
 * Logs in with a phone number and password through the application's API, and may send the user to
 * the login screen afterwards. A swallowed UnsupportedEncodingException leaves the background
 * result null. Both onAfterDoInBackgroup and onPostExecute can call login. login opens
 * LoginActivity and finishes the current Activity unless the context already is a LoginActivity.
 */
package com.jalrarix.HouseMls.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.User;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.user.LoginActivity;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.io.UnsupportedEncodingException;

public class LoginTask extends HasHeadAsyncTask<User>{
    
	private String phone ;
	private String password ;
	private MLSApplication app ;
	public LoginTask(Context context,String phone ,String password,DealResultListener<User> ls) {
		super(context,R.string.msg_is_logining, ls, new User());
		this.phone = phone ;
		this.password = password ;
		// The context must be an Activity; any other Context throws ClassCastException here, and
		// login casts it again.
		this.app = (MLSApplication)((Activity)context).getApplication() ;
		setShowError(true);
	}

	@Override
	public void onAfterDoInBackgroup(HasHeadResult result) {
	  
        super.onAfterDoInBackgroup(result);
        // A null result or any result other than 1 leads to login.
        if(result == null || (result !=null && result.getResult() !=1)){
        	  login() ;
        }
     
	}

	@Override
	protected void onPostExecute(CommonTaskInfo<HasHeadResult> result) {
		super.onPostExecute(result);
		if(result == null){
	       	login() ;

		}else {
            // This check reads the CommonTaskInfo rather than the HasHeadResult: a null info,
            // result 1 or result 2 each lead to login.
            if (result.getResult() == 1 || result.getResult() == 2) {
            	login() ;
            }
		}
	}
	
	private void login() {
	       // Skipped when already on the login screen, so that screen is neither reopened nor
	       // finished.
	       if(!(context instanceof LoginActivity)){
	        context.startActivity(new Intent(context, LoginActivity.class));
	        ((Activity)context).finish();
	        }
	}

	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {
		HasHeadResult result = null;
        try {
			result = app.getApi().login(phone, password);
			
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}
}
