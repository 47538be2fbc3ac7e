/*
 * Pairs an int result code with a payload of type T, next to four named code constants; result is
 * public, so callers can set it directly as well as through setResult.
 */
package com.jalrarix.HouseMls.constants;

public class ResultInfo<T>{

	public static final int SUCCESS=0;
	public static final int HTTP_REQUEST_ERROR=2;
	public static final int PARSE_ERROR=3;
	public static final int NETWORK_UNAVAILABLE=-11;
	
	private T t;
	
	public void setData(T t){
		this.t=t;
	}
	
	
	public T getData(){
		return t;
	}
	
	
	public int result;



	public int getResult() {
		return result;
	}



	public void setResult(int result) {
		this.result = result;
	}
	
}
