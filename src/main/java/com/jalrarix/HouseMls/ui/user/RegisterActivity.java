/*
 * Hosts the registration or password-recovery flow in one container. The "type" extra, defaulting
 * to TYPE_REGISTER, picks SendCodeFrag or FindPwdFragment in initData, and switchFrag swaps
 * fragments into R.id.container, optionally on the back stack.
 */
package com.jalrarix.HouseMls.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.user.fragment.FindPwdFragment;
import com.jalrarix.HouseMls.ui.user.fragment.SendCodeFrag;

/**
 * the register activity
 * 
 */
public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {
	public static final int TYPE_REGISTER = 1;
	public static final int TYPE_FIND_PWD = 2;
	/**
	 * Set only in register mode; the getter and setter let other code reach or replace it.
	 */
	private Fragment sendCodeFrag;
	private int type = TYPE_REGISTER;
	
	
	public Fragment getSendCodeFrag() {
		return sendCodeFrag;
	}

	public void setSendCodeFrag(Fragment sendCodeFrag) {
		this.sendCodeFrag = sendCodeFrag;
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.register_layout);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		// Any value other than TYPE_REGISTER, including TYPE_FIND_PWD, leads to FindPwdFragment.
		type = getIntent().getIntExtra("type", TYPE_REGISTER);
		if (type == TYPE_REGISTER) {
			sendCodeFrag = SendCodeFrag.newInstance(type);
			switchFrag(sendCodeFrag, false);
		} else {
			switchFrag(FindPwdFragment.newInstance(), false);
		}
		
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * 切换Fragment
	 * 
	 * @param fragment
	 * @param addStack
	 */
	public void switchFrag(Fragment fragment, boolean addStack) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.container, fragment);
		// Stacked entries share the name find_pwd, so back returns to the fragment shown before
		// the swap.
		if (addStack) {
			fragmentTransaction.addToBackStack("find_pwd");
		}
		fragmentTransaction.commit();
	}

}
