/*
 * Abstract base for presenters that load, show and post a model, with a toast helper that uses the
 * application instance as its context.
 */
package com.jalrarix.HouseMls.presenter;

import android.widget.Toast;

import com.jalrarix.HouseMls.application.MLSApplication;

public abstract class BasePresenter {

	private static final String TAG = "BasePresenter";
	
	protected abstract void showModel();

	public abstract void getModel();
	
	public abstract void postModel();
	
	public void setModel()
	{
		
	}
	
	protected void toast(String s)
	{
		Toast.makeText(MLSApplication.getInstance(), s, Toast.LENGTH_SHORT).show();
	}

}
