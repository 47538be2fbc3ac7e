/*
 * Holds one shared string constant and one no-argument callback for an implementer to answer.
 */
package com.jalrarix.HouseMls.interfaces;

public interface OnPageReturnListener{

	
	/**
	 * 需要登录返回键
	 */
	public static final String LOGIN_RETURN="login_return";
	
	
	/**
	 * 登录时用户返回键
	 */
	public void loginReturn();

}
